/*
 * Shared static lookup data for the app's pages: server URLs, a local storage path, and the option
 * arrays behind profile pickers (constellation, industry, degree, marriage, income, province and
 * city). Most arrays are fixed literals, but schools is filled at class load by reading an asset
 * file through HBodyAppliction.context, so that context must be set before Constants is first
 * touched or schools ends up null. Row i of cities belongs to provinces[i]; mainland rows begin
 * with a blank " " entry, while the last three rows hold only the region's own name. Height and
 * weight lists are built fresh on every call, and height() and heights() share the same index
 * positions.
 */
package com.zennetra.jiangaihunlian.view.appinfo;

import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 静态数据,主要是软件中多个页面使用的数据
 */
public class Constants {

	/**
	 * BASE_URL can be reassigned at runtime, while API_HOST is fixed; both start with the same
	 * value. The system property jiangai.base.url points BASE_URL at another server.
	 */
	public static String BASE_URL = System.getProperty("jiangai.base.url", "http://api.example/app-rest/");
	/**
	 * Unlike BASE_URL, this ignores the jiangai.base.url property and cannot be reassigned.
	 */
	private static final String API_HOST = "http://api.example/app-rest/";
	/**
	 * Concatenated once when the class initializes, so reassigning BASE_URL afterwards leaves this
	 * URL pointing at the earlier host.
	 */
	public static final String PAY_HOST_ALI = Constants.BASE_URL
			+ "rest/order/zfbresult";
	// 微信APP_ID
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/** 存储用户id的列表 */
	public static List<String> saveUserId;
	/** 图片的baseUrl */
	public static String ImageBaseUrl = "";

	/** 本地文件存放路径 */
	public static String path = Environment.getExternalStorageDirectory()
			.getPath() + "/jiangai";

	/** 星座信息数组 */
	public static String[] constellation = new String[] { "魔蝎座", "水瓶座", "双鱼座",
			"射手座", "天蝎座", "天秤座", "处女座", "狮子座", "巨蟹座", "双子座", "金牛座", "白羊座", };

	/** 行业对应的单字标签数组 */
	public static final String businessTextArray[] = new String[] { "学", "职",
			"互", "金", "服", "媒", "商", "建", "造", "饮", "运", "政", "农", "其" };
	/** 行业数据 */
	public static final String businessArray[] = new String[] { "互联网", "金融业",
			"服务业", "媒体", "商业服务", "建筑建造", "生产制造", "酒店餐饮", "交通运输", "政府机构", "农林牧渔",
			"其他行业", };

	/** 行业背景颜色 */
	public static final String[] businessColor = { "#f9b54a", "#ee736f",
			"#e6529a", "#c775ae", "#887cb7", "#4864ac", "#64a0d7", "#bad55e",
			"#159f85", "#6e6d72", "#5c8038", "#c1392b", "#f9b54a" };

	/** 体重数据 */
	public static String[] weight() {
		// Builds 116 labels from 35kg to 150kg: kg starts at 34 and is incremented before each
		// use, so i=0 gives "35kg" and i=115 gives "150kg"; each call returns a new array.
		String[] weight = new String[116];
		int kg = 34;
		for (int i = 0; i < 116; i++) {
			kg++;
			weight[i] = kg + "kg";

		}
		return weight;
	}

	/** 文化程度数据 */
	public static final String[] degrees = new String[] { "大专 ", "本科 ",
			"硕士 ", "博士 ", "博士后", };
	/** 婚姻状况数据 */
	public static final String[] marriages = new String[] { "单身", "离异" };

	/** 财富数据 */
	public static final String[] identity = new String[] { "100亿", "200亿", "300亿" };

	/** 学校名称得到的数组，从assets文件夹下schools.txt文件获取字符数组 */
	public static final String[] schools = getFromAssets("schools.txt");

	/** 收入范围数据 */
	public static final String[] incomeRanges = new String[] { "1万以下",
			"1-2万", "2-3万", "3-5万", "5万以上", };

