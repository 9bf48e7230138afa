/*
 * Abstract activity base whose onCreate only forwards to AppCompatActivity, giving subclasses a
 * shared place to add setup.
 */
package com.zennetra.jiangaihunlian.view.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class   AbsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
