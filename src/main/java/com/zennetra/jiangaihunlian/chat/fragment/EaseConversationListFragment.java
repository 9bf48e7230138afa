/*
 * The message tab: a contacts header above the conversations that have at least one message,
 * newest first. refresh rebuilds and sorts that list from the chat SDK on resume, when the
 * fragment is shown again and on every incoming batch; the listener lives from onCreateView to
 * onDestroyView. A tap opens ChatActivity with the partner's id, nick and avatar. For the
 * invitation accounts 997, 998 and 999, a tap instead marks them read and opens the invitation
 * screen. Each row shows avatar, nick, a last-message line, time and an unread badge.
 */
package com.zennetra.jiangaihunlian.chat.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseUser;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.chat.activity.ChatActivity;
import com.zennetra.jiangaihunlian.chat.utils.AvtarAndNicknameManager;
import com.zennetra.jiangaihunlian.utils.CheckHelp;
import com.zennetra.jiangaihunlian.view.activity.ContactActivity;
import com.zennetra.jiangaihunlian.view.activity.MyInvitionManagerActivity;
import com.zennetra.jiangaihunlian.view.fragment.MessageFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 消息页：联系人入口与会话列表，最新的在前；点击进入聊天，邀约通知（997/998/999）进入我的邀约
 */
public class EaseConversationListFragment extends MessageFragment implements EMMessageListener {
    /** 聊天页打开时为 false，此时收到消息不发通知 */
    public static boolean ISSHOWNOTIFACATION = true;

    private final List<EMConversation> conversations = new ArrayList<EMConversation>();
    private final ConversationAdapter adapter = new ConversationAdapter();
    /**
     * Month-day and 24-hour time of the last message; getView reuses this one instance for every
     * row.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Final so the click listener can read its header count.
        final ListView listView = new ListView(getActivity());
        // 列表头：联系人（好友列表）
        TextView contacts = new TextView(getActivity());
        contacts.setText("联系人");
        contacts.setTextSize(16);
        contacts.setPadding(dp(12), dp(14), dp(12), dp(14));
        contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ContactActivity.class));
            }
        });
        // Not selectable, so only conversation rows react to taps.
        listView.addHeaderView(contacts, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include the header: position 1 is conversations.get(0).
                openConversation(conversations.get(position - listView.getHeaderViewsCount()));
            }
        });
        // Paired with the removal in onDestroyView, so the listener lives as long as the view.
        EMClient.getInstance().chatManager().addMessageListener(this);
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, onResume does not run, so the list
        // is reloaded here.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Any incoming batch rebuilds the whole list, whoever sent it.
        refresh();
    }

    public void refresh() {
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations without a last message are left out, so the sort and getView can read
            // the last message without a null check.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                // Newest first, compared without subtracting, so large time gaps cannot overflow
                // an int: ta 200 and tb 100 give -1, which puts a first.
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        adapter.notifyDataSetChanged();
    }

    private void openConversation(EMConversation conversation) {
        String id = conversation.conversationId();
        Intent intent;
        // The invitation accounts have no chat page, so they are marked read here and CheckHelp
        // recounts before the invitation screen opens with the account id.
        if ("997".equals(id) || "998".equals(id) || "999".equals(id)) {
            conversation.markAllMessagesAsRead();
            CheckHelp.getAllUnReadMSG();
            intent = new Intent(getActivity(), MyInvitionManagerActivity.class);
            intent.putExtra("MyInvitionManagerActivity", id);
        } else {
            // The nick falls back to the id when no profile is stored, and the avatar may be
            // unset.
            EaseUser user = AvtarAndNicknameManager.getUser(id);
            intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra(EaseConstant.EXTRA_USER_ID, id);
            intent.putExtra("userNickName", user.getNick());
            intent.putExtra("headerUrl", user.getAvatar());
        }
        startActivity(intent);
    }

    /** 邀约通知显示固定文字，其余显示最后一条消息 */
    private String lastText(String id, EMMessage last) {
        // Fixed texts for each invitation account; their message bodies are not shown.
        if ("997".equals(id)) {
            return "有人约了你";
        } else if ("998".equals(id)) {
            return "你有一条待支付邀约";
        } else if ("999".equals(id)) {
            return "你有一条待评价邀约";
        }
        return last.getBody().getMessage();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Reads the conversations list directly, so any change to that list must be followed by
     * notifyDataSetChanged, as refresh does.
     */
    class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMConversation conversation = getItem(position);
            String id = conversation.conversationId();
            EMMessage last = conversation.getLastMessage();
            // Resolved on every getView; for ordinary ids this reads the local profile database.
            EaseUser user = AvtarAndNicknameManager.getUser(id);

            LinearLayout row = new LinearLayout(getActivity());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(10), dp(12), dp(10));
            SimpleDraweeView avatar = new SimpleDraweeView(getActivity());
            avatar.getHierarchy().setPlaceholderImage(R.drawable.buzhai_defult);
            // getUser sets no avatar for system accounts, and getAvatarUri returns null for an
            // empty one, which leaves the placeholder.
            String uri = AvtarAndNicknameManager.getAvatarUri(user.getAvatar());
            if (uri != null) {
                avatar.setImageURI(Uri.parse(uri));
            }
            row.addView(avatar, new LinearLayout.LayoutParams(dp(48), dp(48)));

            LinearLayout middle = new LinearLayout(getActivity());
            middle.setOrientation(LinearLayout.VERTICAL);
            middle.setPadding(dp(10), 0, dp(10), 0);
            TextView name = new TextView(getActivity());
            name.setText(user.getNick());
            name.setTextColor(Color.BLACK);
            name.setTextSize(16);
            TextView message = new TextView(getActivity());
            message.setText(lastText(id, last));
            message.setSingleLine(true);
            middle.addView(name);
            middle.addView(message);
            // Weight 1 gives the text column the leftover width, keeping the time and badge at the
            // right edge.
            row.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            LinearLayout right = new LinearLayout(getActivity());
            right.setGravity(Gravity.CENTER_VERTICAL);
            TextView time = new TextView(getActivity());
            time.setText(format.format(new Date(last.getMsgTime())));
            time.setTextSize(12);
            TextView unread = new TextView(getActivity());
            int count = conversation.getUnreadMsgCount();
            // The badge text is the raw count; at 0 the badge is removed from the layout (GONE).
            unread.setText(String.valueOf(count));
            unread.setTextColor(Color.WHITE);
            unread.setTextSize(12);
            unread.setGravity(Gravity.CENTER);
            unread.setMinWidth(dp(18));
            unread.setPadding(dp(5), 0, dp(5), 0);
            unread.setBackgroundResource(R.drawable.bg_badge);
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            right.addView(time);
            // Fixed 18 dp height; with the 18 dp minimum width, a one-digit badge is at least 18
            // by 18 dp.
            LinearLayout.LayoutParams badge = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(18));
            badge.leftMargin = dp(6);
            right.addView(unread, badge);
            row.addView(right);
            return row;
        }
    }
}
