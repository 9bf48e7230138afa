/*
 * Shows the current user's invitation list in a SuperRecyclerView and lets the user answer or
 * delete entries. Pages come from BApi.get_manageinvitations. onResume loads page 1 until a first
 * successful response, pull-to-refresh reloads page 1, and load-more asks for the next page. The
 * get_manageinvitations callback then replaces or appends rows in userInfos before rebinding the
 * adapter. Answers from the adapter reach setisListener, which stores the chosen user, id and type
 * in fields that onActivityResult and the set_isConsent callback read later. A long press opens a
 * reusable confirm dialog, and its delete request removes the row by its saved index on success.
 */
package com.zennetra.jiangaihunlian.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.view.activity.MyInvitionManagerActivity;
import com.zennetra.jiangaihunlian.view.activity.UserDetailActivity;
import com.zennetra.jiangaihunlian.view.activity.YuemapActivity;
import com.zennetra.jiangaihunlian.view.adapter.RecyclerItemClickListener;
import com.zennetra.jiangaihunlian.view.adapter.YuemeAdaapter;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.bean.InvitationInfo;
import com.zennetra.jiangaihunlian.view.bean.UserDB;
import com.zennetra.jiangaihunlian.view.db.mobileDBUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own refresh, load-more and adapter-answer listener, so all three paths share
 * currentPage, isLoadingMore and userInfos.
 */
public class YuemeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, YuemeAdaapter.Set_iscoListener {
    @Bind(R.id.list)
    SuperRecyclerView mRecyclerView;
    private YuemeAdaapter mAdapter;
    private Dialog dialog_sh;
    private TextView tv_yue_content, tv_yue_title;
    private Button cancel, submit;
    /**
     * Index in userInfos of the long-pressed row; the delete callback removes this index when the
     * server replies 200.
     */
    private int delete_yue_position;
    private int yue_id;
    /**
     * True until a load returns status 200; while it stays true, each onResume fetches page 1
     * again.
     */
    private boolean isfristLoad = true;
    /**
     * Set on the first replacing load so that torund is scheduled only once.
     */
    private boolean isfirst;
    private UserDB muserDB;
    /**
     * True while a consent request is running (set in onLoading, cleared on success or failure);
     * setisListener ignores answers while it is set.
     */
    private boolean is_commiting;
    /**
     * Chooses append or replace in get_manageinvitations.onSuccess: true after load-more, false
     * after refresh, and false by default for the onResume load.
     */
    boolean isLoadingMore;
    /**
     * Page most recently requested; load-more increments it first, and a failed or empty later
     * page steps it back, e.g. 2 becomes 3 on load-more, then returns to 2 on status 2000.
     */
    private int currentPage = 1;
    private int totalPage;
    private int totalRecord;
    private List<InvitationInfo> userInfos_datas;
    /**
     * Rows shown by the adapter; refresh replaces its contents, load-more appends to them, and
     * item click and long press index into it by position.
     */
    private List<InvitationInfo> userInfos = new ArrayList<InvitationInfo>();
    private int del_position = -1;
    private int type_ok = -1;
    private int consent_id = -1;
    /**
     * Handler on the looper of the thread that constructs the fragment, used for the delayed
     * adapter notify, chat send and MyPingFragment update.
     */
    private Handler mhandler = new Handler();
    private int commit_pos = -1;
    private int requestCode_yue;
    private String send_str;

    /**
     * Notifies the adapter 500 ms later, and only if rows exist by then.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yueme, container, false);
        // Binding must come before any use of mRecyclerView below, because the field is null until
        // then.
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new YuemeAdaapter(getActivity(), 1);
        mAdapter.setSet_iscoListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnMoreListener(this);
        mRecyclerView.setRefreshListener(this);
        additemclick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A status 200 response clears isfristLoad, so later resumes skip this fetch; a failure
        // leaves it set and the next resume tries again.
        if (isfristLoad) {
            BApi.sharedAPI().get_manageinvitations(getActivity(), UserManager.getInstance().getUser().getMobile(), 1, 1, new get_manageinvitations());

        }
    }

    /**
     * Hands the whole userInfos list to the adapter; most response paths end here so the list
     * shows the current rows.
     */
    public void notificationList() {
        if (userInfos != null) {
            mAdapter.setData(userInfos);
        }

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Marks the next response as an append before incrementing; e.g. after page 1 this
        // requests page 2.
        isLoadingMore = true;
        currentPage++;
        BApi.sharedAPI().get_manageinvitations(getActivity(), UserManager.getInstance().getUser().getMobile(), 1, currentPage, new get_manageinvitations());
    }

