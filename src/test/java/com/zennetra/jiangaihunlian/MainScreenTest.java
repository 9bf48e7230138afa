/*
 * Drives MainActivity and the screens it opens under Robolectric, checking the app's state against
 * the backend that AppRunner reaches. The static helpers prepare server state by posting forms
 * directly: member registers, logs in, sets a position and may submit a profile. Other helpers
 * read state back, either from the app by reflection (rows) or from the server with the same token
 * the app holds (pages, myLongitude, sentInvites). tap() clicks and then waits, and the @After
 * hook turns connectivity back on.
 */
package com.zennetra.jiangaihunlian;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ListView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zennetra.jiangaihunlian.chat.fragment.EaseConversationListFragment;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.view.activity.UserDetailActivity;
import com.zennetra.jiangaihunlian.view.adapter.SpecialAdapter;
import com.zennetra.jiangaihunlian.view.bean.UserDB;
import com.zennetra.jiangaihunlian.view.bean.mobileInfo;
import com.zennetra.jiangaihunlian.view.db.mobileDBUtils;
import com.zennetra.jiangaihunlian.view.fragment.SpecialPerformanceFragment;
import com.zennetra.jiangaihunlian.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;


import static com.zennetra.jiangaihunlian.AppRunner.click;
import static com.zennetra.jiangaihunlian.AppRunner.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen after login: tabs, the member list, a member's profile, inviting and the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Posts a form to the backend stand-in and answers its JSON. */
    static JSONObject post(String path, String token, String... kv) throws Exception {
        // Callers pass kv as alternating field names and values, and token is null for calls made
        // before login.
        return JSON.parseObject(AppRunner.post(path, token, AppRunner.form(kv)));
    }

    /** A new member of the given gender, located at 121.47,31.23, with a profile if named; answers the mobile. */
    static String member(int gender, String name) throws Exception {
        // The token for the follow-up calls comes from data.token of login_bak, which takes the
        // code the backend issued for this mobile.
        String mobile = AppRunner.newMobile();
        post("rest/user/getcode", null, "mobile", mobile);
        String token = post("rest/user/login_bak", null, "mobile", mobile, "code", AppRunner.backend().smsCode(mobile),
                "gender", "" + gender, "loginWay", "android_th").getJSONObject("data").getString("token");
        post("rest/verification/user/position", token, "longitude", "121.47", "dimension", "31.23");
        // With a null name no profile is submitted, so that member has no username or position
        // text; later tests rely on those empty cells.
        if (name != null) {
            post("rest/verification/examine/submit", token, "username", name, "hight", "170", "weight", "55",
                    "education", "2", "emotionalstate", "0", "stuorwork", "2", "income", "3", "location", "上海",
                    "schoolandcompany", "公司" + name, "majororposition", "设计师", "graduation", "复旦");
        }
        return mobile;
    }

    /** The device's position, as Android's LocationManager reports it. */
    static void locateDevice(double longitude, double latitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions are granted first so the app's location requests can receive the
        // simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(longitude);
        l.setLatitude(latitude);
        // The fix is stamped with the current time.
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** The mobiles of the rows the home tab holds. */
    @SuppressWarnings("unchecked")
    static List<String> rows(SpecialPerformanceFragment home) throws Exception {
        // Reaches the private mAdapter of the fragment and the private data list of
        // SpecialAdapter, so renaming either field makes this throw NoSuchFieldException; mobiles
        // come out in adapter order.
        Field a = SpecialPerformanceFragment.class.getDeclaredField("mAdapter");
        Field f = SpecialAdapter.class.getDeclaredField("data");
        a.setAccessible(true);
        f.setAccessible(true);
        List<String> out = new ArrayList<>();
        for (mobileInfo m : (List<mobileInfo>) f.get(a.get(home))) {
            out.add(m.getMobile());
        }
        return out;
    }

    /** The mobiles of the server's pages from..to of the list as the logged-in user sees it. */
    static List<String> pages(int from, int to) throws Exception {
        List<String> out = new ArrayList<>();
        // The range is inclusive, and callers start at page 1.
        for (int p = from; p <= to; p++) {
            JSONArray rows = post("rest/verification/show/getList", SettingUtils.getInstance().gettoken(),
                    "page", "" + p).getJSONArray("rows");
            for (int i = 0; i < rows.size(); i++) {
                out.add(rows.getJSONObject(i).getString("mobile"));
            }
        }
        return out;
    }

    /** A tap, then the pause a user leaves before the next (Butterknife ignores taps until then). */
    static void tap(Activity a, int id) throws InterruptedException {
        click(a, id);
        AppRunner.settle();
    }

    @After
    public void settle() throws InterruptedException {
        // Connectivity is turned back on even when a test fails midway, so later tests never start
        // offline.
        AppRunner.offline(false);
        run(300);
    }

    static MainActivity login(String mobile, int gender) throws Exception {
        MainActivity main = AppRunner.login(mobile, gender);
        // The latest toast goes into the failure message, so a refused login shows its reason.
        assertTrue("login: " + AppRunner.toast(), main != null);
        return main;
    }

    static SpecialPerformanceFragment home(MainActivity main) {
        // Returns the first SpecialPerformanceFragment the manager holds, or null if there is
        // none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpecialPerformanceFragment) {
                return (SpecialPerformanceFragment) f;
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String started(Activity a) {
        Intent next = AppRunner.next(a);
        // The greedy pattern removes everything through the last dot, so
        // ".view.activity.SettingActivity" becomes "SettingActivity"; null means no activity was
        // started.
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** The logged-in user's longitude as the server holds it. */
    static double myLongitude() throws Exception {
        return post("rest/verification/user/getSelfDetail", SettingUtils.getInstance().gettoken()).getJSONObject("data")
                .getDoubleValue("longitude");
    }

    /** The invitations the logged-in user has sent, as the server holds them. */
    static int sentInvites() throws Exception {
        // Only page 1 of type "2" is counted.
        return post("rest/verification/interview/manager", SettingUtils.getInstance().gettoken(), "type", "2",
                "page", "1").getJSONArray("data").size();
    }

    @Test
    public void tabsSwitchWithTheirTitlesTheMeButtonOpensSettingsAndBackTwiceLeaves() throws Exception {
        AppRunner.backend();
        // An activity is added on the server first, so the dialog the home tab shows after login
        // has a name to check.
        post("admin/addActivity", null, "actName", "春游");
        MainActivity main = login(AppRunner.newMobile(), 1);
        run(4000);
        assertEquals(main.getString(R.string.tab_special), text(main, R.id.title));
        assertTrue(text(((Dialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), R.id.tv_yue_content).contains("春游"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(main, R.id.tab_message);
        assertEquals(main.getString(R.string.tab_message), text(main, R.id.title));
        run(500);
        EaseConversationListFragment messages = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof EaseConversationListFragment) {
                messages = (EaseConversationListFragment) f;
            }
        }
        assertTrue(messages.isVisible());
        ListView conversations = (ListView) messages.getView();
        // Header views are subtracted so that only conversation rows are counted.
        assertEquals(0, conversations.getCount() - conversations.getHeaderViewsCount());
        tap(main, R.id.tab_me);
        assertEquals(main.getString(R.string.tab_me), text(main, R.id.title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.right_image).getVisibility());
        tap(main, R.id.right_layout);
        assertEquals("SettingActivity", started(main));
        tap(main, R.id.tab_special);
        assertEquals(main.getString(R.string.tab_special), text(main, R.id.title));
        assertTrue(home(main).isVisible());

        // The first back press only warns and leaves the activity running; the second finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", AppRunner.toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** Invitation notice (id 999): the manager opens once, not again on each return; signed out, only the login opens. */
    @Test
    public void anInvitationNoticeOpensTheManagerOnceAndSignedOutOnlyTheLogin() throws Exception {
        AppRunner.backend();
        MainActivity first = login(AppRunner.newMobile(), 1);
        // The loop ends only once next returns null, so it drains the starts left over from the
        // first login and later started() checks see only what this test triggers.
        while (started(first) != null) {
        }
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("notification", "999")).setup();
        run(2000);
        assertEquals("MyInvitionManagerActivity", started(c.get()));
        // A pause followed by a resume acts like coming back from the manager; the next check
        // requires that no second start happens.
        c.pause().resume(); // back from the manager
        run(2000);
        assertEquals(null, started(c.get()));

        // Clearing the user and logging out of the chat client signs the user out. The activity is
        // only created, not set up, and getMessageNotifacation is then called directly.
        UserManager.getInstance().setUser(null);
        com.hyphenate.chat.EMClient.getInstance().logout(true);
        MainActivity out = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("notification", "999")).create().get();
        out.getMessageNotifacation(); // as its resume does (the home tab needs a user to resume)
        run(2000);
        assertEquals("LoginActivity", started(out));
        // A second null check shows that only the login screen was started.
        assertEquals(null, started(out));
        assertTrue(out.isFinishing());
    }

    /** Each main screen's chat connection listener goes with it when it is destroyed. */
    @Test
    public void aDestroyedMainScreenLeavesNoListenerWithTheChatClient() throws Exception {
        AppRunner.backend();
        login(AppRunner.newMobile(), 1);
        run(1500);
        // The size of the chat client's private connectionListeners list is compared before and
        // after two full create-to-destroy cycles; equal sizes mean each destroyed screen removed
        // the listener it added.
        Field f = com.hyphenate.chat.EMClient.class.getDeclaredField("connectionListeners");
        f.setAccessible(true);
        int before = ((List<?>) f.get(com.hyphenate.chat.EMClient.getInstance())).size();
        for (int i = 0; i < 2; i++) {
            com.hyphenate.chat.EMClient.getInstance().logout(true);
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            run(1500);
            c.pause().stop().destroy();
        }
        assertEquals(before, ((List<?>) f.get(com.hyphenate.chat.EMClient.getInstance())).size());
    }

    @Test
    public void homeTabPagesMoreAppendsRefreshReplacesAndAFailedPageIsAskedAgain() throws Exception {
        AppRunner.backend();
        // 51 members is more than five full pages of ten.
        for (int i = 0; i < 51; i++) {
            member(0, "女" + i);
        }
        MainActivity main = login(AppRunner.newMobile(), 1);
        run(4000);
        SpecialPerformanceFragment home = home(main);
        // the list may ask for more by itself while ten rows or fewer lie past the one shown
        int shown = (rows(home).size() + 9) / 10;
        assertEquals(pages(1, shown), rows(home));
        RecyclerView list = ((SuperRecyclerView) main.findViewById(R.id.list)).getRecyclerView();
        View row = list.getChildAt(0);
        String firstName = post("rest/verification/user/getDetail", SettingUtils.getInstance().gettoken(), "bymobile",
                rows(home).get(0)).getJSONObject("user").getString("username");
        assertEquals(firstName == null ? "" : firstName, ((TextView) row.findViewById(R.id.name)).getText().toString());

        String token = SettingUtils.getInstance().gettoken();
        // With a bad token the page request fails, and the rows must stay exactly the first shown
        // pages; the next ask then has to fetch page shown+1.
        SettingUtils.getInstance().savetoken("expired");
        home.onMoreAsked(0, 0, 0);
        run(1500);
        SettingUtils.getInstance().savetoken(token);
        assertEquals(pages(1, shown), rows(home));
        home.onMoreAsked(0, 0, 0);
        run(1500);
        assertEquals(pages(1, shown + 1), rows(home));
        // Failing offline must likewise leave the list as it was, so the same page is asked for
        // again.
        AppRunner.offline(true);
        home.onMoreAsked(0, 0, 0);
        run(1500);
        AppRunner.offline(false);
        assertEquals(pages(1, shown + 1), rows(home));
        home.onMoreAsked(0, 0, 0);
        // The refresh arrives while the more-request is still loading, and the result must equal
        // pages 1..shown+2.
        home.onRefresh(); // pulled while that page still loads
        run(1500);
        assertEquals(pages(1, shown + 2), rows(home));

        home.onRefresh();
        run(2000);
        // After a plain refresh the list holds at most 20 rows, and they must equal the first
        // whole pages.
        assertTrue(rows(home).size() <= 20);
        assertEquals(pages(1, (rows(home).size() + 9) / 10), rows(home));
    }

    @Test
    public void anInvitationTheServerRefusesLeavesTheMemberUninvitedAndAFailureAfterLeavingDoesNotCrash() throws Exception {
        AppRunner.backend();
        String her = member(0, "孙八"), me = member(1, "周九");
        // All three checks are set to state 2 for this user on the server.
        for (String check : new String[]{"basiccheck", "identitycheck", "interviewcheck"})
            post("admin/review", null, "mobile", me, "check", check, "state", "2");
        MainActivity main = login(me, 1);
        String tn = post("rest/verification/order/buy", SettingUtils.getInstance().gettoken(), "mobile", me, "paymethod", "1",
                "managerid", "2").getString("data");
        // resultStatus is set only for this payment call and put back in finally, so every other
        // PayTask the app makes in this or later tests sees "6001".
        PayTask.resultStatus = "9000";
        try {
            new PayTask(null).pay("out_trade_no=\"" + tn + "\"&notify_url=\"" + System.getProperty("jiangai.base.url") + "rest/order/zfbresult\"", true);
        } finally {
            PayTask.resultStatus = "6001";
        }
        // A fresh main screen is built after paying so that it loads the user's updated status.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        run(4000);
        SpecialPerformanceFragment home = home(again.get());
        // Asks for more pages, at most ten times, until her row is loaded.
        for (int i = 0; i < 10 && !rows(home).contains(her); i++) {
            home.onMoreAsked(0, 0, 0);
            run(1500);
        }
        String token = SettingUtils.getInstance().gettoken();
        // The invite is sent with a bad token so the server refuses it; the real token is restored
        // before the server is queried.
        SettingUtils.getInstance().savetoken("expired");
        home.ongotoYue(rows(home).indexOf(her));
        run(1500);
        SettingUtils.getInstance().savetoken(token);
        assertEquals(0, sentInvites());
        assertTrue(DataSupport.where("mobile = ?", her).find(UserDB.class).get(0).getLongitude() != 100);

        // Invites, refreshes and destroys the screen while offline; the test passes as long as the
        // later failures throw nothing.
        AppRunner.offline(true);
        home.ongotoYue(rows(home).indexOf(her));
        home.onRefresh();
        again.pause().stop().destroy();
        run(1500);
        AppRunner.offline(false);
    }

    @Test
    public void aRowOpensTheProfileWithTheServersDataAndItsInviteAndChatAreGatedForANonMember() throws Exception {
        AppRunner.backend();
        String her = member(0, "王五");
        locateDevice(121.49, 31.23);
        MainActivity main = login(AppRunner.newMobile(), 1);
        // Polls for up to 40 × 500 ms = 20 s until the server holds the simulated longitude.
        for (int i = 0; i < 40 && myLongitude() != 121.49; i++) {
            run(500); // the position goes up a second after the screen shows
        }
        SpecialPerformanceFragment home = home(main);
        // The list is refreshed so that its rows are fetched after the new position is stored.
        home.onRefresh();
        run(2000);
        for (int i = 0; i < 10 && !rows(home).contains(her); i++) {
            home.onMoreAsked(0, 0, 0);
            run(1500);
        }
        int at = rows(home).indexOf(her);
        RecyclerView list = ((SuperRecyclerView) main.findViewById(R.id.list)).getRecyclerView();
        list.scrollToPosition(at);
        run(500);
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        UserDetailActivity detail = AppRunner.follow(main, 2000);
        run(2000);
        assertEquals("王五", text(detail, R.id.user_name_tv));
        assertEquals("设计师-公司王五", text(detail, R.id.tv_position_name));
        assertEquals("170cm", text(detail, R.id.user_height));
        assertEquals(Constants.incomeRanges[3], text(detail, R.id.user_income));
        // She is at 121.47, the device at 121.49, both at latitude 31.23: 0.02° × 111.32 km × cos
        // 31.23° ≈ 0.02 × 111.32 × 0.855 ≈ 1.90 km, shown as "1.9km".
        assertEquals("1.9km", text(detail, R.id.position_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_name_statu).getVisibility());
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.vp)).getAdapter().getCount());

        tap(detail, R.id.invite_btn);
        assertEquals("PayMoneyActivity", started(detail));
        // Opening the profile directly with yue "gochat" must be gated the same way as the invite
        // button.
        UserDetailActivity chat = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("mobile", her).putExtra("yue", "gochat")).setup().get();
        tap(chat, R.id.invite_btn);
        assertEquals("PayMoneyActivity", started(chat));
        assertEquals(0, sentInvites());
    }

    @Test
    public void theProfileCountsTheAgeInWholeYearsSoItRisesOnTheBirthdayItself() throws Exception {
        AppRunner.backend();
        String her = AppRunner.newMobile();
        post("rest/user/getcode", null, "mobile", her);
        String token = post("rest/user/login_bak", null, "mobile", her, "code", AppRunner.backend().smsCode(her),
                "gender", "0", "loginWay", "android_th").getJSONObject("data").getString("token");
        // Thirty years back plus one day puts the birthday tomorrow, so only 29 whole years have
        // passed.
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        birth.add(Calendar.DAY_OF_MONTH, 1); // thirty tomorrow
        post("authentication/identityValidate", token, "name", "周九",
                "IDcard", "110101" + new SimpleDateFormat("yyyyMMdd").format(birth.getTime()) + "0021");
        login(AppRunner.newMobile(), 1);
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("mobile", her).putExtra("yue", "gochat")).setup().get();
        run(2000);
        assertEquals("29岁", text(detail, R.id.user_age));
    }

    @Test
    public void invitingFromARowUnpaidWelcomesFirstThenAsksForMembershipAndInvitesNobody() throws Exception {
        AppRunner.backend();
        member(0, "赵六");
        String me = member(1, null);
        MainActivity main = login(me, 1);
        run(4000);
        View row = ((SuperRecyclerView) main.findViewById(R.id.list)).getRecyclerView().getChildAt(0);
        row.findViewById(R.id.invite_yue).performClick();
        Intent welcome = AppRunner.next(main);
        // The first invite tap opens a welcome screen marked "myinve"; tapping its tv_come lets
        // the second tap go on to payment.
        assertEquals("myinve", welcome.getStringExtra("info"));
        tap(AppRunner.open(welcome), R.id.tv_come);
        row.findViewById(R.id.invite_yue).performClick();
        assertEquals("PayMoneyActivity", started(main));
        assertEquals(0, sentInvites());
    }

    @Test
    public void resumingSyncsStatusLabelsAndPositionAndPromptsForAnUnfinishedProfile() throws Exception {
        AppRunner.backend();
        String me = member(1, "钱七");
        // Only the identity check is set to state 2 here, and the basic and interview checks stay
        // unreviewed.
        post("admin/review", null, "mobile", me, "check", "identitycheck", "state", "2");
        locateDevice(121.5, 31.2);
        MainActivity main = login(me, 1);
        // The 8 s give the resume time to sync status, labels and position.
        run(8000);
        assertEquals(1, SettingUtils.getInstance().getInfo());
        assertEquals(2, SettingUtils.getInstance().getSHF());
        assertEquals(0, SettingUtils.getInstance().getVIP());
        assertFalse(Constants.labels.isEmpty());
        assertEquals(121.5, myLongitude(), 1e-6);
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("您的资料尚未填写完整", text(prompt, R.id.tv_yue_content));
        prompt.findViewById(R.id.bt_commit).performClick();
        assertEquals("PersonalcenterActivity", started(main));
    }

    @Test
    public void theMeTabShowsTheUsersNameAndItsEntriesOpenTheirScreensGatedWhenUnpaid() throws Exception {
        AppRunner.backend();
        MainActivity main = login(member(1, "李四"), 1);
        run(3000);
        tap(main, R.id.tab_me);
        run(1500);
        assertEquals("李四", text(main, R.id.tv_my_name));
        tap(main, R.id.invite_ly);
        assertEquals("MyInvitionManagerActivity", started(main));
        // Each of these three entries must open payment while the user has not paid.
        for (int entry : new int[]{R.id.header_img, R.id.picture_ly, R.id.i_yue_fw}) {
            tap(main, entry);
            assertEquals("PayMoneyActivity", started(main));
        }
    }

    @Test
    public void scrollingPastTheLastPageStopsThereSoAMemberWhoRegistersLaterShowsOnTheNextScroll() throws Exception {
        AppRunner.backend();
        SpecialPerformanceFragment home = home(login(AppRunner.newMobile(), 1));
        run(4000);
        // n starts at -1 so at least one ask happens; the loop stops once a round of asking adds
        // no rows, meaning the last page has been reached.
        for (int n = -1; n != rows(home).size(); run(1500)) {
            n = rows(home).size();
            home.onMoreAsked(0, 0, 0);
        }
        String later = null;
        // Registers enough members to fill the last page plus one more. With 23 rows, (10 - 3) %
        // 10 = 7, so i runs 7..0 and makes 8 members: 7 fill page 3 to 30 rows and the 8th opens
        // page 4. With 0 rows exactly one member is made.
        for (int i = (10 - rows(home).size() % 10) % 10; i >= 0; i--) {
            later = member(0, null); // the last one opens a page of its own
        }
        home.onMoreAsked(0, 0, 0);
        run(1500);
        assertTrue(rows(home).contains(later));
    }

    @Test
    public void aReusedRowShowsHeightAndDistanceOfItsOwnMemberAndNothingOfTheLastForOneNotYetFetched() throws Exception {
        AppRunner.backend();
        String tall = member(0, "孙八"), plain = member(0, null);
        MainActivity main = login(member(1, null), 1);
        run(4000);
        // The user sits 0.00877° of latitude north of both members: 0.00877 × 111.2 km ≈ 0.975 km,
        // shown as "1.0km".
        post("rest/verification/user/position", SettingUtils.getInstance().gettoken(), "longitude", "121.47", "dimension", "31.23877");
        mobileDBUtils.savetoDB_ad(tall, main, null); // 975 m away
        mobileDBUtils.savetoDB_ad(plain, main, null);
        run(1500);
        RecyclerView list = ((SuperRecyclerView) main.findViewById(R.id.list)).getRecyclerView();
        List<String> seen = new ArrayList<>();
        for (String m : new String[]{plain, tall, AppRunner.newMobile()}) {
            mobileInfo row = new mobileInfo();
            row.setMobile(m);
            ((SpecialAdapter) list.getAdapter()).setData(Collections.singletonList(row));
            run(300);
            View v = list.getChildAt(0);
            seen.add(text(v, R.id.name) + "|" + text(v, R.id.address) + "|" + text(v, R.id.position) + "|"
                    + (v.findViewById(R.id.shenggao).isShown() ? text(v, R.id.shenggao) : "-"));
        }
        // The plain member has no name, position or height, only her distance.
        assertEquals("|1.0km||-", seen.get(0));
        assertEquals("孙八|1.0km|设计师-公司孙八|170cm", seen.get(1));
        // The never-fetched mobile must show empty text in every field, carrying nothing over from
        // the previous member.
        assertEquals("|||", seen.get(2));
    }
}
