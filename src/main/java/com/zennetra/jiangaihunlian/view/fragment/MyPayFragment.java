/*
 * Lists the user's invitations in a SuperRecyclerView with pull-to-refresh, paging and long-press
 * deletion. onResume requests page 1 until a successful response arrives. onRefresh and
 * onMoreAsked request pages through BApi.get_manageinvitations. The get_manageinvitations callback
 * replaces or extends userInfos, saves it through mobileDBUtils and hands it to the adapter. A tap
 * opens the chosen user's detail screen; a long press stores the row and its id and opens a
 * confirm dialog. delete_yuemanageid then removes that row after status 200. All of these
 * callbacks share userInfos, currentPage and isLoadingMore.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.view.activity.UserDetailActivity;
import com.zennetra.jiangaihunlian.view.adapter.MyPayAdapter;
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

public class MyPayFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    private MyPayAdapter mAdapter;

    @Bind(R.id.list)
    SuperRecyclerView mRecyclerView;

    /**
     * Stays true until a response with status 200 arrives, so every onResume before then requests
     * the first page again.
     */
    private boolean isfristLoad = true;

    /**
     * Row index and server id from the last long press; the delete callback reads both when its
     * response arrives.
     */
    private int delete_yue_position;
    private TextView tv_yue_content;
    private TextView tv_yue_title;
    private Button cancel;
    private Button submit;
    private Dialog dialog_sh;
    private int yue_id;

    /**
     * onRefresh resets this to 1. onMoreAsked increments it before requesting, and a failed request
     * steps it back, so the next load-more asks for that page again.
     */
    private int currentPage = 1;
    private int totalPage; // 总的页数
    private int totalRecord; // 总的记录数
    /**
     * Set by onMoreAsked and cleared by onRefresh; it tells onSuccess whether to append the page
     * or replace the list. onResume's request leaves it unchanged, and it starts as false.
     */
    boolean isLoadingMore;
    /**
     * Becomes true at the first successful replace, so torund's delayed refresh runs once per
     * fragment instance.
     */
    private  boolean isfirst;

    private List<InvitationInfo> userInfos_datas;


    /**
     * The list the adapter shows. It is changed only in place by clear, addAll and remove, and is
     * never reassigned.
     */
    private List<InvitationInfo> userInfos = new ArrayList<InvitationInfo>();

    public MyPayFragment() {
    }

    /**
     * Posts torund's delayed refresh; created with the looper of the thread that constructs the
     * fragment.
     */
    private Handler mhandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_pay, container, false);
        ButterKnife.bind(this, v);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyPayAdapter(getActivity(), 0);

        mRecyclerView.setAdapter(mAdapter);
        // The recycler calls onMoreAsked when the end of the list is reached and onRefresh on a
        // pull, both on this fragment.
        mRecyclerView.setOnMoreListener(this);
        mRecyclerView.setRefreshListener(this);
        additemclick();

        return v;
    }


    class get_manageinvitations implements BApi.BApiResponse {


        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException exception, String message) {
            if (currentPage > 1) {
                currentPage--;
            }
            // Hands the unchanged list back to the adapter. The toast needs getActivity(), which
            // returns null once the fragment is detached.
            notificationList();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            LogUtil.i("==- success" + responseInfo.result);
            try {
                JSONObject jo = new JSONObject(responseInfo.result);
                // Only status 200 changes any state. Other statuses fall through, and a parse
                // error goes through the catch, so both still reach notificationList with the old
                // list.
                if (jo.getInt("status") == 200) {


                    isfristLoad = false;
                    userInfos_datas = JSON.parseArray(jo.getJSONArray("data").toString(), InvitationInfo.class);
                    if (userInfos_datas != null && userInfos_datas.size() >= 0) {

                        // A refresh or the first load replaces the list, and a load-more appends
                        // to it. For example, with 10 rows shown, a second page of 10 makes
                        // userInfos 20 rows.
                        if (!isLoadingMore) {
                            userInfos.clear();
                            userInfos.addAll(0, userInfos_datas);

                            if(!isfirst){
                                isfirst = true;
                                torund();
                            }
                        } else {
                            userInfos.addAll(userInfos_datas);
                        }
                        // Writes the whole merged list, not just the new page, to the local
                        // database on each success.
                        mobileDBUtils.saveAllMotoDB(userInfos, getActivity());

                    }

                }
                notificationList();


            } catch (Exception e) {
                notificationList();
            }


        }
    }


    /**
     * Passes the shared list to the adapter; userInfos is initialised at construction and never
     * reassigned, so the null check always passes.
     */
    public void notificationList() {

        if (userInfos != null) {

            mAdapter.setData(userInfos);
        }

    }


    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        isLoadingMore = true;
        currentPage++;
        // Sends the user's mobile, the fixed value 2 and the incremented page. getUser() must
        // return non-null, or this call throws.
        BApi.sharedAPI().get_manageinvitations(getActivity(), UserManager.getInstance().getUser().getMobile(), 2, currentPage, new get_manageinvitations());
    }

    @Override
    public void onRefresh() {
        isLoadingMore = false;
        currentPage = 1;
        BApi.sharedAPI().get_manageinvitations(getActivity(), UserManager.getInstance().getUser().getMobile(), 2, currentPage, new get_manageinvitations());
    }


    /**
     * Waits 500 ms after the first successful replace, then calls notifyDataSetChanged if any rows
     * exist.
     */
    public void torund() {
        mhandler.postDelayed(
                new Runnable() {
                    public void run() {

                        if (userInfos.size() > 0) {

                            mAdapter.notifyDataSetChanged();
                        }

                    }
                },
        500);


    }

    @Override
    public void onResume() {
        super.onResume();
        if(isfristLoad){
            // Always asks for page 1, without touching currentPage or isLoadingMore.
            BApi.sharedAPI().get_manageinvitations(getActivity(), UserManager.getInstance().getUser().getMobile(), 2, 1, new get_manageinvitations());
        }

    }

    private void additemclick() {

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView.getRecyclerView(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The size check skips positions beyond the current list, for example after a
                // delete or a refresh shrank it.
                if (userInfos.size() > position) {

                    Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                    // Passes the invited user's mobile (getBymobile) together with yue=nochat to
                    // the detail screen.
                    intent.putExtra("mobile", userInfos.get(position).getBymobile());
                    intent.putExtra("yue", "nochat");
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (userInfos.size() > position) {
                    delete_yue_position = position;
                    yue_id = userInfos.get(position).getId();
                    onhelpclick();
                }

            }
        }));


    }

    /**
     * Builds the confirm dialog once and reuses it. Its listeners read yue_id when pressed, so
     * they act on the most recent long press.
     */
    public void onhelpclick() {
        if (dialog_sh == null) {

            dialog_sh = new Dialog(getActivity(), R.style.dialog);
            dialog_sh.setContentView(R.layout.layout_appeal_main_dialog);
            tv_yue_content = dialog_sh.findViewById(R.id.tv_yue_content);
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
                    // A yue_id of 0 or less sends no request, so nothing is deleted.
                    if (yue_id > 0) {
                        BApi.sharedAPI().delete_yuemanageid(getActivity(), yue_id, new delete_yuemanageid());
                    }

                }
            });


        }
        dialog_sh.show();
    }


    class delete_yuemanageid implements BApi.BApiResponse {

        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        /**
         * A failed delete leaves the list unchanged and shows no message.
         */
        @Override
        public void onFailure(HttpException exception, String message) {

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                JSONObject jo = new JSONObject(responseInfo.result);
                if (jo.getInt("status") == 200) {
                    // The index is checked again because userInfos may have shrunk between the
                    // long press and this response.
                    if(delete_yue_position > -1 && userInfos.size() > delete_yue_position) {
                        userInfos.remove(delete_yue_position);
                        notificationList();
                    }

                }


            } catch (Exception e) {

            }
        }
    }


}