    @Override
    public void onRefresh() {


        // Resets to replace mode and page 1, so the next 200 response clears and refills
        // userInfos.
        isLoadingMore = false;
        currentPage = 1;
        BApi.sharedAPI().get_manageinvitations(getActivity(), UserManager.getInstance().getUser().getMobile(), 1, currentPage, new get_manageinvitations());
    }

    /**
     * Stores user, id, type and position for later callbacks. Then, unless a consent request is
     * running, type 2 opens YuemapActivity for a result and type 1 sends set_isConsent at once;
     * any other type only updates the fields.
     */
    @Override
    public void setisListener(UserDB userDB, int id, int type, int postion) {
        muserDB = userDB;
        del_position = postion;
        type_ok = type;
        consent_id = id;
        commit_pos = postion;
        if (is_commiting == false) {
            if (type == 2) {
                if (muserDB != null) {
                    Intent intent = new Intent(getActivity(), YuemapActivity.class);
                    intent.putExtra("type", "yuemanager");
                    intent.putExtra("userId", muserDB.getMobile());
                    // The answer comes back through onActivityResult with this same request code.
                    startActivityForResult(intent,requestCode_yue);
                }
            } else if (type == 1) {
                BApi.sharedAPI().set_isConsent(getActivity(), consent_id + "", type_ok, new set_isConsent());
            }
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 456 submits the stored consent; send_str is kept for the chat message
        // sent after a type 2 success.
        if (requestCode==requestCode_yue&&resultCode==456){
            send_str=data.getStringExtra("send_str");
            BApi.sharedAPI().set_isConsent(getActivity(), consent_id + "", type_ok, new set_isConsent());
        }
    }
    /**
     * Reloads page 1 whatever commit_pos holds.
     */
    public void setListNotication(int position) {
                if (commit_pos == 1) {
                    onRefresh();
                } else {
                    onRefresh();
                }


    }

    //条目点击与长按事件。
    private void additemclick() {
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView.getRecyclerView(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The size check skips touches on positions that userInfos does not hold.
                if (userInfos.size() > position) {
                    // The static is_no_touch flag blocks opening the detail screen; the
                    // set_isConsent callbacks reset it to false.
                    if (!MyInvitionManagerActivity.is_no_touch) {
                        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                        intent.putExtra("mobile", userInfos.get(position).getBymobile());
                        intent.putExtra("yue", "nochat");
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (userInfos.size() > position) {
                    // Rows with state 0 offer no delete; for other rows the index and id are saved
                    // before the dialog opens so the delete callback can read them.
                    if (userInfos.get(position).getState() != 0) {
                        delete_yue_position = position;
                        yue_id = userInfos.get(position).getId();
                        onhelpclick();
                    }

                }

            }
        }));

    }

