/*
 * Application subclass that publishes itself through a static field and caches the default
 * SharedPreferences in onCreate; getInstance and getSharedPreferences return null until onCreate
 * has run.
 */
package com.zennetra.jiangaihunlian.view.appinfo;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 主要是获取sharedpreference类
 */
public class JiangaiAppliction extends Application {
	private SharedPreferences mPref;
	public static JiangaiAppliction context;
	public void onCreate() {
		super.onCreate();
		context = this;
		mPref = PreferenceManager.getDefaultSharedPreferences(this);
	}

	public static JiangaiAppliction getInstance() {
		return context;
	}

	/** 获取SP中的sharedpreference */
	public SharedPreferences getSharedPreferences() {
		return mPref;
	}
}
