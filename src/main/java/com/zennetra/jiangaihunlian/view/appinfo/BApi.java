/*
 * Wraps the app's server endpoints behind one shared BApi object. Most request methods join the
 * base URL with a fixed relative path, fill an xUtils RequestParams with form fields or files, and
 * pass it to sendPost. Methods for protected endpoints first call addToken, which copies the
 * stored session token into a request header when one exists. sendPost and sendGet run the request
 * through HttpUtils and forward its start, progress, failure and success events to the caller's
 * BApiResponse, so results reach the caller only through that callback. Picture uploads can first
 * be re-encoded to files by addFile or cropic, and getAPKUpdata checks its target folder before it
 * downloads a package.
 */
package com.zennetra.jiangaihunlian.view.appinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zennetra.jiangaihunlian.utils.BitMapUtils;
import com.zennetra.jiangaihunlian.utils.ImageUtils;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stateless apart from the static singleton: every request method builds its own RequestParams, so
 * calls do not share data with each other.
 */
public class BApi {
	/**
	 * The relative paths below have no leading slash and are appended directly, so the separator
	 * between host and path has to come from this prefix.
	 */
	private static final String baseURL = Constants.BASE_URL;
	/**
	 * Created on the first sharedAPI call; later calls return the same object.
	 */
	private static BApi sApi = null;
	private static final String TAG = "BApi";
	public static BApi sharedAPI() {
		if (sApi == null)
			sApi = new BApi();
		return sApi;
	}

	public String getBaseURL() {
		return baseURL;
	}
	/**
	 * Returns the same prefix as getBaseURL, so payment requests go to the same host as every
	 * other request here.
	 */
	public String getBaseURLpay() {
		return baseURL;
	}

	private int mAppVer;

	public String getModel() {
		return Build.MODEL;
	}

	/**
	 * Mirrors the four events of xUtils RequestCallBack<String>; sendPost and sendGet forward each
	 * event one to one. The body is not parsed here, so callers read responseInfo.result
	 * themselves.
	 */
	public interface BApiResponse {
		void onStart();

		void onLoading(long total, long current, boolean isUploading);

		void onSuccess(ResponseInfo<String> responseInfo);

		void onFailure(HttpException error, String msg);
	}

	/**
	 * Each path constant is relative to baseURL and is paired with the request method declared
	 * right after it.
	 */
	private static final String getAPKVersion = "rest/edition/getAppleEdition";

