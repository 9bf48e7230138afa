// Stand-in for the AMap search SDK: the place list the search stand-ins (PoiSearch, Inputtips,
// GeocodeSearch) work over instead of the AMap servers, with the matching and distance helpers.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {
    /** name|type|address|city|district|adcode|latitude|longitude */
    private static final String[] DATA = {
            "故宫博物院|科教文化服务;博物馆;博物馆|景山前街4号|北京市|东城区|110101|39.916345|116.397155",
            "中国国家博物馆|科教文化服务;博物馆;博物馆|东长安街16号|北京市|东城区|110101|39.903530|116.401372",
            "中国美术馆|科教文化服务;美术馆;美术馆|五四大街1号|北京市|东城区|110101|39.925500|116.409800",
            "首都博物馆|科教文化服务;博物馆;博物馆|复兴门外大街16号|北京市|西城区|110102|39.905680|116.341680",
            "国家图书馆|科教文化服务;图书馆;图书馆|中关村南大街33号|北京市|海淀区|110108|39.943790|116.325340",
            "798艺术区|科教文化服务;美术馆;艺术馆|酒仙桥路4号|北京市|朝阳区|110105|39.984170|116.495150",
            "胡同里家常菜|餐饮服务;中餐厅;中餐厅|南锣鼓巷32号|北京市|东城区|110101|39.937000|116.403000",
            "三里屯意式餐厅|餐饮服务;外国餐厅;意式菜品餐厅|三里屯路19号|北京市|朝阳区|110105|39.933500|116.454800",
            "国贸烤鸭馆|餐饮服务;中餐厅;北京菜|建国门外大街1号|北京市|朝阳区|110105|39.908900|116.459800",
            "望京火锅城|餐饮服务;中餐厅;火锅店|望京街10号|北京市|朝阳区|110105|39.996000|116.470000",
            "五道口川菜馆|餐饮服务;中餐厅;四川菜(川菜)|成府路28号|北京市|海淀区|110108|39.992500|116.337800",
            "南锣咖啡馆|餐饮服务;咖啡厅;咖啡厅|南锣鼓巷58号|北京市|东城区|110101|39.938000|116.403500",
            "国贸咖啡|餐饮服务;咖啡厅;咖啡厅|建国门外大街1号国贸商城|北京市|朝阳区|110105|39.909500|116.460500",
            "五道口书香咖啡|餐饮服务;咖啡厅;咖啡厅|成府路35号|北京市|海淀区|110108|39.993000|116.338500",
            "三里屯影城|体育休闲服务;影剧院;电影院|三里屯路19号院|北京市|朝阳区|110105|39.934000|116.455500",
            "中关村影城|体育休闲服务;影剧院;电影院|中关村大街15号|北京市|海淀区|110108|39.983000|116.316000",
            "西单影城|体育休闲服务;影剧院;电影院|西单北大街131号|北京市|西城区|110102|39.913000|116.374000",
            "后海酒吧|体育休闲服务;娱乐场所;酒吧|后海南沿18号|北京市|西城区|110102|39.940500|116.388000",
            "三里屯酒吧|体育休闲服务;娱乐场所;酒吧|三里屯北街8号|北京市|朝阳区|110105|39.936500|116.454000",
            "工人体育馆|体育休闲服务;运动场馆;综合体育馆|工人体育场北路|北京市|朝阳区|110105|39.930000|116.447000",
            "朝阳公园网球中心|体育休闲服务;运动场馆;网球场|朝阳公园南路1号|北京市|朝阳区|110105|39.936000|116.478000",
            "海淀健身中心|体育休闲服务;运动场馆;健身中心|中关村大街27号|北京市|海淀区|110108|39.980000|116.317000",
            "上海博物馆|科教文化服务;博物馆;博物馆|人民大道201号|上海市|黄浦区|310101|31.228300|121.475500",
            "外滩本帮菜馆|餐饮服务;中餐厅;上海菜|中山东一路18号|上海市|黄浦区|310101|31.240000|121.490000",
            "新天地咖啡|餐饮服务;咖啡厅;咖啡厅|太仓路181弄|上海市|黄浦区|310101|31.220000|121.475000",
            "陆家嘴影城|体育休闲服务;影剧院;电影院|世纪大道8号|上海市|浦东新区|310115|31.237000|121.502000",
            "衡山路酒吧|体育休闲服务;娱乐场所;酒吧|衡山路2号|上海市|徐汇区|310104|31.207000|121.447000",
            "徐家汇体育馆|体育休闲服务;运动场馆;综合体育馆|漕溪北路1111号|上海市|徐汇区|310104|31.182000|121.438000",
            "广东省博物馆|科教文化服务;博物馆;博物馆|珠江东路2号|广州市|天河区|440106|23.114500|113.330000",
            "天河早茶酒家|餐饮服务;中餐厅;粤菜馆|天河路208号|广州市|天河区|440106|23.134000|113.325000",
    };

    public static final class Place {
        public final String id, name, type, address, city, district, adcode;
        public final LatLonPoint point;

        Place(int index, String[] f) {
            id = "P" + (1000 + index);
            name = f[0];
            type = f[1];
            address = f[2];
            city = f[3];
            district = f[4];
            adcode = f[5];
            point = new LatLonPoint(Double.parseDouble(f[6]), Double.parseDouble(f[7]));
        }

        /** The keyword occurs in the name, the type (category) or the address; an empty keyword matches all. */
        public boolean matches(String keyword) {
            return keyword == null || keyword.trim().isEmpty() || name.contains(keyword.trim())
                    || type.contains(keyword.trim()) || address.contains(keyword.trim());
        }

        /** Same city by name ("北京" or "北京市"); an empty city matches all. */
        public boolean inCity(String c) {
            if (c == null || c.trim().isEmpty()) return true;
            c = c.trim();
            return city.contains(c) || c.contains(city);
        }
    }

    private static final List<Place> ALL = new ArrayList<Place>();

    static {
        for (int i = 0; i < DATA.length; i++) ALL.add(new Place(i, DATA[i].split("\\|")));
    }

    public static List<Place> all() {
        return Collections.unmodifiableList(ALL);
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(Math.min(1, h)));
    }

    /** Runs r on the main (UI) thread, after the current call returns, as the SDK's async answers do. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
