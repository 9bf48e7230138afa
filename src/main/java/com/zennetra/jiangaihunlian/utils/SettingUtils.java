/*
 * Persists individual app settings as typed key/value pairs in one SharedPreferences store,
 * reached through a single lazily created instance. Each value has a getter that returns a fixed
 * default when the key was never written, and a setter that opens an editor, puts that one value
 * and commits it synchronously before returning. Getters and setters share nothing but the
 * settings field, so they can be called in any order, and a getter reflects the last committed
 * save for its key.
 */
package com.zennetra.jiangaihunlian.utils;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.zennetra.jiangaihunlian.app.HBodyAppliction;

/**
 * The lint check is suppressed for the whole class, and every editor created below is still
 * finished with commit().
 */
@SuppressLint("CommitPrefEdits")
public class SettingUtils {
	/**
	 * Resolved once, when the singleton is constructed, so HBodyAppliction.context must already be
	 * set by then; every accessor reads and writes through this one store.
	 */
	private final SharedPreferences settings = HBodyAppliction.context
			.getSharedPreferences();
	private static SettingUtils instance;

	/**
	 * Creates the instance on the first call and hands back that same object on every later call,
	 * so all callers share one settings field.
	 */
	public static SettingUtils getInstance() {
		if (instance == null) {
			instance = new SettingUtils();
		}
		return instance;
	}

	public boolean getYQM() {
		return settings.getBoolean("yqm",false);
	}

	public void saveYQM(boolean yqm) {
		// commit() writes on the calling thread and its boolean result is discarded, so a failed
		// write is not reported to the caller; every setter below follows this same pattern.
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("yqm",yqm);
		editor.commit();
	}
	public boolean getgofirst() {
		// Unlike the yqm flag, this one reads true when it was never saved.
		return settings.getBoolean("gofirst",true);
	}

	public void savegofirst(boolean gofirst) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("gofirst",gofirst);
		editor.commit();
	}

	public String getmyphone() {
		// Returns an empty string when nothing was saved; putString with null acts as a remove, so
		// savemyphone(null) also makes this return the empty string.
		return settings.getString("myphone","");
	}

	public void savemyphone(String num) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("myphone",num);
		editor.commit();
	}
	public boolean getischeckinfo() {
		return settings.getBoolean("checkinfo",true);
	}

	public void savecheckinfo(boolean checkinfo) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("checkinfo",checkinfo);
		editor.commit();
	}

	public int getSHF() {
		// The int settings from here on default to 0 when absent, except Coin further down.
		return settings.getInt("shf", 0);
	}

	public void saveSHF(int shf) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("shf", shf);
		editor.commit();
	}
	public int getCX() {
		return settings.getInt("comx", 0);
	}

	public void saveCX(int cx) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("comx", cx);
		editor.commit();
	}

	public int getInfo() {
		return settings.getInt("info", 0);
	}

	public void saveInfo(int num) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("info", num);
		editor.commit();
	}

	public int getVIP() {
		return settings.getInt("VIP", 0);
	}

	public void saveVIP(int num) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("VIP", num);
		editor.commit();
	}

	public int getPayd() {
		return settings.getInt("payd", 0);
	}

	public void savePayd(int num) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("payd", num);
		editor.commit();
	}

	public int getInterview() {
		return settings.getInt("interview", 0);
	}

	public void saveInterview(int interview) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("interview", interview);
		editor.commit();
	}

	public int getheard() {
		return settings.getInt("heard", 0);
	}

	public void saveheard(int heard) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("heard", heard);
		editor.commit();
	}
	public boolean getnotifacation() {
		// The three notification flags default to true, so each reads true until it is explicitly
		// saved as false.
		return settings.getBoolean("notifacation",true);
	}

	public void savenotifacation(boolean notifacation) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("notifacation",notifacation);
		editor.commit();
	}
	public boolean getnotifaSMS() {
		return settings.getBoolean("notifasms",true);
	}

	public void savenotifaSMS(boolean notifaSMS) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("notifasms",notifaSMS);
		editor.commit();
	}
	public boolean getnotifaDX() {
		return settings.getBoolean("notifadx",true);
	}

	public void savenotifaDX(boolean notifaDX) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("notifadx",notifaDX);
		editor.commit();
	}
	public String gettoken() {
		return settings.getString("token", "");
	}

	public void savetoken(String token) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("token", token);
		editor.commit();
	}
	public String getLatitude() {
		// Coordinates are kept as strings and default to the text "0.0", so a caller parsing them
		// before any save gets 0.0 rather than a parse failure on an empty string.
		return settings.getString("Latitude","0.0");
	}

	public void saveLatitude(String numStr) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("Latitude",numStr);
		editor.commit();
	}
	public String getLongitude() {
		return settings.getString("Longitude","0.0");
	}

	public void saveLongitude(String numStr) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("Longitude",numStr);
		editor.commit();
	}

	public String getCity() {
		// Unlike Province, the city has a fixed non-empty default, so this returns an empty string
		// only if one was saved.
		return settings.getString("city","北京市");
	}

	public void saveCity(String city) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("city",city);
		editor.commit();
	}
	public String getProvince() {
		return settings.getString("Province","");
	}

	public void saveProvince(String province) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("Province",province);
		editor.commit();
	}
	public String getMainnum() {
		return settings.getString("Mainnum","");
	}

	public void saveMainnum(String numStr) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("Mainnum",numStr);
		editor.commit();
	}
	public int getyaoyuenum() {
		return settings.getInt("yaoyuenum", 0);
	}

	public void saveyaoyuenum(int num) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("yaoyuenum",num);
		editor.commit();
	}
	public boolean getYueme() {
		return settings.getBoolean("yueme",false);
	}

	public void saveYueme(boolean yueme) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("yueme",yueme);
		editor.commit();
	}
	public boolean getPay() {
		return settings.getBoolean("pay",false);
	}

	public void savePay(boolean pay) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("pay",pay);
		editor.commit();
	}
	public boolean getPing() {
		return settings.getBoolean("ping",false);
	}

	public void savePing(boolean ping) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("ping",ping);
		editor.commit();
	}
	public String getheadPhotoUrl() {
		return settings.getString("headPhotoUrl","");
	}

	public void saveheadPhotoUrl(String headPhotoUrl) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("headPhotoUrl",headPhotoUrl);
		editor.commit();
	}
	public String getYueLocation() {
		return settings.getString("yuel","");
	}

	public void saveYueLocation(String yueLocation) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("yuel",yueLocation);
		editor.commit();
	}
	public int getisCollection() {
		// Reads and writes the key "ispay", so any other code using that key shares this value.
		return settings.getInt("ispay",0);
	}

	public void saveisCollection(int numStr) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("ispay",numStr);
		editor.commit();
	}
	public int getCoin() {
		// Defaults to -1 rather than 0, so a caller can tell an unsaved coin count from a saved
		// zero.
		return settings.getInt("Coin", -1);
	}

	public void saveCoin(int numStr) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("Coin",numStr);
		editor.commit();
	}
	public String getqiniuurl() {
		return settings.getString("qiniuurl","");
	}

	public void saveqiniuurl(String qiniuurl) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("qiniuurl",qiniuurl);
		editor.commit();
	}
	public String getparth() {
		return settings.getString("parth","");
	}

	public void saveparth(String numStr) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("parth",numStr);
		editor.commit();
	}
}
