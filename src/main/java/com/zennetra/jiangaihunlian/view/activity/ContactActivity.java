/*
 * Shows the logged-in user's contacts in a list. onCreate sets up the list and its ContactAdapter,
 * then asks BApi for the first page of friends by the user's mobile number. A getFriends instance
 * serves as the callback. It parses the JSON reply and hands the contacts to the adapter, or shows
 * a toast on failure.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.os.Bundle;
import android.os.Handler;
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
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.adapter.ContactAdapter;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.ContectInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContactActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.list)
    SuperRecyclerView mRecyclerView;
    private ContactAdapter mAdapter;
    private List<ContectInfo> contectInfos = new ArrayList<ContectInfo>();
    private Handler mhandler = new Handler();

    /**
     * Never changes, so only page 1 is requested.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        TextUtil.setTitleColor(this);
        ButterKnife.bind(this);
        mTitle.setText("联系人");
        mLeftLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ContactAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Without a current user no request is made and the list stays empty.
        if (UserManager.getInstance().getUser() != null)
            BApi.sharedAPI().getFriends(this, UserManager.getInstance().getUser().getMobile(), currentPage, new getFriends());
        // Two seconds after creation the adapter is told to redraw once, whether or not the reply
        // has arrived by then.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    class getFriends implements BApi.BApiResponse {
        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // A network failure shows a toast; no retry is made.
            Toast.makeText(ContactActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            LogUtil.i("==- success" + responseInfo.result);
            try {
                JSONObject response = new JSONObject(responseInfo.result);
                // A reply counts as success only when its status is 200; any other status shows
                // the reply's msg text.
                int code = response.getInt("status");
                String msg = response.getString("msg");
                if (code == 200) {
                    String datajson = response.getJSONArray("data").toString();
                    // The data array is turned back into text and parsed by fastjson into
                    // ContectInfo objects; an empty array leaves the adapter's previous data
                    // untouched.
                    contectInfos = JSON.parseArray(datajson, ContectInfo.class);
                    if (contectInfos != null && contectInfos.size() > 0) {
                        mAdapter.setData(contectInfos);
                    }
                } else {
                    Toast.makeText(ContactActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                LogUtil.i("==- exception" + e.toString());
            }
        }
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ContactScreen"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ContactScreen"); // 统计页面
        MobclickAgent.onPause(this);
    }
}
