/*
 * Shows one conversation and sends text messages in it. onCreateView reads the partner id and
 * avatar from the arguments and builds the list and input bar in code. While the fragment is
 * resumed it listens for messages, and each refresh reloads every message of the conversation into
 * the adapter's list and marks them read. onPause stops listening, marks read once more and lets
 * CheckHelp recount unread messages. The adapter places each message by sender: the partner's on
 * the left, everything else on the right with the current user's avatar.
 */
package com.zennetra.jiangaihunlian.chat.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.chat.utils.AvtarAndNicknameManager;
import com.zennetra.jiangaihunlian.utils.CheckHelp;
import com.zennetra.jiangaihunlian.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 与一个人的聊天：消息列表、输入框和发送按钮（标题栏属于 ChatActivity）。
 * 参数：userId 对方 id，headerUrl 对方头像（可无）
 */
public class EaseChatFragment extends BaseFragment implements EMMessageListener {
    private String toChatUsername;
    private String headerUrl;
    private EMConversation conversation;
    private ListView listView;
    private EditText editText;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private final MessageAdapter adapter = new MessageAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
        headerUrl = args.getString("headerUrl");
        // With no avatar in the arguments, the partner's local profile is used; if that has none
        // either, getAvatarUri later returns null and the placeholder stays.
        if (TextUtils.isEmpty(headerUrl)) {
            headerUrl = AvtarAndNicknameManager.getUser(toChatUsername).getAvatar();
        }
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(getActivity());
        listView.setDivider(null);
        // Always-scroll transcript mode with stacking from the bottom keeps the newest message in
        // view after each refresh.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setStackFromBottom(true);
        listView.setAdapter(adapter);
        // Height 0 with weight 1 lets the list take all the space above the input bar.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getActivity());
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(getActivity());
        inputBar.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(getActivity());
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(editText.getText().toString());
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached only while resumed; messages that arrive in the meantime are
        // picked up by the refresh that follows.
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
        // 已读后更新主页未读数（并广播）
        conversation.markAllMessagesAsRead();
        CheckHelp.getAllUnReadMSG();
    }

    /** 页面打开时收到的新消息直接显示并记为已读 */
    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // One matching message is enough: the whole conversation is reloaded once and the rest of
        // the batch is skipped. A batch with nothing from this partner changes nothing.
        for (EMMessage message : list) {
            if (toChatUsername.equals(message.getFrom())) {
                refresh();
                return;
            }
        }
    }

    protected void sendTextMessage(String content) {
        // Whitespace-only input such as three spaces is not sent; any other input goes out
        // untrimmed, so ' hi ' keeps its spaces.
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        EMClient.getInstance().chatManager().sendMessage(message);
        // The box is cleared and the list reloaded only after sendMessage was called, so the sent
        // message shows in the refresh.
        editText.setText("");
        refresh();
    }

    /**
     * Marking read here keeps an open chat from adding to the unread count.
     */
    private void refresh() {
        conversation.markAllMessagesAsRead();
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
    }

    /**
     * Converts dp to whole pixels by truncating: 10 dp is 20 px at density 2.0 and 15 px at
     * density 1.5.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            // Any sender other than the partner counts as the current user.
            boolean isSend = !toChatUsername.equals(message.getFrom());
            // A new row is built on every call; convertView is ignored.
            LinearLayout row = new LinearLayout(getActivity());
            row.setPadding(dp(10), dp(6), dp(10), dp(6));
            row.setGravity(isSend ? Gravity.RIGHT : Gravity.LEFT);
            SimpleDraweeView avatar = new SimpleDraweeView(getActivity());
            avatar.getHierarchy().setPlaceholderImage(R.drawable.buzhai_defult);
            // Sent messages use the current user's headurl; with no logged-in user they fall back
            // to the partner's headerUrl.
            String uri = AvtarAndNicknameManager.getAvatarUri(isSend && UserManager.getInstance().getUser() != null
                    ? UserManager.getInstance().getUser().getHeadurl() : headerUrl);
            if (uri != null) {
                avatar.setImageURI(Uri.parse(uri));
            }
            TextView text = new TextView(getActivity());
            text.setText(message.getBody().getMessage());
            text.setTextColor(Color.BLACK);
            text.setMaxWidth(dp(240));
            text.setBackgroundColor(isSend ? Color.parseColor("#B2E281") : Color.WHITE);
            text.setPadding(dp(10), dp(8), dp(10), dp(8));
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            textParams.setMargins(dp(8), 0, dp(8), 0);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(40), dp(40));
            // Sent rows put the text before the avatar and are right-aligned; received rows put
            // the avatar first on the left.
            if (isSend) {
                row.addView(text, textParams);
                row.addView(avatar, avatarParams);
            } else {
                row.addView(avatar, avatarParams);
                row.addView(text, textParams);
            }
            return row;
        }
    }
}
