/*
 * Sets up the Hyphenate chat UI and watches the whole app. init turns on friend-request
 * verification, tracks each created and not yet destroyed activity through lifecycle callbacks,
 * and adds a message listener that hands each batch to onNewMessages. That method saves the
 * invitation flags, posts a notification through the topmost tracked activity when allowed, and
 * recounts unread messages. init has to run before the activity list or the listener do anything,
 * and finishAllActivity only reaches activities created after that call.
 */
package com.zennetra.jiangaihunlian.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.zennetra.jiangaihunlian.chat.fragment.EaseConversationListFragment;
import com.zennetra.jiangaihunlian.utils.CheckHelp;
import com.zennetra.jiangaihunlian.utils.NotifacationUtils;
import com.zennetra.jiangaihunlian.utils.SettingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信聊天的初始化与全局消息监听，并记录打开的页面
 */
public class DemoHelper {
    private static DemoHelper instance;
    /** 已创建未销毁的页面，最后一个在最上层 */
    private final List<Activity> activities = new ArrayList<Activity>();
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            onNewMessages(messages);
        }
    };

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Accepts either the Application itself or any context, whose application is then used for
        // registering the callbacks.
        Application application = context instanceof Application ? (Application) context : (Application) context.getApplicationContext();
        activities.clear();
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        EaseUI.getInstance().init(context, options);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void finishAllActivity() {
        // Loops over a copy so that removals from onActivityDestroyed cannot change the list being
        // iterated.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        // Emptied at once; destroy callbacks that arrive later call remove on entries that are
        // already gone, which does nothing.
        activities.clear();
    }

    /**
     * 新消息：997 有人约了你，998 待支付，999 待评价 记下提示；聊天页未打开时发通知
     * （新消息提醒开关），新消息震动开关打开时同时震动；更新未读数（CheckHelp 同时广播刷新主页）
     */
    private void onNewMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if ("997".equals(message.getFrom())) {
                SettingUtils.getInstance().saveYueme(true);
            } else if ("998".equals(message.getFrom())) {
                SettingUtils.getInstance().savePay(true);
            } else if ("999".equals(message.getFrom())) {
                SettingUtils.getInstance().savePing(true);
            }
        }
        // Only the newest message of the batch appears in the notification.
        EMMessage last = messages.get(messages.size() - 1);
        // Notifies only while no chat page has cleared the flag, the new-message setting is on and
        // at least one tracked activity exists to post from.
        if (EaseConversationListFragment.ISSHOWNOTIFACATION && SettingUtils.getInstance().getnotifacation()
                && !activities.isEmpty()) {
            Activity top = activities.get(activities.size() - 1);
            NotifacationUtils.sendNotification(last.getFrom(), "", last.getBody().getMessage(), top);
            // The vibration pattern waits 0 ms, vibrates 180 ms, pauses 80 ms and vibrates 120 ms;
            // -1 plays it once.
            if (SettingUtils.getInstance().getnotifaSMS()) {
                ((Vibrator) top.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 180, 80, 120}, -1);
            }
        }
        // Runs for every batch, even when no notification was shown.
        CheckHelp.getAllUnReadMSG();
    }
}