	/** 省份数据 */
	public static final String[] provinces = new String[] { "北京市", "天津市",
			"河北省", "山西省", "内蒙古", "辽宁省", "吉林省", "黑龙江", "上海市", "江苏省", "浙江省",
			"安徽省", "福建省", "江西省", "山东省", "河南省", "湖北省", "湖南省", "广东省", "广西省",
			"海南省", "重庆市", "四川省", "贵州省", "云南省", "西    藏", "陕西省", "甘肃省", "青海省",
			"宁夏省", "新    疆", "台湾省", "香    港", "澳    门" };
	/** 与省份一一对应的城市数据 */
	public static final String[][] cities = {
			{" ", "东城区", "西城区", "朝阳区", "海淀区", "丰台区", "房山区", "通州区",
					"顺义区", "昌平区", "大兴区", "怀柔区", "平谷区", "密云县", "延庆县", "门头沟区",
					"石景山区" },
			{" ", "和平区", "河东区", "河西区", "南开区", "河北区", "红桥区", "塘沽区",
					"汉沽区", "大港区", "东丽区", "西青区", "北辰区", "津南区", "武清区", "宝坻区",
					"静海县", "宁河县", "蓟    县" },
			{" ", "石家庄", "唐    山", "邯    郸", "保    定", "沧    州", "邢    台",
					"廊    坊", "承    德", "张家口", "衡    水", "秦皇岛" },
			{" ", "太    原", "大    同", "朔    州", "阳    泉", "长    治", "忻    州",
					"吕    梁", "晋    中", "临    汾", "运    城", "晋    城" },
			{" ", "呼和浩特", "包    头", "通    辽", "赤    峰", "乌    海", "鄂尔多斯",
					"呼伦贝尔", "乌兰察布", "巴彦淖尔" },
			{" ", "沈    阳", "大    连", "鞍    山", "抚    顺", "本    溪", "丹    东",
					"锦    州", "营    口", "阜    新", "辽    阳", "盘    锦", "铁    岭",
					"朝    阳", "葫芦岛" },
			{" ", "长    春", "吉    林", "四    平", "通    化", "白    山", "辽    源",
					"白    城", "松    原", "延    边" },
			{" ", "哈尔滨", "齐齐哈尔", "牡丹江", "佳木斯", "大    庆", "鸡    西", "伊    春",
					"双鸭山", "七台河", "鹤    岗", "黑    河", "绥    化", "大兴安岭" },
			{" ", "黄浦区", "徐汇区", "长宁区", "静安区", "普陀区", "闸北区", "虹口区",
					"杨浦区", "闵行区", "宝山区", "嘉定区", "浦东新区", "金山区", "松江区", "青浦区",
					"奉贤区", "崇明县" },
			{" ", "南京", "徐    州", " 连云港", "淮    安", "宿    迁", "盐    城",
					" 扬    州", "泰    州", "南    通", "镇    江", "常    州", "无锡",
					"苏    州" },
			{" ", "杭    州", "湖    州", "嘉    兴", "宁    波", "绍    兴", "台    州",
					"温    州", "丽    水", "金    华", "衢    州", "舟    山" },
			{" ", "合肥", "芜湖", "蚌埠", "淮南", "马鞍山", "淮北", "铜陵", "安庆", "黄山",
					"阜阳", "宿州", "滁州", " 六安", "宣城", "池州", "毫州" },
			{" ", "福州", "厦门", "泉州", "龙岩", "南平", "宁德", "莆田", "三明", "漳州市" },
			{" ", "南昌", "九江", "景德镇", "萍乡", "新余", "鹰潭", "赣州", "宜春", "上饶", "吉安",
					"抚州" },
			{ " ", "济南", "青岛", "淄博", "枣庄", "东营", "烟台", "潍坊", "济宁", "泰安", "威海",
					"日照", "莱芜", "临沂", "德州", "聊城", "滨州", "菏泽" },
			{" ", "郑州", "开封", "洛阳", "平顶山", "安阳", "鹤壁", "新乡", "焦作", "濮阳", "许昌",
					"漯河", "三门峡", "南阳", "商丘", "信阳", "周口", "驻马店", "济源" },
			{" ", "武汉", "黄石", "荆州", "宜昌", "襄樊", "十堰", "黄冈", "孝感", "荆门", "鄂州",
					"咸宁", "随州", "恩施" },
			{" ", "长沙", "株洲", "湘潭", "衡阳", "邵阳", "岳阳", "张家界", "益阳", "常德",
					"娄底", "郴州", "永州", "怀化", "湘西土家族苗族自治州" },
			{" ", "广州", "深圳", "珠海", "汕头", "佛山", "韶关", "湛江", "肇庆", "江门",
					"茂名", "惠州", "梅州", "汕尾", "河源", "阳江", "清远", "东莞", "中山", "潮州",
					"揭阳", "云浮市" },
			{" ", "南宁", "崇左", "柳州", "来宾", "桂林", "梧州", "贺州", "玉林", "贵港", "百色",
					"钦州", "河池", "北海", "防城港市" }, { " ", "海口", "三亚" },
			{" ", "万州区", "涪陵区", "黔江区", "渝中区", "大渡口区", "江北区", "沙坪坝区",
					"九龙坡区", "南岸区", "北碚区", "渝北区", "巴南区", "长寿区", "江津区",
					"合川区", "永川区", "南川区", "綦江区", "大足区" },
			{" ", "成都", "自贡", "攀枝花", "泸州", "德阳", "绵阳", "广元", "遂宁", "内江",
					"乐山", "南充", "宜宾", "广安", "达州", "眉山", "雅安", "巴中", "资阳",
					"阿坝州甘孜", "凉山" },
			{ " ", "贵阳", "六盘水", "遵义", "安顺", "铜仁", "毕节", "黔南", "黔西南", "黔东南" },
			{ " ", "昆明", "曲靖", "玉溪", "临沧", "昭通", "普洱", "丽江", "保山", "楚雄", "迪庆",
					"红河", "文山", "德宏", "大理", "怒江", "西双版纳" },
			{ " ", "拉萨", "昌都", "林芝", "山南", "日喀则", "那曲", "阿里" },
			{ " ", "西安", "铜川", "宝鸡", "咸阳", "渭南", "汉中", "安康", "商洛", "延安", "榆林" },
			{ " ", "兰州", "嘉峪关", "金昌", "白银", "天水", "武威", "张掖", "酒泉", "平凉",
					"庆阳", "定西", "陇南", "临夏州", "甘南州" },
			{ " ", "西宁", "海东地区", "海北州", "海南州", "黄南州", "果洛州", "玉树州", "海西州" },
			{ " ", "银川", "石嘴山", "吴忠", "固原", "中卫" },
			{ " ", "乌鲁木齐", "克拉玛依", "哈密", "吐鲁番", "阿克苏", "喀什", "和田", "塔城",
					"阿勒泰", "伊犁哈萨克", "博尔塔拉", "昌吉回族", "巴音郭楞", "克孜勒苏柯尔克孜" },
			{ "台    湾" }, { "香    港" }, { "澳    门" } };

