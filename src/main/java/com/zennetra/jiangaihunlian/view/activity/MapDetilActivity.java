/*
 * Shows a map at a stored position with a marker, and lists places matching a keyword from the
 * intent, found by asynchronous POI searches around that position. onCreate binds the views and
 * calls initmap, which starts the first page; onPoiSearched turns each accepted response into
 * Poidata items for MapDeilAdapter lists. Typing requests input tips, which replace the main list
 * and set is_seach, changing what load-more and refresh do. searchLAT geocodes a keyword and opens
 * a dialog list filled by wider searches; num_query_serch, set by the last search issued, decides
 * which list a response fills.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.adapter.MapDeilAdapter;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.Poidata;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MapDetilActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener, LocationSource, AMap.OnMapClickListener, AMap.OnMapLoadedListener {
    /**
     * Feeds the page list; mAdapter_serch feeds the dialog list and is null until onhelpclick
     * first runs.
     */
    MapDeilAdapter mAdapter;
    MapDeilAdapter mAdapter_serch;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.right_tv)
    TextView mRightTextView;
    @Bind(R.id.right_layout)
    FrameLayout mRightFragment;
    private Dialog dialog_sh;

    private Calendar appointTime;
    /**
     * Keyword for both POI searches; onCreate replaces it with the intent's title extra.
     */
    private String title_str = "餐饮服务";
    private MapView mapView;
    /**
     * Overwritten in onCreate from SettingUtils; they place the marker and camera and centre the
     * bound of search(int).
     */
    double lat = 39.916595;
    double lon = 116.534868;
    @Bind(R.id.search_ed)
    EditText autoCompleteTextView;
    @Bind(R.id.list)
    SuperRecyclerView mRecyclerView;
    /**
     * 0 after search(int), 1 after search(LatLonPoint); it is read when a response arrives, so
     * routing follows the latest search issued, and onRefresh reads it too.
     */
    private int num_query_serch=0;

    double latitude;
    private SuperRecyclerView list_dialog;

    private TextView mtitle_dialog;
    private FrameLayout mLeftLayout_dialog;

    private AMap aMap;
    private AMapLocation mMyLocation;
    PoiSearch poiSearch;
    /**
     * Written in onGetInputtips, and in the text watcher when the box empties.
     */
    private boolean is_seach;
    private PoiSearch.Query query;
    private String keyWord;
    private MyBaseAdapter searchDateadAdapter;
    private Inputtips inputtips;
    /**
     * Set by onMoreAsked and cleared only by onRefresh's reload; while true, search(int) asks for
     * the next page and results append.
     */
    private boolean is_loadmore;
    private Marker mGPSMarker;
    double longitude;
    /**
     * Main list data, written by POI results and tips alike; its size drives the load-more page
     * number.
     */
    private List<Poidata> poiItems_all=new ArrayList<>();
    private List<Poidata> poiItems_seacch=new ArrayList<>();
    /**
     * Page size for search(int), reset to 20 by onRefresh.
     */
    private int num_deil=20;
    private List<PoiItem> userInfos = new ArrayList<PoiItem>();
    /**
     * MyBaseAdapter holds this same list, so its setdates changes it in place.
     */
    private ArrayList<String> searchDates = new ArrayList<String>();
    Intent intent_go;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_detil);

        mapView = findViewById(R.id.map);
        // Must get the saved state before getMap below; onResume and onDestroy forward the other
        // lifecycle calls.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mapView.getMap();
        aMap.setMapType(12);
        TextUtil.setTitleColor(this);
        // Fills the @Bind fields, so it must precede every use of mTitle, the search box and the
        // list.
        ButterKnife.bind(this);
        mTitle.setText("选择地点");
        title_str=getIntent().getStringExtra("title");
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("当前位置");
        // Stored as strings; Double.parseDouble throws if either is not numeric, ending onCreate
        // here.
        lat=Double.parseDouble(SettingUtils.getInstance().getLatitude());
        lon=Double.parseDouble(SettingUtils.getInstance().getLongitude());
        // Needs the parsed position and the bound views; its first search is asynchronous, and
        // mAdapter, created below, must exist when the answer arrives.
        initmap();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MapDeilAdapter(this);
        mRecyclerView.setAdapter(mAdapter);//设置适配器
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setOnMoreListener(this);
        //设置预约时间
        appointTime = Calendar.getInstance();
        // Before 11:00 it becomes 11:00 today, else one hour ahead: 09:40 gives 11:00:00, and
        // 14:25:37 gives 15:25:00 once seconds are zeroed.
        if (appointTime.get(Calendar.HOUR_OF_DAY) < 11) {
            appointTime.set(Calendar.HOUR_OF_DAY, 11);
            appointTime.set(Calendar.MINUTE, 0);
        } else {
            appointTime.add(Calendar.HOUR_OF_DAY, 1);
        }
        appointTime.set(Calendar.SECOND, 0);

    }
    /**
     * Order matters: setDate and search read lat and lon, and setSearch_ad attaches to the bound
     * search box.
     */
    public void initmap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_launcher));
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(5f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapClickListener(this);// 对amap添加单击事件
        aMap.setOnMapLoadedListener(this);// 对amap添加加载完成事件
        // The marker uses lat and lon, so they must be loaded first.
        setDate(aMap);
        // is_loadmore starts false, so this asks for page 1 of 20.
        search(num_deil);
        setSearch_ad();
    }
    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        if (aMap == null) {
            aMap = mapView.getMap();}
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }



    /**
     * Page example: 20 held with pageSize 20 gives (20+19)/20 + 1 = page 2; 25 held gives 44/20 +
     * 1 = page 3; none held gives page 1.
     */
    public void search(int pageSize) {
        LogUtil.i("===- seach --"+pageSize);
        // Routes this search's response to the main list.
        num_query_serch=0;
       query = new PoiSearch.Query(title_str, "", SettingUtils.getInstance().getCity());
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        // A load-more asks for the page after the places shown, so it appends no repeats.
        query.setPageNum(is_loadmore ? (poiItems_all.size() + pageSize - 1) / pageSize + 1 : 1);

        PoiSearch poiSearch = new PoiSearch(this, query);
        // Searches within 50000 m of the stored position, `pageSize` items a page.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 50000));
        poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
        poiSearch.searchPOIAsyn();// 开始搜索
    }
    /**
     * Dialog search: page 1 of up to 30 places within 100000 m of center. onGeocodeSearched calls
     * onhelpclick first, so mAdapter_serch exists for the response.
     */
    public void search(LatLonPoint center) {
        num_query_serch=1;
        query = new PoiSearch.Query(title_str, "", SettingUtils.getInstance().getCity());
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 设置查第一页

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(center, 100000));
        poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
        poiSearch.searchPOIAsyn();// 开始搜索
    }
    /**
     * Each call adds another marker; mGPSMarker keeps the latest.
     */
    public void setDate(AMap aMap)
    {

            MarkerOptions markOptions = new MarkerOptions();
            LatLng latLng =new LatLng(lat, lon);
            markOptions.position(latLng);
            markOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.map_location)));
            mGPSMarker = aMap.addMarker(markOptions);
            aMap.setOnMapClickListener(this);// 对amap添加单击事件

    }
    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }
    /**
     * Both LocationSource methods are empty, so this activity passes no fix to the map; positions
     * come from lat and lon.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Codes other than 1000 and 0 leave both lists unchanged.
        if (rCode == 1000 || rCode==0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Only a response whose query equals the field query, which each search call
                // replaces, is used; answers to superseded requests are dropped.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    // 取得poiitem数据
                    List<PoiItem> poiItems = result.getPois();

                    // 如果搜索到poiitem数据
                    if (poiItems != null) {

                        // poiItems_all is the list of the main adapter and the input-tip results;
                        // the dialog's places go to their own list, which they replace.
                        if(num_query_serch==1)
                        {
                            // Always replaced, as dialog searches ask only for page 1.
                            poiItems_seacch.clear();
                            for(int i=0;i<poiItems.size();i++)
                            {
                                Poidata p=new Poidata();
                                p.setTitle_str(poiItems.get(i).getTitle());
                                p.setSnippet_str(poiItems.get(i).getSnippet());
                                poiItems_seacch.add(p);
                            }
                            mAdapter_serch.setData(poiItems_seacch);
                        }
                        else {
                            // Appends the page: 20 held plus 20 new gives 40, so the next request
                            // asks for (40+19)/20 + 1 = page 3.
                            if(is_loadmore) {
                                for(int i=0;i<poiItems.size();i++)
                                {
                                    Poidata p=new Poidata();
                                    p.setTitle_str(poiItems.get(i).getTitle());
                                    p.setSnippet_str(poiItems.get(i).getSnippet());
                                    poiItems_all.add(p);
                                }
                            }
                            else{
                                    // Page 1 replaces the list, tip items included.
                                    poiItems_all.clear();
                                for(int i=0;i<poiItems.size();i++)
                                {
                                    Poidata p=new Poidata();
                                    p.setTitle_str(poiItems.get(i).getTitle());
                                    p.setSnippet_str(poiItems.get(i).getSnippet());
                                    poiItems_all.add(p);

                                }
                            }
                            mAdapter.setData(poiItems_all);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // While tips are shown this does nothing; otherwise it switches to append mode and fetches
        // the next page.
        if(!is_seach)
        {
            is_loadmore=true;
        search(num_deil);
        }
    }

    @Override
    public void onRefresh() {
        if(is_seach)
        {
            mAdapter.notifyDataSetChanged();
        }else {
            if(num_query_serch==1)
            {
                mAdapter_serch.notifyDataSetChanged();
            }else {
                is_loadmore = false;
                num_deil = 20;
                search(num_deil);

            }
        }
    }





    public void setSearch_ad() {
        // This Inputtips has no query; each request in initInputtips builds its own.
        inputtips = new Inputtips(this, this);
        searchDateadAdapter=new MyBaseAdapter(searchDates);
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit issues a new tip request. Exceptions are printed and the edit goes
                // on. An emptied box ends the tips: the theme's places come back and page again.
                String text = s.toString();
                if (text.isEmpty()) {
                    is_seach = false;
                    // Reloads the theme's places only if num_query_serch is 0; after a dialog
                    // search it just redraws that list.
                    onRefresh();
                }
                try {

                    initInputtips(text);

                } catch (Exception e) {
                    e.printStackTrace();


                }
            }
        });
    }
    /**
     * 请求输入提示
     */
    public void initInputtips(String newText)
    {
        // City-limited tips for newText, answered in onGetInputtips; overlapping requests are not
        // cancelled, so the last answer to arrive fills the list.
        InputtipsQuery inputquery = new InputtipsQuery(newText, SettingUtils.getInstance().getCity());
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();


    }
    public void hintsoft()
    {
        // Hides the keyboard for the search box's window.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(autoCompleteTextView.getWindowToken(), 0);
    }

    public void searchLAT(String keyWord) {
        // Geocodes keyWord in the stored city; the local query leaves the POI field query alone,
        // and the answer goes to onGeocodeSearched.
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        GeocodeQuery query = new GeocodeQuery(keyWord, SettingUtils.getInstance().getCity());
        geocoderSearch.getFromLocationNameAsyn(query);
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (result != null && result.getGeocodeAddressList() != null
                && result.getGeocodeAddressList().size() > 0) {
            LatLonPoint  latLonPoint = null;
            // One dialog search is issued for each address that has a point. Each call replaces
            // `query`, and the status code `rCode` is not checked.
            for(int j=0;j<result.getGeocodeAddressList().size();j++) {
                if (result.getGeocodeAddressList().get(j).getLatLonPoint() != null) {
                    latLonPoint = result.getGeocodeAddressList().get(j).getLatLonPoint();
                    // Builds the dialog once and shows it before the search; with several
                    // addresses, only the last search's answer matches query.
                    onhelpclick();
                    search(new LatLonPoint(result.getGeocodeAddressList().get(j).getLatLonPoint().getLatitude(),result.getGeocodeAddressList().get(j).getLatLonPoint().getLongitude()));
                }
            }

        } else {
            // Reached when the result is null or lists no address.
            Toast.makeText(this, "没有找到你要的地址，请重新输入", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 输入提示结果的回调
     */
    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {


        // Null leaves everything as is; otherwise each tip's name and address become one item
        // replacing the main list, and is_seach follows the box's text when the answer arrives.
        if (list != null) {
            if(poiItems_all.size()>0)
            {
                poiItems_all.clear();
            }
            for (int j = 0; j < list.size(); j++) {
                LogUtil.i("==- GetInputtips" + list.get(j).getDistrict() + ":--:" + list.get(j).getName() + list.get(j).getAdcode());
                Poidata poiItem=new Poidata();
                poiItem.setTitle_str(list.get(j).getName());
                poiItem.setSnippet_str(list.get(j).getAddress());
                poiItems_all.add(poiItem);
            }
            mAdapter.setData(poiItems_all);
            // While set, load-more is blocked and refresh only redraws; emptying the box clears it.
            is_seach = autoCompleteTextView.length() > 0;
        }
    }

    /**
     * amap加载回调函数
     */
    @Override
    public void onMapLoaded() {
        // 将地图移到当前坐标并缩放
        LatLng position = new LatLng(lat,lon);
        // Centres on lat and lon, then zooms to 14 as a separate move.
        aMap.moveCamera(CameraUpdateFactory
                .changeLatLng(position));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
    }
    public void onhelpclick() {



        // Dialog, list and adapter are built on the first call only; later calls reshow the same
        // dialog.
        if (dialog_sh == null) {
            dialog_sh = new Dialog(this,R.style.dialog);
            dialog_sh.setContentView(R.layout.activity_map_dialog);
            list_dialog = dialog_sh.findViewById(R.id.list_dialog);
            mtitle_dialog = dialog_sh.findViewById(R.id.title);
            mLeftLayout_dialog = dialog_sh.findViewById(R.id.left_layout);
            mLeftLayout_dialog.setVisibility(View.VISIBLE);
            list_dialog.setLayoutManager(new LinearLayoutManager(this));
            mAdapter_serch = new MapDeilAdapter(this);
            list_dialog.setAdapter(mAdapter_serch);//设置适配器
            // No load-more here; refresh goes to onRefresh, which redraws mAdapter_serch while
            // num_query_serch is 1.
            list_dialog.setLoadingMore(false);
            list_dialog.setRefreshListener(this);
            mtitle_dialog.setText("选择地点");

            // The dialog's back control calls the activity's finish().
            mLeftLayout_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
                dialog_sh.show();

    }



    /**
     * Dropdown adapter over name=-=address strings; it shares searchDates by reference, and its
     * filter returns that list whole whatever is typed.
     */
    class MyBaseAdapter extends BaseAdapter implements Filterable {
        private ArrayList<String> datas=new ArrayList<String>();
        private DBFilter filter;

        public MyBaseAdapter(ArrayList<String> datas) {
            this.datas=datas;
        }

        /**
         * Clears and refills the shared list in place, so searchDates changes too; passed
         * searchDates itself, it would clear it before addAll and end empty.
         */
        public void setdates(List<String> datas) {
            if (this.datas.size() > 0) {
                this.datas.clear();
            }
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when setdates replaces the data.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holder = null;
            // Rows are inflated once and recycled; the tag holds their two text views.
            if (convertView == null) {
                holder = new HolderView();
                convertView = LayoutInflater.from(MapDetilActivity.this).inflate(R.layout.activity_buzhai_yeuf_mapspring_item, null);
                holder.tv = convertView.findViewById(R.id.tv);
                holder.location = convertView.findViewById(R.id.location);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            try {
                // 每项格式为 "名称=-=地址"
                String[] arr = datas.get(position).split("=-=");
                // Without the separator arr has one part; the name is still set and the arr[1]
                // exception is swallowed.
                holder.tv.setText("" + arr[0]);
                holder.location.setText("" + arr[1]);
            } catch (Exception e) {
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Created on first request and reused.
            if (filter == null) {
                filter = new DBFilter();
            }
            return filter;
        }
        class DBFilter extends Filter {



            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults result=new FilterResults();
                result.values=searchDates;
                result.count=searchDates.size();
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Runs on the UI thread; an empty list triggers no redraw.
                if (searchDates.size()>0) {
                    notifyDataSetChanged();
                }
            }
        }
        class  HolderView {
            private TextView tv;
            private TextView location;
        }

    }
}
