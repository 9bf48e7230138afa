/*
 * Drives the app's chat features under Robolectric against the local backend that AppRunner
 * reaches. Members are registered over the REST API with member, and the app user logs in through
 * as. Screens are built with Robolectric controllers. Outgoing messages go through send on a
 * ChatActivity. Incoming ones come through relay, which posts to im/send and makes the IM client
 * fetch at once. Assertions match against texts, which flattens the visible TextViews into one
 * '|'-joined string. The IM client is logged out before and after every test, and most steps are
 * followed by a run pause before the next assertion.
 */
package com.zennetra.jiangaihunlian;

import android.app.Activity;
import android.content.Intent;
import android.app.NotificationManager;
import android.content.Context;
import android.app.Notification;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowDialog;
import com.zennetra.jiangaihunlian.chat.DemoHelper;
import com.zennetra.jiangaihunlian.view.activity.ContactActivity;
import com.zennetra.jiangaihunlian.view.activity.CalloffActivity;
import com.zennetra.jiangaihunlian.view.activity.MyInvitionManagerActivity;
import com.zennetra.jiangaihunlian.view.activity.ReportActivity;
import com.zennetra.jiangaihunlian.view.db.mobileDBUtils;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import static com.zennetra.jiangaihunlian.AppRunner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import android.widget.ListView;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.zennetra.jiangaihunlian.chat.activity.ChatActivity;
import com.zennetra.jiangaihunlian.view.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.zennetra.jiangaihunlian.AppRunner.run;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat through the IM stand-in: the messages tab, the chat screen and its menu, the friend list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * JUnit creates a new instance for every test method, so both numbers are drawn anew from
     * AppRunner.newMobile for each test.
     */
    private final String a = AppRunner.newMobile(), b = AppRunner.newMobile();

    @Before
    @After
    public void logoutIm() throws InterruptedException {
        AppRunner.settle();
        EMClient.getInstance().logout(true);
    }

    /** POSTs the form to the backend stand-in and returns the reply. */
    static JSONObject api(String path, String token, String... kv) throws Exception {
        // kv holds alternating key/value pairs for AppRunner.form; a reply body that is not a JSON
        // object makes the constructor throw JSONException, which fails the test.
        return new JSONObject(AppRunner.post(path, token, AppRunner.form(kv)));
    }

    /** Registers a member on the server with a name and returns its token. */
    static String member(String mobile, String name) throws Exception {
        // The return value is unused; the call is made before any request goes out.
        AppRunner.backend();
        // Registration takes three requests: ask for an SMS code, log in with the code the backend
        // reports for this mobile (gender "0"), then submit the profile form under the returned
        // token so the member carries the given name.
        api("rest/user/getcode", null, "mobile", mobile);
        String token = api("rest/user/login_bak", null, "mobile", mobile, "code", AppRunner.backend().smsCode(mobile),
                "gender", "0").getJSONObject("data").getString("token");
        api("rest/verification/examine/submit", token, "username", name, "hight", "165", "weight", "50", "education", "1",
                "emotionalstate", "0", "stuorwork", "1", "income", "1");
        return token;
    }

    /**
     * Depth-first pre-order walk that adds v and every descendant that is an instance of type, so
     * into keeps layout order with the root first. Example: a LinearLayout holding a TextView and
     * a Button, with type TextView.class, yields [TextView, Button], because Button extends
     * TextView.
     */
    static void collect(View v, Class<?> type, List<View> into) {
        if (type.isInstance(v))
            into.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), type, into);
    }

    /**
     * The main looper is idled first so posted UI updates are applied. Then the text of every
     * shown TextView is joined with a '|' after each, e.g. a title "Bob" and a bubble "hello" give
     * "Bob|hello|". Hidden views are skipped, and buttons and edit boxes count because they are
     * TextViews.
     */
    static String texts(Activity act) {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = new ArrayList<>();
        collect(act.getWindow().getDecorView(), TextView.class, views);
        StringBuilder sb = new StringBuilder();
        for (View v : views)
            if (v.isShown())
                sb.append(((TextView) v).getText()).append('|');
        return sb.toString();
    }

    /**
     * Types into the first EditText in layout order and clicks every Button whose text is exactly
     * "发送"; a screen without an EditText makes get(0) throw IndexOutOfBoundsException.
     */
    static void send(Activity chat, String text) {
        List<View> views = new ArrayList<>();
        collect(chat.getWindow().getDecorView(), EditText.class, views);
        ((EditText) views.get(0)).setText(text);
        views.clear();
        collect(chat.getWindow().getDecorView(), Button.class, views);
        for (View v : views)
            if ("发送".contentEquals(((Button) v).getText()))
                v.performClick();
    }

    /** Opens the chat as the profile's chat button does. */
    static ActivityController<ChatActivity> chat(Activity from, String peer, String nick) {
        // The extras carry the peer's mobile and display name; setup() takes the activity through
        // create, start, resume and visible.
        Intent intent = new Intent(from, ChatActivity.class);
        intent.putExtra("userId", peer);
        intent.putExtra("userNickName", nick);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    /** Logs in through the login screen as a fresh IM session, names the user, and waits for the IM sign-in. */
    static MainActivity as(String mobile, String name) throws Exception {
        // Logging out first forces a new IM sign-in for this mobile instead of keeping the
        // previous user's session.
        EMClient.getInstance().logout(true);
        MainActivity main = AppRunner.login(mobile, 1);
        // The profile is sent with the token the app saved at login, so the name belongs to the
        // user just logged in.
        api("rest/verification/examine/submit", SettingUtils.getInstance().gettoken(), "username", name, "hight", "170",
                "weight", "60", "education", "1", "emotionalstate", "0", "stuorwork", "1", "income", "1");
        run(1500);
        return main;
    }

    /** Sends a text through the relay as the peer's client does, and fetches it into this client. */
    static void relay(String from, String to, String text) throws Exception {
        // The text doubles as msgId, so tests need distinct texts to get distinct ids; time is the
        // current wall clock in milliseconds.
        api("im/send", null, "from", from, "to", to, "text", text, "time", "" + System.currentTimeMillis(), "msgId", text);
        // fetchNow makes the client pull the queued message right away, and run then gives
        // listeners time to update the screens.
        EMClient.getInstance().chatManager().fetchNow();
        run(300);
    }

    static List<Notification> notifications() {
        // All notifications posted through the application's NotificationManager are read from its
        // Robolectric shadow.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void theMessagesTabListsConversationsNewestFirstWithUnreadCountsAndOpensThem() throws Exception {
        // Bob must exist on the server before Ann chats with him; Ann's hello gives Bob one unread
        // message from her.
        member(b, "Bob");
        ActivityController<ChatActivity> chat = chat(as(a, "Ann"), b, "Bob");
        send(chat.get(), "hello");
        run(500);
        chat.pause().stop().destroy();

        // Now as Bob; a message relayed from sender 1000 is listed under 约会大使.
        MainActivity main = as(b, "Bob");
        run(1500);
        relay("1000", b, "欢迎");
        click(main, R.id.tab_message);
        String tab = texts(main);
        // The regex needs Ann's row to read Ann|hello|, then one non-empty field (the time), then
        // |1|, the unread badge; e.g. "Ann|hello|10:30|1|" matches.
        assertTrue(tab, tab.contains("约会大使|欢迎|"));
        // Newest first: the welcome, relayed last, comes before Ann's earlier hello in the
        // flattened text.
        assertTrue(tab, tab.indexOf("约会大使") < tab.indexOf("Ann|hello|"));
        assertTrue(tab, tab.matches(".*Ann\\|hello\\|[^|]+\\|1\\|.*"));
        // msg_read shows the total unread count: Ann's hello plus the relayed welcome.
        assertEquals("2", ((TextView) main.findViewById(R.id.msg_read)).getText().toString());
        assertEquals(1, notifications().size());

        List<View> lists = new ArrayList<>();
        collect(main.getWindow().getDecorView(), ListView.class, lists);
        ListView list = (ListView) lists.get(0);
        // Clicks the item at position 2; the userId of the started intent shows that it is Ann's
        // conversation.
        list.performItemClick(null, 2, 2);
        // main's lifecycle is moved by hand, because the chat is built on its own and does not
        // pause main; the resume below comes before the tab is read again.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        Intent next = AppRunner.next(main);
        assertEquals(a, next.getStringExtra("userId"));
        chat = Robolectric.buildActivity(ChatActivity.class, next).setup();
        assertTrue(texts(chat.get()).startsWith("Ann|"));
        send(chat.get(), "hi");
        run(500);
        chat.pause().stop().destroy();
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        run(300);
        tab = texts(main);
        // After the reply, Ann's row shows hi and no longer matches the badge-of-1 pattern, so
        // opening the chat cleared its count, and the total falls from 2 to 1, which is the
        // welcome.
        assertTrue(tab, tab.contains("Ann|hi|") && !tab.matches(".*Ann\\|hi\\|[^|]+\\|1\\|.*"));
        assertEquals("1", ((TextView) main.findViewById(R.id.msg_read)).getText().toString());

        main = as(a, "Ann");
        run(1500);
        click(main, R.id.tab_message);
        // Back as Ann, Bob's hi shows as one unread message.
        assertTrue(texts(main).matches(".*Bob\\|hi\\|[^|]+\\|1\\|.*"));
    }

    @Test
    public void theChatScreenSendsAndShowsAnswersAndNotifiesOnlyWhileClosed() throws Exception {
        member(b, "Bob");
        ActivityController<ChatActivity> chat = chat(as(a, "Ann"), b, "Bob");
        send(chat.get(), "hello");
        run(500);
        // The title comes first in layout order, so the flattened text begins with the peer's
        // nick.
        assertTrue(texts(chat.get()).startsWith("Bob|"));
        assertTrue(texts(chat.get()).contains("|hello|"));
        // The server's queue for b holds the outgoing message with sender a, so send went out
        // through the relay and not only into the local list.
        JSONObject queued = api("im/fetch", null, "user", b).getJSONArray("data").getJSONObject(0);
        assertEquals(a + ":hello", queued.getString("from") + ":" + queued.getString("text"));

        relay(b, a, "hi");
        assertTrue(texts(chat.get()).contains("|hi|"));
        // While the chat is open, an incoming message shows in it, posts no notification and
        // leaves no unread count.
        assertEquals(0, notifications().size());
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMsgsCount());

        chat.pause().stop().destroy();
        relay(b, a, "still there?");
        // Once the chat is destroyed, the next message posts one notification with the message as
        // EXTRA_TEXT, and the main counter in SettingUtils reads "1".
        assertEquals(1, notifications().size());
        assertEquals("still there?", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("1", SettingUtils.getInstance().getMainnum());
    }

    @Test
    public void theImSessionFollowsTheLoginAndBackTwiceClosesEveryScreen() throws Exception {
        member(b, "Bob");
        MainActivity main = as(a, "Ann");
        // After as(), both the helper and the IM client report Ann as the logged-in user.
        assertTrue(DemoHelper.getInstance().isLoggedIn());
        assertEquals(a, EMClient.getInstance().getCurrentUser());
        ActivityController<ChatActivity> chat = chat(main, b, "Bob");
        // The first back on main only shows the toast; the chat, a separate activity, keeps
        // running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出程序", AppRunner.toast());
        assertFalse(chat.get().isFinishing());
        // A second back finishes main and the open chat together.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(chat.get().isFinishing() && main.isFinishing());
        // The controller is still torn down so the activity does not outlive the test.
        chat.pause().stop().destroy();
    }

    @Test
    public void theChatMenuAppealsReportsAndBlocksAndOffersNoCancelWithoutAnInvitation() throws Exception {
        String tokenB = member(b, "Bob");
        MainActivity main = as(a, "Ann");
        // Bob invites Ann, but nobody answers, so the chat menu must hide rl_system, the cancel
        // entry.
        api("rest/verification/interview/invite", tokenB, "mobile", b, "bymobile", a);
        ActivityController<ChatActivity> chat = chat(main, b, "Bob");
        run(1000);
        click(chat.get(), R.id.right_image);
        // right_image opens a PopupWindow; Robolectric's application shadow returns the latest
        // one, whose content view holds the menu rows.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.rl_system).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.rl_help).getVisibility());
        menu.findViewById(R.id.rl_help).performClick();
        // The dialog's commit files an appeal, which the backend records with bymobile set to the
        // peer.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_commit).performClick();
        run(1000);
        assertEquals("大使马上帮你约TA,会尽快回复", AppRunner.toast());
        assertEquals(b, AppRunner.backend().records("appeal").get(0).get("bymobile"));

        menu.findViewById(R.id.rl_rep).performClick();
        ReportActivity report = AppRunner.follow(chat.get(), 1000);
        click(report, R.id.submit_btn);
        run(1000);
        assertEquals("举报成功", AppRunner.toast());
        assertTrue(report.isFinishing());
        // The last stored report is the one just made; nothing was typed, so the reason is
        // expected to be empty and the joined text is b + ":".
        Map<String, Object> stored = AppRunner.backend().records("report").get(AppRunner.backend().records("report").size() - 1);
        assertEquals(b + ":", stored.get("bymobile") + ":" + stored.get("reason"));
        // Reporting also blocks: a later message from b is neither shown nor stored in b's
        // conversation.
        relay(b, a, "spam");
        assertFalse(texts(chat.get()).contains("spam"));
        assertEquals(0, EMClient.getInstance().chatManager().getAllConversations().get(b).getAllMessages().size());
        chat.pause().stop().destroy();

        // inviteid 0 matches no invitation. The screen first rejects an empty reason with one
        // toast, and with a reason typed it shows the second toast.
        Intent cancel = new Intent(chat.get(), CalloffActivity.class).putExtra("inviteid", 0).putExtra("reMibile", b);
        CalloffActivity calloff = Robolectric.buildActivity(CalloffActivity.class, cancel).setup().get();
        click(calloff, R.id.submit_btn);
        assertEquals("请填写取消约会原因", AppRunner.toast());
        AppRunner.type(calloff, R.id.et_contect, "有事");
        click(calloff, R.id.submit_btn);
        run(1000);
        assertEquals("邀约不存在", AppRunner.toast());
    }

    @Test
    public void aChatWithADateOffersToCancelItAndTheCancelReachesTheServerForThatDate() throws Exception {
        String tokenB = member(b, "Bob");
        MainActivity main = as(a, "Ann");
        int id = api("rest/verification/interview/invite", tokenB, "mobile", b, "bymobile", a).getInt("data");
        // Ann answers with state "2", which in these tests accepts; that is what makes rl_system
        // visible in the chat menu.
        api("rest/verification/interview/receive", SettingUtils.getInstance().gettoken(), "id", "" + id, "state", "2");
        ActivityController<ChatActivity> chat = chat(main, b, "Bob");
        run(1000);
        click(chat.get(), R.id.right_image);
        View cancel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_system);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        CalloffActivity calloff = AppRunner.follow(chat.get(), 1000);
        AppRunner.type(calloff, R.id.et_contect, "有事");
        click(calloff, R.id.submit_btn);
        run(1000);
        assertEquals("收到您的请求，约会助手帮您去取消。", AppRunner.toast());
        List<Map<String, Object>> cancels = AppRunner.backend().records("cancel");
        // The last cancel record must carry the invitation id and the typed reason, joined as
        // id:reason, e.g. "7:有事" for id 7.
        assertEquals(id + ":有事", cancels.get(cancels.size() - 1).get("inviteId") + ":" + cancels.get(cancels.size() - 1).get("reason"));
    }

    @Test
    public void theFriendListFromTheMessagesTabShowsFriendsAndDeletesOneBySwipe() throws Exception {
        String tokenB = member(b, "Bob");
        MainActivity main = as(a, "Ann");
        int id = api("rest/verification/interview/invite", tokenB, "mobile", b, "bymobile", a).getInt("data");
        String tokenA = SettingUtils.getInstance().gettoken();
        api("rest/verification/interview/receive", tokenA, "id", "" + id, "state", "2");
        // Bob's profile is stored on the phone so his contact row can show his name.
        mobileDBUtils.savetoDB(b, main, null);
        click(main, R.id.tab_message);
        run(300);
        List<View> lists = new ArrayList<>();
        collect(main.getWindow().getDecorView(), TextView.class, lists);
        // Clicks the clickable TextView reading 联系人 on the messages tab; non-clickable views with
        // the same text are skipped.
        for (View v : lists)
            if ("联系人".contentEquals(((TextView) v).getText()) && v.isClickable())
                v.performClick();
        ContactActivity contacts = AppRunner.follow(main, 1000);
        run(2500);
        assertTrue(texts(contacts).contains("Bob|"));

        lists.clear();
        collect(contacts.getWindow().getDecorView(), RecyclerView.class, lists);
        RecyclerView rv = (RecyclerView) lists.get(0);
        View row = rv.getChildAt(0);
        // The swipe is aimed at the vertical middle of the first row, starting 20 px inside the
        // list's right edge.
        float y = row.getTop() + row.getHeight() / 2f, x = rv.getWidth() - 20;
        long t = 0;
        // Every event shares downTime 0. Ten moves of 30 px each, 10 ms apart, take the finger 300
        // px left before ACTION_UP.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - 300, y, 0));
        View delete = row.findViewById(R.id.tv_delete);
        // A full swipe leaves the row scrolled by exactly the delete button's width, which reveals
        // it.
        assertEquals(delete.getWidth(), row.getScrollX());
        delete.performClick();
        run(1000);
        assertEquals(0, rv.getAdapter().getItemCount());
        // The server's friend list is empty too, so the delete reached the server and was not only
        // removed from the adapter.
        assertEquals(0, api("rest/verification/friend/get", tokenA, "mobile", a, "page", "1").getJSONArray("data").length());
    }

    @Test
    public void fetchingAKnownMembersProfileAgainStoresItsNewName() throws Exception {
        member(b, "Bob");
        MainActivity main = as(a, "Ann");
        mobileDBUtils.savetoDB(b, main, null);
        run(1000);
        // Registering b again with a new name changes the server profile; the second savetoDB must
        // overwrite the stored row instead of keeping "Bob".
        member(b, "Bobby");
        mobileDBUtils.savetoDB(b, main, null);
        run(1000);
        assertEquals("Bobby", mobileDBUtils.isHasInfo(b).getUsername());
    }

    @Test
    public void acceptingAnInvitationSendsTheInviterTheChatText() throws Exception {
        String tokenB = member(b, "Bob");
        MainActivity main = as(a, "Ann");
        api("rest/verification/interview/invite", tokenB, "mobile", b, "bymobile", a);
        // Built directly, since the test needs the manager but not the path that opens it.
        MyInvitionManagerActivity invitations = Robolectric.buildActivity(MyInvitionManagerActivity.class,
                new Intent(main, MyInvitionManagerActivity.class)).setup().get();
        run(3000);
        List<View> found = new ArrayList<>();
        collect(invitations.getWindow().getDecorView(), TextView.class, found);
        for (View v : found)
            if (v.getId() == R.id.tv_ok && v.isShown()) {
                // Each shown tv_ok gets a raw down and up at (1, 1) rather than a performClick.
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
                v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
            }
        // Accepting starts an activity for a result. That intent is handed back with result code
        // 456 and a send_str extra, the way the plan screen answers.
        org.robolectric.shadows.ShadowActivity.IntentForResult map = shadowOf(invitations).getNextStartedActivityForResult();
        // Theme, time and place joined by "==", the shape the plan texts take in the invitation
        // tests.
        String text = "吃饭==2024-05-01 18:00==老地方-北京";
        shadowOf(invitations).receiveResult(map.intent, 456, new Intent().putExtra("send_str", text));
        run(3500);
        // The inviter b finds exactly that text, sent from a, on the server.
        JSONObject sent = api("im/fetch", null, "user", b).getJSONArray("data").getJSONObject(0);
        assertEquals(a + ":" + text, sent.getString("from") + ":" + sent.getString("text"));
    }

    @Test
    public void afterADeleteTheNextFriendsRowShowsNothingOfTheDeletedOneWhileItsProfileIsNotFetched() throws Exception {
        // c logs in but never submits a profile, so it has no name.
        String tokenB = member(b, "Bob"), c = AppRunner.newMobile();
        api("rest/user/getcode", null, "mobile", c);
        String tokenC = api("rest/user/login_bak", null, "mobile", c, "code", AppRunner.backend().smsCode(c), "gender", "1")
                .getJSONObject("data").getString("token");
        MainActivity main = as(a, "Ann");
        // Both b and c invite Ann and she accepts each with state "2", so both become her
        // contacts.
        for (String[] p : new String[][]{{b, tokenB}, {c, tokenC}})
            api("rest/verification/interview/receive", SettingUtils.getInstance().gettoken(), "id", "" + api(
                    "rest/verification/interview/invite", p[1], "mobile", p[0], "bymobile", a).getInt("data"), "state", "2");
        // Only Bob's profile is stored on the phone; c's is not, so once Bob's row is deleted the
        // row view reused for c has no stored name of its own.
        mobileDBUtils.savetoDB(b, main, null);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        run(2500);
        List<View> lists = new ArrayList<>();
        collect(contacts.getWindow().getDecorView(), RecyclerView.class, lists);
        View row = ((RecyclerView) lists.get(0)).getChildAt(0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        row.findViewById(R.id.tv_delete).performClick();
        run(1000);
        assertEquals(1, ((RecyclerView) lists.get(0)).getAdapter().getItemCount());
        // The row view reused for c must not keep Bob's name.
        assertFalse(texts(contacts), texts(contacts).contains("Bob"));
    }
}
