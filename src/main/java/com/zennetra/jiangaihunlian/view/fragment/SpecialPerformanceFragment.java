/*
 * Shows a paged list of mobile records fetched with BApi.get_special. Pull-to-refresh reloads page
 * 1, and reaching the end of the list asks for the next page. The isloading flag keeps one page
 * request out at a time. The Get_special callback clears it, directly or through
 * noticationAdapter. The isLoadingMore flag, set by onRefresh or onMoreAsked, decides whether a
 * returned page replaces or extends mobiles. Row taps open a user detail screen or run an
 * invitation flow gated by SettingUtils values, and vertical scrolling hides or shows
 * MainActivity's title bar.
 */
package com.zennetra.jiangaihunlian.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.view.activity.MainActivity;
import com.zennetra.jiangaihunlian.view.activity.PayAganActivity;
import com.zennetra.jiangaihunlian.view.activity.PayMoneyActivity;
import com.zennetra.jiangaihunlian.view.activity.PayWelcomeActivity;
import com.zennetra.jiangaihunlian.view.activity.PersonalcenterActivity;
import com.zennetra.jiangaihunlian.view.activity.UserDetailActivity;
import com.zennetra.jiangaihunlian.view.adapter.SpecialAdapter;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.bean.UserInfo;
import com.zennetra.jiangaihunlian.view.bean.mobileInfo;
import com.zennetra.jiangaihunlian.view.db.mobileDBUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the list's refresh listener, its load-more listener and its adapter's item listener.
 */
public class SpecialPerformanceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, SpecialAdapter.ItemListenter {
    @Bind(R.id.list)
    SuperRecyclerView mRecyclerView;
    SpecialAdapter mAdapter;
    private int move_X;
    /**
     * Re-armed at the start of each drag, so a drag changes the title bar at most once.
     */
    private boolean move_y_flag;
    /**
     * Holds ten empty placeholder entries; only its size is read, in torund.
     */
    private List<UserInfo> userInfos = new ArrayList<>();
    /**
     * 1-based page number sent to get_special; stepped back when a load-more page fails or comes
     * back empty.
     */
    private int currentPage = 1;
    /**
     * True means the next page answer is appended to mobiles; false means it replaces them.
     */
    boolean isLoadingMore;
    private List<UserInfo> users = new ArrayList<>();
    /**
     * Rows as shown; the positions passed to ongoto and ongotoYue index into this list.
     */
    private List<mobileInfo> mobiles = new ArrayList<>();
    //数据是不是加载了
    private boolean isfristLoad = true;
    private List<mobileInfo> mobiles_load;

    private Handler mhandler = new Handler();
    //是否返回到的加载的的方法。
    private boolean isloading;
    Intent intent_go;

    /**
     * Static, so it is set before UserDetailActivity opens and read by onResume when the fragment
     * comes back.
     */
    public static boolean isgotoUserDet = false;

