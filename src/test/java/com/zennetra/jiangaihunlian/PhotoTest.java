/*
 * Exercises the album and the picture pickers under Robolectric against the backend. A content
 * provider registered as "media" lists the JPEG files that device() writes into DCIM/Camera, so
 * the folder list and the grid find real pictures. pick() walks from the caller to the folder list
 * and then the grid, and hands each result back up the chain as a parcel copy, grid to list first
 * and then list to caller. Uploads are checked against the picurl that getSelfDetail returns and
 * against the user held by UserManager. setUp logs a new member in through the login screen and
 * then writes three photos. The pickers' static selection lists are cleared at login because they
 * outlive their activities.
 */
package com.zennetra.jiangaihunlian;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.httpClien;
import com.zennetra.jiangaihunlian.view.activity.CheckPictureActivity;
import com.zennetra.jiangaihunlian.view.activity.CheckPicture_infoActivity;
import com.zennetra.jiangaihunlian.view.activity.ClipPictureActivity;
import com.zennetra.jiangaihunlian.view.activity.LoginActivity;
import com.zennetra.jiangaihunlian.view.activity.PersonalcenterActivity;
import com.zennetra.jiangaihunlian.view.activity.PhotoList_infoActivity;
import com.zennetra.jiangaihunlian.view.activity.PictureActivity;
import com.zennetra.jiangaihunlian.view.appinfo.Constants;
import com.zennetra.jiangaihunlian.view.bean.User;
import com.zennetra.jiangaihunlian.view.bigimageactivity.PictuerGallery;
import com.zennetra.jiangaihunlian.view.bigimageactivity.ShowOtherPicturesActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.zennetra.jiangaihunlian.AppRunner.click;
import static com.zennetra.jiangaihunlian.AppRunner.run;
import static com.zennetra.jiangaihunlian.AppRunner.toast;
import static com.zennetra.jiangaihunlian.AppRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album: picking pictures from the device's folders, uploading them, and the picture viewer. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /** The device's media store: lists the pictures in DCIM/Camera. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and sort order, and returns one DATA column holding
         * each file's path.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            File[] files = camera().listFiles();
            // listFiles returns null when the folder is missing, and the loop then yields an empty
            // cursor.
            for (int i = 0; files != null && i < files.length; i++) c.addRow(new Object[]{files[i].getPath()});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static File camera() {
        // Resolves against the external storage directory that Robolectric's environment provides.
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    }

    /** A photo as the camera would leave it. */
    static File photo(File file, int color) throws Exception {
        // Creates DCIM/Camera, or the folder a camera Uri points into, before the file is opened.
        file.getParentFile().mkdirs();
        Bitmap bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        OutputStream out = new FileOutputStream(file);
        // JPEG at quality 90, so each file is a decodable image rather than empty bytes.
        bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** Sets up the device: storage mounted, a media store, and the given number of photos in the camera folder. */
    static void device(int photos) throws Exception {
        // The pickers and the camera path need storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the fake provider under the "media" authority, where MediaStore queries go.
        Robolectric.setupContentProvider(Media.class, "media");
        // The host has no media scanner for the camera's file:// output, which Android runs for old target levels.
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 30;
        // The colour multiplication wraps in int arithmetic, which still gives each photo a
        // different colour: for i = 1, 0xff102030 × 2 = 0x1fe204060, kept as 0xfe204060.
        for (int i = 0; i < photos; i++) photo(new File(camera(), "IMG_" + i + ".jpg"), 0xff102030 * (i + 1));
    }

    /** Taps a view in the dialog on screen, once it has been drawn. */
    static void clickDialog(int id) throws InterruptedException {
        // Settling first lets the dialog be built, so its views can be found.
        AppRunner.settle();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
    }

    /** The intent as another activity receives it: a copy made through a parcel, as Android hands it over. */
    static Intent parcel(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Rewinds to the start after writing; reading from the end would produce nothing.
        p.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(p);
    }

    /** Hands the result that `from` set to `to`, which started it with `started`. */
    static void result(Activity from, Activity to, Intent started) {
        // The result intent is parcel-copied too, so the receiver never shares objects with the
        // screen that set it.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), parcel(shadowOf(from).getResultIntent()));
    }

    /** The camera the activity opened takes a photo into the file it was given. */
    static void shoot(Activity caller) throws Exception {
        shoot(caller, 0xff406080);
    }

    /** The same, a photo of one colour. */
    static void shoot(Activity caller, int color) throws Exception {
        Intent capture = shadowOf(caller).getNextStartedActivity();
        // Writes the photo to the path of the EXTRA_OUTPUT Uri that the app put in its capture
        // intent.
        photo(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), color);
        // The data intent is null because the app is expected to read the file it named, not the
        // result.
        shadowOf(caller).receiveResult(capture, Activity.RESULT_OK, null);
        run(100);
    }

    /** In the picker the caller opened: the first folder, then the given pictures, then "done". */
    static void pick(Activity caller, int... pictures) throws Exception {
        Intent listIntent = shadowOf(caller).getNextStartedActivity();
        Activity list = AppRunner.open(parcel(listIntent));
        ListView folders = list.findViewById(R.id.photo_folder_list);
        // The first row is the camera folder, the only folder the fake store lists.
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        Intent gridIntent = shadowOf(list).getNextStartedActivity();
        Activity grid = AppRunner.open(parcel(gridIntent));
        GridView cells = grid.findViewById(R.id.id_gridView);
        // Selects grid cells by position, which requires those cells to be laid out already.
        for (int p : pictures) cells.getChildAt(p).findViewById(R.id.id_item_select).performClick();
        click(grid, R.id.right_layout);
        // The grid's result goes to the list before the list's result goes to the caller, because
        // the list passes on what the grid gave it.
        result(grid, list, gridIntent);
        result(list, caller, listIntent);
        run(100);
    }

    static JSONObject post(String path, String... kv) throws Exception {
        // AppRunner.form builds the form body from alternating keys and values.
        return new JSONObject(AppRunner.post(path, SettingUtils.getInstance().gettoken(), AppRunner.form(kv)));
    }

    static String serverPics() throws Exception {
        // picurl holds the stored picture URLs joined by commas, and is empty when the user has
        // none.
        return post("rest/verification/user/getSelfDetail").getJSONObject("user").getString("picurl");
    }

    /** Runs the looper until the condition holds (the machine may be slow to answer). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 100 ms each, about 40 seconds, before the final assertion.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) run(100);
        // The last toast goes into the failure message, since failures here usually surface as a
        // toast.
        assertTrue("last toast: " + toast(), condition.getAsBoolean());
    }

    /** A new member logged in through the login screen; the pickers' selections start empty. */
    static void login() throws Exception {
        CheckPictureActivity.mSelectedImages.clear();
        CheckPicture_infoActivity.mSelectedImages.clear();
        AppRunner.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String mobile = AppRunner.newMobile();
        type(login, R.id.phone_number_edt, mobile);
        click(login, R.id.login_code_btn);
        // The gender row appears only after the code request answers for this new number.
        until(() -> login.findViewById(R.id.ll_gender).getVisibility() == View.VISIBLE);
        click(login, R.id.tv_men);
        type(login, R.id.login_code_edt, AppRunner.backend().smsCode(mobile));
        click(login, R.id.login_btn);
        // Waits until UserManager holds this mobile, because a previous test's user may still be
        // stored there.
        until(() -> UserManager.getInstance().getUser() != null && mobile.equals(UserManager.getInstance().getUser().getMobile()));
    }

    @Before
    public void setUp() throws Exception {
        login();
        // The photos are written after login, on storage set up for this test.
        device(3);
    }

    /** Lets the last click's queued work run (ButterKnife re-enables clicks through the looper). */
    @After
    public void idle() throws Exception {
        run(100);
    }

    @Test
    public void bothPickersGivenAMissingFolderOpenEmptyWithoutTheirLoadingDialog() throws Exception {
        // Points both pickers at a folder that was never created.
        Intent missing = new Intent().putExtra("dir", new File(camera(), "gone").getPath());
        for (Class<? extends Activity> picker : Arrays.asList(CheckPicture_infoActivity.class, CheckPictureActivity.class)) {
            Activity a = Robolectric.buildActivity(picker, missing).setup().get();
            assertEquals(0, ((GridView) a.findViewById(R.id.id_gridView)).getCount());
            // Any loading dialog the picker opened must be closed again even though nothing was
            // found.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void twoPicturesPickedInTheAlbumAreUploadedAndShown() throws Exception {
        // The show_str extra makes the album open its dialog on start, which the two taps below
        // answer.
        PictureActivity album = Robolectric.buildActivity(PictureActivity.class,
                new Intent().putExtra("show_str", "show_str")).setup().get();
        clickDialog(R.id.bt_commit);
        clickDialog(R.id.frome_photo_textview);
        pick(album, 0, 2);
        until(() -> "上传成功！".equals(toast()));
        String pics = UserManager.getInstance().getUser().getPicurl();
        // Cells 0 and 2 were picked, so two URLs must come back.
        assertEquals(2, pics.split(",").length);
        assertEquals(pics, serverPics());
    }

    @Test
    public void anUploadThatFailsShowsTheAppsMessageAndLeavesTheAlbumEmpty() throws Exception {
        String base = Constants.BASE_URL;
        // Nothing listens on port 1 of the loopback address, so every request fails quickly.
        Constants.BASE_URL = "http://127.0.0.1:1/app-rest/";
        try {
            PictureActivity album = Robolectric.buildActivity(PictureActivity.class,
                    new Intent().putExtra("show_str", "show_str")).setup().get();
            clickDialog(R.id.bt_commit);
            clickDialog(R.id.frome_photo_textview);
            pick(album, 1);
            until(() -> "网路不佳，上传失败！".equals(toast()));
            // After the failure, the album's grid holds one item.
            assertEquals(1, ((SuperRecyclerView) album.findViewById(R.id.gridview)).getAdapter().getItemCount());
        } finally {
            // Restored in finally, so later tests still reach the real server even if an assertion
            // above fails.
            Constants.BASE_URL = base;
        }
        // Checked after BASE_URL is restored: the server stored no picture.
        assertEquals("", serverPics());
    }

    @Test
    public void theViewerPagesToAStoredPictureDeletesItOnTheServerAndHandsBackTheRest() throws Exception {
        List<String> files = Arrays.asList(camera() + "/IMG_0.jpg", camera() + "/IMG_1.jpg");
        // Two pictures are uploaded directly, and "data" holds their stored URLs.
        String pics = new JSONObject(httpClien.formUpload(Constants.BASE_URL + "rest/verification/user/uploadPic",
                null, files, "image")).getString("data");
        User user = UserManager.getInstance().getUser();
        // The local user is given the URLs too, since the album builds its grid from UserManager's
        // user.
        user.setPicurl(pics);
        UserManager.getInstance().setUser(user);
        PictureActivity album = Robolectric.buildActivity(PictureActivity.class).setup().get();
        RecyclerView cells = ((SuperRecyclerView) album.findViewById(R.id.gridview)).getRecyclerView();
        cells.getChildAt(0).performClick();
        Intent viewerIntent = shadowOf(album).getNextStartedActivity();
        ShowOtherPicturesActivity viewer = AppRunner.open(parcel(viewerIntent));
        PictuerGallery gallery = viewer.findViewById(R.id.pic_gallery);
        // A negative horizontal velocity moves the gallery on to the next picture.
        gallery.onFling(null, null, -2000, 0);
        run(1000);
        assertEquals(1, gallery.getSelectedItemPosition());
        click(viewer, R.id.jiangai_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The deletion is done once the gallery has one picture left.
        until(() -> gallery.getCount() == 1);
        // The back key makes the viewer set the result that is handed back on the next line.
        viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        result(viewer, album, viewerIntent);
        String first = pics.split(",")[0];
        // Only the first URL is left on the server and on the local user.
        assertEquals(first, serverPics());
        assertEquals(first, UserManager.getInstance().getUser().getPicurl());
        assertEquals(2, cells.getAdapter().getItemCount());
    }

    @Test
    public void thePickerKeepsToItsLimitAndTheOneForTheHeadPictureSwapsItsSingleChoice() throws Exception {
        Activity grid = Robolectric.buildActivity(CheckPictureActivity.class, new Intent()
                .putExtra("dir", camera().getPath()).putExtra("canCheckedCount", 2)).setup().get();
        GridView cells = grid.findViewById(R.id.id_gridView);
        for (int p = 0; p < 3; p++) cells.getChildAt(p).findViewById(R.id.id_item_select).performClick();
        // The third tap is refused with the limit toast, and the selection stays at two.
        assertEquals("不能超过2张", toast());
        assertEquals(2, CheckPictureActivity.mSelectedImages.size());
        grid.finish();

        PhotoList_infoActivity list = Robolectric.buildActivity(PhotoList_infoActivity.class, new Intent()
                .putExtra("canCheckedCount", 1).putExtra("flag_activity", 1001)).setup().get();
        ListView folders = list.findViewById(R.id.photo_folder_list);
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        CheckPicture_infoActivity one = AppRunner.follow(list, 200);
        cells = one.findViewById(R.id.id_gridView);
        cells.getChildAt(0).findViewById(R.id.id_item_select).performClick();
        cells.getChildAt(1).findViewById(R.id.id_item_select).performClick();
        // Tapping a second cell replaces the first, so only cell 1's path is selected: the folder
        // path, "/", and the adapter's file name.
        assertEquals(Collections.singletonList(camera().getPath() + "/" + cells.getAdapter().getItem(1)),
                CheckPicture_infoActivity.mSelectedImages);
        click(one, R.id.right_layout);
        ClipPictureActivity clip = AppRunner.follow(one, 200);
        click(clip, R.id.over);
        // Confirming the clip finishes the folder list, the grid and the clip screen together.
        assertTrue(list.isFinishing() && one.isFinishing() && clip.isFinishing());
        // The clipped head picture must have been written to the file at is_send_str.
        assertTrue(new File(PersonalcenterActivity.is_send_str).length() > 0);
    }

    @Test
    public void aLongPressRemovesAPictureNotYetUploadedFromTheAlbum() throws Exception {
        // One picture is stored on the server first.
        String pic = new JSONObject(httpClien.formUpload(Constants.BASE_URL + "rest/verification/user/uploadPic",
                null, Arrays.asList(camera() + "/IMG_0.jpg"), "image")).getString("data");
        User user = UserManager.getInstance().getUser();
        user.setPicurl(pic);
        UserManager.getInstance().setUser(user);
        PictureActivity album = Robolectric.buildActivity(PictureActivity.class).setup().get();
        RecyclerView cells = ((SuperRecyclerView) album.findViewById(R.id.gridview)).getRecyclerView();
        cells.getChildAt(0).performClick();
        // Result code 456 with mImageUrls hands back the stored URL plus the local IMG_1 path, one
        // picture the server holds and one it does not.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivity(), 456, new Intent().putStringArrayListExtra(
                "mImageUrls", new ArrayList<>(Arrays.asList(pic, camera() + "/IMG_1.jpg"))));
        run(300);
        assertEquals(3, cells.getAdapter().getItemCount());
        // A long press on the cell at index 1.
        AppRunner.tap(album, cells.getChildAt(1), 800);
        // After the long press, the album has one item fewer.
        assertEquals(2, cells.getAdapter().getItemCount());
    }
}
