/*
 * Drives the app's own-profile screens under Robolectric against a backend reached over HTTP. A
 * helper registers a member through the REST API, pays for them and logs them in through the app.
 * Each test then taps through one path: the personal centre and self-info dialogs, the school
 * picker, the album-to-crop head picture chain, the interview editor or the date wheel. Assertions
 * check the screen, the toasts, UserManager's cached user and the server's own copy from
 * getSelfDetail. The fields mobile and token are set by member, student or an inline login, and
 * serverUser reads mobile, so one of these must run first in a test.
 */
package com.zennetra.jiangaihunlian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.view.activity.ChoiceSchoolActivity;
import com.zennetra.jiangaihunlian.view.activity.InterviewActivity;
import com.zennetra.jiangaihunlian.view.activity.MainActivity;
import com.zennetra.jiangaihunlian.view.activity.PersonalcenterActivity;
import com.zennetra.jiangaihunlian.view.activity.SelfInfoActivity;
import com.zennetra.jiangaihunlian.widget.Dialog.DateDialog;
import com.zennetra.jiangaihunlian.widget.wheelwidget.WheelView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import static com.zennetra.jiangaihunlian.AppRunner.follow;
import static com.zennetra.jiangaihunlian.AppRunner.run;
import static com.zennetra.jiangaihunlian.AppRunner.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own profile behind the personal centre: details, interview, head picture, status rows. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @After
    public void settle() throws InterruptedException {
        AppRunner.settle();
    }

    /**
     * Set by member or student, or inline by the login-only tests. serverUser reads mobile. token
     * is the one the API login returned, which is not necessarily the token the app later holds.
     */
    private String mobile, token;

    /**
     * getcode, login_bak and admin/review are called through this with a null token, since no
     * token exists yet or none is needed.
     */
    private static String post(String path, String token, String body) throws Exception {
        return AppRunner.post(path, token, body);
    }

    /** A new man who has paid (through the Alipay stand-in, set to paid here), logged in through the app. */
    private MainActivity member(String... reviews) throws Exception {
        AppRunner.backend();
        mobile = AppRunner.newMobile();
        post("rest/user/getcode", null, "mobile=" + mobile);
        // gender=1 makes the man the doc comment describes. The SMS code is read back from the
        // backend's own record of sent codes, not from a phone.
        String login = post("rest/user/login_bak", null, "mobile=" + mobile + "&code=" + AppRunner.backend().smsCode(mobile) + "&gender=1");
        token = new JSONObject(login).getJSONObject("data").getString("token");
        // buy returns the trade number in data. The pay call below puts it in out_trade_no so that
        // this very order is settled, with notify_url pointing at zfbresult under the
        // jiangai.base.url system property.
        String tn = new JSONObject(post("rest/verification/order/buy", token, "mobile=" + mobile + "&paymethod=1&managerid=2")).getString("data");
        // PayTask.resultStatus is a static on the class the test links against. It is set to 9000
        // before the call so that this pay reports the paid outcome.
        PayTask.resultStatus = "9000";
        try {
            new PayTask(null).pay("out_trade_no=\"" + tn + "\"&notify_url=\"" + System.getProperty("jiangai.base.url") + "rest/order/zfbresult\"", true);
        } finally {
            // Put back in finally, even if pay throws, so later pay calls in the same JVM don't
            // see a paid result.
            PayTask.resultStatus = "6001";
        }
        // Each review is a check=...&state=... pair posted to admin/review before the app logs in.
        // The status rows therefore show the verdicts on their first setup, as
        // theStatusRowsShowTheServersVerdicts relies on.
        for (String review : reviews) {
            post("admin/review", null, "mobile=" + mobile + "&" + review);
        }
        // Logs in through the app as gender 1, then waits 1500 for the requests started after
        // login to come back.
        MainActivity main = AppRunner.login(mobile, 1);
        run(1500);
        return main;
    }

    private JSONObject serverUser() throws Exception {
        // Uses the token the app itself saved, so it reads back what the app sent rather than what
        // the API login returned.
        return new JSONObject(post("rest/verification/user/getSelfDetail", SettingUtils.getInstance().gettoken(), "mobile=" + mobile)).getJSONObject("user");
    }

    private static Dialog dialog() {
        // The latest dialog shown anywhere; wheel and text rely on the row tap having just opened
        // it.
        return ShadowDialog.getLatestDialog();
    }

    /** A tap; the looper runs first, as between a user's taps (Butterknife lets one click through per turn). */
    private static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static void tap(View v) {
        // Idling the main looper first drains work posted by the previous tap. Without this, the
        // one-click-per-turn guard would swallow a second click made in the same turn.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** Picks the row of the wheel dialog that the row of the screen opens. */
    private static void wheel(Activity a, int row, int index) {
        click(a, row);
        ((WheelView) dialog().findViewById(R.id.wheel)).setCurrentItem(index);
        tap(dialog().findViewById(R.id.bt_commit));
    }

    /**
     * The same flow as wheel, for the free-text dialog: set edit_tv, then commit. An empty string
     * is passed on as it is, and the nickname check then rejects it.
     */
    private static void text(Activity a, int row, String text) {
        click(a, row);
        ((TextView) dialog().findViewById(R.id.edit_tv)).setText(text);
        tap(dialog().findViewById(R.id.bt_commit));
    }

    private static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsEditedThroughTheDialogsAreSavedToTheServerAndTheMeTab() throws Exception {
        MainActivity main = member();
        PersonalcenterActivity pc = Robolectric.buildActivity(PersonalcenterActivity.class).setup().get();
        // ziliao starts SelfInfoActivity, and follow builds the screen that pc just started.
        click(pc, R.id.ziliao);
        SelfInfoActivity self = follow(pc, 1000);
        text(self, R.id.nick_name_layout, "小明");
        wheel(self, R.id.height_layout, 40);
        assertEquals("180cm", label(self, R.id.height));
        wheel(self, R.id.weight_layout, 30);
        wheel(self, R.id.education_background_layout, 2);
        wheel(self, R.id.emotional_state_layout, 0);
        // The location dialog is committed with its default selection, so the row is filled
        // without picking a value.
        click(self, R.id.location_register_layout);
        tap(dialog().findViewById(R.id.bt_commit));
        // Index 1 on bussinze is the student choice, going by the school-required refusal it leads
        // to below.
        wheel(self, R.id.bussinze_layout, 1);
        text(self, R.id.major_layout, "物理");
        click(self, R.id.right_layout);
        assertEquals("在读学校不能为空！", toast());

        click(self, R.id.school_layout);
        // The school row starts ChoiceSchoolActivity for a result. The test builds that screen
        // from the peeked intent and later hands its result back with receiveResult.
        Intent pick = shadowOf(self).peekNextStartedActivityForResult().intent;
        ChoiceSchoolActivity choice = AppRunner.open(pick);
        AppRunner.type(choice, R.id.search_ed, "复旦");
        RecyclerView list = (RecyclerView) choice.findViewById(R.id.list);
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would be null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Typing 复旦 must narrow the list to exactly one school, which the tap below chooses.
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list.getChildAt(0));
        shadowOf(self).receiveResult(pick, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        assertEquals("复旦大学", label(self, R.id.school));
        click(self, R.id.right_layout);
        // Waits 1500 for the upload reply before checking the success toast and that the screen is
        // finishing.
        run(1500);
        assertEquals("上传成功", toast());
        assertTrue(self.isFinishing());

        JSONObject u = serverUser();
        // The server spells the field hight, matching the app's getHight.
        assertEquals(180, u.getInt("hight"));
        assertEquals("复旦大学", u.getString("schoolandcompany"));
        assertEquals(Integer.valueOf(180), UserManager.getInstance().getUser().getHight());
        // The Me tab must show the new nickname, taken from the updated cached user.
        click(main, R.id.tab_me);
        run(1000);
        assertEquals("小明", label(main, R.id.tv_my_name));
    }

    @Test
    public void aPictureFromTheAlbumIsCroppedUploadedAndStaysTheHeadPictureAfterARestart() throws Exception {
        member();
        // An 800x600 JPEG written under external storage, filled with one colour so that it
        // decodes as an ordinary picture.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/me.jpg");
        photo.getParentFile().mkdirs();
        Bitmap taken = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        taken.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            taken.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        RoboCursor album = new RoboCursor(); // the device's media store knows the picture
        album.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        album.setResults(new Object[][]{{photo.getPath()}});
        // The album screens query EXTERNAL_CONTENT_URI, so this cursor with a single DATA row is
        // all the pictures they find.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album);

        ActivityController<PersonalcenterActivity> centre = Robolectric.buildActivity(PersonalcenterActivity.class).setup();
        PersonalcenterActivity pc = centre.get();
        // add_pic opens a choice dialog, and frome_photo_textview is its album entry.
        click(pc, R.id.add_pic);
        tap(dialog().findViewById(R.id.frome_photo_textview));
        Activity folders = follow(pc, 1000);
        ListView list = (ListView) folders.findViewById(R.id.photo_folder_list);
        // Folder 0 must be the folder holding the photo, since the cursor lists only that one
        // picture.
        shadowOf(list).performItemClick(0);
        Activity pictures = follow(folders, 1000);
        GridView grid = (GridView) pictures.findViewById(R.id.id_gridView);
        // The GridView must be laid out, like the RecyclerView above, before getChildAt(0) returns
        // a cell.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        tap(grid.getChildAt(0).findViewById(R.id.id_item_image));
        Activity clip = follow(pictures, 1000);
        // over confirms the crop, and all three album screens must then be finishing.
        click(clip, R.id.over);
        assertTrue(clip.isFinishing() && pictures.isFinishing() && folders.isFinishing());
        // Pausing and resuming the centre runs its return path, where the new picture is taken up;
        // the 1500 wait lets the upload finish.
        centre.pause().resume();
        run(1500);

        String key = UserManager.getInstance().getUser().getHeadurl();
        assertEquals(key, serverUser().getString("headurl"));
        // The stored head URL is a bare key, neither empty nor containing a slash, which is why it
        // is joined to the qiniu base URL below.
        assertFalse(key.isEmpty() || key.contains("/"));
        Bitmap head = BitmapFactory.decodeStream(new URL(SettingUtils.getInstance().getqiniuurl() + key).openStream());
        // The stored picture must be the 300x300 crop, not the 800x600 original.
        assertEquals(Arrays.asList(300, 300), Arrays.asList(head.getWidth(), head.getHeight()));
        // A newly built centre must show the picture and hide the add button, reading the saved
        // head URL rather than any state of the earlier instance.
        PersonalcenterActivity again = Robolectric.buildActivity(PersonalcenterActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.img_my).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.add_pic).getVisibility());
    }

    @Test
    public void theBirthdayPickerOffersOnlyTheDaysOfTheMonthShown() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder picked = new StringBuilder();
        // The callback appends y-m-d. The expected 1990-2-28 shows that setDefault takes a 0-based
        // month (0 for January) while the callback gets a 1-based one.
        DateDialog picker = new DateDialog(a, (y, m, d) -> picked.append(y + "-" + m + "-" + d));
        picker.show();
        picker.setDefault(1990, 0, 30);
        ((WheelView) picker.findViewById(R.id.wheel2)).setCurrentItem(1);
        // With the month wheel moved to index 1, February, the default day 30 must come back
        // clamped to 28, since 1990 is not a leap year.
        tap(picker.findViewById(R.id.bt_commit));
        assertEquals("1990-2-28", picked.toString());
    }

    @Test
    public void theStatusRowsShowTheServersVerdicts() throws Exception {
        // Identity gets state 2, basic gets -1 and interview gets 1. The three labels asserted
        // below must follow the same order.
        member("check=identitycheck&state=2", "check=basiccheck&state=-1", "check=interviewcheck&state=1");
        PersonalcenterActivity pc = Robolectric.buildActivity(PersonalcenterActivity.class).setup().get();
        assertEquals(Arrays.asList("已认证", "未通过", "审核中"),
                Arrays.asList(label(pc, R.id.nick_name_sf), label(pc, R.id.nick_name_zl), label(pc, R.id.nick_name_cf)));
    }

    @Test
    public void aTooShortInterviewIsRefusedAndALongEnoughOneIsSaved() throws Exception {
        member();
        ActivityController<PersonalcenterActivity> centre = Robolectric.buildActivity(PersonalcenterActivity.class).setup();
        click(centre.get(), R.id.caifang);
        InterviewActivity interview = follow(centre.get(), 1000);
        // Nine characters, far below the 60-character minimum.
        AppRunner.type(interview, R.id.edit_tv, "我喜欢爬山和读书。");
        click(interview, R.id.right_layout);
        assertEquals("你的内容少于60字无法提交！", toast());
        // Eight copies of a 13-character sentence make 104 characters, enough to pass the minimum.
        String text = new String(new char[8]).replace("\0", "我喜欢爬山读书，也爱做饭。");
        AppRunner.type(interview, R.id.edit_tv, text);
        click(interview, R.id.right_layout);
        run(1500);
        assertEquals("提交成功！", toast());
        assertTrue(interview.isFinishing());
        assertEquals(text, serverUser().getString("interview"));
        assertEquals(text, UserManager.getInstance().getUser().getInterview());
        // After resume, the interview row must read as under review, because a submitted text
        // awaits the verdict.
        centre.pause().resume();
        assertEquals("审核中", label(centre.get(), R.id.nick_name_cf));
    }

    @Test
    public void theInterviewCountsTrimmedTextUpTo300AndAsksBeforeAnEditIsLeft() throws Exception {
        // Logs in through the app as a gender-0 user with no payment. mobile is assigned in the
        // same expression so that serverUser can use it.
        AppRunner.login(mobile = AppRunner.newMobile(), 0);
        InterviewActivity interview = Robolectric.buildActivity(InterviewActivity.class).setup().get();
        String fiftyNine = new String(new char[59]).replace("\0", "字");
        // 59 characters padded with three spaces on each side. The length is counted after
        // trimming, so the padding cannot lift 59 to 65.
        AppRunner.type(interview, R.id.edit_tv, "   " + fiftyNine + "   ");
        click(interview, R.id.right_layout);
        assertEquals("你的内容少于60字无法提交！", toast());
        // 301 characters, yet the counter must read 300/300, so it never goes past the 300 cap.
        AppRunner.type(interview, R.id.edit_tv, new String(new char[301]).replace("\0", "长"));
        assertEquals("300/300", label(interview, R.id.tv_ed_num));
        // Back with unsent text asks whether to save instead of finishing the screen.
        interview.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(interview.isFinishing());
        assertEquals("是否需要保存？", ((TextView) dialog().findViewById(R.id.tv_yue_content)).getText().toString());
        // bt_cancel leaves without saving, so the cached interview stays empty.
        tap(dialog().findViewById(R.id.bt_cancel));
        assertTrue(interview.isFinishing());
        assertEquals("", UserManager.getInstance().getUser().getInterview());
    }

    @Test
    public void anInterviewKeptOnThePhoneIsSentWhenSubmittedUnchanged() throws Exception {
        AppRunner.login(mobile = AppRunner.newMobile(), 0);
        InterviewActivity first = Robolectric.buildActivity(InterviewActivity.class).setup().get();
        // Six copies of a 14-character sentence make 84 characters, over the minimum.
        String text = new String(new char[6]).replace("\0", "我喜欢爬山和读书，也爱做饭。");
        AppRunner.type(first, R.id.edit_tv, text);
        first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(dialog().findViewById(R.id.bt_commit)); // 保存: kept on the phone only
        // A new editor, opened without any typing, must load the kept text and submit it
        // unchanged.
        InterviewActivity again = Robolectric.buildActivity(InterviewActivity.class).setup().get();
        click(again, R.id.right_layout);
        run(1500);
        assertEquals("提交成功！", toast());
        assertEquals(text, serverUser().getString("interview"));
    }

    /** A woman student made through the server's API, at the given school, logged in through the app. */
    private void student(String school) throws Exception {
        AppRunner.backend();
        mobile = AppRunner.newMobile();
        post("rest/user/getcode", null, "mobile=" + mobile);
        token = new JSONObject(post("rest/user/login_bak", null, "mobile=" + mobile + "&code="
                + AppRunner.backend().smsCode(mobile) + "&gender=0")).getJSONObject("data").getString("token");
        // examine/submit fills every profile field. The later asserts read back stuorwork=1 with
        // the given school (empty in one test), income -1 and majororposition Y.
        post("rest/verification/examine/submit", token, "mobile=" + mobile + "&username=A&hight=165&weight=50&education=1"
                + "&emotionalstate=0&location=X&stuorwork=1&schoolandcompany=" + school + "&income=-1&majororposition=Y&graduation=");
        AppRunner.login(mobile, 0);
    }

    @Test
    public void aSaveTappedBeforeAnyEditLeavesSaveWorkingForTheEditAfter() throws Exception {
        student("PKU");
        SelfInfoActivity self = Robolectric.buildActivity(SelfInfoActivity.class).setup().get();
        // The first save comes before any edit. The save after the name edit must still upload, so
        // the first save must not leave saving blocked.
        AppRunner.tap(self, self.findViewById(R.id.right_layout), 0);
        text(self, R.id.nick_name_layout, "B");
        AppRunner.tap(self, self.findViewById(R.id.right_layout), 0);
        run(1500);
        assertEquals("上传成功", toast());
        assertEquals("B", serverUser().getString("username"));
    }

    @Test
    public void selfInfosChecksRefuseAStudentWithoutSchoolAndAnEmptyNameAndBackAsksBeforeLeaving() throws Exception {
        // An empty school together with stuorwork=1 makes the school check refuse a save.
        student("");
        SelfInfoActivity self = Robolectric.buildActivity(SelfInfoActivity.class).setup().get();
        text(self, R.id.major_layout, "化学");
        click(self, R.id.right_layout);
        assertEquals("在读学校不能为空！", toast());
        // The school is still empty here, yet the name toast shows, so the nickname check runs
        // before the school check.
        text(self, R.id.nick_name_layout, "");
        click(self, R.id.right_layout);
        assertEquals("昵称不能为空！", toast());
        // Neither refused save reached the server, which still holds Y as the major.
        assertEquals("Y", serverUser().getString("majororposition"));

        self.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(self.isFinishing());
        tap(dialog().findViewById(R.id.bt_commit)); // 保存: kept on the phone only
        assertTrue(self.isFinishing());
        // Saving on leave keeps the edited major in the cached user and leaves income at the -1
        // the server sent.
        assertEquals("化学", UserManager.getInstance().getUser().getMajororposition());
        assertEquals(Integer.valueOf(-1), UserManager.getInstance().getUser().getIncome());
    }
}