    /**
     * Mobile of the row last invited, read by get_invitations to mark that row; a second invite
     * before the first answer overwrites it.
     */
    private String position_yue_mobile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_performance, container, false);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SpecialAdapter(getActivity(), this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setOnMoreListener(this);
        for (int i = 0; i < 10; i++) {
            UserInfo userInfo = new UserInfo();
            userInfos.add(userInfo);
        }
        // The adapter starts with the empty mobiles list; rows arrive later through setData in
        // Get_special.
        mAdapter.addData(mobiles);
        mRecyclerView.setOnScrollListener(new MyOnScrollListener());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads page 1, because addDATA clears isfristLoad.
        if (isfristLoad) {
            addDATA();
        }
        if (isgotoUserDet) {
            isgotoUserDet = false;
            // Redraws rows on return from the detail screen; noticationAdapter also clears
            // isloading.
            noticationAdapter();
        }
    }

    /*
    * 加载下一页的数据
    * */
    public void addDATA() {
        isfristLoad = false;
        // A call made while a request is pending does nothing; otherwise it sends whatever
        // currentPage holds, e.g. 3 after two load-more steps.
        if (!isloading) {
            isloading = true;
            BApi.sharedAPI().get_special(getActivity(), UserManager.getInstance().getUser().getMobile(), currentPage, new Get_special());
        }
    }

    public void settoDB(List<mobileInfo> mobiles_load) {
        mobileDBUtils.saveAlltoDB(mobiles_load, getActivity(), mAdapter);
    }

    /**
     * Notifies the adapter 500 ms later; userInfos is never emptied after onCreateView, so the
     * size check passes once the view is created.
     */
    public void torund() {
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (userInfos.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, 500);
    }

    /**
     * Besides redrawing, this clears isloading, so failure paths call it to allow the next
     * request; the null check covers calls before onCreateView.
     */
    public void noticationAdapter() {
        isloading = false;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    public void initViewPagerDate(View view) {
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Example: page 1 shown, list scrolled to its end: isLoadingMore becomes true and
        // currentPage becomes 2, so page 2 is requested and appended.
        if (!isloading) {
            isLoadingMore = true;
            currentPage++;
            addDATA();
        }
    }

    /*
    * 下拉刷新用户数据
    * */
    @Override
    public void onRefresh() {
        // Resets to page 1 in replace mode. A refresh while a page is loading is dropped, so that
        // page's answer keeps its own mode.
        if (!isloading) {
            isLoadingMore = false;
            currentPage = 1;
            addDATA();
        }
    }


    @Override
    public void ongoto(int positon) {
        // The bounds check skips a position that no longer exists after a refresh has shrunk
        // mobiles.
        if (mobiles.size() > positon) {
            Intent intent = new Intent(getActivity(), UserDetailActivity.class);
            intent.putExtra("mobile", mobiles.get(positon).getMobile());
            isgotoUserDet = true;
            startActivity(intent);
        }
    }

    /*
    * 邀约操作
    * */
    @Override
    public void ongotoYue(int position) {
        if (mobiles.size() > position) {
            // Checks run in order: the first-time welcome screen, then no VIP leading to payment,
            // then any status at 0 leading to the personal center, then any status at 1 giving a
            // review toast, and only otherwise the invitation request.
            if (SettingUtils.getInstance().getYQM() && SettingUtils.getInstance().getgofirst()) {
                Intent intent = new Intent(getActivity(), PayWelcomeActivity.class);
                intent.putExtra("info", "myinve");
                startActivity(intent);
            } else if (SettingUtils.getInstance().getVIP() == 0) {
                //判断用户的vip
                onhelpclick(1);
                //排查用已经买金卡，但是没有身份资料
            } else if (SettingUtils.getInstance().getSHF() == 0 || SettingUtils.getInstance().getInfo() == 0
                    || SettingUtils.getInstance().getInterview() == 0) {
                onhelpclick(2);
            } else {
                if (SettingUtils.getInstance().getInfo() == 1) {
                    //身份审核中
                    Toast.makeText(getActivity(), "您的资料已经成功提交，我们将尽快为你审核", Toast.LENGTH_SHORT).show();
                } else if (SettingUtils.getInstance().getSHF() == 1) {
                    //身份审核中
                    Toast.makeText(getActivity(), "您的资料已经成功提交，我们将尽快为你审核", Toast.LENGTH_SHORT).show();

                } else if (SettingUtils.getInstance().getInterview() == 1) {
                    Toast.makeText(getActivity(), "您的资料已经成功提交，我们将尽快为你审核", Toast.LENGTH_SHORT).show();

                } else {
                    //调用邀约接口
                    BApi.sharedAPI().get_invatation(getActivity(), UserManager.getInstance().getUser().getMobile(), mobiles.get(position).getMobile(), new get_invitations());
                    // Recorded after the request is issued, for the success callback to use.
                    position_yue_mobile = mobiles.get(position).getMobile();
                }
            }
        }
    }

    /**
     * 1 opens the first or the repeat payment screen, depending on getPayd; 2 opens the personal
     * center; any other value does nothing.
     */
    public void onhelpclick(int num) {
        if (num == 1) {
            //会员中心
            if (SettingUtils.getInstance().getPayd() == 0) {
                //金卡第一次支付界面
                intent_go = new Intent(getActivity(), PayMoneyActivity.class);
            } else {
                intent_go = new Intent(getActivity(), PayAganActivity.class);
            }
            getActivity().startActivity(intent_go);
        } else if (num == 2) {
            //去个人中心 提交资料
            intent_go = new Intent(getActivity(), PersonalcenterActivity.class);
            getActivity().startActivity(intent_go);
        }
    }


    /*
    * 调用邀约接口的回调。
    * */
    class get_invitations implements BApi.BApiResponse {
        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // getActivity is null once the fragment is detached, so the toast is skipped then.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "网路不佳！", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onSuccess(ResponseInfo<String> response) {
            try {
                JSONObject jobj = new JSONObject(response.result);
                int status = jobj.getInt("status");
                String show_yue = jobj.getString("msg");
                //修改为已经邀约
                if (status == 200 && !TextUtils.isEmpty(position_yue_mobile)) {
                    mobileDBUtils.updataMobile_yue(position_yue_mobile);
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            noticationAdapter();
                        }
                    }, 500);
                }
                if (status == 200) {
                    Toast.makeText(getActivity(), "约会大使马上帮您去约！", Toast.LENGTH_SHORT).show();
                } else {
                    // For any other status, the server's msg text is shown as is.
                    Toast.makeText(getActivity(), show_yue, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
            }
        }
    }

    class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Each new drag re-arms the one-change-per-drag flag and zeroes move_X.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                move_X = 0;
                move_y_flag = true;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The threshold is 30 px per scroll step: dy 40 hides the title and dy -40 shows it;
            // steps between -30 and 30 leave the flag armed.
            if (dy > 30 && move_y_flag) {
                move_y_flag = false;
                MainActivity.title_layout.setVisibility(View.GONE);
            } else if (dy < -30 && move_y_flag) {
                move_y_flag = false;
                MainActivity.title_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
    *
    * 获取特约的信息
    * */
    class Get_special implements BApi.BApiResponse {
        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // Releases isloading so the next refresh or page request can go out. A failed
            // load-more page is stepped back so the next scroll asks for it again.
            if (currentPage > 1) {
                currentPage--;
            }
            noticationAdapter();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onSuccess(ResponseInfo<String> response) {
            try {
                // Cleared before parsing, so every path below, including a thrown exception, lets
                // the next request go out.
                isloading = false;
                JSONObject jobj = new JSONObject(response.result);
                if (jobj.getInt("status") == 200) {
                    mobiles_load = JSON.parseArray(jobj.getJSONArray("rows").toString(), mobileInfo.class);
                    if (mobiles_load != null && mobiles_load.size() > 0) {
                        // Example: 10 rows shown, then a load-more page of 10 arrives, giving
                        // mobiles 20 rows and handing the whole list to the adapter; a refresh
                        // instead gives the adapter only the new page.
                        if (!isLoadingMore) {
                            mobiles.clear();
                            mobiles.addAll(mobiles_load);
                            mAdapter.setData(mobiles_load);
                        } else {
                            mobiles.addAll(mobiles_load);
                            mAdapter.setData(mobiles);
                        }
                        // The whole accumulated list is passed on, not only the newly fetched
                        // page.
                        settoDB(mobiles);
                    } else {
                        // An empty page steps a load-more page back so a later scroll asks for it
                        // again; after a refresh currentPage is already 1 and stays there; the
                        // shown rows are kept.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        noticationAdapter();
                    }

                } else {
                    // A non-200 status empties the list after a refresh; during load-more the rows
                    // are kept and the page is stepped back.
                    if (!isLoadingMore) {
                        mobiles.clear();
                        mAdapter.setData(mobiles);
                    } else {
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        noticationAdapter();

                    }
                }

            } catch (Exception ex) {
                // Parse errors only redraw; isloading was already cleared above.
                noticationAdapter();
            }
        }

    }
}
