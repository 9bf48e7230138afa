package com.zennetra.jiangaihunlian.view.activity;

import android.content.Intent;

import com.zennetra.jiangaihunlian.app.Constants;

import java.io.File;

/**
 * The album folder list for the head picture. A folder opens in CheckPicture_infoActivity, which
 * goes on to ClipPictureActivity; this screen waits in Constants.Detail_Activity for
 * ClipPictureActivity to close it.
 */
public class PhotoList_infoActivity extends PhotoListActivity {

    @Override
    protected void openFolder(File dir) {
        Intent intent = new Intent(this, CheckPicture_infoActivity.class);
        intent.putExtra("dir", dir.getAbsolutePath());
        intent.putExtra("canCheckedCount", canCheckedCount);
        intent.putExtra("flag_activity", flag_activity);
        startActivity(intent);
        if (!Constants.Detail_Activity.contains(this)) {
            Constants.Detail_Activity.add(this);
        }
    }
}
