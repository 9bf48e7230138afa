/*
 * Stores app-wide values in a named SharedPreferences file held in a static field: plain ints,
 * booleans and strings, plus whole objects (a User and a contacts map) turned into Base64 text
 * through Java serialization. init chooses the file and must run before the object and Qiniu URL
 * methods, because only the message-mode and first-launch methods call init themselves when the
 * field is still null. enCode and deCode are the shared conversion pair, and whatever one writes
 * the other reads back.
 */
package com.zennetra.jiangaihunlian.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.easeui.domain.EaseUser;
import com.zennetra.jiangaihunlian.app.HBodyAppliction;
import com.zennetra.jiangaihunlian.view.bean.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

/**
 * 类名称：SharePreferenceUtils 
 * 类描述：xml配置文件存储的工具类
 */
public class SharePreferenceUtils {

	// 设置为默认share配置文件
	private static String DEFAULT_NAME = "HBody";
	/**
	 * Null until init runs; every accessor reads and writes through it.
	 */
	private static SharedPreferences share;

	// 配置文件的键值
	private static final String USER_KEY = "user";
	private static final String CONTACTS = "contact";
	private static final String QINIU_URL_KEY = "sevent_Niu";
	private static final String SHARE_MESSAGE_KEY = "Message";
	private static final String SHARE_FIRST_KEY = "isfirst";
	// 接收消息的提醒模式，声音和震动
	public static final int RECIVE_MODE_BELL = 0;
	public static final int RECIVE_MODE_SHAKE = 1;
	public static final int RECIVE_MODE_BELL_SHAKE = 2;
	public static final int RECIVE_MODE_NO = 3;

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private SharePreferenceUtils() {
	}

	/**
	 * 说明：初始化共享配置文件，名称为空时使用默认名称
	 * 
	 * @param name
	 */
	public static void init(String name) {
		// A non-empty name also replaces DEFAULT_NAME, so a later init with an empty name reopens
		// that last named file rather than HBody.
		if (!TextUtils.isEmpty(name)) {
			DEFAULT_NAME = name;
			share = HBodyAppliction.context.getSharedPreferences(name,
					Context.MODE_PRIVATE);
		} else {
			share = HBodyAppliction.context.getSharedPreferences(DEFAULT_NAME,
					Context.MODE_PRIVATE);
		}

		if (share == null)
			throw new NullPointerException("share==null，初始化失败SharePreferece!");
	}

	/**
	 * 设置存储消息接收模式
	 * 
	 * @param type
	 */
	public static void setMessageReciveMode(int type) {
		if (share == null) {
			init("HBody");
		}
		SharedPreferences.Editor edit = share.edit();
		edit.putInt(SHARE_MESSAGE_KEY, type);
		edit.commit();
	}

	/**
	 * 获取存储消息接收模式,默认为响铃模式
	 * 
	 * @return
	 */
	public static int getMessageReciveMode() {
		if (share == null) {
			init("HBody");
		}
		// Returns RECIVE_MODE_BELL (0) when no mode was ever stored; setMessageReciveMode accepts
		// any int, not only the four constants.
		return share.getInt(SHARE_MESSAGE_KEY, RECIVE_MODE_BELL);
	}

	/**
	 * 标记App已不是第一次打开
	 */
	public static void setFirst() {
		if (share == null) {
			init("HBody");
		}

		SharedPreferences.Editor edit = share.edit();
		edit.putBoolean(SHARE_FIRST_KEY, false);
		edit.commit();
	}

	/**
	 * 用以判断是否之前第一打开App
	 * 
	 * @return 之前是否是第一次打开首届面
	 */
	public static boolean getFirst() {
		if (share == null)
			init("HBody");
		// Reads true until setFirst has committed false, after which every later call returns
		// false.
		return share.getBoolean(SHARE_FIRST_KEY, true);
	}

	/**
	 * 说明：存储用户到xml
	 * 
	 * @param user
	 */
	public static void setUser(User user) {

		// share must already be set, since this method does not call init; a null user encodes to
		// null, and storing null removes the key, so getUser then returns null.
		String userStr = enCode(user);

		SharedPreferences.Editor edit = share.edit();
		edit.putString(USER_KEY, userStr);
		edit.commit();
	}

	/**
	 * 说明：获取User用户实体对象
	 * 
	 * @return 
	 */
	public static User getUser() {

		// Returns null when nothing is stored or when the stored text cannot be deserialized back
		// into an object.
		return (User) deCode(share
				.getString(USER_KEY, null));
	}

	/**
	 * 存储好友列表
	 */
	public static void setConcat(Map map) {

		String mapStr = enCode(map);

		SharedPreferences.Editor edit = share.edit();
		edit.putString(CONTACTS, mapStr);
		edit.commit();
	}

	/**
	 * 得到好友列表数据
	 */
	public static HashMap<String, EaseUser> getConcat() {

		// The cast is unchecked: the entries are whatever map was last passed to setConcat, and
		// the result is null when nothing usable is stored.
		return (HashMap) deCode(share.getString(
				CONTACTS, null));
	}

	/**
	 * 保存七牛url
	 */
	public static void setQiniuUrl(String url) {
		SharedPreferences.Editor edit = share.edit();
		edit.putString(QINIU_URL_KEY, url);
		edit.commit();
	}

	/**
	 * 获取存储的七牛云存储路径
	 */
	public static String getQiniuUrl() {
		// Unlike the other string getters, the default here is null rather than an empty string.
		return share.getString(QINIU_URL_KEY, null);
	}

	/**
	 * 将对象转换成base64字符串
	 * 
	 * @param obj
	 * @return String
	 */
	private static String enCode(Object obj) {
		// Stays null when obj is null or serialization throws, so callers may end up storing null.
		String objBase64 = null;
		if (obj != null) {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			ObjectOutputStream objOut = null;
			try {
				objOut = new ObjectOutputStream(byteOut);
				// obj and everything it references must be Serializable; otherwise a
				// NotSerializableException, which is an IOException, lands in the catch and null
				// is returned.
				objOut.writeObject(obj);

				// The serialized bytes are turned into Base64 text so they fit in a string
				// preference.
				objBase64 = new String(Base64.encodeBase64(byteOut
						.toByteArray()));
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (byteOut != null) {
						byteOut.close();
					}
					if (objOut != null) {
						objOut.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return objBase64;
	}

	/**
	 * base64字符串转化为obj对象的解码
	 * 
	 * @param objB64
	 * @return Object
	 */
	private static Object deCode(String objB64) {
		Object obj = null;
		// Null or empty input skips decoding and yields null.
		if (!TextUtils.isEmpty(objB64)) {
			byte[] base64Bytes = Base64.decodeBase64(objB64.getBytes());
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
				// Corrupt data, I/O failures and classes missing at runtime are each printed and
				// yield null rather than propagating to the caller.
				obj = ois.readObject();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (bais != null) {
						bais.close();
					}
					if (ois != null) {
						ois.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return obj;
	}

}
