/*
 * Hosts the app's three-tab home screen and its background upkeep. onCreate binds the views,
 * builds one instance of each tab fragment and shows the performance tab. The tab handlers call
 * chengTitleBar to restyle the title and tab bar, then switchFragment, which adds a fragment on
 * first use and afterwards only hides and shows, tracking the visible one in mPreviousFragment.
 * onResume starts the periodic location upload, registers the update receiver, handles a pending
 * notification extra and schedules delayed checks; onDestroy logs out of chat, removes the
 * connection listener, unregisters the receiver and cancels the timer. When no chat session
 * exists, onCreate schedules a chat login that also registers a disconnect listener.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.chat.DemoHelper;
import com.zennetra.jiangaihunlian.chat.fragment.EaseConversationListFragment;
import com.zennetra.jiangaihunlian.chat.utils.AvtarAndNicknameManager;
import com.zennetra.jiangaihunlian.utils.AMapLocationUtils;
import com.zennetra.jiangaihunlian.utils.CheckHelp;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.User;
import com.zennetra.jiangaihunlian.view.fragment.MessageFragment;
import com.zennetra.jiangaihunlian.view.fragment.MyFragment;
import com.zennetra.jiangaihunlian.view.fragment.SpecialPerformanceFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity  implements View.OnClickListener{

	@Bind(R.id.home_fragments)
	FrameLayout mContent;

	@Bind(R.id.title)
	TextView mTitle;

	@Bind(R.id.right_image)
	ImageView mRightImage;

	@Bind(R.id.left_img)
    ImageView left_img;

	@Bind(R.id.right_tv)
	TextView mRightTextView;

	/**
	 * Public static and set in onCreate, so it points at the badge view of the most recently
	 * created MainActivity.
	 */
	public static TextView msg_read;

	public static TextView msg_read_my;

	public static LinearLayout title_layout;

	@Bind(R.id.right_layout)
	FrameLayout mRightLayout;

	@Bind(R.id.tab_message)
	TextView mTabMessage;

	@Bind(R.id.tab_special)
	TextView mTabSpecial;

	@Bind(R.id.tab_me)
	TextView mTabMe;

	/**
	 * The fragment currently shown; the tab handlers test its type to skip re-selecting the active
	 * tab, and onRightOclick tests it to act only on the personal tab.
	 */
	private Fragment mPreviousFragment;

	private EaseConversationListFragment mMessageFragment;

	private  SpecialPerformanceFragment  mSpecialPerformanceFragment;

	private MyFragment mMyFragment;

	/**
	 * Location-upload timer, created once in onResume and cancelled in onDestroy.
	 */
	private Timer timer;

	private Handler mHandler=new Handler();

	public static MainActivity mainActivity;


    /**
     * Back-press window flag for exitBy2Click; being static, it is shared by every MainActivity
     * instance.
     */
    private static Boolean isExit=false;
	private static final int FRAGMENT_MESSAGE =1;
	private static final int FRAGMENT_SPECIAL = 2;
	private static final int FRAGMENT_ME = 3;
	private static final int TRANSENCTION_RIGHT_TO_LEFT = 1;
	private static final int TRANSENCTION_LEFT_TO_RIGHT = 2;
    private Button submit,cancel;
	private Dialog dialog_sh;
	/**
	 * Set by chengTitleBar and read by setRightTitle.
	 */
	private int type_fragment=1;//0微聊，1明星，2个人
	/**
	 * True until the delayed unread-count refresh scheduled in onResume first runs, so that
	 * refresh happens once per instance.
	 */
	private boolean isfirst_ing=true;
	private String show_yue = "";
	private TextView tv_yue_content;
	private TextView tv_yue_title;

	Intent intent_go;//跳转个人资料
	/**
	 * Kept so onDestroy can remove the listener that loginChat registered.
	 */
	private EMConnectionListener connectionListener;
   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		TextUtil.setTitleColor(this);
		// Must follow setContentView, since binding looks the @Bind ids up in the inflated layout.
		ButterKnife.bind(this);
		Constants.addAt(this);
		mainActivity = this;
		msg_read = findViewById(R.id.msg_read);
		title_layout = findViewById(R.id.title_layout);
		msg_read_my = findViewById(R.id.msg_read_my);

		left_img.setVisibility(View.INVISIBLE);
		left_img.setImageResource(R.drawable.setting_img);
		mMessageFragment = new EaseConversationListFragment();
		mSpecialPerformanceFragment=new SpecialPerformanceFragment();
		mMyFragment = new MyFragment();

		// With no previous fragment, switchFragment only adds the performance fragment, which
		// becomes both the first visible tab and mPreviousFragment.
		switchFragment(null, mSpecialPerformanceFragment, TRANSENCTION_RIGHT_TO_LEFT);

		chengTitleBar(FRAGMENT_SPECIAL);

		// Login is deferred by 1000 ms through the handler, and only when no chat session exists.
		if (!DemoHelper.getInstance().isLoggedIn()){
			mHandler.postDelayed(new Runnable(){
				@Override
				public void run() {
					loginChat();
				}
			},1000);
		}
		AMapLocationUtils.getLocation(this);
	}

	/**
	 * Removes the notification extra after reading it, so a later onResume, which only calls this
	 * when the extra is present, does not handle it twice. Without a current user it opens
	 * LoginActivity and finishes instead.
	 */
	public void getMessageNotifacation() {
		if(UserManager.getInstance().getUser()==null){
			startActivity(new Intent(MainActivity.this,LoginActivity.class));
			this.finish();
			return;
		}
		final String id = getIntent().getStringExtra("notification");
		getIntent().removeExtra("notification");
		if (!TextUtils.isEmpty(id)) {
			// 999 opens the personal tab and, 1500 ms later, MyInvitionManagerActivity with the id
			// as extra; 998 only opens the personal tab; any other non-empty value opens the
			// message tab.
			if ("999".equals(id)) {
				onTabMeClick();
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						intent_Invition=new Intent(MainActivity.this,
								MyInvitionManagerActivity.class);
						intent_Invition.putExtra("MyInvitionManagerActivity",
								id);
						startActivity(intent_Invition);
					}
				}, 1500);

			}else if("998".equals(id)) {
				onTabMeClick();
			}else {
				onTabMessageClick();
			}
		}


	}

	private Intent intent_Invition;

    @Override
    public void onResume() {
        super.onResume();
		// An exception in any step is logged and the remaining steps of this resume are skipped.
		try {
			MobclickAgent.onPageStart("MainScreen");
			MobclickAgent.onResume(this);
			registerMsgBroadcast();
			// The null check keeps a repeated onResume from starting a second timer; the task
			// first runs after 1000 ms and then every 120000 ms, that is every two minutes.
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// 发送位置
						CheckHelp.sendLocationtoServece(MainActivity.this);
					}
				}, 1000, 120000);
			}

			AvtarAndNicknameManager.setAvtAndNick(MainActivity.this);

			if (mMyFragment != null) {
				mMyFragment.setMsg_read();
			}

			if (getIntent().hasExtra("notification")) {
				getMessageNotifacation();
			}
			CheckHelp.checkall(this);
			CheckHelp.getAllLab(this);
			CheckHelp.gethead(this);
			// After 2500 ms, and only on the first run for this instance, fetches unread counts,
			// then shows the badge with SettingUtils' main count or hides it when that count is
			// empty or "0".
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isfirst_ing) {
						CheckHelp.getAllUnReadMSG();
						if (!TextUtils.isEmpty(SettingUtils.getInstance()
								.getMainnum())
								&& !SettingUtils.getInstance().getMainnum()
								.equals("0")) {
							msg_read.setVisibility(View.VISIBLE);
							msg_read.setText(SettingUtils.getInstance()
									.getMainnum());
						} else {
							msg_read.setVisibility(View.GONE);
						}
						isfirst_ing = false;
					}
				}
			}, 2500);
			if (UserManager.getInstance().getUser() != null && !TextUtils.isEmpty(UserManager.getInstance().getUser().getUsername())) {
				EMClient.getInstance().updateCurrentUserNick(UserManager.getInstance().getUser().getUsername());
			}
			checkInfo();
		}catch (Exception e)
		{
			LogUtil.i("==-  check"+e.toString());
		}
    }
	/**
	 * After 3000 ms it shows the incomplete-profile dialog when TextUtil.isshowDialog and the
	 * stored check flag both hold; otherwise it calls CheckHelp.gethasNewParty.
	 */
	public  void checkInfo(){
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(TextUtil.isshowDialog()&&SettingUtils.getInstance().getischeckinfo()){
					onhelpclick();
				}else{
					CheckHelp.gethasNewParty(MainActivity.this);

				}
			}
		}, 3000);
	}
	/**
	 * Builds the dialog only on the first call and reuses it later, so the button listeners are
	 * attached once. Cancel stores false through savecheckinfo before dismissing; the confirm
	 * button dismisses and opens PersonalcenterActivity.
	 */
	public void onhelpclick() {
		if(dialog_sh == null){
			dialog_sh = new Dialog(this, R.style.dialog);
			dialog_sh.setContentView(R.layout.layout_appeal_main_dialog);
			tv_yue_content= dialog_sh.findViewById(R.id.tv_yue_content);
			tv_yue_title= dialog_sh.findViewById(R.id.tv_yue_title);
			tv_yue_content.setText(show_yue);
			cancel = dialog_sh.findViewById(R.id.bt_cancel);
			submit = dialog_sh.findViewById(R.id.bt_commit);
			tv_yue_content.setText("您的资料尚未填写完整");
			tv_yue_title.setText("温馨提示");
			cancel.setText("取消");
			submit.setText("马上填写");
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SettingUtils.getInstance().savecheckinfo(false);
					dialog_sh.dismiss();
				}
			});
			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_sh.dismiss();
					intent_go = new Intent(MainActivity.this, PersonalcenterActivity.class);
					startActivity(intent_go);
				}
			});
		}
		dialog_sh.show();
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		MobclickAgent.onPause(this);
	}

	@OnClick(R.id.right_layout)
	public void onRightOclick() {
		if(mPreviousFragment instanceof MyFragment){
			mRightImage.setVisibility(View.VISIBLE);
			Intent intent = new Intent(MainActivity.this, SettingActivity.class);
			startActivity(intent);
		}
	}
	private void loginChat() {
		// Login needs a current user with a non-empty mobile, but the connection listener
		// below is added either way.
		if (UserManager.getInstance().getUser() != null && !TextUtils.isEmpty(UserManager.getInstance().getUser().getMobile())) {
			// The chat account is the current user's mobile number. On success the callback loads
			// groups and conversations and sets the chat nickname from the username; errors and
			// progress reports are ignored.
			EMClient.getInstance().login(UserManager.getInstance().getUser().getMobile(), "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
				@Override
				public void onSuccess() {
					// 登录成功，加载群组与会话
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();
					User user = UserManager.getInstance().getUser();
					if (user != null && !TextUtils.isEmpty(user.getUsername())) {
						EMClient.getInstance().updateCurrentUserNick(user.getUsername());
					}
					MainActivity.this.runOnUiThread(new Runnable() {
						public void run() {

						}
					});
				}

				@Override
				public void onError(int code, String message) {
				}

				@Override
				public void onProgress(int progress, String status) {
				}
			});
		}
		// Each call adds another listener; onDestroy removes the last one added.
		EMClient.getInstance().addConnectionListener(connectionListener = new EMConnectionListener() {

			@Override
			public void onDisconnected(final int code) {
				// The handling is posted to the UI thread, where the Toast and activity start
				// below must run.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (code == EMError.USER_REMOVED) {

							// 帐号已经被移除
						} else if (code == EMError.USER_LOGIN_ANOTHER_DEVICE) {
							// Only a login on another device acts: it shows a toast, opens
							// LoginActivity, clears the current user, finishes this activity and
							// closes the rest through Constants.loginoutAllActivity. USER_REMOVED
							// and every other code reach branches that do nothing.
							Toast.makeText(MainActivity.this, "帐号在其他设备登录", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(MainActivity.this, LoginActivity.class);
							startActivity(intent);
							UserManager.getInstance().setUser(null);
							MainActivity.this.finish();
							Constants.loginoutAllActivity();
						} else {
							if (NetUtils.hasNetwork(MainActivity.this))
								; // 连接不到聊天服务器

							else
								; // 当前网络不可用，请检查网络设置

						}
					}
				});
			}

			@Override
			public void onConnected() {
			}
		});
	}

	@OnClick(R.id.tab_message)
	public void onTabMessageClick() {
		// Skips the switch when the conversation list is already visible, so a repeat tap does
		// nothing.
		if (!(mPreviousFragment instanceof EaseConversationListFragment)) {
			title_layout.setVisibility(View.VISIBLE);
			chengTitleBar(FRAGMENT_MESSAGE);
			switchFragment(mPreviousFragment, mMessageFragment, TRANSENCTION_RIGHT_TO_LEFT);
		}
	}

	@OnClick(R.id.tab_special)
	public void onTabSpecialClick() {
		if (!(mPreviousFragment instanceof SpecialPerformanceFragment)) {
			chengTitleBar(FRAGMENT_SPECIAL);
			// When the current fragment is a MessageFragment the slide runs left-to-right;
			// otherwise it runs right-to-left.
			if(mPreviousFragment instanceof MessageFragment){
				switchFragment(mPreviousFragment, mSpecialPerformanceFragment, TRANSENCTION_LEFT_TO_RIGHT);

			}else{
				switchFragment(mPreviousFragment, mSpecialPerformanceFragment, TRANSENCTION_RIGHT_TO_LEFT);
			}

		}
	}

	@OnClick(R.id.tab_me)
	public void onTabMeClick() {
		if (!(mPreviousFragment instanceof MyFragment)) {
			title_layout.setVisibility(View.VISIBLE);
			chengTitleBar(FRAGMENT_ME);
			// The personal tab always slides in left-to-right.
			switchFragment(mPreviousFragment, mMyFragment, TRANSENCTION_LEFT_TO_RIGHT);
		}
	}

	/**
	 * Sets type_fragment to 0, 1 or 2, the title text and the right-side views, and gives each tab
	 * its top drawable through TextUtil.setTopDra with per-tab indices. It also greys the text of
	 * the two unselected tabs to #757575. Only the personal case makes the right layout visible
	 * and clickable; the message case makes it unclickable.
	 */
	private void chengTitleBar(int type){
		switch(type) {
			case FRAGMENT_MESSAGE:
				type_fragment=0;
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(R.string.tab_message);
				mRightTextView.setVisibility(View.GONE);
				mRightImage.setVisibility(View.GONE);
				mRightLayout.setClickable(false);
				TextUtil.setTopDra(this, mTabMessage, 0);
				TextUtil.setTopDra(this, mTabSpecial, 3);
				TextUtil.setTopDra(this, mTabMe, 5);
				mTabSpecial.setTextColor(Color.parseColor("#757575"));
				mTabMe.setTextColor(Color.parseColor("#757575"));
				break;
			case FRAGMENT_SPECIAL:
				mTitle.setText(R.string.tab_special);
				type_fragment=1;
				mRightImage.setVisibility(View.GONE);
				mRightTextView.setVisibility(View.GONE);
				TextUtil.setTopDra(this, mTabMessage, 1);
				TextUtil.setTopDra(this, mTabSpecial, 2);
				TextUtil.setTopDra(this, mTabMe, 5);
				mTabMessage.setTextColor(Color.parseColor("#757575"));
				mTabMe.setTextColor(Color.parseColor("#757575"));
				break;
			case FRAGMENT_ME:
				type_fragment=2;
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(R.string.tab_me);
				mRightTextView.setVisibility(View.GONE);
				mRightImage.setVisibility(View.VISIBLE);
				mRightImage.setImageResource(R.drawable.setting_img);
				mRightLayout.setVisibility(View.VISIBLE);
				mRightLayout.setClickable(true);
				TextUtil.setTopDra(this, mTabMessage, 1);
				TextUtil.setTopDra(this, mTabSpecial, 3);
				TextUtil.setTopDra(this, mTabMe, 4);
				mTabSpecial.setTextColor(Color.parseColor("#757575"));
				mTabMessage.setTextColor(Color.parseColor("#757575"));
				break;
		}
	}
	/**
	 * Marks to as current before committing. Both transactions are begun and the one matching
	 * fromTag is used: RIGHT_TO_LEFT slides in from the right, LEFT_TO_RIGHT from the left. A
	 * fragment not yet added is added over the hidden old one; an added one is shown while from is
	 * hidden, so fragments keep their state across tabs. Example: startup adds the performance
	 * tab; tapping Me hides it and adds MyFragment; tapping the performance tab again hides
	 * MyFragment and shows the existing performance fragment.
	 */
	public void  switchFragment(Fragment from,Fragment to,int fromTag){
		mPreviousFragment = to;
		FragmentTransaction transactionOne = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.umeng_fb_slide_in_from_right, R.anim.umeng_fb_slide_out_from_left);
		FragmentTransaction transactionTwo = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);

		FragmentTransaction transaction=null;
		switch (fromTag){
			case TRANSENCTION_RIGHT_TO_LEFT:
				transaction=transactionOne;
				break;
			case TRANSENCTION_LEFT_TO_RIGHT:
				transaction=transactionTwo;
				break;
		}

		if(!to.isAdded()){

			if(from!=null){
				transaction.hide(from);
			}
			transaction.add(R.id.home_fragments, to);
			transaction.commit();
		}else{
			transaction.hide(from).show(to).commit();
		}

	}

	@Override
	public void onClick(View v) {
		if (SettingUtils.getInstance().getSHF()==-1) {
			Intent intent = new Intent(MainActivity.this,IdentityAuthenticationActivity.class);//身份认证
			startActivity(intent);
		}else if(SettingUtils.getInstance().getCX()==-1){
			Intent intent=new Intent(MainActivity.this,ManualAuditActivity.class);//人工审核
			startActivity(intent);
		}else if(SettingUtils.getInstance().getInfo()==0||SettingUtils.getInstance().getSHF()==0||SettingUtils.getInstance().getCX()==0){
			Toast.makeText(this, "审核中",
					Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void onDestroy() {
		// logout(true) runs before the listener is removed, and any exception here is swallowed so
		// super.onDestroy still runs.
		try {
			EMClient.getInstance().logout(true);
			EMClient.getInstance().removeConnectionListener(connectionListener);
			unregisterMsgBroadcast();
			if(timer!=null){
				timer.cancel();
			}
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	public void setRightTitle(){
		// Acts only when type_fragment equals FRAGMENT_MESSAGE, that is 1. It hides the right
		// layout when Info, SHF and CX are all 1, shows "我要上架" when any of them is -1, and
		// otherwise shows "审核中".
		if(type_fragment==FRAGMENT_MESSAGE){
			if(SettingUtils.getInstance().getInfo()==1&&SettingUtils.getInstance().getSHF()==1&&SettingUtils.getInstance().getCX()==1){
				mRightLayout.setVisibility(View.GONE);
			}else if(SettingUtils.getInstance().getInfo()==-1||SettingUtils.getInstance().getSHF()==-1||SettingUtils.getInstance().getCX()==-1){
				mRightTextView.setText("我要上架");
				mRightLayout.setVisibility(View.VISIBLE);
			}
			else{
				mRightTextView.setText("审核中");
				mRightLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is reported as not handled; only the back key has an effect, through
		// exitBy2Click.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			exitBy2Click();
		}
		return false;

	}
	/**
	 * A first back press sets isExit, shows a toast and starts a one-shot Timer that clears the
	 * flag after 2000 ms. A second press inside that window finishes every activity through
	 * DemoHelper and then this one.
	 */
	private void exitBy2Click() {
		if(!isExit){
			isExit = true;

			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();

			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;

				}
			}, 2000);

		}else{
			DemoHelper.getInstance().finishAllActivity();
			finish();
		}
	}
	//==========消息广播监听===============
	/**
	 * 广播接收者
	 */
	private final BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// On the update action it refreshes the unread badge, hiding it when SettingUtils'
			// main count is empty or "0", and refreshes the personal tab's badge. Errors in that
			// refresh are swallowed, so EmmProgressAsyncTask still starts afterwards.
			if (intent.getAction().equals("com.jiangaiyuehui.intent.action.updatepage")) {
				try{
					if (!TextUtils.isEmpty(SettingUtils.getInstance()
							.getMainnum())
							&& !"0".equals(SettingUtils.getInstance()
							.getMainnum())) {
						msg_read.setVisibility(View.VISIBLE);
						msg_read.setText(SettingUtils.getInstance()
								.getMainnum());
					} else {
						msg_read.setVisibility(View.GONE);
					}
					if (mMyFragment != null) {
						mMyFragment.setMsg_read();
					}
				}catch (Exception e){}

				new EmmProgressAsyncTask().execute();
			}
		}
	};
	/**
     * 注册消息广播接收者
     */
    public void registerMsgBroadcast(){
    	// The same action string the receiver checks; priority 999 ranks this receiver high for
    	// ordered broadcasts. onResume calls this and onDestroy unregisters.
    	IntentFilter intentFilter=new IntentFilter("com.jiangaiyuehui.intent.action.updatepage");
    	intentFilter.setPriority(999);
    	registerReceiver(broadcastReceiver, intentFilter);
    }    
	/**
     * 注销消息广播接收者
     */
	public void unregisterMsgBroadcast() {
		unregisterReceiver(broadcastReceiver);
	}
	
	/**
	 * Deletes contacts 997, 998 and 999 from the chat contact list in doInBackground. They share
	 * one try block, so a HyphenateException stops the remaining deletions and is only printed.
	 */
	class EmmProgressAsyncTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				EMClient.getInstance().contactManager().deleteContact("997");
				EMClient.getInstance().contactManager().deleteContact("998");
				EMClient.getInstance().contactManager().deleteContact("999");
			} catch (HyphenateException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
		}
	}

}