	// android端获取最新版本的包版号
	public void getAPKVersion(Context context, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + getAPKVersion);
		RequestParams params = new RequestParams();
		// If building the parameters throws, the method returns before sendPost, so the callback
		// gets neither onStart nor onFailure. The same pattern repeats in the request methods
		// below.
		try {
			// A fixed value, sent without a token.
			params.addBodyParameter("system", "1");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);

	}

	private static final String getVerication_num = "rest/user/getcode";

	/**
	 * 获取验证码
	 * 
	 * @param telephonenumber 手机号
	 */
	public void getverication(Context context, String telephonenumber, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + getVerication_num);
		// No addToken call, so this request goes out with no session header.
		RequestParams params = new RequestParams();
		try {
			params.addBodyParameter("mobile", telephonenumber);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);

	}

	private static final String userLogin = "rest/user/login_bak";

	// 登入
	public void userLogin(Context context, String telephonenumber, String verification, String inviteCode, int gender,
			BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + userLogin);
		RequestParams params = new RequestParams();
		try {
			params.addBodyParameter("mobile", telephonenumber);// 手机号
			params.addBodyParameter("code", verification);// 验证码
			// TextUtils.isEmpty treats null and "" alike, so the invite code field is left out
			// entirely rather than sent empty.
			if (!TextUtils.isEmpty(inviteCode)) {
				params.addBodyParameter("inCode", inviteCode);// 邀请码
			}
			// Gender and loginWay travel together: for gender 0 or 1 both fields are sent, but for
			// any other value such as 2 or -1 neither is sent, so the request then carries only
			// mobile, code and possibly inCode.
			if (gender == 0 || gender == 1) {
				params.addBodyParameter("gender", gender + "");// 性别
				params.addBodyParameter("loginWay", "android_th");// 登录方式
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);

	}

	private static final String gethead_pic = "rest/verification/member/isMember";

	// 我是不是会员
	public void getMyHead(Context context, String mobile, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + gethead_pic);
		RequestParams params = new RequestParams();
		try {
			// addToken runs before the body fields; it only adds a header, so a missing token does
			// not stop the request from being sent.
			addToken(params);
			// Concatenating with "" turns a null mobile into the four-letter text "null" rather
			// than an empty field; the other methods that append "" behave the same way.
			params.addBodyParameter("mobile", mobile + "");// 手机号
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String get_mylovesee = "special/thinkMeetPerson";

	// 想见我的好友
	public void getMyLoveSee(Context context, String mobile, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + get_mylovesee);
		RequestParams params = new RequestParams();
		try {
			// Sent without a token, with the phone number under the field collectionPerson.
			params.addBodyParameter("collectionPerson", mobile + "");// 手机号
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String get_alldeclaration = "declaration/getAllDeclaration";

	// 获取所有的宣言
	public void getalldecaration(Context context, BApiResponse call) {
		// Posts an empty parameter set; appending "" to urlEx at the send call leaves the string
		// unchanged.
		String urlEx = getBaseURL() + get_alldeclaration;
		RequestParams params = new RequestParams();
		sendPost(context, urlEx + "", params, call);
	}

	private static final String save_location = "rest/verification/user/position";

	// 保存当前用户的位置
	public void saveLocation(Context context, String mobile, String longitude, String dimension, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + save_location);
		RequestParams params = new RequestParams();
		try {
			// The latitude value is sent under the field name dimension, unlike get_special_all,
			// which uses latitude.
			addToken(params);
			params.addBodyParameter("mobile", mobile + "");// 手机号
			params.addBodyParameter("longitude", longitude + "");// 经度
			params.addBodyParameter("dimension", dimension + "");// 纬度
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String getpicurl = "rest/getQiNiuUrl";

	// 获得七牛的前缀
	public void getqiniuurl(Context context, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + getpicurl);
		RequestParams params = new RequestParams();
		try {
			// The only thing sent is the token header; the body is empty.
			addToken(params);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String pay_chongzhi = "rest/verification/order/buy";

	// 充值获取签名
	public void pay_topup(Context context, String amountMoney, int payway, String mobile, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + pay_chongzhi);
		RequestParams params = new RequestParams();
		try {
			// amountMoney is passed on as the caller's text, while payway is turned into its
			// decimal form, so payway 2 is sent as "2". No token header is added.
			params.addBodyParameter("amountMoney", amountMoney + "");// 充值金额
			params.addBodyParameter("payway", payway + "");// 支付方式
			params.addBodyParameter("mobile", mobile + "");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String save_pics = "user/uploadPic";

	// 上传头像
	public void postHeadertoService(Context context, long userid, String pics, BApiResponse call) {
		try {
			HttpUtils httpUtils = new HttpUtils(60 * 1000);
			RequestParams params = new RequestParams();
			File imgfile = new File(pics);
			Bitmap bitmap = ImageUtils.getCompressImage(pics);
			// The compressed bitmap only decides whether anything is sent: when
			// ImageUtils.getCompressImage returns null, no request is made and the callback never
			// fires; otherwise the original file at pics is attached unchanged.
			if (bitmap != null) {
				File file = new File(pics);
				params.addBodyParameter("userId", userid + "");// 用户id
				// The part is labelled image/png whatever the file's real encoding is.
				params.addBodyParameter("uploadFile", file, "image/png");// 用户文件
				StringBuilder urlEx = new StringBuilder();
				urlEx.append(getBaseURL() + save_pics);
				sendPost(context, urlEx.toString(), params, call);
			}
		} catch (Exception e) {
		}

	}

	// 上传手机相关照片
	public void sendMyPics(Context context, String mobile, List<String> pics, BApiResponse call) {
		try {
			HttpUtils httpUtils = new HttpUtils(60 * 1000);
			RequestParams params = new RequestParams();
			for (String pics_path : pics) {
				File imgfile = new File(pics_path);
			}

		} catch (Exception e) {
		}

	}

	private static final String upload_userinfo = "rest/verification/examine/submit";

	// 提交用户资料
	public void uploadUserInfo(Context context, String mobile, String name, int height, int weight, String birthdata,
			int education, int state, String city, String address, int studentOrcompany, String schoolOrCompany,
			int salary, String majorOrPosition, String graduation, BApiResponse call) {
		// Everything, including URL building and sendPost, sits inside one try, and the catch only
		// logs through LogUtil, so a failure here also leaves the callback silent.
		try {
			RequestParams params = new RequestParams();
			addToken(params);
			params.addBodyParameter("mobile", mobile);// 手机号码
			params.addBodyParameter("username", name);// 用户名
			// Numeric fields are sent as decimal strings; for example, a height of 170 goes out as
			// "170".
			params.addBodyParameter("hight", height + "");// 身高
			params.addBodyParameter("weight", weight + "");// 体重
			params.addBodyParameter("education", education + "");// 学历
			params.addBodyParameter("emotionalstate", state + "");// 情感状态
			// Null or empty optional text is replaced by "", so location, schoolandcompany,
			// majororposition and graduation are always in the body, possibly empty.
			if (TextUtils.isEmpty(address)) {
				params.addBodyParameter("location", "");// 地址

			} else {
				params.addBodyParameter("location", address);// 地址
			}

			params.addBodyParameter("stuorwork", studentOrcompany + "");// 学生还是上班的
			if (TextUtils.isEmpty(schoolOrCompany)) {
				params.addBodyParameter("schoolandcompany", "");// 学校或者单位
			} else {
				params.addBodyParameter("schoolandcompany", schoolOrCompany);// 学校或者单位
			}

			params.addBodyParameter("income", salary + "");// 收入
			if (TextUtils.isEmpty(majorOrPosition)) {
				params.addBodyParameter("majororposition", "");// 职位或者科目；
			} else {
				params.addBodyParameter("majororposition", majorOrPosition);// 职位或者科目；
			}

			if (TextUtils.isEmpty(graduation)) {
				params.addBodyParameter("graduation", "");// 学校；
			} else {
				params.addBodyParameter("graduation", graduation);// 学校；
			}

			StringBuilder urlEx = new StringBuilder();
			urlEx.append(getBaseURL() + upload_userinfo);
			sendPost(context, urlEx + "", params, call);
		} catch (Exception e) {
			LogUtil.i("==- exception " + e.toString());
		}
	}

	// 购买会员
	public void pay_chongzhi(Context context, String telephonenumber, int paymethod, int managerid, BApiResponse call) {
		// Posts to the same order path as pay_topup (the constant pay_chongzhi) but adds a token
		// and sends paymethod and managerid instead of payway and amountMoney.
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + pay_chongzhi);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			params.addBodyParameter("mobile", telephonenumber);// 手机号
			params.addBodyParameter("paymethod", paymethod + "");// 支付方式
			params.addBodyParameter("managerid", managerid + "");// 购买的月份id
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String get_chongzhi_money = "rest/verification/member/getinfo";

	// 获取金额信息
	public void get_chongzhi_money(Context context, String mobile, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + get_chongzhi_money);
		RequestParams params = new RequestParams();
		try {
			// Token header plus the phone number; the reply is handed to the callback as raw text.
			addToken(params);
			params.addBodyParameter("mobile", mobile);// 手机号
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	/** 批量处理图片的路径 */
	public void saveMyPics(Context context, String mobile, List<String> pathList, BApiResponse call) {
		// The try wraps the whole batch; an exception from any addFile call ends the method
		// silently, with no request and no callback.
		try {
			HttpUtils httpUtils = new HttpUtils(60 * 1000);
			RequestParams params = new RequestParams();
			// The phone number is the only plain field; the pictures follow as repeated image
			// parts added by addFile.
			params.addBodyParameter("mobile", mobile);// 手机号
			List<File> list = new ArrayList<File>();
			for (int i = 0; i < pathList.size(); i++) {
				// The loop index becomes the file name suffix in addFile, so each position in
				// pathList maps to its own file. A path that fails to decode leaves a gap in the
				// indices.
				addFile(pathList.get(i), params, i);
			}
			params.addBodyParameter("image", list.toString());// 用户文件
			StringBuilder urlEx = new StringBuilder();
			// Uses the save_pics path without a token, the same path as postHeadertoService and
			// the single-picture overload.
			urlEx.append(getBaseURL() + save_pics);
			sendPost(context, urlEx + "", params, call);
		} catch (Exception e) {
		}
	}

	/** 上传单张图片 */
	public void saveMyPics(Context context, String mobile, String path, BApiResponse call) {
		// Unlike the list overload, the file at path is attached as it is, without decoding or
		// re-encoding.
		try {
			HttpUtils httpUtils = new HttpUtils(60 * 1000);
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", mobile);// 手机号
			File file = new File(path);
			params.addBodyParameter("image", file);// 用户文件
			StringBuilder urlEx = new StringBuilder();
			urlEx.append(getBaseURL() + save_pics);
			// As in the list overload, any exception is swallowed, so the caller gets no callback
			// at all.
			sendPost(context, urlEx + "", params, call);
		} catch (Exception e) {
		}
	}

	/**
	 * Decodes and compresses the picture, writes it to a fixed file under the external storage
	 * jiangai/myimage folder, and attaches that file under the repeated field image. When decoding
	 * yields null, nothing is written or attached.
	 */
	public void addFile(String imagePath, RequestParams params, int num) {
		Bitmap bitmap = ImageUtils.getCompressImage(imagePath);
		if (bitmap != null) {
			// The name depends only on num, so index 2 always gives pic_2up.jpg. A later call with
			// the same index writes over the earlier file on disk.
			String picname = "myimage/" + "pic_" + num + "up.jpg";
			File file = new File(Environment.getExternalStorageDirectory() + "/jiangai/" + picname);
			String filePath = file.getAbsolutePath();
			ImageUtils.bitmap2File(bitmap, filePath);
			params.addBodyParameter("image", file);// 用户文件
			LogUtil.i("==- image" + num);
		}
	}

	private static final String get_special = "rest/verification/show/getList";

	// 专属
	public void get_special(Context context, String mobile, int page, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + get_special);
		RequestParams params = new RequestParams();
		try {
			// Token header, then the phone number and the page number as a decimal string.
			addToken(params);
			params.addBodyParameter("mobile", mobile);// 手机号
			params.addBodyParameter("page", page + "");// 页码
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	/**
	 * Public, like several other path constants here, so other classes can read the path string.
	 */
	public static final String get_hasnewparth = "rest/verification/activity/getNewActivity";

	// 是不是有新的活动
	public void get_hasnewparth(Context context, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + get_hasnewparth);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String get_special_all = "special/userList";

	// 所有人
	public void get_special_all(Context context, int pageNo, String longitude, String latitude, String phone,
			BApiResponse call) {
		// No token header here; the page field is named pageNo, unlike page in the other paged
		// requests.
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + get_special_all);
		RequestParams params = new RequestParams();
		try {
			params.addBodyParameter("pageNo", pageNo + "");// 页码
			params.addBodyParameter("mobile", phone);// 手机号
			params.addBodyParameter("longitude", longitude + "");// 经度
			params.addBodyParameter("latitude", latitude + "");// 纬度
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String save_special = "special/collectionManage";

	// 专属收藏
	public void save_special(Context context, String collectionPerson, String byCollection, int type, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + save_special);
		RequestParams params = new RequestParams();
		try {
			params.addBodyParameter("collectionPerson", collectionPerson);// 收藏人的手机号
			params.addBodyParameter("byCollection", byCollection);// 被收藏人的手机号
			// The integer is passed through as text; the meaning of each value (collect or cancel)
			// is decided by the server, not checked here.
			params.addBodyParameter("type", type + "");// 收藏或取消收藏
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String get_userinfo = "rest/verification/user/getDetail";
	// 查看用户详细资料
	public void get_userInfo(Context context, String mobile, String personlmobile, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + get_userinfo);
		RequestParams params = new RequestParams();
		try {
			// Both phone numbers travel in the body: mobile identifies the caller, bymobile the
			// profile being viewed.
			addToken(params);
			params.addBodyParameter("mobile", mobile);// 手机号
			params.addBodyParameter("bymobile", personlmobile);// 目标用户的手机号
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	public static final String get_myinfo = "rest/verification/user/getSelfDetail";

	// 查看自己的资料
	public void get_myinfo(Context context, String mobile, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + get_myinfo);
		RequestParams params = new RequestParams();
		try {
			// Same token and mobile pattern as get_userInfo, but with no target number, so it asks
			// for the caller's own details.
			addToken(params);
			params.addBodyParameter("mobile", mobile);// 手机号
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String get_invitation = "rest/verification/interview/invite";

	// 邀请
	public void get_invatation(Context context, String mobile, String personlMobile, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + get_invitation);
		RequestParams params = new RequestParams();
		try {
			// The token header is added first, then the caller's number and the invited person's
			// number.
			addToken(params);
			params.addBodyParameter("mobile", mobile);// 手机号
			params.addBodyParameter("bymobile", personlMobile);// 被邀请人手机号
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String get_manageinvitations = "rest/verification/interview/manager";

	// 约见管理
	public void get_manageinvitations(Context context, String mobile, int type, int page, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + get_manageinvitations);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			// Logs the phone number before it is added to the request.
			LogUtil.i("==- mobile--" + mobile);
			params.addBodyParameter("mobile", mobile);// 手机号
			// type selects the kind of appointment list and page the page number; both are sent as
			// decimal strings.
			params.addBodyParameter("type", type + "");// 约见类型
			params.addBodyParameter("page", page + "");// 页码
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String set_isConsent = "rest/verification/interview/receive";

	// 是否同意
	public void set_isConsent(Context context, String id, int state, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + set_isConsent);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			// The appointment id is passed on as given, while delete_yuemanageid takes it as an
			// int and converts it.
			params.addBodyParameter("id", id);// 约见id
			params.addBodyParameter("state", state + "");// 同意或拒绝
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String delete_yuemanageid = "rest/verification/interview/delete";

	// 删除约见
	public void delete_yuemanageid(Context context, int id, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + delete_yuemanageid);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			params.addBodyParameter("id", id + "");// 约见id
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	public static final String get_butt = "rest/verification/msgSwitch/getSwitchStatus";

	// 获取系统消息的开关
	public void get_butt(Context context, String mobile, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + get_butt);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			// This endpoint names the phone field aesMobile rather than mobile, as do set_butt and
			// get_shareCode.
			params.addBodyParameter("aesMobile", mobile);// 手机号
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	public static final String set_butt = "rest/verification/msgSwitch/control";

	// 设置系统消息开关
	public void set_butt(Context context, String mobile, String status, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + set_butt);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			params.addBodyParameter("aesMobile", mobile);// 手机号
			// The on or off state is passed on as the caller's string, unchanged.
			params.addBodyParameter("state", status);// 开关状态
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	public static final String get_shareCode = "rest/verification/inviteFriends/getCode";

	// 获取推荐码
	public void get_shareCode(Context context, String mobile, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + get_shareCode);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			params.addBodyParameter("aesMobile", mobile);// 手机号
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	public static final String set_shareCode = "rest/verification/inviteFriends/setCodeStage";

	// 设置推荐码的状态
	public void set_shareCode(Context context, String codeStage, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + set_shareCode);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			// Only the code itself goes in the body; the user is identified through the token
			// header alone.
			params.addBodyParameter("code", codeStage);// 推荐码
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String pay_buyinvatation = "pay/buy";
	// 购买约见
	public void pay_buyinvatation(Context context, String mobile, String reMibile, int jiangaibi, int payway,
			String amountMoney, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + pay_buyinvatation);
		RequestParams params = new RequestParams();
		try {
			params.addBodyParameter("mobile", mobile);// 手机号
			// No token header; the five fields are the whole request, and the int amount and
			// payway become decimal strings.
			params.addBodyParameter("reMibile", reMibile + "");// 对方手机号
			params.addBodyParameter("jiangaibi", jiangaibi + "");// 需要的家盖币
			params.addBodyParameter("payway", payway + "");// 支付方式
			params.addBodyParameter("amountMoney", amountMoney + "");// 实际支付的金额
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String get_allLabel = "rest/verification/lable/get";
	// 获取所有的标签
	public void get_allLabel(Context context, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + get_allLabel);
		RequestParams params = new RequestParams();
		try {
			// Only the token header is sent; the body is empty.
			addToken(params);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String pingjia = "rest/verification/assessment/do";

	// 评价
	public void pingjia(Context context, int assesorId, String lable_number, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + pingjia);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			// The label ids arrive already joined into one string and are sent as they are; a null
			// becomes the text "null".
			params.addBodyParameter("id", assesorId + "");
			params.addBodyParameter("lableids", lable_number + "");// 标签ID
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String queryPrimarySecondary = "rest/verification/interview/judge";

	// 判断两个人的关系
	public void queryPrimarySecondary(Context context, String mobile, String bymobile, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + queryPrimarySecondary);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			// Same two-number shape as appeal_addAppeal and deleteFriend, differing only in the
			// path.
			params.addBodyParameter("mobile", mobile);// 我的手机号
			params.addBodyParameter("bymobile", bymobile);// 第二个人的手机号
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String appeal_addAppeal = "rest/verification/help/do";

	// 申诉处理
	public void appeal_addAppeal(Context context, String mobile, String bymobile, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + appeal_addAppeal);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			params.addBodyParameter("mobile", mobile);// 我的手机号
			params.addBodyParameter("bymobile", bymobile);// 第二个人的手机号
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String refuse_doRefuse = "refuse/doRefuse";

	// 拒绝约见
	public void refuse_doRefuse(Context context, String reason, String inviteId, List<String> paths,
			BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + refuse_doRefuse);
		RequestParams params = new RequestParams();
		try {
			params.addBodyParameter("reason", reason);// 拒绝的原因
			params.addBodyParameter("inviteId", inviteId + "");// 约见ID
			// The null check is part of the loop condition, so a null list just sends no images.
			// Entries equal to "add" are skipped, and every other path is attached under the
			// repeated field image; for example, ["a.jpg","add"] attaches one file.
			for (int i = 0; paths != null && i < paths.size(); i++) {
				if (!"add".equals(paths.get(i))) {
					params.addBodyParameter("image", new File(paths.get(i)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String refuse_complaint = "rest/verification/witnesses/do";

	// 投诉
	public void refuse_complaint(Context context, String reason, String aesmobile, String mybymobile, List<String> paths,
			BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + refuse_complaint);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			params.addBodyParameter("mobile", aesmobile);
			params.addBodyParameter("bymobile", mybymobile);// 被投诉人手机号
			params.addBodyParameter("reason", reason);// 投诉的原因
			// There is no null check on paths here: a null list throws inside the try, the catch
			// returns, and no request or callback follows.
			for (int i = 0; i < paths.size(); i++) {
				// The "add" placeholder is left out, and each real path is attached under the
				// repeated field file.
				if (!"add".equals(paths.get(i))) {// 去掉加号
					params.addBodyParameter("file", new File(paths.get(i)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String getFriends = "rest/verification/friend/get";

	// 获取好友
	public void getFriends(Context context, String mobile, int page, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + getFriends);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			params.addBodyParameter("mobile", mobile);
			// The page number is sent as a decimal string beside the phone number.
			params.addBodyParameter("page", page + "");// 页码
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String deleteFriend = "rest/verification/friend/delete";

	// 删除好友
	public void deleteFriend(Context context, String mobile, String bymobile, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + deleteFriend);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			params.addBodyParameter("mobile", mobile);
			params.addBodyParameter("bymobile", bymobile);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String delete_pic = "rest/verification/user/deletepic";

	// 删除照片
	public void delete_pic(Context context, String mobile, String piccode, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + delete_pic);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			params.addBodyParameter("mobile", mobile);
			// The picture code is passed on as given; no file is involved.
			params.addBodyParameter("pic", piccode);// 图片的code
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String identity_iccard = "authentication/identityValidate";

	// 身份证认证
	public void identity_iccard(Context context, String mobile, String realName, String idcode, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + identity_iccard);
		RequestParams params = new RequestParams();
		try {
			// Sent without a token; the three values are turned into strings, with null becoming
			// "null".
			params.addBodyParameter("mobile", mobile + "");// 手机号码
			params.addBodyParameter("realName", realName + "");// 真实姓名
			params.addBodyParameter("idcode", idcode + "");// 身份证号
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	public static final String get_head = "rest/verification/user/getPortrait";

	// 获取头像接口
	public void get_head(Context context, String personalMobile, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + get_head);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			// Despite the parameter name, the field is always named mobile.
			params.addBodyParameter("mobile", personalMobile + "");// 我的手机号
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	private static final String updata_my_img = "rest/verification/examine/headpic";

	// 上传头像
	public void updata_my_img(Context context, String aesmobile, String headpic, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + updata_my_img);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			params.addBodyParameter("mobile", aesmobile + "");// 我的手机号
			// The head picture is attached as it is, under the field file, with no compression.
			File file = new File(headpic);
			params.addBodyParameter("file", file);// 头像
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	public static final String gerencaif = "rest/verification/examine/interview";

	// 提交个人介绍
	public void gerencaif(Context context, String aesmobile, String interview, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + gerencaif);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			params.addBodyParameter("mobile", aesmobile + "");// 我的手机号
			// The self-introduction text is sent as it is, with no empty or null check.
			params.addBodyParameter("interview", interview);// 自我介绍的文本
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}
	private static final String identity_comorsch = "examine/uploadCompanyOrShool";

	// 学校或公司认证
	public void identity_comorsch(Context context, String mobile, String sch_or_comp, String sch_or_comp_name,
			List<String> paths, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + identity_comorsch);
		RequestParams params = new RequestParams();
		try {
			params.addBodyParameter("mobile", mobile + "");// 手机号码
			params.addBodyParameter("isShoolOrCompany", sch_or_comp + "");// 学校还是公司
			params.addBodyParameter("authenName", sch_or_comp_name + "");// 学校或公司的名称
			// Same "add" filter as refuse_doRefuse, with an explicit null check; the files go
			// under the repeated field files, and no token is added.
			if (paths != null) {
				for (int i = 0; i < paths.size(); i++) {
					if (!"add".equals(paths.get(i))) {
						params.addBodyParameter("files", new File(paths.get(i)));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}


	public static final String submitIDinfo = "rest/verification/examine/checkIDinfo";

	/** 提交验证身份客户端 */
	public void sendIDcard(Context context, String mobile, String userName, String IDcard, String IDimg,
			String realimg, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + submitIDinfo);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			params.addBodyParameter("mobile", mobile + "");// 手机号码
			params.addBodyParameter("name", userName + "");// 姓名
			params.addBodyParameter("IDcard", IDcard + "");// 身份证号
			// Both pictures pass through cropic before being attached, so compression happens on
			// the calling thread before the request starts; if it throws, the catch returns
			// without a callback.
			params.addBodyParameter("pic1", cropic(IDimg));// 身份证头像
			params.addBodyParameter("pic2", cropic(realimg));// 真实头像照片
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}
	public static final String submitshhuozhao = "rest/verification/user/uploadPic";

	/** 背景认证 */
	public void sendIDcardbackgroud(Context context, String mobile, String userName, String IDcard, String img,
			BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		// Posts to the same checkIDinfo path as sendIDcard and differs only by sending one
		// compressed img file instead of pic1 and pic2.
		urlEx.append(getBaseURL() + submitIDinfo);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			params.addBodyParameter("mobile", mobile + "");// 手机号码
			params.addBodyParameter("name", userName + "");// 姓名
			params.addBodyParameter("IDcard", IDcard + "");// 身份证号
			params.addBodyParameter("img", cropic(img));// 认证图片
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}
	/*
	 * 压缩图片
	 */
	public File cropic(String path) {
		// hh is the 12-hour clock and SS pads milliseconds to at least two digits, so 14:05:09.007
		// gives the time part 02050907. Two calls in the same millisecond produce the same name.
		SimpleDateFormat shortSdf = new SimpleDateFormat("yyyyMMddhhmmssSS");
		String name = shortSdf.format(new Date());
		// Hands the source path, the timestamp name and 50 to BitMapUtils.compressFile and returns
		// its File as it is.
		return BitMapUtils.compressFile(path, name, 50);
	}



	private static final String getParty = "rest/verification/activity/getActivity";

	/** 获取活动列表 */
	public void getParty(Context context, int page, BApiResponse call) {
		StringBuilder urlEx = new StringBuilder();
		urlEx.append(getBaseURL() + getParty);
		RequestParams params = new RequestParams();
		try {
			addToken(params);
			// Token header plus the page number as a decimal string.
			params.addBodyParameter("page", page + "");// 第几页
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		sendPost(context, urlEx.toString(), params, call);
	}

	public void getAPKUpdata(Context context, final String versionname, String url, BApiResponse call) {
		HttpUtils httpUtils = new HttpUtils();
		// The name is joined directly with no separator before apk, so versionname "1.2" gives the
		// path APK/jiangai_1.2apk under Constants.path.
		String apk_path = Constants.path + "/APK/" + "jiangai_" + versionname + "apk";
		// Rejects a versionname that would move the target out of the APK folder, such as one
		// containing "../" or a slash. It returns before any download starts and logs the rejected
		// name.
		if (!isInApkFolder(apk_path)) {
			LogUtil.i("==- invalid apk name " + versionname);
			return;
		}
		httpUtils.download(apk_path, url, true, true, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
		});
	}

	/**
	 * Both paths are made canonical, which resolves ".." and links, and then compared. Only direct
	 * children pass, so a file in APK/sub fails because its parent is sub. An IOException from
	 * canonicalization counts as a rejection.
	 */
	private boolean isInApkFolder(String apkPath) {
		try {
			File apkDir = new File(Constants.path + "/APK").getCanonicalFile();
			File parent = new File(apkPath).getCanonicalFile().getParentFile();
			return apkDir.equals(parent);
		} catch (IOException e) {
			return false;
		}
	}

	public void addToken(RequestParams params) {
		// A null or empty stored token adds no header; the request itself is still sent by the
		// caller.
		if (!TextUtils.isEmpty(SettingUtils.getInstance().gettoken())) {
			params.addHeader("token", SettingUtils.getInstance().gettoken());
		}
	}

	public void sendPost(final Context context, String url, RequestParams params, final BApiResponse call) {
		// A new HttpUtils is built for every request, so requests share no client object.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				call.onStart();
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				call.onLoading(total, current, isUploading);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// Failures and successful bodies are both logged at error level under the same tag
				// before being forwarded, so response contents appear in the device log.
				Log.e("POST== ", msg);
				call.onFailure(error, msg);
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("POST== ", responseInfo.result);
				call.onSuccess(responseInfo);
			}
		});
	}
	/**
	 * Unlike sendPost, this sends no parameters or headers and does not log, and it calls each
	 * super method before forwarding onStart and onLoading.
	 */
	public void sendGet(Context context, String url, final BApiResponse call) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				call.onStart();
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				call.onLoading(total, current, isUploading);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				call.onFailure(error, msg);
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				call.onSuccess(responseInfo);
			}
		});
	}

	public static final String submitBeijinfo = "rest/verification/examine/background";

}
