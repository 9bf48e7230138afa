/*
 * Shows the user's invitation list as a paged, pull-to-refresh list and lets the user open or
 * delete an entry. Every load goes through BApi.get_manageinvitations with the current user's
 * mobile, type 3 and a page number, and the get_manageinvitations callback either replaces
 * userInfos (refresh or first page) or appends to it (load more) before pushing it to the adapter.
 * currentPage and isLoadingMore are shared between the request methods and the callback, so each
 * caller must set both before issuing a request. Long-pressing an item records its position and
 * id, and a reused dialog sends the delete whose success callback removes that position. Static
 * fields link this fragment with MyInvitionManagerActivity and MyEndFragment.
 */
package com.zennetra.jiangaihunlian.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.view.activity.MyInvitionManagerActivity;
import com.zennetra.jiangaihunlian.view.activity.UserDetailActivity;
import com.zennetra.jiangaihunlian.view.adapter.MyPingAdapter;
import com.zennetra.jiangaihunlian.view.adapter.RecyclerItemClickListener;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.bean.InvitationInfo;
import com.zennetra.jiangaihunlian.view.db.mobileDBUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyPingFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    @Bind(R.id.list)
    SuperRecyclerView mRecyclerView;
    private MyPingAdapter mAdapter;
    /**
     * Stays true until a response with status 200 arrives, so onResume keeps reloading page 1
     * until one load has succeeded.
     */
    private boolean isfristLoad = true;
    private Handler mhandler = new Handler();
    private Dialog dialog_sh;
    private TextView tv_yue_content;
    private TextView tv_yue_title;
    private Button cancel;
    private Button submit;
    /**
     * Position and server id of the last long-pressed item, read later by the dialog's delete
     * button and by the delete callback.
     */
    private int delete_yue_position;
    private int yue_id;
    /**
     * Makes the delayed refresh in torund run only once, after the first non-load-more success.
     */
    private boolean isfirst;
  /**
   * Latest instance created by onCreateView, reachable from other classes through this static
   * field.
   */
  public static MyPingFragment myPingFragment;
    /**
     * Page numbers start at 1; onMoreAsked increments before requesting, and failure or status
     * 2000 steps it back.
     */
    private int currentPage = 1;

    private List<InvitationInfo> userInfos = new ArrayList<>();
    private List<InvitationInfo> userInfos_datas;
    boolean isLoadingMore;
    private int totalPage;
    private int totalRecord;

    /**
     * Static flag that, when set, makes the next onResume reload page 1 and then call change.
     */
    public static boolean isaddpress = false;
    /**
     * After 500 ms, notifies the adapter again if the list has any items; the check runs when the
     * delayed task fires, not when it is posted.
     */
    public void torund(){
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(userInfos.size() > 0){
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, 500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_ping, container,
                false);
        ButterKnife.bind(this, view);
        myPingFragment = this;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyPingAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnMoreListener(this);
        mRecyclerView.setRefreshListener(this);
        additemclick();
        return view;
    }
    /**
     * Reloads page 1 as a fresh list, then after 2 seconds tells MyInvitionManagerActivity to turn
     * off its pager indicator; any exception from posting is swallowed.
     */
    public void setChange(){
        isLoadingMore = false;
        currentPage = 1;
        BApi.sharedAPI().get_manageinvitations(getActivity(),
                UserManager.getInstance().getUser().getMobile(), 3,1,new get_manageinvitations ());
        try {
            if(mhandler != null){
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyInvitionManagerActivity.myInvitionManagerActivity
                                .setmViewPagerRed(false);
                    }
                }, 2000);
            }
        }catch (Exception e){
        }
    }
    /**
     * Forwards a reload to MyEndFragment, but only when the manager activity's static instance is
     * set.
     */
    public void change(){
        if( MyInvitionManagerActivity.myInvitionManagerActivity != null){
            MyEndFragment.myEndFragment.setChange();
        }
    }


    public void onResume() {
        super.onResume();
        // A reload happens on the first visible resume or when isaddpress was set elsewhere; plain
        // returns to the screen keep the current list.
        if (isaddpress || isfristLoad) {
            isLoadingMore = false;
            currentPage = 1;
            BApi.sharedAPI().get_manageinvitations(getActivity(),
                    UserManager.getInstance().getUser().getMobile(), 3,1,new get_manageinvitations ());
            // The flag is cleared before change runs, so a single set triggers one forwarded
            // reload.
            if(isaddpress){
                isaddpress = false;
                change();
            }
        }
}
    /** 刷新列表 */
    public void notificationList() {
            if (userInfos != null) {
                mAdapter.setData(userInfos);
        }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
                            int maxLastVisiblePosition) {
        // Marks the next response as a page to append; currentPage is raised first so the request
        // asks for the next page, for example from 1 to 2.
        isLoadingMore = true;
        currentPage++;
        BApi.sharedAPI().get_manageinvitations(getActivity(),
                UserManager.getInstance().getUser().getMobile(), 3,currentPage,new get_manageinvitations ());
    }

    @Override
    public void onRefresh() {
        // A refresh resets to page 1 and replace mode, so the response clears the list instead of
        // appending.
        isLoadingMore = false;
        currentPage = 1;
        BApi.sharedAPI().get_manageinvitations(getActivity(),
                UserManager.getInstance().getUser().getMobile(), 3,currentPage,new get_manageinvitations ());

    }

    /**
     * Shared response handler for every list request; it relies on isLoadingMore and currentPage
     * as set by the caller just before the request.
     */
    class get_manageinvitations implements
            BApi.BApiResponse {
        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException error, String message) {
            LogUtil.i("==- success"+ message);
            // The adapter is still handed the current list when the request fails, and a failed
            // load-more page is stepped back so the next load-more asks for it again.
            if (currentPage > 1) {
                currentPage--;
            }
            notificationList();

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // Status 200 stores the parsed data, status 2000 is handled as an empty page, and any
            // other status leaves the list unchanged before the adapter is refreshed.
            LogUtil.i("==- success" + responseInfo.result);
            try {
                JSONObject response = new JSONObject(responseInfo.result);
                int status =  response.getInt("status");
                if (status == 200) {
                    // Only a 200 response ends first-load mode, so failed first loads are retried
                    // on the next resume.
                    isfristLoad = false;
                    userInfos_datas = JSON.parseArray(response
                            .getJSONArray("data").toString(), InvitationInfo.class);
                        if (userInfos_datas != null) {
                            if (userInfos_datas.size() >= 0) {
                                if (isLoadingMore == false) {
                                    // Replace mode: the old list is cleared and the new page
                                    // copied in, so page 1 never duplicates entries.
                                    userInfos.clear();
                                    userInfos.addAll(userInfos_datas);
                                    if(!isfirst){
                                        isfirst = true;
                                        torund();
                                    }
                                }else{
                                    userInfos.addAll(userInfos_datas);
                                }
                                // After each successful page the whole accumulated list, not just
                                // the new page, is saved through mobileDBUtils.
                                mobileDBUtils.saveAllMotoDB(userInfos,getActivity());
                            }
                    }
                }else if (status == 2000){
                    // On the first page, status 2000 empties the list; on a later page it steps
                    // currentPage back, for example from 3 to 2, so the next load-more asks for
                    // page 3 again.
                    if (currentPage == 1) {
                        userInfos.clear();
                    } else {
                        currentPage--;
                    }
                }
                notificationList();
            } catch (Exception e) {
                notificationList();
            }
        }
    };

    private void additemclick() {
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                getActivity(), mRecyclerView.getRecyclerView(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The size check guards against positions from a list that has shrunk
                        // since the item was drawn.
                        if (userInfos.size() > position) {
                            LogUtil.i("==- view UserDetailActivity");
                            // Taps are ignored while the manager activity's static is_no_touch
                            // flag is set.
                            if(!MyInvitionManagerActivity.is_no_touch){
                                Intent intent = new Intent(getActivity(),
                                        UserDetailActivity.class);
                                // The detail screen receives the invitation's getBymobile value as
                                // "mobile" and the fixed value "gochat" as "yue".
                                intent.putExtra("mobile",
                                        userInfos.get(position).getBymobile());
                                intent.putExtra("yue", "gochat");
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        if (userInfos.size() > position) {
                            // Position and id are stored in fields because the dialog's delete
                            // button reads them later, not at the time of the press.
                            delete_yue_position = position;
                            yue_id = userInfos.get(position).getId();
                            onhelpclick();
                        }
                    }
                }));
    }

    /**
     * Builds the confirmation dialog only once, sets its fixed title, text and button labels, and
     * reuses it on later long presses.
     */
    public void onhelpclick() {
        if (dialog_sh == null) {
            dialog_sh = new Dialog(getActivity(), R.style.dialog);
            dialog_sh.setContentView(R.layout.layout_appeal_main_dialog);
            tv_yue_content = dialog_sh
                    .findViewById(R.id.tv_yue_content);
            tv_yue_title = dialog_sh.findViewById(R.id.tv_yue_title);
            cancel = dialog_sh.findViewById(R.id.bt_cancel);
            submit = dialog_sh.findViewById(R.id.bt_commit);
            tv_yue_content.setText("是否删除此条邀约");
            tv_yue_title.setText("温馨提示");
            cancel.setText("取消");
            submit.setText("删除");
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog_sh.dismiss();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog_sh.dismiss();
                    // The delete request is sent only for a positive id; the id is read when the
                    // button is pressed, so it belongs to the most recent long press.
                    if (yue_id > 0) {
                        BApi.sharedAPI().delete_yuemanageid(getActivity(),
                                yue_id, new delete_yuemanageid());
                    }
                }
            });

        }
        dialog_sh.show();
    }

    /**
     * Handles the delete response; failures and non-200 statuses leave the list unchanged.
     */
    class delete_yuemanageid implements BApi.BApiResponse {
        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException error, String message) {

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                JSONObject response = new JSONObject(responseInfo.result);
                int status = response.getInt("status");
                if (status == 200) {
                    // Removes the item at the stored position only if that index is still inside
                    // the list, then refreshes the adapter.
                    if (delete_yue_position > -1) {
                        if (userInfos.size() > delete_yue_position) {
                            userInfos.remove(delete_yue_position);
                            notificationList();
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

    }
}
