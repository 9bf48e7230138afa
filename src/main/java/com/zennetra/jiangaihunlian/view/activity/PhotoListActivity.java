/*
 * Builds the folder list once in onCreate and keeps it in two lists filled in step: the folders,
 * and each folder's sorted picture names. The adapter reads both lists at the same position.
 * Folders come from the media store's picture paths, newest modified first, with each folder
 * listed once. Only when none of those still holds a matching file is external storage walked
 * instead, and the results are sorted by path. A tap passes the folder to openFolder, which
 * subclasses replace; the picker's answer arrives in onActivityResult and goes straight back to
 * the caller before this screen closes.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.TextUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the folders on the device that hold pictures. Picking one opens CheckPictureActivity for
 * it (extras "dir", "canCheckedCount", "flag_activity"); the pictures chosen there come back to
 * this screen's caller as "newPics" with result code 1.
 */
public class PhotoListActivity extends Activity {

    /**
     * Result code sent back to this screen's own caller, whatever code the picker used to answer
     * here.
     */
    public static final int RESULT_PICTURES = 1;
    private static final int REQUEST_PICTURES = 1;
    /**
     * Deepest level the storage walk records: the storage root is level 0, so folders down to five
     * levels below it are listed, and their subfolders are not entered.
     */
    private static final int MAX_SCAN_DEPTH = 5;

    /** The same picture names CheckPictureActivity lists. */
    private static final FilenameFilter IMAGES = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")
                    || filename.endsWith(".JPG") || filename.endsWith(".PNG") || filename.endsWith(".JPEG");
        }
    };

    protected int canCheckedCount;
    protected int flag_activity;
    /**
     * Kept in step by addIfHasImages: mImages.get(i) is always the sorted picture names of
     * mDirs.get(i), and neither list changes after onCreate.
     */
    private final List<File> mDirs = new ArrayList<File>();
    private final List<String[]> mImages = new ArrayList<String[]>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);
        TextUtil.setTitleColor(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.ui_photo_list_title);
        View left = findViewById(R.id.left_layout);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both values are read with defaults of 9 and 0 when the caller sets none, and are passed
        // unchanged to the picker.
        canCheckedCount = getIntent().getIntExtra("canCheckedCount", 9);
        flag_activity = getIntent().getIntExtra("flag_activity", 0);

        // The search runs synchronously before the adapter is attached, so the adapter sees the
        // finished lists and never needs notifyDataSetChanged.
        findImageFolders();
        ListView list = findViewById(R.id.photo_folder_list);
        // Shown in place of the list when no folder with pictures was found.
        list.setEmptyView(findViewById(R.id.photo_folder_empty));
        list.setAdapter(new FolderAdapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openFolder(mDirs.get(position));
            }
        });
    }

    /**
     * Shows the pictures of dir for choosing.
     */
    protected void openFolder(File dir) {
        Intent intent = new Intent(this, CheckPictureActivity.class);
        intent.putExtra("dir", dir.getAbsolutePath());
        intent.putExtra("canCheckedCount", canCheckedCount);
        intent.putExtra("flag_activity", flag_activity);
        startActivityForResult(intent, REQUEST_PICTURES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker answer with its own result code and non-null data ends this screen; a
        // cancelled picker returns here with the folder list still open.
        if (requestCode == REQUEST_PICTURES && resultCode == CheckPictureActivity.RESULT_CODE && data != null) {
            ArrayList<String> pics = data.getStringArrayListExtra(CheckPictureActivity.INTENT_PICTURE_TAG);
            Intent result = new Intent();
            // A copy: the picker empties its shared selection list when it closes.
            result.putStringArrayListExtra(CheckPictureActivity.INTENT_PICTURE_TAG,
                    pics == null ? new ArrayList<String>() : new ArrayList<String>(pics));
            setResult(RESULT_PICTURES, result);
            finish();
        }
    }

    /**
     * Collects the folders holding pictures, newest first, from the media store. When it knows
     * none, external storage is searched instead.
     */
    private void findImageFolders() {
        // Keyed by absolute path, so a repeated folder keeps its first, newest position: newest
        // a.jpg in /x, then c.jpg in /y, then b.jpg in /x gives [/x, /y].
        Map<String, File> dirs = new LinkedHashMap<String, File>();
        Cursor cursor = null;
        try {
            // Any exception from the query or the cursor is swallowed below, and the folders
            // already read are kept; a null cursor just ends the loop.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or with a path that has no parent folder, are skipped.
                File dir = path == null ? null : new File(path).getParentFile();
                if (dir != null) {
                    dirs.put(dir.getAbsolutePath(), dir);
                }
            }
        } catch (Exception e) {
            // No media store to ask: fall back to searching the storage.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A media store folder is kept only if a file matching IMAGES is still in it, so a folder
        // whose pictures were deleted drops out.
        for (File dir : dirs.values()) {
            addIfHasImages(dir);
        }
        if (mDirs.isEmpty()) {
            List<File> found = new ArrayList<File>();
            scan(Environment.getExternalStorageDirectory(), 0, found);
            // listFiles gives no set order, so the walk's folders are sorted by full path before
            // they are filtered.
            Collections.sort(found, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return a.getAbsolutePath().compareTo(b.getAbsolutePath());
                }
            });
            for (File dir : found) {
                addIfHasImages(dir);
            }
        }
    }

    private void addIfHasImages(File dir) {
        // list returns null for a folder that is gone or unreadable; that case and an empty result
        // both leave the folder out.
        String[] images = dir.list(IMAGES);
        if (images != null && images.length > 0) {
            // Sorted in natural String order, so upper-case names come first; [b.jpg, a.png]
            // becomes [a.png, b.jpg], and the cover is b.jpg.
            Arrays.sort(images);
            mDirs.add(dir);
            mImages.add(images);
        }
    }

    /**
     * Depth-first walk that records every readable directory, with or without pictures, and leaves
     * the filtering to addIfHasImages. Names starting with a dot are not entered, and a null or
     * unreadable directory adds nothing.
     */
    private static void scan(File dir, int depth, List<File> found) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        // Recorded before the depth check, so a level-5 folder is listed even though its
        // subfolders are not visited.
        found.add(dir);
        if (depth >= MAX_SCAN_DEPTH) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory() && !child.getName().startsWith(".")) {
                scan(child, depth + 1, found);
            }
        }
    }

    private class FolderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDirs.size();
        }

        @Override
        public Object getItem(int position) {
            return mDirs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PhotoListActivity.this).inflate(R.layout.item_photo_folder, parent, false);
            }
            File dir = mDirs.get(position);
            String[] images = mImages.get(position);
            ((TextView) convertView.findViewById(R.id.photo_folder_name)).setText(dir.getName());
            ((TextView) convertView.findViewById(R.id.photo_folder_count)).setText(
                    getString(R.string.ui_photo_folder_count, images.length));
            ImageView cover = convertView.findViewById(R.id.photo_folder_cover);
            // The cover is the last name in sorted order; images is never empty because
            // addIfHasImages drops empty folders, so the index is at least 0.
            Glide.with(PhotoListActivity.this).load(new File(dir, images[images.length - 1])).into(cover);
            return convertView;
        }
    }
}