    public void onhelpclick() {
        // The dialog and its views are built once and reused; the listeners read yue_id at click
        // time, so each showing acts on the latest long-pressed row.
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
                    // yue_id starts at 0, so no request goes out before a long press stores a
                    // positive id.
                    if (yue_id > 0) {//删除邀约
                        BApi.sharedAPI().delete_yuemanageid(getActivity(), yue_id, new delete_yuemanageid());
                    }
                }
            });

        }
        dialog_sh.show();
    }

    /**
     * On status 200 removes the saved row index from userInfos and rebinds; e.g. deleting index 3
     * of 5 rows leaves 4. Failures and other statuses leave the list as it is, and parse errors
     * are swallowed.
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

    //同意或者拒绝的回掉
    class set_isConsent implements BApi.BApiResponse {

        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Marks the request as running so setisListener drops further answers until a reply
            // arrives.
            is_commiting = true;
        }

        @Override
        public void onFailure(HttpException error, String message) {
            // A failed request releases both the touch lock and the commit guard so the user can
            // try again.
            MyInvitionManagerActivity.is_no_touch = false;
            is_commiting = false;
        }

        /**
         * On status 200 a type 2 answer may also send chat text and update MyPingFragment before
         * page 1 reloads. Status 500 reloads too, other statuses show the server msg, and a parse
         * error rebinds the current rows.
         */
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                // The flags are cleared before parsing so that a malformed body cannot leave
                // answers blocked.
                MyInvitionManagerActivity.is_no_touch = false;
                is_commiting = false;

                JSONObject response = new JSONObject(responseInfo.result);
                int status = response.getInt("status");
                String msg = response.getString("msg");
                if (status == 200) {
                    if (type_ok==2) {
                        // The chat message goes out only when YuemapActivity returned a non-empty
                        // send_str.
                        if (!TextUtils.isEmpty(send_str)) {
                            // After 2 s, re-initialises EaseUI if the fragment is still attached,
                            // then sends send_str as a Hyphenate text message to the stored user's
                            // mobile with the ext_Message attribute set.
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EMOptions options = new EMOptions();
// 默认添加好友时，是不需要验证的，改成需要验证
                                    options.setAcceptInvitationAlways(false);

//初始化
                                    if (getActivity() != null) {
                                        EaseUI.getInstance().init(getActivity(), options);
                                    }

                                    EMMessage message = EMMessage.createTxtSendMessage(send_str, muserDB.getMobile());
                                    message.setAttribute("ext_Message", "305");

                                    EMClient.getInstance().chatManager().sendMessage(message);
                                }
                            }, 2000);

                        }
                        //刷新我的约会状态
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After 200 ms, tells the MyPingFragment instance held in its
                                // static field to update.
                                MyPingFragment.myPingFragment.setChange();

                            }
                        }, 200);
                    }
                    onRefresh();
                } else if (status == 500) {
                    onRefresh();
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                notificationList();

            }


        }
    }

    //获取邀约管理列表的回调
    class get_manageinvitations implements BApi.BApiResponse {

        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException error, String message) {
            // On network failure the adapter is rebound with the rows already loaded, and a
            // failed load-more page is stepped back so the next load-more asks for it again.
            if (currentPage > 1) {
                currentPage--;
            }
            notificationList();
        }

        /**
         * Status 200 parses data into InvitationInfo rows, replacing userInfos on refresh or
         * appending on load-more, then passes the whole list to mobileDBUtils.saveAllMotoDB. Every
         * outcome, including a parse exception, ends in notificationList.
         */
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            LogUtil.i("==- success" + responseInfo.result);

            try {
                JSONObject response = new JSONObject(responseInfo.result);
                int status = response.getInt("status");
                if (status == 200) {
                    // Any 200 response ends the onResume auto-load, even one with an empty data
                    // array.
                    isfristLoad = false;
                    userInfos_datas = JSON.parseArray(response.getJSONArray("data").toString(), InvitationInfo.class);
                    if (userInfos_datas != null) {
                        if (userInfos_datas.size() >= 0) {
                            if (isLoadingMore == false) {
                                userInfos.clear();
                                userInfos.addAll(userInfos_datas);
                                // The first replacing load also schedules the delayed adapter
                                // notify in torund.
                                if (isfirst == false) {
                                    isfirst = true;
                                    torund();
                                }
                            } else {
                                // Appending keeps earlier pages, e.g. 10 rows plus a 10-row page 2
                                // gives 20.
                                userInfos.addAll(userInfos_datas);
                            }
                            mobileDBUtils.saveAllMotoDB(userInfos, getActivity());
                        }
                    }

                } else if (status == 2000) {
                    // Status 2000 empties the list only for page 1; on later pages the loaded rows
                    // stay and the page is stepped back.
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
    }
}
