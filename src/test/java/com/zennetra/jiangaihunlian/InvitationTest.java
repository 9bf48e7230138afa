/*
 * Tests the invitation manager and its helper screens under Robolectric, on a 360x900 dp screen,
 * against the local backend. Members and invitations are made over the REST API with member,
 * invite and an interview/receive answer. The app user logs in through AppRunner.login, and the
 * manager is opened from the Me tab, so its four fragment tabs load their lists. row switches the
 * tab, steps the ViewPager by hand and finds a row by its visible text. tab and pages read the
 * server's view of a tab, which is compared with what the screen or a fragment's list holds.
 * Before each test the IM client is logged out; after each, the network is turned back on and
 * pending work is settled.
 */
package com.zennetra.jiangaihunlian;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.view.activity.AddImpressionActivity;
import com.zennetra.jiangaihunlian.view.activity.MainActivity;
import com.zennetra.jiangaihunlian.view.activity.MapDetilActivity;
import com.zennetra.jiangaihunlian.view.activity.MyInvitionManagerActivity;
import com.zennetra.jiangaihunlian.view.activity.UserDetailActivity;
import com.zennetra.jiangaihunlian.view.activity.YuechatActivity;
import com.zennetra.jiangaihunlian.view.activity.YuemapActivity;
import com.zennetra.jiangaihunlian.view.adapter.MyEndAdapter;
import com.zennetra.jiangaihunlian.view.bean.InvitationInfo;
import com.zennetra.jiangaihunlian.view.db.mobileDBUtils;
import com.zennetra.jiangaihunlian.view.fragment.MyEndFragment;
import com.zennetra.jiangaihunlian.view.fragment.MyPayFragment;
import com.zennetra.jiangaihunlian.view.fragment.MyPingFragment;
import com.zennetra.jiangaihunlian.view.fragment.YuemeFragment;
import com.zennetra.jiangaihunlian.widget.Dialog.NumericAdapter;
import com.zennetra.jiangaihunlian.widget.wheelwidget.OnWheelScrollListener;
import com.zennetra.jiangaihunlian.widget.wheelwidget.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static com.zennetra.jiangaihunlian.AppRunner.run;
import static com.zennetra.jiangaihunlian.AppRunner.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invitation manager: its four tabs, refusing, accepting with a plan, evaluating, deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class InvitationTest {
    /**
     * Runs after every test, so a test that turned the network off cannot leave it off for the
     * next one.
     */
    @After
    public void settle() throws InterruptedException {
        AppRunner.offline(false);
        AppRunner.settle();
    }

    /**
     * Index 0..3 is the on-screen tab order; the server's type for tab i is i + 1, as pages sends
     * it.
     */
    private static final Class<?>[] TABS = {YuemeFragment.class, MyPayFragment.class, MyPingFragment.class, MyEndFragment.class};
    /**
     * Set by openManager; fragment, list, rows and row all read through it, so they throw
     * NullPointerException if no manager was opened.
     */
    private ActivityController<MyInvitionManagerActivity> manager;

    static JSONObject api(String token, String path, String... kv) throws Exception {
        return new JSONObject(AppRunner.post(path, token, AppRunner.form(kv)));
    }

    /** A man made through the server's API, with a name: {mobile, token}. */
    static String[] member(String name) throws Exception {
        // A fresh mobile logs in with the SMS code the backend reports, gender "1", and then
        // submits a named profile with a job.
        String m = AppRunner.newMobile();
        api(null, "rest/user/getcode", "mobile", m);
        String token = api(null, "rest/user/login_bak", "mobile", m, "code", AppRunner.backend().smsCode(m), "gender", "1")
                .getJSONObject("data").getString("token");
        api(token, "rest/verification/examine/submit", "username", name, "hight", "170", "weight", "60", "education", "1",
                "emotionalstate", "0", "stuorwork", "2", "income", "1", "majororposition", "工程师");
        return new String[]{m, token};
    }

    /** The invitation's id, sent by `from` to `to`. */
    static int invite(String[] from, String to) throws Exception {
        // from is a {mobile, token} pair as member returns it; the server answers with the new
        // invitation's id as data.
        return api(from[1], "rest/verification/interview/invite", "mobile", from[0], "bymobile", to).getInt("data");
    }

    /** The ids in one tab (type 1..4) of the member's manager list. */
    static String tab(String[] who, int type) throws Exception {
        // Only page 1 is read. Ids are joined by spaces in server order, so ids 5 and 3 give "5
        // 3", and an empty tab gives "".
        JSONArray a = api(who[1], "rest/verification/interview/manager", "mobile", who[0], "type", "" + type, "page", "1").getJSONArray("data");
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.length(); i++) s.append(a.getJSONObject(i).getInt("id")).append(' ');
        return s.toString().trim();
    }

    /**
     * The token the app saved at its own login, that is, the logged-in app user's.
     */
    static String me() {
        return SettingUtils.getInstance().gettoken();
    }

    /** Visible texts under v, joined by '|'. */
    static String shown(View v) {
        StringBuilder s = new StringBuilder();
        // The same flattening as ChatTest.texts, but recursive from any view and without idling
        // the looper.
        if (v instanceof TextView && v.isShown()) s.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(shown(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    static void ends(String end, View row) {
        // The row's full text is the failure message, so a mismatch shows what the row held.
        assertTrue(shown(row), shown(row).endsWith(end));
    }

    static void press(Activity a, int id) throws InterruptedException {
        // Clicks by id, then pauses 100 so the click's effects land.
        a.findViewById(id).performClick();
        run(100);
    }

    /** Hands the finished activity's result back to the one that started it for a result. */
    static void back(Activity done, Activity to) throws InterruptedException {
        assertTrue(done.isFinishing());
        // receiveResult looks the request up by the intent that started done, so done must have
        // been built from that intent; the finisher's result code and intent are handed over by
        // hand.
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        run(300);
    }

    /** Opens the manager from the Me tab, as the user does. */
    MyInvitionManagerActivity openManager(MainActivity main) throws InterruptedException {
        // Me tab first, then the invitations entry. AppRunner.next returns the intent that click
        // started, and the manager is built from it.
        press(main, R.id.tab_me);
        press(main, R.id.invite_ly);
        manager = Robolectric.buildActivity(MyInvitionManagerActivity.class, AppRunner.next(main)).setup();
        return manager.get();
    }

    /** Logs the user in with two invitations, 李雷's open and 王刚's answered as wangState, and opens the manager. */
    MyInvitionManagerActivity managerWithTwoInvitations(String mobile, String wangState) throws Exception {
        MainActivity main = AppRunner.login(mobile, 0);
        String[] li = member("李雷"), wang = member("王刚");
        invite(li, mobile);
        // 王刚's invitation is answered at once with wangState ("1" refuses, "2" accepts in these
        // tests), while 李雷's stays unanswered.
        api(me(), "rest/verification/interview/receive", "id", "" + invite(wang, mobile), "state", wangState);
        MyInvitionManagerActivity m = openManager(main);
        run(2000);
        return m;
    }

    Fragment fragment(int tab) {
        // Matched by fragment class rather than position; if the tab's fragment is not attached,
        // an AssertionError is thrown.
        for (Fragment f : manager.get().getSupportFragmentManager().getFragments())
            if (TABS[tab].isInstance(f)) return f;
        throw new AssertionError();
    }

    RecyclerView list(int tab) {
        // SuperRecyclerView wraps the RecyclerView that holds the rows.
        return ((SuperRecyclerView) fragment(tab).getView().findViewById(R.id.list)).getRecyclerView();
    }

    /** The tab's rows as the user sees them, one text per row. */
    List<String> rows(int tab) {
        List<String> rows = new ArrayList<String>();
        // Only attached children are read, so rows that were not laid out are missing.
        for (int i = 0; i < list(tab).getChildCount(); i++) rows.add(shown(list(tab).getChildAt(i)));
        return rows;
    }

    /** The row of the tab that shows the text, after showing the tab. */
    View row(int tab, String text) throws InterruptedException {
        ((ViewGroup) manager.get().findViewById(R.id.id_indicator)).getChildAt(tab).performClick();
        run(500);
        // The pager's scroll animation steps when it is drawn, which Robolectric does not do: step it.
        ViewPager pager = manager.get().findViewById(R.id.vp_view);
        // Two computeScroll steps bring the pager to the target page; the check needs scrollX to
        // be tab times the width, e.g. 720 for tab 2 at a width of 360.
        pager.computeScroll();
        pager.computeScroll();
        assertEquals(tab * pager.getWidth(), pager.getScrollX());
        // Returns the first row whose text contains text; if none does, it fails and lists every
        // row it saw.
        for (int i = 0; i < list(tab).getChildCount(); i++)
            if (shown(list(tab).getChildAt(i)).contains(text)) return list(tab).getChildAt(i);
        throw new AssertionError(text + " not in " + rows(tab));
    }

    @org.junit.Before
    public void signOutOfChat() {
        // Starts each test without an IM session left over from an earlier one.
        com.hyphenate.chat.EMClient.getInstance().logout(true);
    }

    @Test
    public void theTabsShowEachStateTheNoticeDotAndARowOpensTheProfile() throws Exception {
        String mobile = AppRunner.newMobile();
        MainActivity main = AppRunner.login(mobile, 0);
        String[] li = member("李雷"), wang = member("王刚"), zhao = member("赵强");
        invite(li, mobile);
        // 李雷's invitation stays open, 王刚's is refused at once with state "1", and the user invites
        // 赵强, so tabs 0, 1 and 3 all have rows.
        api(me(), "rest/verification/interview/receive", "id", "" + invite(wang, mobile), "state", "1");
        invite(new String[]{mobile, me()}, zhao[0]);
        // An IM message from 997 arrives before the manager opens; the dot on tab 0 is then
        // expected to show.
        api(null, "im/send", "from", "997", "to", mobile, "text", "有人约了你");
        run(3000);

        MyInvitionManagerActivity m = openManager(main);
        View dots = ((ViewGroup) m.findViewById(R.id.id_indicator)).getChildAt(0);
        assertEquals(View.VISIBLE, ((ViewGroup) dots).getChildAt(1).getVisibility());
        run(3000);
        // Once the lists load, the dot is hidden and the stored flag is cleared.
        assertEquals(View.GONE, ((ViewGroup) dots).getChildAt(1).getVisibility());
        assertFalse(SettingUtils.getInstance().getYueme());

        // Tab 0 holds the two received invitations, the open one with accept and refuse buttons
        // and the refused one marked refused. Tab 1 holds the sent one, still waiting. Tab 2 is
        // empty, and the refused one is also in tab 3.
        assertEquals(2, rows(0).size());
        assertTrue(shown(row(0, "李雷")).contains("工程师|"));
        ends("|接受|拒绝|", row(0, "李雷"));
        ends("|已拒绝|", row(0, "王刚"));
        ends("|等待接受|", row(1, "赵强"));
        assertEquals(0, rows(2).size());
        assertEquals(1, rows(3).size());
        assertTrue(rows(3).get(0).startsWith("王刚"));

        // A tap on the row itself, not on its buttons, opens UserDetailActivity for the inviter's
        // mobile.
        tap(m, row(0, "李雷"), 0);
        Intent profile = AppRunner.next(m);
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(li[0], profile.getStringExtra("mobile"));
    }

    @Test
    public void refusingShowsRefusedAndAcceptingAsksThemeTimeAndPlaceThenSendsThePlan() throws Exception {
        String mobile = AppRunner.newMobile();
        MainActivity main = AppRunner.login(mobile, 0);
        String[] li = member("李雷"), wang = member("王刚");
        invite(li, mobile);
        invite(wang, mobile);
        MyInvitionManagerActivity m = openManager(main);
        run(2000);

        // Refusing 王刚 turns his row to refused without leaving tab 0.
        tap(m, row(0, "王刚").findViewById(R.id.tv_cancel), 0);
        run(1500);
        ends("|已拒绝|", row(0, "王刚"));

        tap(m, row(0, "李雷").findViewById(R.id.tv_ok), 0);
        YuemapActivity plan = AppRunner.follow(m, 1000);
        // Submitting before a time is chosen is stopped with a toast.
        press(plan, R.id.submit_btn);
        assertEquals("请选择约会时间", AppRunner.toast());
        // ll_cofo picks the theme that opens the sent text, 咖啡美酒.
        press(plan, R.id.ll_cofo);
        press(plan, R.id.ll_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView hour = picker.findViewById(R.id.wheel2), minute = picker.findViewById(R.id.wheel3);
        // The wheels' current hour and minute are read before committing, so the expected text
        // follows whatever the picker starts at.
        int h = hour.getCurrentItem(), min = minute.getCurrentItem();
        press(picker.getWindow().getDecorView(), R.id.bt_commit);
        // The expected text is tomorrow's date, then 周 plus the weekday character taken from
        // "日一二三四五六" at DAY_OF_WEEK − 1 (Calendar.SUNDAY is 1, giving 日), then HH:mm. For example,
        // a Monday with the wheels at 9 and 5 ends in "周一 09:05".
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        String time = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 周" + "日一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1)
                + " " + String.format("%02d:%02d", h, min);
        assertEquals(time, ((TextView) plan.findViewById(R.id.time)).getText().toString());

        press(plan, R.id.rl_map);
        MapDetilActivity map = AppRunner.follow(plan, 1000);
        AppRunner.type(map, R.id.search_ed, "咖啡");
        run(1000);
        RecyclerView places = ((SuperRecyclerView) map.findViewById(R.id.list)).getRecyclerView();
        // Searching 咖啡 lists matching places as name and address; the second one is picked.
        assertEquals("南锣咖啡馆|南锣鼓巷58号|", shown(places.getChildAt(0)));
        places.getChildAt(1).performClick();
        back(map, plan);
        // After the result is handed back, the plan shows the picked place's name.
        assertEquals("国贸咖啡", ((TextView) plan.findViewById(R.id.location)).getText().toString());

        press(plan, R.id.submit_btn);
        back(plan, m);
        run(3000);
        // Accepting moves 李雷 to accepted in tab 0 and to awaiting evaluation in tab 2. He is sent
        // the plan as theme==time==name-address.
        ends("|已接受|", row(0, "李雷"));
        ends("|待评价|", row(2, "李雷"));
        JSONObject chat = api(null, "im/fetch", "user", li[0]).getJSONArray("data").getJSONObject(0);
        assertEquals(mobile, chat.getString("from"));
        assertEquals("咖啡美酒==" + time + "==国贸咖啡-建国门外大街1号国贸商城", chat.getString("text"));

        while (AppRunner.next(m) != null) ;
        // As 李雷, his sent invitation in tab 1 now shows accepted.
        MainActivity his = AppRunner.login(li[0], 1);
        openManager(his);
        run(2500);
        assertEquals(1, rows(1).size());
        assertTrue(rows(1).toString(), rows(1).get(0).endsWith("|已接受|"));
    }

    /**
     * The same as the Activity overload, for roots such as a dialog's decor view.
     */
    static void press(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        run(100);
    }

    @Test
    public void theMapListsTheThemesPlacesNearestFirstAndTipsOnlyFromTheCity() throws Exception {
        // The location permission and a GPS fix are set through Robolectric shadows before login,
        // so the map screen has this point to measure from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9928);
        here.setLongitude(116.3380);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        AppRunner.login(AppRunner.newMobile(), 0);
        run(1000);

        MapDetilActivity map = Robolectric.buildActivity(MapDetilActivity.class,
                new Intent().putExtra("title", "咖啡厅")).setup().get();
        run(1000);
        RecyclerView places = ((SuperRecyclerView) map.findViewById(R.id.list)).getRecyclerView();
        // With only the theme title, the three places are listed nearest first from the set point.
        assertEquals("五道口书香咖啡|成府路35号|南锣咖啡馆|南锣鼓巷58号|国贸咖啡|建国门外大街1号国贸商城|", shown(places));
        AppRunner.type(map, R.id.search_ed, "咖啡");
        run(1000);
        // A search replaces the list with its results in their own order, so the same three places
        // appear in a different order.
        assertEquals("南锣咖啡馆|南锣鼓巷58号|国贸咖啡|建国门外大街1号国贸商城|五道口书香咖啡|成府路35号|", shown(places));

        AppRunner.type(map, R.id.search_ed, ""); // an emptied box: the theme's places again, and they page on without repeats
        map.onRefresh();
        run(1000);
        // A load-more after the refresh must leave the three theme places listed once each, with
        // no page appended twice.
        map.onMoreAsked(3, 3, 2);
        run(1000);
        assertEquals("五道口书香咖啡|成府路35号|南锣咖啡馆|南锣鼓巷58号|国贸咖啡|建国门外大街1号国贸商城|", shown(places));
    }

    @Test
    public void aPlanWithARestoredPlaceStillAsksForATheme() throws Exception {
        AppRunner.login(AppRunner.newMobile(), 0);
        // A saved place in name==address form counts as already chosen, yet submit must still stop
        // at the missing theme and keep the screen open.
        SettingUtils.getInstance().saveYueLocation("国贸咖啡==建国门外大街1号国贸商城");
        YuemapActivity plan = Robolectric.buildActivity(YuemapActivity.class, new Intent().putExtra("type", "yuemanager")).setup().get();
        press(plan, R.id.ll_time);
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bt_commit);
        press(plan, R.id.submit_btn);
        assertEquals("请选择约会主题", AppRunner.toast());
        assertFalse(plan.isFinishing());
    }

    @Test
    public void theDateIntentScreenShowsItsTitleAndMarksTheThemeTapped() throws Exception {
        Activity a = Robolectric.buildActivity(YuechatActivity.class).setup().get();
        assertEquals("约会意向", ((TextView) a.findViewById(R.id.title)).getText().toString());
        tap(a, a.findViewById(R.id.ll_movie), 0);
        // The tapped theme's background becomes a ColorDrawable of exactly this colour.
        assertEquals(0xffb0a29d, ((android.graphics.drawable.ColorDrawable) a.findViewById(R.id.ll_movie).getBackground()).getColor());
    }

    @Test
    public void evaluatingWithTwoLabelsMovesTheDateToFinishedWithThoseLabels() throws Exception {
        String mobile = AppRunner.newMobile();
        MainActivity main = AppRunner.login(mobile, 0);
        String[] li = member("李雷");
        api(me(), "rest/verification/interview/receive", "id", "" + invite(li, mobile), "state", "2");
        MyInvitionManagerActivity m = openManager(main);
        run(2000);

        // tv_status on a tab-2 row opens AddImpressionActivity for that date.
        tap(m, row(2, "李雷").findViewById(R.id.tv_status), 0);
        AddImpressionActivity eval = AppRunner.follow(m, 1000);
        run(1000);
        RecyclerView labels = eval.findViewById(R.id.list);
        assertTrue(labels.getChildCount() > 2);
        // The texts of labels 0 and 2 are kept, so the finished row can be checked to end with
        // both, in that order.
        String first = shown(labels.getChildAt(0)), third = shown(labels.getChildAt(2));
        labels.getChildAt(0).findViewById(R.id.tags).performClick();
        labels.getChildAt(2).findViewById(R.id.tags).performClick();
        press(eval, R.id.submit_btn);
        run(1500);
        assertEquals("评价成功", AppRunner.toast());
        assertTrue(eval.isFinishing());

        // The lists are read again after a pause and resume, and the evaluated date must have left
        // tab 2.
        manager.pause().resume();
        run(2500);
        assertEquals(0, rows(2).size());
        ends(first + third, row(3, "李雷"));
        // Only this side has evaluated, so the date still sits in 李雷's type 3 list while it is in
        // the user's type 4.
        assertEquals(tab(li, 3), tab(new String[]{mobile, me()}, 4));
    }

    @Test
    public void evaluatingBeforeTheOthersProfileIsOnThePhoneStillSends() throws Exception {
        String mobile = AppRunner.newMobile();
        AppRunner.login(mobile, 0);
        String[] li = member("李雷");
        int id = invite(li, mobile);
        api(me(), "rest/verification/interview/receive", "id", "" + id, "state", "2");
        // The InvitationInfo carries only the id and the inviter's mobile, and his profile was
        // never saved on the phone; submitting with no labels chosen must still succeed.
        InvitationInfo date = new InvitationInfo();
        date.setId(id);
        date.setBymobile(li[0]);
        AddImpressionActivity eval = Robolectric.buildActivity(AddImpressionActivity.class, new Intent().putExtra("user", date)).setup().get();
        press(eval, R.id.submit_btn);
        run(1500);
        assertEquals("评价成功", AppRunner.toast());
    }

    @Test
    public void aLongPressDeletesARespondedInvitationButNotAPendingOne() throws Exception {
        String mobile = AppRunner.newMobile();
        MyInvitionManagerActivity m = managerWithTwoInvitations(mobile, "1");

        // A tap held 800 on the unanswered invitation shows no dialog, so the latest dialog stays
        // the same object.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(m, row(0, "李雷"), 800);
        assertEquals(before, ShadowDialog.getLatestDialog());
        tap(m, row(3, "王刚"), 800);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否删除此条邀约", ((TextView) ask.findViewById(R.id.tv_yue_content)).getText().toString());
        press(ask.getWindow().getDecorView(), R.id.bt_commit);
        run(1500);
        assertEquals(0, rows(3).size());
        // After the delete the server's type 4 list is empty, while tab 0 still shows both
        // received invitations.
        assertEquals("", tab(new String[]{mobile, me()}, 4));
        assertEquals(2, rows(0).size());
    }

    @Test
    public void aDateIsToEvaluateForEachSideUntilThatSideHasEvaluated() throws Exception {
        AppRunner.backend();
        String[] a = member("甲"), b = member("乙");
        int id = invite(a, b[0]);
        // Right after the invite, it is received by b (type 1) and sent by a (type 2), and it is
        // in neither a's type 3 nor b's type 4; with id 7 the string is "7|7||".
        assertEquals(id + "|" + id + "||", tab(b, 1) + "|" + tab(a, 2) + "|" + tab(a, 3) + "|" + tab(b, 4));
        api(b[1], "rest/verification/interview/receive", "id", "" + id, "state", "2");
        // After b accepts with state "2", it is in type 3 for both sides and in type 4 for
        // neither.
        assertEquals(id + "|" + id + "||", tab(a, 3) + "|" + tab(b, 3) + "|" + tab(a, 4) + "|" + tab(b, 4));
        api(b[1], "rest/verification/assessment/do", "id", "" + id, "lableids", "");
        // Once b evaluates with no labels, it moves from b's type 3 to b's type 4 but stays in a's
        // type 3.
        assertEquals(id + "||" + id, tab(a, 3) + "|" + tab(b, 3) + "|" + tab(b, 4));
        int refused = invite(b, a[0]);
        api(a[1], "rest/verification/interview/receive", "id", "" + refused, "state", "1");
        // A refused invitation goes straight to type 4 for both sides; b's list puts it before the
        // earlier date, e.g. "9 7".
        assertEquals(refused + " " + id, tab(b, 4));
        assertTrue(tab(a, 4).startsWith("" + refused));
    }

    @Test
    public void theWheelKeepsItsIndexInRangeAndReportsWhereAMoveStops() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(a);
        a.setContentView(wheel, new ViewGroup.LayoutParams(200, 200));
        NumericAdapter hours = new NumericAdapter(a, 0, 23);
        wheel.setViewAdapter(hours);
        final int[] stopped = {-1};
        wheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView w) {
            }

            public void onScrollingFinished(WheelView w) {
                stopped[0] = w.getCurrentItem();
            }
        });
        // Out-of-range indexes 2026 and -1 are ignored, leaving 20 on the 0..23 adapter.
        wheel.setCurrentItem(20);
        wheel.setCurrentItem(2026);
        wheel.setCurrentItem(-1);
        assertEquals(20, wheel.getCurrentItem());
        hours.update(0, 9);
        // Shrinking the adapter to 0..9 clamps the current index to its last item, 9.
        assertEquals(9, wheel.getCurrentItem());
        run(200);

        // The finger drags 90 px downward in steps of 10 px, 300 ms apart, and lifts at 3000 ms.
        // The wheel comes to rest two items back at 7, and the finished listener reports that same
        // index.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int dy = 10; dy <= 90; dy += 10) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + dy * 30, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 100, 190, 0));
        run(1000);
        assertEquals(7, wheel.getCurrentItem());
        assertEquals(7, stopped[0]);
    }

    /** The ids of the invitations the tab's list holds. */
    @SuppressWarnings("unchecked")
    List<Integer> held(int tab) throws Exception {
        // Reads the fragment's private userInfos list by reflection, so renaming that field breaks
        // this helper; the ids keep list order.
        java.lang.reflect.Field f = TABS[tab].getDeclaredField("userInfos");
        f.setAccessible(true);
        List<Integer> ids = new ArrayList<Integer>();
        for (InvitationInfo i : (List<InvitationInfo>) f.get(fragment(tab))) ids.add(i.getId());
        return ids;
    }

    /** The ids of the server's pages 1 up to the one that `held` ends in, of the tab (type tab + 1). */
    List<Integer> pages(String[] who, int tab, int held) throws Exception {
        List<Integer> ids = new ArrayList<Integer>();
        // (held + 9) / 10 is the number of 10-item pages needed to cover held rows, rounded up: 0
        // gives no pages, 10 gives 1, 11 gives 2.
        for (int p = 1; p <= (held + 9) / 10; p++) {
            JSONArray a = api(who[1], "rest/verification/interview/manager", "mobile", who[0], "type", "" + (tab + 1), "page", "" + p).getJSONArray("data");
            for (int i = 0; i < a.length(); i++) ids.add(a.getJSONObject(i).getInt("id"));
        }
        return ids;
    }

    @Test
    public void aPageThatFailsIsAskedForAgainAndAReloadOfPageOneStartsPagingOver() throws Exception {
        String mobile = AppRunner.newMobile();
        MainActivity main = AppRunner.login(mobile, 0);
        String[] me = {mobile, me()}, li = member("李雷");
        for (int i = 0; i < 50; i++) // he accepts 25 (我约的, 进行中) and refuses 25 (我约的, 已完成)
            api(li[1], "rest/verification/interview/receive", "id", "" + invite(me, li[0]), "state", i % 2 == 0 ? "2" : "1");
        openManager(main);
        run(2000);
        // For tabs 1 to 3, a load-more while offline fails and must leave the list equal to the
        // server's pages so far. The next load-more online must fetch that page again, adding 10.
        for (int tab = 1; tab <= 3; tab++) {
            OnMoreListener list = (OnMoreListener) fragment(tab);
            int n = held(tab).size();
            AppRunner.offline(true);
            list.onMoreAsked(0, 0, 0);
            run(1000);
            AppRunner.offline(false);
            assertEquals(pages(me, tab, n), held(tab));
            list.onMoreAsked(0, 0, 0);
            run(1500);
            assertEquals(pages(me, tab, n + 10), held(tab));
        }
        MyPingFragment.isaddpress = true; // as after an evaluation: 进行中 and 已完成 reload page 1
        // After the reload, one more load-more must follow page 1. Tabs 2 and 3 then match the
        // server's first two pages, or more if the list already held more (Math.max).
        manager.pause().resume();
        run(1500);
        for (int tab = 2; tab <= 3; tab++) {
            ((OnMoreListener) fragment(tab)).onMoreAsked(0, 0, 0);
            run(1500);
            assertEquals(pages(me, tab, Math.max(20, held(tab).size())), held(tab));
        }
    }

    @Test
    public void aLongPressDeletesAnOngoingDate() throws Exception {
        String mobile = AppRunner.newMobile();
        MyInvitionManagerActivity m = managerWithTwoInvitations(mobile, "2");
        // A tap held 800 on an ongoing date, confirmed in the dialog, empties tab 2 and the
        // server's type 3 list.
        tap(m, row(2, "王刚"), 800);
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bt_commit);
        run(1500);
        assertEquals(0, rows(2).size());
        assertEquals("", tab(new String[]{mobile, me()}, 3));
    }

    @Test
    public void leavingTheManagerWhileItsListsLoadDoesNotCrash() throws Exception {
        MyInvitionManagerActivity m = managerWithTwoInvitations(AppRunner.newMobile(), "1");
        // The refresh starts offline, and the activity is destroyed before the failure comes back;
        // the test only needs that failure to arrive after destroy without a crash.
        AppRunner.offline(true);
        ((MyPayFragment) fragment(1)).onRefresh();
        manager.pause().stop().destroy();
        run(1000);
        AppRunner.offline(false);
        assertTrue(m.isDestroyed());
    }

    @Test
    public void acceptingADateListsEachOngoingDateOnce() throws Exception {
        MyInvitionManagerActivity m = managerWithTwoInvitations(AppRunner.newMobile(), "2");
        // 李雷 is accepted while 王刚's date is already ongoing, and the plan result is handed back
        // directly with only a theme in send_str; tab 2 must then list both dates once each.
        tap(m, row(0, "李雷").findViewById(R.id.tv_ok), 0);
        shadowOf(m).receiveResult(AppRunner.next(m), 456, new Intent().putExtra("send_str", "咖啡美酒"));
        run(3000);
        row(2, "王刚");
        assertEquals(2, rows(2).size());
    }

    /** A finger that lands on the view, drags the list 200 px up and lifts. */
    static void drag(Activity a, View v) throws InterruptedException {
        // Down at the view's centre in window coordinates, then moves of 20 px every 20 ms up to
        // 200 px higher, then up. Events go to the decor view so the whole hierarchy decides who
        // handles them.
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = a.getWindow().getDecorView();
        for (int dy = 0; dy <= 200; dy += 20)
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, dy == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y - dy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y - 200, 0));
        run(300);
    }

    @Test
    public void aDragThatStartsOnARowsButtonNeitherAnswersNorEvaluatesAndRowsStillOpen() throws Exception {
        MyInvitionManagerActivity m = managerWithTwoInvitations(AppRunner.newMobile(), "2");
        // A drag that starts on a button must scroll, not click: 李雷 stays unanswered, and no
        // screen is started.
        drag(m, row(0, "李雷").findViewById(R.id.tv_cancel));
        drag(m, row(0, "李雷").findViewById(R.id.tv_ok));
        drag(m, row(2, "王刚").findViewById(R.id.tv_status));
        run(1500);
        ends("|接受|拒绝|", row(0, "李雷"));
        assertEquals(null, AppRunner.next(m));
        // A plain tap on the row afterwards still opens the profile.
        tap(m, row(0, "李雷"), 0);
        assertEquals(UserDetailActivity.class.getName(), AppRunner.next(m).getComponent().getClassName());
    }

    /** The most rows that showed the name at any layout of the tab's list while the tab is pulled to refresh. */
    int mostRowsWhileRefreshing(final int tab, final String name) throws InterruptedException {
        // At every layout during the refresh, a global-layout listener counts the rows whose text
        // contains name; the maximum catches any moment where a reused row repeats the name. If no
        // layout happens, Collections.max throws NoSuchElementException.
        final List<Integer> counts = new ArrayList<Integer>();
        ViewTreeObserver.OnGlobalLayoutListener watch = () -> {
            int n = 0;
            for (String r : rows(tab)) if (r.contains(name)) n++;
            counts.add(n);
        };
        list(tab).getViewTreeObserver().addOnGlobalLayoutListener(watch);
        ((SwipeRefreshLayout.OnRefreshListener) fragment(tab)).onRefresh();
        run(1500);
        list(tab).getViewTreeObserver().removeOnGlobalLayoutListener(watch);
        return Collections.max(counts);
    }

    @Test
    public void aNewRowWhoseProfileIsNotStoredYetShowsNothingOfTheRowItsViewsShowedBefore() throws Exception {
        String mobile = AppRunner.newMobile();
        MainActivity main = AppRunner.login(mobile, 0);
        String[] i = {mobile, me()}, li = member("李雷"), zhao = member("赵强");
        invite(li, mobile);
        api(zhao[1], "rest/verification/interview/receive", "id", "" + invite(i, zhao[0]), "state", "2");
        openManager(main);
        run(2000);
        // New invitations made after the first load add rows whose profiles are not stored. At no
        // layout of a refresh may 赵强 or 李雷 show in more than one row.
        api(me(), "rest/verification/interview/receive", "id", "" + invite(member("周九"), mobile), "state", "2");
        invite(member("王刚"), mobile);
        invite(i, member("孙八")[0]);
        assertEquals("1 1 1", mostRowsWhileRefreshing(2, "赵强") + " " + mostRowsWhileRefreshing(1, "赵强") + " " + mostRowsWhileRefreshing(0, "李雷"));
    }

    @Test
    public void anEndedRowShowsNothingOfTheMemberBeforeWhileItsOwnIsNotFetched() throws Exception {
        MainActivity main = AppRunner.login(AppRunner.newMobile(), 0);
        String[] li = member("李雷");
        // Only 李雷's profile is saved on the phone.
        mobileDBUtils.savetoDB(li[0], main, null);
        run(1500);
        MyEndAdapter ended = new MyEndAdapter(main, 4);
        InvitationInfo date = new InvitationInfo();
        date.setBymobile(li[0]);
        ended.setData(Collections.singletonList(date));
        // The holder is created and bound by hand under a FrameLayout parent, so no RecyclerView
        // is needed.
        RecyclerView.ViewHolder row = ended.createViewHolder(new FrameLayout(main), 0);
        ended.bindViewHolder(row, 0);
        String name = ((TextView) row.itemView.findViewById(R.id.user_name_near_tv)).getText().toString();
        // Rebinding the same holder to a member with no stored profile must clear the name, so the
        // second text is empty and the joined result is "李雷|".
        date.setBymobile(AppRunner.newMobile());
        ended.bindViewHolder(row, 0);
        assertEquals("李雷|", name.trim() + "|" + ((TextView) row.itemView.findViewById(R.id.user_name_near_tv)).getText());
    }
}
