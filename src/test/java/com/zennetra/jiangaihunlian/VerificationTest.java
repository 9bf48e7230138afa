/*
 * Tests for the identity check, the school or company background check, reports and date cancels.
 * Each test runs logged in, with PhotoTest's device prepared. It fills a screen, adds pictures
 * with the camera or the album through PhotoTest helpers, and submits. It waits with until for the
 * result toast, because uploads finish off the test thread. Each test then checks what the server
 * holds, either through post calls or through the backend's stored records. The private helpers
 * add, files and idWithCardPhoto share the steps that several tests repeat.
 */
package com.zennetra.jiangaihunlian;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.view.activity.CalloffActivity;
import com.zennetra.jiangaihunlian.view.activity.IdentityAuthenticationActivity;
import com.zennetra.jiangaihunlian.view.activity.ManualAuditActivity;
import com.zennetra.jiangaihunlian.view.activity.PersonalcenterActivity;
import com.zennetra.jiangaihunlian.view.activity.ReportActivity;
import com.zennetra.jiangaihunlian.view.bean.User;
import com.zennetra.jiangaihunlian.view.bigimageactivity.ShowOtherPicturesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import static com.zennetra.jiangaihunlian.AppRunner.click;
import static com.zennetra.jiangaihunlian.AppRunner.toast;
import static com.zennetra.jiangaihunlian.AppRunner.type;
import static com.zennetra.jiangaihunlian.PhotoTest.clickDialog;
import static com.zennetra.jiangaihunlian.PhotoTest.post;
import static com.zennetra.jiangaihunlian.PhotoTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Identity and background checks, and the pictures a report or a date cancel carries. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

    /**
     * Every test starts logged in and with the device prepared, before any screen is built.
     */
    @Before
    public void setUp() throws Exception {
        PhotoTest.login();
        PhotoTest.device(2);
    }

    /**
     * Runs after each test, including failed ones, so that pending work is settled before the next
     * test's application starts.
     */
    @After
    public void idle() throws Exception {
        AppRunner.settle();
    }

    /**
     * Reads the int under examine.<check> in the user's own verification detail; for example,
     * after an ID is sent, identitycheck reads 2.
     */
    private static int examine(String check) throws Exception {
        return post("rest/verification/user/getSelfDetail").getJSONObject("examine").getInt(check);
    }

    /** Taps the grid's last tile (the add tile) and chooses the camera or the album in the chooser. */
    private static void add(Activity a, int choice) throws InterruptedException {
        // The add tile is the grid's last item, at count − 1; with two proofs the grid holds 3
        // items and the tile is at index 2.
        GridView grid = a.findViewById(R.id.gridview);
        int last = grid.getCount() - 1;
        grid.performItemClick(grid.getChildAt(last), last, last);
        // choice is the view id of the camera or album entry in the chooser dialog that the tap
        // opened.
        clickDialog(choice);
    }

    @Test
    public void anIdOfTheWrongLengthIsRefusedAndAGoodOneWithAPhotoIsSentAndShownInThePersonalCentre() throws Exception {
        Activity id = Robolectric.buildActivity(IdentityAuthenticationActivity.class).setup().get();
        type(id, R.id.name_edt, "张三");
        // A 17-character number is one short of 18, so it is refused before the photo is checked.
        type(id, R.id.card_number_edt, "11010119900307123");
        click(id, R.id.right_layout);
        assertEquals("身份证号长度为18!", toast());
        // With 18 characters the length check passes, and the next check fails on the missing
        // front photo.
        type(id, R.id.card_number_edt, "11010119900307123X");
        click(id, R.id.right_layout);
        assertEquals("请上传本人正面清晰照!", toast());
        // img_add_one is the front-photo slot; PhotoTest.shoot then supplies the picture.
        click(id, R.id.img_add_one);
        PhotoTest.shoot(id);
        click(id, R.id.right_layout);
        // The submission completes in the background, so the test waits for the success toast
        // instead of asserting at once.
        until(() -> "提交成功!".equals(toast()));
        assertEquals(2, examine("identitycheck"));
        Activity centre = Robolectric.buildActivity(PersonalcenterActivity.class).setup().get();
        // A freshly built personal centre reads the new state and labels the identity as verified.
        assertEquals("已认证", ((TextView) centre.findViewById(R.id.nick_name_sf)).getText().toString());
    }

    @Test
    public void aBackgroundCheckWithTwoProofsFromTheAlbumIsSent() throws Exception {
        // The background check reads a school or company from the stored user, so the user is set
        // before the screen is built.
        User user = UserManager.getInstance().getUser();
        user.setSchoolandcompany("北京大学");
        UserManager.getInstance().setUser(user);
        ManualAuditActivity audit = Robolectric.buildActivity(ManualAuditActivity.class).setup().get();
        add(audit, R.id.frome_photo_textview);
        PhotoTest.pick(audit, 0, 1);
        // Two picked proofs plus the add tile make 3 grid items.
        assertEquals(3, ((GridView) audit.findViewById(R.id.gridview)).getCount());
        click(audit, R.id.right_layout);
        // After a successful submission the screen finishes itself, and that is what the test
        // waits for.
        until(audit::isFinishing);
        assertEquals(1, SettingUtils.getInstance().getCX());
        assertEquals(1, examine("schoolorcompanycheck"));
    }

    @Test
    public void aReportAndADateCancelWithTwoPicturesEachStoreBoth() throws Exception {
        // A second user is registered through getcode and login_bak, using the SMS code the
        // backend holds, so that the report and the invite have someone to name.
        String other = AppRunner.newMobile();
        post("rest/user/getcode", "mobile", other);
        post("rest/user/login_bak", "mobile", other, "code", AppRunner.backend().smsCode(other), "gender", "0");

        // reMibile carries the reported user's mobile into the report screen.
        Activity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("reMibile", other)).setup().get();
        add(report, R.id.take_pic_textview);
        PhotoTest.shoot(report);
        add(report, R.id.frome_photo_textview);
        PhotoTest.pick(report, 0);
        assertEquals(3, ((GridView) report.findViewById(R.id.gridview)).getCount());
        type(report, R.id.et_contect, "资料虚假");
        click(report, R.id.submit_btn);
        until(() -> "举报成功".equals(toast()));
        // The latest report record must hold 2 pictures: the shot and the picked one.
        assertEquals(2, files("report"));

        // The invite id from the server's data field becomes the cancel screen's inviteid extra.
        int invite = post("rest/verification/interview/invite", "bymobile", other).getInt("data");
        Activity calloff = Robolectric.buildActivity(CalloffActivity.class, new Intent().putExtra("inviteid", invite)).setup().get();
        add(calloff, R.id.frome_photo_textview);
        PhotoTest.pick(calloff, 1); // the picker still has the first ticked from the report
        assertEquals(3, ((GridView) calloff.findViewById(R.id.gridview)).getCount());
        type(calloff, R.id.et_contect, "临时有事");
        click(calloff, R.id.submit_btn);
        until(() -> "收到您的请求，约会助手帮您去取消。".equals(toast()));
        assertEquals(2, files("cancel"));
    }

    /** How many pictures the server stored with its latest record of this kind. */
    private static int files(String kind) {
        // The latest record of the kind is the last entry in the list the backend returns.
        java.util.List<java.util.Map<String, Object>> all = AppRunner.backend().records(kind);
        return ((java.util.List<?>) all.get(all.size() - 1).get("files")).size();
    }

    /** The identity screen with a name, an ID number and the ID card's photo taken. */
    private static Activity idWithCardPhoto() throws Exception {
        Activity id = Robolectric.buildActivity(IdentityAuthenticationActivity.class).setup().get();
        type(id, R.id.name_edt, "张三");
        // An 18-character number that passes the length check.
        type(id, R.id.card_number_edt, "11010119900307123X");
        click(id, R.id.img_add_one);
        PhotoTest.shoot(id);
        return id;
    }

    @Test
    public void anIdWithTheHandHeldPhotoSendsBothPhotos() throws Exception {
        Activity id = idWithCardPhoto();
        // img_add_two is the hand-held photo slot; both photos go up together on submit.
        click(id, R.id.img_add_two);
        PhotoTest.shoot(id);
        click(id, R.id.right_layout);
        until(() -> "提交成功!".equals(toast()));
        List<Map<String, Object>> sent = AppRunner.backend().records("identity");
        assertEquals(2, ((List<?>) sent.get(sent.size() - 1).get("files")).size());
    }

    @Test
    public void aRetakenIdPhotoIsTheOneSent() throws Exception {
        Activity id = idWithCardPhoto();
        Thread.sleep(1000); // the app names its compressed copy by the second
        click(id, R.id.img_add_one);
        // The retake is green, so the stored file shows which of the two shots was sent.
        PhotoTest.shoot(id, Color.GREEN);
        click(id, R.id.right_layout);
        until(() -> "提交成功!".equals(toast()));
        List<Map<String, Object>> sent = AppRunner.backend().records("identity");
        // The first stored key is appended to the qiniu URL and the image is decoded; a green
        // value above 200 at pixel (10,10) proves the retake was sent.
        Object key = ((List<?>) sent.get(sent.size() - 1).get("files")).get(0);
        Bitmap photo = BitmapFactory.decodeStream(new URL(SettingUtils.getInstance().getqiniuurl() + key).openStream());
        assertTrue(Color.green(photo.getPixel(10, 10)) > 200);
    }

    @Test
    public void aBackgroundCheckWithNoProofAsksForOneAndStaysUsable() throws Exception {
        User user = UserManager.getInstance().getUser();
        user.setSchoolandcompany("北京大学");
        UserManager.getInstance().setUser(user);
        ManualAuditActivity audit = Robolectric.buildActivity(ManualAuditActivity.class).setup().get();
        // Submitting with no proof must stop at the toast and leave the submit button clickable.
        click(audit, R.id.right_layout);
        assertEquals("请上传凭证", toast());
        assertTrue(audit.findViewById(R.id.right_layout).isClickable());

        add(audit, R.id.take_pic_textview); // the camera leaves a file that is no picture
        // The camera intent's EXTRA_OUTPUT names the file the app expects; writing text there and
        // answering RESULT_OK gives the app a file that cannot be decoded as an image.
        Intent capture = shadowOf(audit).getNextStartedActivity();
        try (FileOutputStream out = new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            out.write("no picture".getBytes());
        }
        shadowOf(audit).receiveResult(capture, Activity.RESULT_OK, null);
        AppRunner.run(100);
        click(audit, R.id.right_layout);
        // Sending that file must end in the too-large toast, with the submit button clickable
        // again afterwards.
        until(() -> "上传图片太大".equals(toast()));
        assertTrue(audit.findViewById(R.id.right_layout).isClickable());
    }

    @Test
    public void aProofDroppedInTheViewerFreesOneSlot() throws Exception {
        ManualAuditActivity audit = Robolectric.buildActivity(ManualAuditActivity.class).setup().get();
        add(audit, R.id.frome_photo_textview);
        PhotoTest.pick(audit, 0, 1);
        GridView grid = audit.findViewById(R.id.gridview);
        // Tapping the first proof starts the viewer; its intent is taken and the viewer is opened
        // by hand through AppRunner.open.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent viewerIntent = shadowOf(audit).getNextStartedActivity();
        ShowOtherPicturesActivity viewer = AppRunner.open(PhotoTest.parcel(viewerIntent));
        // Delete asks for confirmation, and the dialog's positive button confirms it.
        click(viewer, R.id.jiangai_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.run(100);
        // Back closes the viewer; PhotoTest.result then hands its result to the audit screen, as
        // the finished viewer would.
        viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        PhotoTest.result(viewer, audit, viewerIntent);
        // One proof plus the add tile leaves 2 items.
        assertEquals(2, grid.getCount());
        add(audit, R.id.frome_photo_textview);
        // With one proof left, the album picker is told it may tick 3 more.
        assertEquals(3, shadowOf(audit).getNextStartedActivity().getIntExtra("canCheckedCount", 0));
    }
}
