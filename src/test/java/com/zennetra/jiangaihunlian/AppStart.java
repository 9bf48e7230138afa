package com.zennetra.jiangaihunlian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zennetra.jiangaihunlian.app.TestHBodyAppliction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start under Robolectric, its host here (the README's start command): the manifest's
 * application is created, then the launcher activity; each activity that the current one starts
 * is followed; the visible texts of the screen it arrives at are printed and the screen is saved
 * as target/screen.png. The setting jiangai.input gives the user's steps on the way (see act), or "@file" for a
 * file that the user writes them into while the app runs;
 * jiangai.device names a folder that keeps the app's data between starts, as a device would.
 * It runs on a phone-sized screen, 360x640 dp.
 * Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    static void texts(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Does one step of the user's input: "id=text" types, "id" taps (a pager: its page), ">id" pages on, "back". */
    static Activity act(Activity screen, String step) throws InterruptedException {
        if (step.equals("back")) {
            screen.onBackPressed();
        } else {
            String name = step.replaceFirst("^>", "").split("=", 2)[0];
            View v = screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
            if (step.contains("=")) {
                ((TextView) v).setText(step.split("=", 2)[1]);
            } else if (v instanceof ViewPager && step.startsWith(">")) {
                ((ViewPager) v).setCurrentItem(((ViewPager) v).getCurrentItem() + 1, false);
            } else if (v instanceof ViewPager) {
                for (int i = 0; i < ((ViewPager) v).getChildCount(); i++) {
                    if (((ViewPager) v).getChildAt(i).getLeft() == v.getScrollX()) {
                        ((ViewPager) v).getChildAt(i).performClick();
                    }
                }
            } else {
                // A finger's tap: views that listen for touches get it too.
                AppRunner.tap(screen, v, 0);
            }
        }
        AppRunner.run(2000);
        for (Activity next; (next = AppRunner.follow(screen, 1000)) != null; ) {
            screen = next;
        }
        return screen;
    }

    static Activity show(Activity screen) {
        StringBuilder out = new StringBuilder();
        texts(screen.getWindow().getDecorView(), out);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + out);
        return screen;
    }

    /** Saves the screen as a user sees it: the activity, and over it the dialog it shows, if any. */
    static void save(Activity screen, File png) throws IOException, InterruptedException {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Loaded pictures fade in from the time they are first drawn: draw once, let the fade end, draw again.
        root.draw(canvas);
        AppRunner.run(500);
        bitmap.eraseColor(0);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && owner != screen) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        if (dialog != null && dialog.isShowing() && owner == screen) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    @Test
    public void start() throws Exception {
        Activity screen = show(AppRunner.launch());
        String input = System.getProperty("jiangai.input", "");
        if (input.startsWith("@")) {
            // Steps typed into a file while the app runs, one a line, until a line "end".
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(input.substring(1)), "UTF-8"))) {
                for (String step; !"end".equals(step = in.readLine()); ) {
                    if (step == null) {
                        AppRunner.run(500);
                    } else if (!step.trim().isEmpty()) {
                        screen = show(act(screen, step.trim()));
                    }
                }
            }
        } else {
            for (String step : input.split(";")) {
                if (!step.trim().isEmpty()) {
                    screen = show(act(screen, step.trim()));
                }
            }
        }
        save(screen, new File("target/screen.png"));
        if (System.getProperty("jiangai.device") != null) {
            File device = new File(System.getProperty("jiangai.device"));
            device.mkdirs();
            TestHBodyAppliction.copy(screen.getDataDir(), device);
        }
    }
}
