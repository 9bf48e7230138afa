/*
 * Shows a paged list fetched from the server, where pull-to-refresh reloads page one and scrolling
 * to the end asks for the next page. Every request passes the shared currentPage to the API, and
 * each reply goes to a getParty callback that reads isLoadingMore to decide whether to replace or
 * extend guanggaoInfos, the list the adapter was built on. Failures roll back a load-more's page
 * number. The first successful refresh schedules one delayed adapter redraw.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.adapter.JiangaiguanfangAdapter;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.guanggaoInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Jiangaiguanfang extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.list)
    SuperRecyclerView mRecyclerView;

    /**
     * Holds the last parsed page; it is set to null before each successful reply is parsed, so an
     * earlier page is not reused.
     */
    List<guanggaoInfo> userInfos_datas;

    private JiangaiguanfangAdapter mAdapter;
    /**
     * The single backing list handed to the adapter at creation; replies clear or extend it in
     * place.
     */
    List<guanggaoInfo> guanggaoInfos = new ArrayList<guanggaoInfo>();

    private Handler mhandler = new Handler();

    /**
     * Starts at 1; onRefresh resets it and onMoreAsked advances it before requesting, so it names
     * the page last asked for.
     */
    private int currentPage = 1;
    /**
     * False for the first load and for refreshes, true after a load-more request; the reply
     * handler reads it when the reply arrives.
     */
    boolean isLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiangaiguanfang);
        TextUtil.setTitleColor(this);
        ButterKnife.bind(this);
        mTitle.setText("官方活动");
        mLeftLayout.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new JiangaiguanfangAdapter(this, guanggaoInfos);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingMore(false);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setOnMoreListener(this);

        // The first load runs with currentPage 1 and isLoadingMore false, so its reply is handled
        // like a refresh.
        initView();
    }

    // 访问网络 获取数据
    private void initView(){
        BApi.sharedAPI().getParty(this, currentPage, new getParty());
    }

    class getParty implements BApi.BApiResponse{

        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException exception, String message) {
            // A failed load-more gives its page back, so the next one asks for it again.
            if (isLoadingMore) currentPage--;
            noticationAdapter();
            Toast.makeText(Jiangaiguanfang.this, "网络不佳", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                JSONObject fullObj = new JSONObject(responseInfo.result);
                int statusCode = fullObj.getInt("status");  // 判断是否是200
                String info;

                if (statusCode == 200) {
                    userInfos_datas = null;
                    if (fullObj.has("data")) {
                        info = fullObj.getJSONArray("data").toString();  //解析数据返回字符串
                        userInfos_datas = JSON.parseArray(info, guanggaoInfo.class);  //将字符串解析成对象, 需指定类
                    }

                    // A reply without a data list only re-notifies the adapter; an empty list
                    // still clears on refresh.
                    if (userInfos_datas != null && userInfos_datas.size() >= 0) {
                        LogUtil.i("==- success--" + userInfos_datas.size());
                        // A refresh replaces the list, so a reply of 10 items leaves exactly 10,
                        // while a load-more appends, turning 10 into 20 after a second page of 10.
                        if (!isLoadingMore) {  //下拉刷新
                            guanggaoInfos.clear(); // 刷新
                            guanggaoInfos.addAll(userInfos_datas);

                            LogUtil.i("==- success--" + guanggaoInfos.size());
                            mAdapter.setData(guanggaoInfos);

                            // Only the first successful refresh schedules the delayed redraw;
                            // isfirst then stays true for the life of the activity.
                            if (!isfirst) {
                                isfirst = true;
                                torund();
                            }
                        } else { // 加载
                            guanggaoInfos.addAll(userInfos_datas);
                            mAdapter.setData(guanggaoInfos);
                        }
                    } else {
                        noticationAdapter();
                    }

                } else {
                    // A refused load-more gives its page back as on network failure, and the
                    // rollback happens before "msg" is read, so a reply lacking it still keeps the
                    // rollback.
                    if (isLoadingMore) currentPage--;
                    String msg = fullObj.getString("msg"); // 提示错误信息
                    Toast.makeText(Jiangaiguanfang.this, msg, Toast.LENGTH_SHORT).show();
                    noticationAdapter();
                }
            } catch (Exception e) {
                // Parse errors keep whatever is already shown and just redraw it.
                noticationAdapter();
                LogUtil.i("==- exception" + e.toString());
            }
        }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Advances the page before requesting, so page 2 is asked for after the first page; a
        // failed reply takes it back.
        currentPage++;
        isLoadingMore = true;
        BApi.sharedAPI().getParty(this, currentPage, new getParty());
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        isLoadingMore = false;
        BApi.sharedAPI().getParty(this, currentPage, new getParty());
    }

    private boolean isfirst;
    /**
     * Redraws the adapter 500 ms later through this activity's handler, skipped if the list has
     * emptied by then.
     */
    public void torund(){
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(guanggaoInfos.size()>0){
                    mAdapter.notifyData();
                }
            }
        },500);
    }

    //通知adapter刷新数据
    public void noticationAdapter(){
        if(guanggaoInfos!=null){
            mAdapter.notifyData();
        }
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }

}
