package com.zennetra.jiangaihunlian.chat;

import com.hyphenate.easeui.EaseConstant;

/**
 * Extends EaseConstant so the app keys and the inherited chat keys are reached through one class.
 */
public class Constant extends EaseConstant{

	/*登陆冲突相关的Action*/
	 public static final String ACCOUNT_CONFLICT = "conflict";
	 public static final String ACCOUNT_REMOVED = "account_removed";

	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

	 public static final String GROUP_USERNAME = "item_groups";
	 public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	 public static final String CHAT_ROOM = "item_chatroom";
	 public static final String CHAT_ROBOT = "item_robots";
	 /**
	  * Action strings; sender and receiver must use these exact values.
	  */
	 public static final String ACTION_GROUP_CHANAGED="action_group_changed";
	 public static final String ACTION_CONTACT_CHANAGED="action_contact_changed";

}
