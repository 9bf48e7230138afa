package com.zennetra.jiangaihunlian.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.app.HBodyAppliction;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.view.activity.Jiangaiguanfang;
import com.zennetra.jiangaihunlian.view.activity.LoginActivity;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.bean.HeadInfo;
import com.zennetra.jiangaihunlian.view.bean.Label;
import com.zennetra.jiangaihunlian.view.bean.User;
import com.zennetra.jiangaihunlian.view.bean.coinInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * Keeps the signed-in user's state in step with the server: membership and review flags, labels,
 * head picture, message switch, profile and position, plus the unread count, the new-activity
 * prompt, the review badges and logout.
 * Review flags (SettingUtils SHF, Info, CX, Interview, heard): 0 not submitted, 1 under review,
 * 2 passed, -1 rejected.
 */
public class CheckHelp {

    /** Uploads the saved position and asks for a new fix for the next round. Any thread. */
    public static void sendLocationtoServece(final Context context) {
        final User user = UserManager.getInstance().getUser();
        if (user == null || TextUtils.isEmpty(user.getMobile())) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BApi.sharedAPI().saveLocation(context, user.getMobile(), SettingUtils.getInstance().getLongitude(),
                        SettingUtils.getInstance().getLatitude(), new Response());
                AMapLocationUtils.getLocation(context);
            }
        });
    }

    /** Membership (VIP = member now, Payd = has paid) and the review flags, from isMember. */
    public static void checkall(Context context) {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        BApi.sharedAPI().getMyHead(context, user.getMobile(), new Response() {
            @Override
            void onOk(JSONObject response) throws Exception {
                coinInfo info = JSON.parseObject(response.getJSONObject("data").toString(), coinInfo.class);
                SettingUtils s = SettingUtils.getInstance();
                // A field the reply leaves out keeps the value saved before.
                if (info.getIs() != null) s.saveVIP(info.getIs());
                if (info.getBefore() != null) s.savePayd(info.getBefore());
                if (info.getBasiccheck() != null) s.saveInfo(info.getBasiccheck());
                if (info.getIdentitycheck() != null) s.saveSHF(info.getIdentitycheck());
                if (info.getSchoolorcompanycheck() != null) s.saveCX(info.getSchoolorcompanycheck());
                if (info.getInterviewcheck() != null) s.saveInterview(info.getInterviewcheck());
                if (info.getHeadcheck() != null) s.saveheard(info.getHeadcheck());
                TextUtil.setIsshowYue();
            }
        });
    }

    /** Replaces the contents of Constants.labels with the server's label list. */
    public static void getAllLab(Context context) {
        BApi.sharedAPI().get_allLabel(context, new Response() {
            @Override
            void onOk(JSONObject response) throws Exception {
                List<Label> labels = JSON.parseArray(response.getJSONArray("data").toString(), Label.class);
                Constants.labels.clear();
                Constants.labels.addAll(labels);
            }
        });
    }

    /** Saves the head picture key and the coin balance; the key also fills an empty user headurl. */
    public static void gethead(Context context) {
        final User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        BApi.sharedAPI().get_head(context, user.getMobile(), new Response() {
            @Override
            void onOk(JSONObject response) throws Exception {
                HeadInfo info = JSON.parseObject(response.getJSONObject("data").toString(), HeadInfo.class);
                if (info.getAmountMoney() != null) {
                    SettingUtils.getInstance().saveCoin(info.getAmountMoney());
                }
                if (!TextUtils.isEmpty(info.getPhotoUrl())) {
                    SettingUtils.getInstance().saveheadPhotoUrl(info.getPhotoUrl());
                    if (TextUtils.isEmpty(user.getHeadurl())) {
                        user.setHeadurl(info.getPhotoUrl());
                        UserManager.getInstance().setUser(user);
                    }
                }
            }
        });
    }

    /** Saves the number of unread chat messages for the badges and tells the screens. */
    public static void getAllUnReadMSG() {
        try {
            int count = EMClient.getInstance().chatManager().getUnreadMsgsCount();
            SettingUtils.getInstance().saveMainnum(String.valueOf(count));
            guangbo.setBo(HBodyAppliction.context);
        } catch (Exception e) {
            LogUtil.i("==- unread " + e);
        }
    }

    /**
     * Asks whether there is a new official activity. The newest one is prompted once: its id is
     * remembered with saveparth, and the prompt leads to the activity list.
     */
    public static void gethasNewParty(final Activity activity) {
        BApi.sharedAPI().get_hasnewparth(activity, new Response() {
            @Override
            void onOk(JSONObject response) throws Exception {
                JSONObject data = response.optJSONObject("data");
                String id = data == null ? "" : data.optString("id");
                if (TextUtils.isEmpty(id) || id.equals(SettingUtils.getInstance().getparth())
                        || activity.isFinishing()) {
                    return;
                }
                SettingUtils.getInstance().saveparth(id);
                final Dialog dialog = new Dialog(activity, R.style.dialog);
                dialog.setContentView(R.layout.layout_appeal_main_dialog);
                ((TextView) dialog.findViewById(R.id.tv_yue_title)).setText("官方活动");
                String name = data.optString("actName");
                ((TextView) dialog.findViewById(R.id.tv_yue_content)).setText(
                        TextUtils.isEmpty(name) ? "有新的官方活动啦" : "有新的官方活动：" + name);
                Button cancel = dialog.findViewById(R.id.bt_cancel);
                Button commit = dialog.findViewById(R.id.bt_commit);
                cancel.setText("取消");
                commit.setText("去看看");
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        activity.startActivity(new Intent(activity, Jiangaiguanfang.class));
                    }
                });
                dialog.show();
            }
        });
    }

    /** Status of identity (sf), profile (zl) and interview (cf) on the personal centre. */
    public static void checkthree(TextView sf, TextView zl, TextView cf) {
        sf.setText(statusText(SettingUtils.getInstance().getSHF(), "未认证", "已认证"));
        zl.setText(statusText(SettingUtils.getInstance().getInfo(), "未填写", "已通过"));
        cf.setText(statusText(SettingUtils.getInstance().getInterview(), "未填写", "已通过"));
    }

    /** Identity badge next to the birthday. */
    public static void checkSHR(TextView tv) {
        tv.setText(statusText(SettingUtils.getInstance().getSHF(), "未认证", "已认证"));
    }

    /** School or company badge; the arrow to the proof upload is hidden once it has passed. */
    public static void checkShool(TextView tv, ImageView iv) {
        int cx = SettingUtils.getInstance().getCX();
        tv.setText(statusText(cx, "未认证", "已认证"));
        if (cx == 2) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setImageResource(R.drawable.info_schcom_rz);
            iv.setVisibility(View.VISIBLE);
        }
    }

    /** Reads back the SMS notification switch ("on"/"off") into notifaDX. */
    public static void setbutt(Activity activity) {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        BApi.sharedAPI().get_butt(activity, user.getMobile(), new Response() {
            @Override
            void onOk(JSONObject response) throws Exception {
                String state = response.getString("data");
                if ("on".equals(state)) {
                    SettingUtils.getInstance().savenotifaDX(true);
                } else if ("off".equals(state)) {
                    SettingUtils.getInstance().savenotifaDX(false);
                }
            }
        });
    }

    /** Replaces the stored user with the server's copy of the profile. */
    public static void setmyinfo(Activity activity) {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        BApi.sharedAPI().get_myinfo(activity, user.getMobile(), new Response() {
            @Override
            void onOk(JSONObject response) throws Exception {
                JSONObject json = response.has("user") ? response.getJSONObject("user") : response.getJSONObject("data");
                User fresh = JSON.parseObject(json.toString(), User.class);
                User old = UserManager.getInstance().getUser();
                // Ignored if the reply is for someone else or the user logged out meanwhile.
                if (fresh == null || old == null || TextUtils.isEmpty(fresh.getMobile())
                        || !fresh.getMobile().equals(old.getMobile())) {
                    return;
                }
                // As at login, a reply without a head picture keeps the one held locally.
                if (TextUtils.isEmpty(fresh.getHeadurl())) {
                    fresh.setHeadurl(old.getHeadurl());
                }
                UserManager.getInstance().setUser(fresh);
            }
        });
    }

    /** Signs out of chat and the app, closes every screen and shows the login screen. */
    public static void loginOut(Activity activity) {
        try {
            EMClient.getInstance().logout(true);
        } catch (Exception e) {
            LogUtil.i("==- logout " + e);
        }
        UserManager.getInstance().setUser(null);
        SettingUtils.getInstance().savetoken("");
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        Constants.loginoutAllActivity();
        activity.finish();
    }

    private static String statusText(int status, String none, String passed) {
        if (status == 1) {
            return "审核中";
        } else if (status == 2) {
            return passed;
        } else if (status == -1) {
            return "未通过";
        }
        return none;
    }

    /**
     * Hands a status-200 reply to onOk; other statuses, parse errors and network failures are
     * only logged, so the saved state stays as it was.
     */
    private static class Response implements BApi.BApiResponse {
        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            LogUtil.i("==- CheckHelp " + msg);
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                JSONObject response = new JSONObject(responseInfo.result);
                if (response.getInt("status") == 200) {
                    onOk(response);
                }
            } catch (Exception e) {
                LogUtil.i("==- CheckHelp " + e);
            }
        }

        void onOk(JSONObject response) throws Exception {
        }
    }
}
