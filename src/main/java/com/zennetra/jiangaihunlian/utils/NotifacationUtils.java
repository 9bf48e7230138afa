/*
 * Posts status-bar notifications that open MainActivity with the id in the notification extra,
 * only when a user is logged in and that user has a non-empty mobile number. Both methods map a
 * few fixed ids to fixed content texts and otherwise look the id up with mobileDBUtils.isHasInfo
 * to use a stored username as the title. showNotification looks up the manager each time and posts
 * under id 0, while sendNotification adds the default sound, posts under notifyID and caches the
 * manager in the shared static field. Any exception inside either method is swallowed.
 */
package com.zennetra.jiangaihunlian.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.view.activity.MainActivity;
import com.zennetra.jiangaihunlian.view.bean.UserDB;
import com.zennetra.jiangaihunlian.view.db.mobileDBUtils;

public class NotifacationUtils {
    /**
     * Filled lazily by sendNotification on its first call and reused by later calls.
     */
    public static  NotificationManager notificationManager = null;
    /**
     * Serves in sendNotification as both the notification id and the PendingIntent request code,
     * so each new notification replaces the previous one.
     */
    public static int notifyID = 341;
    /**
     * 显示通知，点击跳转到主界面并取消通知
     */
    @SuppressWarnings("deprecation")
    public static void showNotification(String id, String title, String content,Activity act) {
        // Without a logged-in user, or when that user's mobile is empty, nothing is posted.
        if (UserManager.getInstance().getUser()!=null) {

            boolean noMobile = TextUtils.isEmpty(UserManager.getInstance().getUser().getMobile());
            try {
                if (!noMobile) {
                    String title_cont = "约会大使";
                    // Ids 1000, 997, 998 and 999 replace content with fixed text and keep the
                    // default title; any other id is treated as a user id whose stored username,
                    // if found, becomes the title.
                    if ("1000".equals(id)){
                        content = "约会助手发来消息";
                    }else if ("997".equals(id)){
                        content = "有人约了你";
                    }else if ("998".equals(id)){
                        content = "你有一条待支付邀约";
                    }else if ("999".equals(id)){
                        content = "你有一条待评价邀约";
                    }else {
                        UserDB userDB = mobileDBUtils.isHasInfo(id);
                        if (userDB != null) {
                            title_cont = userDB.getUsername();
                        }
                    }
                    Bitmap btm = BitmapFactory.decodeResource(act.getResources(), R.mipmap.ic_launcher);
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(act)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle("" + title_cont)
                                    .setContentText("" + content);
                    mBuilder.setWhen(System.currentTimeMillis());
                    mBuilder.setLargeIcon(btm);
                    mBuilder.setAutoCancel(true);
                    Intent resultIntent = new Intent(act, MainActivity.class);
                    //加入额外的数据
                    resultIntent.putExtra("notification", "" + id);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates
                    // its extras, so an older notification opens with the latest id.
                    PendingIntent resultPendingIntent =
                            PendingIntent.getActivity(
                                    act,
                                    0,
                                    resultIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            );
                    mBuilder.setContentIntent(resultPendingIntent);
                    NotificationManager mNotificationManager =
                            (NotificationManager) act.getSystemService(act.NOTIFICATION_SERVICE);
                    // Id 0 is used on every call, so each call replaces the previous notification
                    // from this method.
                    mNotificationManager.notify(0, mBuilder.build());
                    LogUtil.i("==- notication" + id + "-- content" + content + "-- title" + title_cont);
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Cancels the notification with the given id, e.g. 0 for showNotification or notifyID for
     * sendNotification.
     */
    public void cancelNotification(int num,Context act) {
        NotificationManager manager = (NotificationManager) act.getSystemService(act.NOTIFICATION_SERVICE);
        manager.cancel(num);
    }

    /**
     * 发送信息在通知栏上，content 同时作为提示文字和通知内容显示
     */
    public static void sendNotification(String id, String title, String content,Activity act) {
        if (UserManager.getInstance().getUser()!=null) {
            boolean noMobile = TextUtils.isEmpty(UserManager.getInstance().getUser().getMobile());
            try {
            if (!noMobile) {
                String title_cont = "约会大使";
                // Same fixed-id mapping as showNotification except that id 1000 gets a different
                // text.
                if ("1000".equals(id)){
                    content = "约会大使发来消息";
                }else if ("997".equals(id)){
                    content = "有人约了你";
                }else if ("998".equals(id)){
                    content = "你有一条待支付邀约";
                }else if ("999".equals(id)){
                    content = "你有一条待评价邀约";
                }else {
                    // Unknown user ids get a fixed fallback title instead of the default one.
                    UserDB userDB = mobileDBUtils.isHasInfo(id);
                    if (userDB != null) {
                        title_cont = userDB.getUsername();
                    }else {
                        title_cont = "将爱约会";
                    }
                    // For user ids, a content of exactly 1000 is replaced with a fixed label.
                    if ("1000".equals(content)){
                        content = "约会大使";
                    }
                }
                Bitmap btm = BitmapFactory.decodeResource(act.getResources(), R.mipmap.ic_launcher);
                // The manager is fetched once and then reused from the static field across calls.
                if (notificationManager==null){
                    notificationManager = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
                }
                String notifyText = content;
                Uri defaultSoundUrlUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);   //获取默认通知音的URI
                // Uses the app's own icon and the default notification sound, and the notification
                // clears itself when tapped.
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(act)
                                .setSmallIcon(act.getApplicationInfo().icon)
                                .setSound(defaultSoundUrlUri)
                                .setWhen(System.currentTimeMillis())//设置该通知发生的时间
                                .setAutoCancel(true); //点击通知后 取消通知栏显示
                Intent resultIntent = new Intent(act, MainActivity.class);
                //加入额外的数据
                resultIntent.putExtra("notification", "" + id);
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(
                                act,
                                notifyID,
                                resultIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
                mBuilder.setContentTitle(title_cont);
                // The same text is shown as both the ticker and the body.
                mBuilder.setTicker(notifyText);
                mBuilder.setContentText(notifyText);
                mBuilder.setContentIntent(pendingIntent);

                Notification notification = mBuilder.build();

                notificationManager.notify(notifyID, notification);
                LogUtil.i("==- notication" + id + "-- ticker" + notifyText + "-- title" + title_cont);
            }
            }catch (Exception e){
            }
        }
    }
}
