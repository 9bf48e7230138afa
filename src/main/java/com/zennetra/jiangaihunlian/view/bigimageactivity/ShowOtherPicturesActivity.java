/*
 * Full-screen viewer for a list of pictures passed in by the calling screen; the user swipes
 * through them, deletes or discards the shown one, and gets the edited list back. onCreate reads
 * the intent extras, and initView wires the gallery to a MyImageAdapter whose mode depends on the
 * local flag and the caller tag. update pushes the list into the adapter and moves the selection.
 * mCurrentPosition, which the gallery's selection listener keeps current, is the shared index read
 * by the delete dialog, the server callback and addPictoLocation; back() returns the list through
 * setResult when bNeedUpdate was set, then finishes.
 */
package com.zennetra.jiangaihunlian.view.bigimageactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.ImageUtils;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.view.activity.CalloffActivity;
import com.zennetra.jiangaihunlian.view.activity.ManualAuditActivity;
import com.zennetra.jiangaihunlian.view.activity.PictureActivity;
import com.zennetra.jiangaihunlian.view.activity.ReportActivity;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShowOtherPicturesActivity extends BaseActivity {
    private static final String TAG = ShowOtherPicturesActivity.class.getSimpleName();

    /**
     * check picture type
     */
    private boolean mIsLocal;

    /**
     * picture url list
     */
    private ArrayList<String> mPictures = new ArrayList<String>();

    /**
     * Created in initView with mode 0 for remote lists, 2 or 3 for the two identity-display caller
     * tags, and 1 for other local lists.
     */
    private MyImageAdapter mAdapter;

    private PictuerGallery mGallery;

    /**
     * current gallery position
     */
    private int mCurrentPosition;

    private View mBackIv;

    private View mDelIv;

    private View mTitleBar;


    /**
     * Set whenever an entry leaves mPictures; back() only attaches the edited list to the result
     * when this is true.
     */
    private boolean bNeedUpdate = false;

    /**
     * Tag naming the calling screen; onCreate replaces the default with the "activity" extra.
     * Every comparison puts the literal first, so a missing extra (null) simply matches no tag.
     */
    private String act_str = "p";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.buzhai_activity_my_pictures_display);
        // The adapter mode, the delete behaviour and the result sent back all depend on this flag.
        mIsLocal = getIntent().getExtras().getBoolean("local");
        mPictures = getIntent().getStringArrayListExtra("pictures");
        mCurrentPosition = getIntent().getIntExtra("selection", 0);
        act_str=getIntent().getStringExtra("activity");
        initView();
        // Both branches show the delete button with the same background; only the caller tags
        // checked below hide it.
        if (!mIsLocal) {
            mDelIv.setVisibility(View.VISIBLE);
            mDelIv.setBackgroundResource(R.drawable.jiangai_picture_delete_btn);
        } else {
            mDelIv.setBackgroundResource(R.drawable.jiangai_picture_delete_btn);
            mDelIv.setVisibility(View.VISIBLE);
        }
        if("UserDetailActivity".equals(act_str)||"IdentityAuthenticationActivity_show_one".equals(act_str)||
                "IdentityAuthenticationActivity_show_two".equals(act_str)){
            mDelIv.setVisibility(View.GONE);
        }
        // Runs after initView, which creates mAdapter and mGallery, so the first selection lands
        // on the "selection" extra, clamped to the list.
        update(mCurrentPosition);
        // The bar starts hidden; tapping a picture toggles it.
        mTitleBar.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        Log.d(TAG, "initView");
        //remove add icon.
        if (mPictures != null && mPictures.size() > 0) {
            // List.remove(Object) drops only the first "add" entry, so the add tile from the
            // calling grid is not shown as a picture.
            mPictures.remove("add");
        }
        mTitleBar = findViewById(R.id.jiangai_delete_layout);
        mBackIv = findViewById(R.id.jiangai_back);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        mDelIv = findViewById(R.id.jiangai_delete);
        mDelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick delete");
                new AlertDialog.Builder(ShowOtherPicturesActivity.this)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle("提示")
                        .setMessage(mIsLocal ? "删除这张照片吗" : "放弃此照片吗")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        // Local paths under external storage are only dropped from
                                        // the list. Other local entries must first be deleted on
                                        // the server, and delete_pic removes them once the reply
                                        // reports success.
                                        if (mIsLocal) {
                                            if (mPictures.get(
                                                            mCurrentPosition)
                                                    .startsWith(Environment
                                                            .getExternalStorageDirectory()
                                                            .getPath())) {
                                                bNeedUpdate = true;
                                                mPictures.remove(mCurrentPosition);
                                                // Selecting the previous index keeps the view next
                                                // to the deleted picture; update clamps -1 to 0 when
                                                // the first one is removed.
                                                update(mCurrentPosition - 1);
                                            } else {
                                                // The request carries the current user's mobile
                                                // number and the picture string; delete_pic captures
                                                // that string while the request is being built.
                                                BApi.sharedAPI()
                                                        .delete_pic(
                                                                ShowOtherPicturesActivity.this,
                                                                UserManager
                                                                        .getInstance()
                                                                        .getUser()
                                                                        .getMobile(),
                                                                mPictures
                                                                        .get(mCurrentPosition),
                                                                new delete_pic());
                                            }

                                        } else {
                                            // Remote lists are edited only in memory; the caller
                                            // receives the shortened list when back() runs.
                                            bNeedUpdate = true;
                                            mPictures.remove(mCurrentPosition);
                                            update(mCurrentPosition - 1);
                                        }
                                    }
                                }).setNegativeButton("取消", null).create()
                        .show();

            }
        });
        mGallery = findViewById(R.id.pic_gallery);


        if (mIsLocal) {
            if("IdentityAuthenticationActivity_show_one".equals(act_str)){
                LogUtil.i("==- show2");
                mAdapter = new MyImageAdapter(this, 2);
            }else if("IdentityAuthenticationActivity_show_two".equals(act_str)){
                LogUtil.i("==- show3");
                mAdapter = new MyImageAdapter(this, 3);
            }else {
                mAdapter = new MyImageAdapter(this, 1);
            }

        } else {
            mAdapter = new MyImageAdapter(this, 0);
        }
        mGallery.enableZoom();
        mGallery.setAdapter(mAdapter);
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Log.d(TAG, "onItemSelected");
                // Keeps mCurrentPosition equal to the picture on screen, since every delete path
                // indexes mPictures with it.
                mCurrentPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (mTitleBar.isShown()) {
                    mTitleBar.setVisibility(View.INVISIBLE);
                } else {
                    mTitleBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void update(int selection) {
        Log.d(TAG, "update " + selection);
        // Clamps the lower end; for example, update(-1) after deleting index 0 selects 0.
        if (selection < 0)
            selection = 0;
        if (mPictures.size() == 0) {
            // back() sets the result and finishes once nothing is left to show. The adapter still
            // receives the empty list below.
            back();
        }
        mAdapter.setData(mPictures);
        // Clamps the upper end; with 3 pictures, update(5) selects index 2.
        int i = (selection > mPictures.size() - 1) ? mPictures.size() - 1
                : selection;
        mGallery.setSelection(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press returns false below, so the event is reported as not handled. The back
        // key also triggers back(), which sets the result and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    private void back() {



        // In local mode an unchanged list sets no result at all. A changed list always goes back
        // under code 456.
        if (mIsLocal) {
            if(bNeedUpdate){
                Intent intent = new Intent(this, PictureActivity.class);
                intent.putStringArrayListExtra("mImageUrls", mPictures);
                setResult(456, intent);
            }

        } else {
            if (bNeedUpdate) {
                // Remote results depend on the caller tag. Four tags send code 456 and
                // IdentityAuthenticationActivity_two sends 466. A changed list with any other tag
                // sets no result. The class in each Intent only fills in its component; the
                // "mImageUrls" list is the data the caller reads.
                if("CalloffActivity".equals(act_str)){
                    Intent intent = new Intent(this,
                            CalloffActivity.class);
                    intent.putStringArrayListExtra("mImageUrls", mPictures);
                    setResult(456, intent);
                }else if("ReportActivity".equals(act_str)){
                    Intent intent = new Intent(this,
                            ReportActivity.class);
                    intent.putStringArrayListExtra("mImageUrls", mPictures);
                    setResult(456, intent);
                }else if("ManualAuditActivity".equals(act_str)){
                    Intent intent = new Intent(this,
                            ManualAuditActivity.class);
                    intent.putStringArrayListExtra("mImageUrls", mPictures);
                    setResult(456, intent);
                }else if("IdentityAuthenticationActivity_one".equals(act_str)){
                    Intent intent = new Intent(this,
                            ManualAuditActivity.class);
                    intent.putStringArrayListExtra("mImageUrls", mPictures);
                    setResult(456, intent);
                }else if("IdentityAuthenticationActivity_two".equals(act_str)){
                    Intent intent = new Intent(this,
                            ManualAuditActivity.class);
                    intent.putStringArrayListExtra("mImageUrls", mPictures);
                    setResult(466, intent);
                }

            }else {
                // Remote lists with no change report RESULT_CANCELED and no data. Unchanged local
                // lists set no result.
                setResult(RESULT_CANCELED, null);
            }
        }
        finish();
    }

    public void addPictoLocation() {

        // The picture string is read on a worker thread from the shared list and index, then
        // handed to ImageUtils with this activity as context.
        new Thread(new Runnable() {
            public void run() {
                String url = mPictures.get(mCurrentPosition);
                ImageUtils.getLocalOrNetBitmap(url, ShowOtherPicturesActivity.this);
            }
        }).start();
    }

    class delete_pic implements  BApi.BApiResponse{
        /**
         * The field is initialised when new delete_pic() runs, which happens while the request is
         * built. The success handler therefore removes the picture the request was sent for, even
         * if the user swiped in the meantime.
         */
        private final String picture = mPictures.get(mCurrentPosition);

        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException exception,
                              String message) {

            // A failed request only shows a toast; the list and bNeedUpdate stay unchanged.
            Toast.makeText(ShowOtherPicturesActivity.this,"删除失败",Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onSuccess(ResponseInfo<String> response) {

            LogUtil.i("==- success"+response.result);
            try {

                JSONObject json = new JSONObject(response.result);
                // Only a JSON reply whose "status" is 200 counts as success. Any other status, a
                // missing key or text that is not JSON shows the failure toast from the branches
                // below.
                if (json.getInt("status") == 200) {

                    // The entry removed is the one the request was sent for.
                    bNeedUpdate = true;
                    mPictures
                            .remove(picture);
                    // This uses the position at reply time, which may differ from the deleted
                    // entry's index if the user swiped while waiting.
                    update(mCurrentPosition - 1);
                }else {
                    Toast.makeText(ShowOtherPicturesActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                }


            }catch (Exception e){
                LogUtil.i("==- exception"+e.toString());
                Toast.makeText(ShowOtherPicturesActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

}
