/*
 * Walks the settings and information screens as a signed-in user would, under Robolectric against
 * the HTTP backend. settings() goes from the main screen's Me tab to SettingActivity. post sends
 * API and admin requests with the token the app has saved, and message() pushes a chat message and
 * counts the notifications. The @Before method resets the IM login and notification statics, since
 * every test runs in one JVM. The tests cover the message switches, cache clearing, feedback chat,
 * logout, the agreement and about pages, the official-activity list and prompt, and a sweep that
 * opens every manifest activity.
 */
package com.zennetra.jiangaihunlian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hyphenate.chat.EMClient;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.chat.activity.ChatActivity;
import com.zennetra.jiangaihunlian.chat.fragment.EaseConversationListFragment;
import com.zennetra.jiangaihunlian.utils.NotifacationUtils;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.SharePreferenceUtils;
import com.zennetra.jiangaihunlian.view.activity.AboutActivity;
import com.zennetra.jiangaihunlian.view.activity.Jiangaiguanfang;
import com.zennetra.jiangaihunlian.view.activity.LoginActivity;
import com.zennetra.jiangaihunlian.view.activity.MainActivity;
import com.zennetra.jiangaihunlian.view.activity.MessageSettingActivity;
import com.zennetra.jiangaihunlian.view.activity.SettingActivity;
import com.zennetra.jiangaihunlian.view.activity.UserAgree;
import com.zennetra.jiangaihunlian.view.activity.jiangaiwebActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.zennetra.jiangaihunlian.AppRunner.click;
import static com.zennetra.jiangaihunlian.AppRunner.follow;
import static com.zennetra.jiangaihunlian.AppRunner.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, the information screens and the official activities, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @After
    public void settle() throws InterruptedException {
        AppRunner.settle();
    }


    /** POSTs a form to the backend stand-in with the signed-in user's token; returns the JSON reply. */
    static JSONObject post(String path, String... form) throws Exception {
        // The token is read at call time, so a test's savetoken("expired") applies to these
        // requests too.
        return new JSONObject(AppRunner.post(path, SettingUtils.getInstance().gettoken(), AppRunner.form(form)));
    }

    /** From the main screen: the Me tab, then its title-bar button. */
    static SettingActivity settings(Activity main) throws InterruptedException {
        // drain pops every screen main has already started, so follow below picks up the one the
        // title-bar button starts.
        drain(main);
        click(main, R.id.tab_me);
        run(500);
        click(main, R.id.right_layout);
        return follow(main, 1000);
    }

    static void drain(Activity a) {
        // The loop body is empty: each call to AppRunner.next consumes one started screen, until
        // none is left.
        while (AppRunner.next(a) != null) {
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ToggleButton toggle(Activity a, int id) {
        return a.findViewById(id);
    }

    /** What a new process starts with, though statics outlive each test in this JVM. */
    @Before
    public void newProcess() {
        // Logging out of the IM client and resetting the two statics give each test the state a
        // fresh process would have.
        EMClient.getInstance().logout(true);
        NotifacationUtils.notificationManager = null;
        EaseConversationListFragment.ISSHOWNOTIFACATION = true;
    }

    @Test
    public void theSmsSwitchTurnedOffShowsOffOnTheServerAndAfterARestart() throws Exception {
        String mobile = AppRunner.newMobile();
        MainActivity main = AppRunner.login(mobile, 1);
        SettingActivity s = settings(main);
        // The SMS switch starts on for a new user.
        assertTrue(toggle(s, R.id.sms_toggle).isChecked());
        toggle(s, R.id.sms_toggle).performClick();
        // While the request is in flight the switch is not clickable, so it cannot be toggled
        // twice. After 1500 it is clickable again.
        assertFalse(toggle(s, R.id.sms_toggle).isClickable());
        run(1500);
        assertTrue(toggle(s, R.id.sms_toggle).isClickable());
        assertFalse(SettingUtils.getInstance().getnotifaDX());
        assertEquals("off", post("rest/verification/msgSwitch/getSwitchStatus", "aesMobile", mobile).getString("data"));

        SettingUtils.getInstance().savenotifaDX(true); // only the server's copy is left to tell
        // setFirst and launch go through the start path again. The switch must come out off, which
        // only the server's copy can supply, because the local copy was set back to true.
        SharePreferenceUtils.setFirst();
        Activity again = AppRunner.launch();
        assertTrue(again instanceof MainActivity);
        assertFalse(toggle(settings(again), R.id.sms_toggle).isChecked());
    }

    @Test
    public void theSmsSwitchKeepsItsSettingWhenTheServerRefuses() throws Exception {
        SettingActivity s = settings(AppRunner.login(AppRunner.newMobile(), 0));
        // With an expired token the server refuses the change. The switch must therefore stay on:
        // on screen, in the saved setting and in a new screen.
        SettingUtils.getInstance().savetoken("expired");
        toggle(s, R.id.sms_toggle).performClick();
        run(1500);
        assertTrue(toggle(s, R.id.sms_toggle).isClickable());
        assertTrue(toggle(s, R.id.sms_toggle).isChecked());
        assertTrue(SettingUtils.getInstance().getnotifaDX());
        assertTrue(toggle(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.sms_toggle).isChecked());
    }

    @Test
    public void theNewMessageReminderSwitchDecidesWhetherANewMessageIsNotified() throws Exception {
        String mobile = AppRunner.newMobile();
        MainActivity main = AppRunner.login(mobile, 1);
        run(1500);
        SettingActivity s = settings(main);
        click(s, R.id.message_setting_layout);
        MessageSettingActivity m = follow(s, 1000);
        // By the asserts, shake_toggle flips getnotifaSMS and bell_toggle flips getnotifacation.
        // Both are saved at once, so a new screen already reads the bell as off.
        toggle(m, R.id.shake_toggle).performClick();
        assertFalse(SettingUtils.getInstance().getnotifaSMS());
        toggle(m, R.id.bell_toggle).performClick();
        assertFalse(SettingUtils.getInstance().getnotifacation());
        assertFalse(toggle(Robolectric.buildActivity(MessageSettingActivity.class).setup().get(), R.id.bell_toggle).isChecked());

        // With the bell off, a message brings no notification. Once the bell is on again, the next
        // message brings exactly one.
        assertEquals(0, message(mobile));
        toggle(m, R.id.bell_toggle).performClick();
        assertTrue(SettingUtils.getInstance().getnotifacation());
        assertEquals(1, message(mobile));
    }

    /** A new message from someone reaches the user while no chat is open; answers the notifications shown. */
    static int message(String to) throws Exception {
        // The message comes from a fresh sender. fetchNow pulls it into the chat client, and the
        // 500 wait lets the app post its notification.
        post("im/send", "from", AppRunner.newMobile(), "to", to, "text", "hi");
        EMClient.getInstance().chatManager().fetchNow();
        run(500);
        return shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void theVibrateSwitchDecidesWhetherANotifiedMessageVibrates() throws Exception {
        String mobile = AppRunner.newMobile();
        SettingActivity s = settings(AppRunner.login(mobile, 1));
        click(s, R.id.message_setting_layout);
        MessageSettingActivity m = follow(s, 1000);
        // The shadow vibrator is read after each message: 0 ms with shake off, and more than 0
        // once shake is back on.
        org.robolectric.shadows.ShadowVibrator vibrator = shadowOf((android.os.Vibrator) m.getSystemService(Context.VIBRATOR_SERVICE));
        toggle(m, R.id.shake_toggle).performClick();
        // The message is still notified with vibrate off; only the vibration is missing. The
        // second message's count is not checked.
        assertEquals(1, message(mobile));
        assertEquals(0, vibrator.getMilliseconds());
        toggle(m, R.id.shake_toggle).performClick();
        message(mobile);
        assertTrue(vibrator.getMilliseconds() > 0);
    }

    @Test
    public void theFeedbackChatShowsTheServicesOwnHeadPicture() throws Exception {
        SettingActivity s = settings(AppRunner.login(AppRunner.newMobile(), 1));
        click(s, R.id.report_layout);
        // The last path segment of headerUrl must parse as the drawable id of kefu_head, so the
        // chat shows a bundled picture.
        String head = AppRunner.next(s).getStringExtra("headerUrl");
        assertEquals(R.drawable.kefu_head, Integer.parseInt(android.net.Uri.parse(head).getLastPathSegment()));
    }

    @Test
    public void clearingTheCacheBringsItsSizeToZero() throws Exception {
        MainActivity main = AppRunner.login(AppRunner.newMobile(), 0);
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "pic.jpg"))) {
            // 300 × 1024 bytes is shown as 300K, so the size shown is in units of 1024 bytes.
            out.write(new byte[300 * 1024]);
        }
        SettingActivity s = settings(main);
        assertEquals("300K", text(s, R.id.cach_size));
        click(s, R.id.cach_clear_layout);
        assertEquals("清理成功", AppRunner.toast());
        assertEquals("0K", text(s, R.id.cach_size));
        // Clearing empties the cache directory itself, not just the figure shown.
        assertEquals(0, main.getCacheDir().list().length);
    }

    @Test
    public void feedbackChatsWithTheServiceAndAboutShowsItsText() throws Exception {
        String mobile = AppRunner.newMobile();
        SettingActivity s = settings(AppRunner.login(mobile, 1));
        click(s, R.id.report_layout);
        ChatActivity chat = follow(s, 1000);
        assertEquals("帮助与反馈", text(chat, R.id.title));
        // The input is the first EditText found in a depth-first search of the decor view. The
        // send button is taken as the last child of the input's parent.
        TextView input = (TextView) find(chat.getWindow().getDecorView(), android.widget.EditText.class);
        input.setText("无法上传照片");
        android.view.ViewGroup bar = (android.view.ViewGroup) input.getParent();
        bar.getChildAt(bar.getChildCount() - 1).performClick(); // 发送
        run(1000);
        // The first message fetched for huanxinkefu must be the one just sent, with the user's
        // mobile as sender.
        JSONObject sent = post("im/fetch", "user", "huanxinkefu").getJSONArray("data").getJSONObject(0);
        assertEquals(mobile, sent.getString("from"));
        assertEquals("无法上传照片", sent.getString("text"));

        click(s, R.id.about_layout);
        AboutActivity about = follow(s, 1000);
        assertEquals(Constants.getAbout(), text(about, R.id.tv_about));
        assertTrue(text(about, R.id.tv_about).startsWith("将爱约会"));
    }

    /**
     * Depth-first and pre-order: returns v itself if it matches, else the first match among its
     * children in index order, or null.
     */
    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void loggingOutClosesEveryScreenShowsLoginAndTheNextStartGoesToLogin() throws Exception {
        MainActivity main = AppRunner.login(AppRunner.newMobile(), 0);
        run(1500);
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        SettingActivity s = settings(main);
        click(s, R.id.logout_btn);
        // Logout must open login, finish both screens, clear the cached user, empty the token and
        // log out of the IM client.
        assertTrue(follow(s, 1000) instanceof LoginActivity);
        assertTrue(s.isFinishing());
        assertTrue(main.isFinishing());
        assertNull(UserManager.getInstance().getUser());
        assertEquals("", SettingUtils.getInstance().gettoken());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        // After setFirst, a fresh launch must land on login, since nothing of the session is left.
        SharePreferenceUtils.setFirst();
        assertTrue(AppRunner.launch() instanceof LoginActivity);
    }

    @Test
    public void theAgreementPageShowsItsText() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_agree);
        UserAgree agree = follow(login, 1000);
        assertTrue(text(agree, R.id.tv_content).startsWith("用户协议\n"));
    }

    /** Waits for the main screen's delayed checks; returns the dialog they showed, or null. */
    static Dialog prompt() throws InterruptedException {
        // A dialog counts only if it is new since the call began and is still showing; otherwise
        // the result is null.
        Dialog before = ShadowDialog.getLatestDialog();
        run(4000);
        Dialog d = ShadowDialog.getLatestDialog();
        return d == before || d == null || !d.isShowing() ? null : d;
    }

    static Activity restart() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The name view of the list's item at the given position, as the list's adapter binds it. */
    @SuppressWarnings("unchecked")
    static TextView name(RecyclerView rv, int position) {
        // Binds a fresh holder for the position instead of reading laid-out children, so rows that
        // were never drawn can be read as well. View type 0 is used for every row.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, position);
        return h.itemView.findViewById(R.id.tv_name);
    }

    /** A new user's list of official activities, opened after n activities tag + 0 to tag + (n - 1) were added. */
    static Jiangaiguanfang activities(String tag, int n) throws Exception {
        AppRunner.login(AppRunner.newMobile(), 0);
        for (int i = 0; i < n; i++) {
            // Names run from tag+0 to tag+(n-1): tag X- with n 3 gives X-0, X-1 and X-2.
            post("admin/addActivity", "actName", tag + i, "pic", "p.jpg", "url", "http://127.0.0.1/" + i);
        }
        Jiangaiguanfang list = Robolectric.buildActivity(Jiangaiguanfang.class).setup().get();
        // Waits 3000 so that the list's first loads return before the caller inspects it.
        run(3000);
        return list;
    }

    @Test
    public void theActivityListLoadsMoreAtItsEndAndARefreshStartsAgainFromTheNewest() throws Exception {
        String tag = "沙龙" + AppRunner.newMobile() + "-";
        Jiangaiguanfang list = activities(tag, 11);
        RecyclerView rv = ((SuperRecyclerView) list.findViewById(R.id.list)).getRecyclerView();
        // Scrolling 300 down reaches the list's end, which asks for the next page that holds the
        // eleventh activity.
        rv.scrollBy(0, 300);
        run(3000);
        for (int i = 0; i < 11; i++) { // the first page holds ten
            // Each of the 11 names appears exactly once, so loading more adds the missing entry
            // without repeating any.
            assertEquals(1, java.util.Collections.frequency(names(rv), tag + i));
        }
        post("admin/addActivity", "actName", tag + "new", "pic", "p.jpg", "url", "http://127.0.0.1/new");
        // A refresh must start again from the first page, where the newest entry sits.
        list.onRefresh();
        run(3000);
        assertTrue(names(rv).contains(tag + "new"));
    }

    @Test
    public void aLoadMoreThatFailsIsAskedForAgain() throws Exception {
        String tag = "讲座" + AppRunner.newMobile() + "-";
        Jiangaiguanfang list = activities(tag, 21); // the list loads its first two pages by itself
        String token = SettingUtils.getInstance().gettoken();
        SettingUtils.getInstance().savetoken("expired");
        // With an expired token this request for more fails. The same call after the token is
        // restored must still be served. tag+0, the oldest of 21, lies past the first two pages of
        // ten.
        list.onMoreAsked(10, 10, 9);
        run(3000);
        SettingUtils.getInstance().savetoken(token);
        list.onMoreAsked(10, 10, 9);
        run(3000);
        assertTrue(names(((SuperRecyclerView) list.findViewById(R.id.list)).getRecyclerView()).contains(tag + 0));
    }

    static java.util.List<String> names(RecyclerView rv) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(name(rv, i).getText().toString());
        }
        return names;
    }

    @Test
    public void twoNewOfficialActivitiesArePromptedOnceListedAndOpen() throws Exception {
        AppRunner.backend();
        // Each name carries a fresh mobile, so it cannot match activities left by other tests.
        String a = "春游" + AppRunner.newMobile(), b = "读书会" + AppRunner.newMobile();
        post("admin/addActivity", "actName", a, "pic", "a.jpg", "url", "http://127.0.0.1/a");
        post("admin/addActivity", "actName", b, "pic", "b.jpg", "url", "http://127.0.0.1/b");
        Activity next = AppRunner.login(AppRunner.newMobile(), 1);
        Dialog d = prompt();
        // Two new activities produce one prompt, which names only b, the one added last.
        assertEquals("有新的官方活动：" + b, ((TextView) d.findViewById(R.id.tv_yue_content)).getText().toString());
        // drain clears the screens started so far, so follow below gets the list that the commit
        // button opens.
        drain(next);
        d.findViewById(R.id.bt_commit).performClick();
        Jiangaiguanfang list = follow(next, 1000);
        run(1500);
        RecyclerView rv = ((SuperRecyclerView) list.findViewById(R.id.list)).getRecyclerView();
        // The list is newest first: b at position 0 and a at position 1.
        assertEquals(b, name(rv, 0).getText().toString());
        assertEquals(a, name(rv, 1).getText().toString());
        ((View) name(rv, 1).getParent()).findViewById(R.id.iv_banner).performClick();
        // The banner in a's row opens the web screen with a's name as its title and a's url
        // loaded.
        jiangaiwebActivity web = follow(list, 1000);
        assertEquals(a, text(web, R.id.title));
        assertEquals("http://127.0.0.1/a", shadowOf((WebView) web.findViewById(R.id.jiangai_web)).getLastLoadedUrl());

        // A restart with nothing new shows no prompt, so the activities already seen are
        // remembered. After c is added, the next restart prompts for c alone.
        restart();
        assertNull(prompt());
        String c = "徒步" + AppRunner.newMobile();
        post("admin/addActivity", "actName", c, "pic", "c.jpg", "url", "http://127.0.0.1/c");
        restart();
        d = prompt();
        assertEquals("有新的官方活动：" + c, ((TextView) d.findViewById(R.id.tv_yue_content)).getText().toString());
    }

    /** Every activity in the manifest opens for a signed-in member, given the extras its callers pass. */
    @Test
    public void everyActivityInTheManifestOpens() throws Exception {
        // The first login creates other, whose mobile the intents carry as chat partner and
        // invitation target. The second login leaves a gender-1 user signed in.
        String other = AppRunner.newMobile();
        AppRunner.login(other, 0);
        AppRunner.login(AppRunner.newMobile(), 1);
        com.zennetra.jiangaihunlian.view.bean.InvitationInfo invitation = new com.zennetra.jiangaihunlian.view.bean.InvitationInfo();
        invitation.setBymobile(other);
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.util.ArrayList<String> pics = new java.util.ArrayList<>(java.util.Collections.singletonList(pic.getPath()));
        StringBuilder failed = new StringBuilder();
        for (android.content.pm.ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
            // One intent carries every extra that the screens' callers pass, each under its own
            // key, so every activity finds what it reads.
            Intent intent = new Intent().setClassName(info.packageName, info.name)
                    .putExtra("userId", other).putExtra("mobile", other).putExtra("path", pic.getPath())
                    .putExtra("pictures", pics).putExtra("local", true).putExtra("url", "http://127.0.0.1/x")
                    .putExtra("meneyInfos", new com.zennetra.jiangaihunlian.view.bean.moneyInfo())
                    .putExtra("user", invitation);
            // Failures are collected rather than thrown, so one run lists every screen that fails.
            // Each stack trace is cut to at most 1500 characters.
            try {
                Activity a = AppRunner.open(intent);
                run(300);
                // A screen whose window has no content view also counts as a failure.
                if (a.getWindow().getDecorView().findViewById(android.R.id.content) == null) {
                    failed.append(info.name).append(": no content\n");
                }
            } catch (Throwable e) {
                java.io.StringWriter w = new java.io.StringWriter();
                e.printStackTrace(new java.io.PrintWriter(w));
                failed.append(info.name).append(": ").append(w.toString(), 0, Math.min(1500, w.toString().length())).append('\n');
            }
        }
        // An empty failure text means every activity in the manifest opened.
        assertEquals("", failed.toString());
    }
}
