package com.zennetra.jiangaihunlian.view.fragment;

import com.zennetra.jiangaihunlian.view.base.BaseFragment;

/**
 * 消息页的基类：消息页即会话列表 EaseConversationListFragment，MainActivity 据此判断切换方向
 */
public class MessageFragment extends BaseFragment {

}