	/** 从assets文件夹下读取文件，按行拆分为字符数组 */
	public static String[] getFromAssets(String fileName) {
		// Stays null when opening or reading throws, including the NullPointerException from an
		// unset application context, which the broad catch also swallows, so callers get null
		// instead of an exception.
		String[] result = null;
		InputStream in = null;
		try {
			in = com.zennetra.jiangaihunlian.app.HBodyAppliction.context.getAssets().open(fileName);
			// The whole file is sized by available() and taken in a single read call, then decoded
			// as UTF-8 and split on "\n" only, so a "\r" from CRLF line endings remains at the end
			// of each entry.
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			result = new String(buffer, "UTF-8").split("\n");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the stream whether or not the read succeeded; a failure
			// to close is only logged.
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/** 身高数据 */
	public static String[] height() {
		// Index 0 is "140cm以下", indexes 1 to 108 are 141cm through 248cm because cm is incremented
		// before use, and index 109 is "250cm以上", giving 110 entries.
		String[] height = new String[110];
		height[0] = "140cm以下";
		int cm = 140;
		for (int i = 1; i < 109; i++) {
			cm++;
			height[i] = cm + "cm";
		}

		height[109] = "250cm以上";
		return height;
	}

	/**
	 * Numeric counterpart of height() with the same 110 positions: each slot is the previous plus
	 * one, giving 140 through 248 at indexes 0 to 108, and index 109 is set to 250, so an index
	 * picked from height() reads its centimetre value here.
	 */
	public static int[] heights() {
		int[] height = new int[110];
		height[0] = 140;

		for (int i = 1; i < 109; i++) {
			height[i] = height[i - 1] + 1;
		}
		height[109] = 250;

		return height;
	}
}
