/*
 * Shows a paged list of InvitationInfo rows for the logged-in user in a SuperRecyclerView, fetched
 * through get_manageinvitations. onResume loads page 1 until one response with status 200 clears
 * isfristLoad. Pull-to-refresh and setChange reload page 1, and reaching the end requests the next
 * page with isLoadingMore set, so the response is appended instead of replacing the list. Each
 * response fills userInfos, which backs both the adapter and the click handlers, and the numbers
 * are passed to mobileDBUtils so that missing profiles get cached. A long press opens a confirm
 * dialog that deletes that invitation on the server and then removes it locally by position.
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
import com.zennetra.jiangaihunlian.view.activity.UserDetailActivity;
import com.zennetra.jiangaihunlian.view.adapter.MyEndAdapter;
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

public class MyEndFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    @Bind(R.id.list)
    SuperRecyclerView mRecyclerView;
    private MyEndAdapter mAdapter;
    /**
     * Set on the first replacing load so that torund runs only once per fragment instance.
     */
    private boolean isfirst;
    /**
     * True until a response with status 200 arrives; onResume fetches page 1 only while it is
     * true, so later resumes do not reload.
     */
    private boolean isfristLoad = true;
    /**
     * The 1-based page last requested; onMoreAsked raises it before asking, and onFailure lowers
     * it again when it is above 1.
     */
    private int currentPage = 1;
    private int totalPage;
    private int totalRecord;
    /**
     * Backs the adapter and the click positions; it is never reassigned, so it is never null.
     */
    private List<InvitationInfo> userInfos = new ArrayList<>();
    private List<InvitationInfo> userInfos_datas;
    /**
     * Read by the shared response handler: false replaces the list with the page and true appends
     * to it. Each request path sets it just before asking.
     */
    boolean isLoadingMore = false;
    private Dialog dialog_sh;
    private TextView tv_yue_content;
    private TextView tv_yue_title;
    private Button cancel;
    private Button submit;
    /**
     * Points at the fragment whose view was created last.
     */
    public static MyEndFragment myEndFragment;
    private Handler mhandler = new Handler();

    public void torund() {
        // Refreshes the adapter 500 ms later on this fragment's handler, and only when the list
        // has items.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (userInfos.size() > 0) {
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
        View view = inflater.inflate(R.layout.fragment_my_end, container, false);
        ButterKnife.bind(this, view);
        myEndFragment = this;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The constant 4 is also passed in every get_manageinvitations call in this class.
        mAdapter = new MyEndAdapter(getActivity(), 4);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnMoreListener(this);
        mRecyclerView.setRefreshListener(this);
        additemclick();
        return view;
    }

    /**
     * Same effect as onRefresh: page 1 replaces the list.
     */
    public void setChange() {
        isLoadingMore = false;
        currentPage = 1;
        BApi.sharedAPI()
                .get_manageinvitations(getActivity(), UserManager.getInstance().getUser().getMobile(), 4, 1, new get_manageinvitations());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isfristLoad) {
            BApi.sharedAPI()
                    .get_manageinvitations(getActivity(), UserManager.getInstance().getUser().getMobile(), 4, 1, new get_manageinvitations());
        }
    }

    /**
     * Hands the same list object to the adapter after every load, failed load or delete.
     */
    public void notificationList() {
        if (userInfos != null) {
            mAdapter.setData(userInfos);
        }
    }


    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Set before the request so that the response appends; a failed page is rolled back in
        // onFailure.
        isLoadingMore = true;
        currentPage = currentPage + 1;
        BApi.sharedAPI()
                .get_manageinvitations(getActivity(), UserManager.getInstance().getUser().getMobile(), 4, currentPage, new get_manageinvitations());
    }

    @Override
    public void onRefresh() {
        isLoadingMore = false;
        currentPage = 1;
        BApi.sharedAPI()
                .get_manageinvitations(getActivity(), UserManager.getInstance().getUser().getMobile(), 4, currentPage, new get_manageinvitations());
    }

    /**
     * Position and server id of the long-pressed row, read later by the dialog's delete button and
     * by the delete response.
     */
    private int delete_yue_position;
    private int yue_id;

    private void additemclick() {
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView.getRecyclerView(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Touches past the end of the list are ignored.
                if (userInfos.size() > position) {
                    Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                    intent.putExtra("mobile", userInfos.get(position).getBymobile());
                    intent.putExtra("yue", "gochat");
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


    public void onhelpclick() {
        // The dialog and its listeners are built once and reused; submit reads yue_id when
        // clicked, so it deletes the row that was long-pressed most recently.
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
                    // Ids of 0 or less send no request.
                    if (yue_id > 0) {
                        BApi.sharedAPI()
                                .delete_yuemanageid(getActivity(), yue_id,
                                        new delete_yuemanageid());
                    }
                }
            });
        }
        dialog_sh.show();
    }

    /**
     * Handles the delete response; a failure or a status other than 200 leaves the list unchanged.
     */
    class delete_yuemanageid implements BApi.BApiResponse {

        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException exception, String message) {

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {

            try {
                JSONObject jsonObject = new JSONObject(responseInfo.result);
                int status = jsonObject.getInt("status");
                if (status == 200) {
                    // Removes by int index and then shows the list again, only after the server
                    // reports 200.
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

    /**
     * One handler serves every page request; whether it replaces or appends depends on
     * isLoadingMore when the response arrives.
     */
    class get_manageinvitations implements BApi.BApiResponse {

        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException exception, String message) {
            // On network failure the existing list is shown unchanged, and a failed load-more
            // page is stepped back so the next load-more asks for it again.
            if (currentPage > 1) {
                currentPage--;
            }
            notificationList();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            LogUtil.i("==- success" + responseInfo.result);

            try {
                JSONObject jsonObject = new JSONObject(responseInfo.result);
                int status = jsonObject.getInt("status");
                if (status == 200) {
                    isfristLoad = false;
                    userInfos_datas = JSON.parseArray(jsonObject.getJSONArray("data").toString(), InvitationInfo.class);
                    // size() >= 0 holds for any list, so only null is rejected, and an empty first
                    // page clears the list.
                    if (userInfos_datas != null && userInfos_datas.size() >= 0) {
                        if (!isLoadingMore) {
                            userInfos.clear();
                            userInfos.addAll(userInfos_datas);

                            if (!isfirst) {
                                isfirst = true;
                                torund();
                            }
                        } else {
                            userInfos.addAll(userInfos_datas);
                        }
                        // Sends the whole accumulated list, not just this page; saveAllMotoDB
                        // skips numbers that are already cached.
                        mobileDBUtils.saveAllMotoDB(userInfos, getActivity());
                    }
                }
                // Runs after any response that parses, including one with a status other than 200,
                // so in that case the list is shown again unchanged.
                notificationList();
            } catch (Exception e) {
                // A parse error also shows the current list again.
                notificationList();
            }
        }
    }
}
