/*
 * Shows another user's profile: photos in a swipeable pager, basic facts, identity details, labels
 * and an invite button. onCreate decides from intent extras whether the button shows and what it
 * does, recording that choice in goactivity_status. If a mobile extra is present, it then requests
 * the profile. The getUserinfo callback parses the reply, stores labels and check flags, syncs the
 * local user record and calls initView, which fills every view and builds the pager through
 * initVP. onInviteClick checks the viewer's settings before it sends an invitation, opens chat or
 * closes the screen; get_invitations handles the invitation reply.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.chat.activity.ChatActivity;
import com.zennetra.jiangaihunlian.utils.ImageUtils;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.adapter.GridViewLabAdaper;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.Label;
import com.zennetra.jiangaihunlian.view.bean.UserDB;
import com.zennetra.jiangaihunlian.view.bean.examineInfo;
import com.zennetra.jiangaihunlian.view.bean.idinfo;
import com.zennetra.jiangaihunlian.view.bigimageactivity.ShowOtherPicturesActivity;
import com.zennetra.jiangaihunlian.view.db.mobileDBUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class UserDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.left_img)
    ImageView mLeftImageView;
    @Bind(R.id.user_name_tv)
    TextView user_name_tv;
    @Bind(R.id.position_tv)
    TextView position_tv;
    @Bind(R.id.tv_position_name)
    TextView tv_position_name;
    @Bind(R.id.tv_com_statu)
    TextView tv_com_statu;
    @Bind(R.id.tv_name_statu)
    TextView tv_name_statu;
    @Bind(R.id.user_age)
    TextView user_age;
    @Bind(R.id.user_xz)
    TextView user_xz;
    @Bind(R.id.user_height)
    TextView user_height;
    @Bind(R.id.user_income)
    TextView user_income;
    @Bind(R.id.img_show)
    ImageView img_show;
    @Bind(R.id.img_show_ll)
    RelativeLayout img_show_ll;
    @Bind(R.id.user_name)
    TextView user_name;
    @Bind(R.id.user_shengfz)
    TextView user_shengfz;
    @Bind(R.id.user_xueli)
    TextView user_xueli;
    @Bind(R.id.tv_add)
    TextView tv_add;
    @Bind(R.id.user_discription_tv)
    TextView user_discription_tv;
    @Bind(R.id.flowlayout)
    GridView mFlowLayout;
    @Bind(R.id.user_ganqing)
    TextView user_ganqing;
    @Bind(R.id.user_tizhong)
    TextView user_tizhong;
    @Bind(R.id.user_huji)
    TextView user_huji;

    @Bind(R.id.user_juzhudi)
    TextView user_juzhudi;
    @Bind(R.id.user_biye_title)
    TextView user_biye_title;
    @Bind(R.id.user_biye)
    TextView user_biye;
    @Bind(R.id.lable_tv)
    TextView mLableTv;
    /**
     * Tracks whether ll_show is currently expanded; imgshow flips it on each tap.
     */
    private boolean is_img_show;
    @Bind(R.id.line_yx)
    View line_yx;

    @Bind(R.id.invite_btn)
    ImageView mInviteBtn;

    @Bind(R.id.ll_show)
    LinearLayout ll_show;
    @Bind(R.id.ll_location)
    LinearLayout ll_location;
    /**
     * Fixed at nine slots. onClick wraps its index into this length, and a slot that is null or
     * empty opens nothing.
     */
    String[] strg_arr = new String[9];

    @Bind(R.id.ll_img_bg)
    RelativeLayout ll_img_bg;

    @Bind(R.id.vp)
    ViewPager vp;
    /**
     * One page view per entry of heads, built in the same order, so pager position i shows
     * heads.get(i).
     */
    private List<ImageView> imageViews;
    // 装点的ImageView数组
    private List<View> dots;
    @Bind(R.id.ll_dots)
    LinearLayout ll_dots;
    /**
     * Updated by the page listener to the selected page index.
     */
    private int currentItem = 0;

    private int curr_img = 0;
    private int com_statu = 0;
    private int name_statu = 0;
    /**
     * Invite-button mode chosen in onCreate: 1 sends an invitation, 2 opens chat, 3 finishes this
     * screen, and 0 (button hidden) takes no action of its own.
     */
    private int goactivity_status = 0;
    Intent intent_go;
    /**
     * The profile's mobile from the intent. It is used to fetch the user, look up location, check
     * and record invitation state.
     */
    private String mobile_yue;
    /**
     * Labels resolved by addLabel. initView shows the grid only when this is non-empty.
     */
    List<Label> data = new ArrayList<Label>();
    private UserDB mUser;
    private Dialog dialog;
    private GridViewLabAdaper mGridViewAdapter;
    private String discription_info;
    /**
     * Parsed from the optional "info" field of the profile reply. When it is null, initView leaves
     * the name and ID views untouched.
     */
    private idinfo idinfo_bean;
    private String Lab_str;
    private String location_info;
    /**
     * Holds the last invitation reply's msg, which is shown as the toast when the status is not
     * 200.
     */
    private String show_yue = "";
    private int sex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, otherwise the required views cannot be
        // found.
        setContentView(R.layout.activity_user_detail);
        TextUtil.setTitleColorFF(this);
        ButterKnife.bind(this);
        initSystemBar();
        // Needs ll_img_bg to be bound already, so it runs after ButterKnife.bind.
        setReSize();
        mLeftImageView.setImageResource(R.drawable.left_back_arrow);
        // The button is hidden for the viewer's own profile, for mobile "1000", and when opened
        // with yue "yuefragment". getMobile() is called on the current user first, so the user
        // must be set.
        if (UserManager.getInstance().getUser().getMobile().equals(getIntent().getStringExtra("mobile")) || "1000".equals(getIntent().getStringExtra("mobile")) || "yuefragment".equals(getIntent().getStringExtra("yue"))) {
            mInviteBtn.setVisibility(View.GONE);
        } else {
            if ("gochat".equals(getIntent().getStringExtra("yue"))) {
                mInviteBtn.setImageResource(R.drawable.invite_chat_img);
                mInviteBtn.setVisibility(View.VISIBLE);
                goactivity_status = 2;
            } else if ("gochatactivty".equals(getIntent().getStringExtra("yue"))) {
                mInviteBtn.setImageResource(R.drawable.invite_chat_img);
                mInviteBtn.setVisibility(View.VISIBLE);
                goactivity_status = 3;
            } else if ("nochat".equals(getIntent().getStringExtra("yue"))) {
                mInviteBtn.setVisibility(View.GONE);
            } else {
                mInviteBtn.setVisibility(View.VISIBLE);
                goactivity_status = 1;
            }
        }
        mobile_yue = getIntent().getStringExtra("mobile");
        // Without a mobile extra, nothing is requested, and the screen keeps its layout defaults.
        if (!TextUtils.isEmpty(mobile_yue)){
            BApi.sharedAPI().get_userInfo(this, UserManager.getInstance().getUser().getMobile(), mobile_yue, new getUserinfo());
            location_info = TextUtil.getLocationStrByDB(mobile_yue);
            // Only the plain invite mode asks TextUtil to reflect this mobile's existing
            // invitation state on the button.
            if (goactivity_status  == 1 ){
                TextUtil.setIsYue(mobile_yue, mInviteBtn);
            }
        }
    }

    public void setReSize() {
        // Sets the photo area's height to the display width, giving a square pager region.
        int width = ImageUtils.getDisplayWidth(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
        ll_img_bg.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bg_img:
                // The index wraps around the array length. For example, curr_img 10 gives slot 1,
                // and curr_img 0 gives slot 0.
                int pos = curr_img % strg_arr.length;
                if (pos < strg_arr.length && !TextUtils.isEmpty(strg_arr[pos])) {
                    // The viewer receives a single-picture list, so selection is always 0.
                    ArrayList<String> head_arr = new ArrayList<>();
                    head_arr.add(strg_arr[pos]);
                    Intent intent = new Intent(this, ShowOtherPicturesActivity.class);
                    intent.putExtra("pictures", head_arr);
                    intent.putExtra("selection", 0);
                    intent.putExtra("activity", "UserDetailActivity");
                    startActivity(intent);
                }
                break;
        }
    }

    @OnClick(R.id.left_img)
    public void onLeftLayoutClick() {
        this.finish();
    }

    /**
     * Accepts only a bracketed id list of more than two characters; "[3,12]" becomes label ids 3
     * and 12, "[1]" label id 1. The empty "[]" leaves data as it was.
     */
    public void addLabel(String label) {
        // A NumberFormatException from a non-numeric entry propagates to the caller. In
        // getUserinfo this skips everything after addLabel. data is cleared only once the input
        // passes this check.
        if (!TextUtils.isEmpty(label) && label.startsWith("[") && label.length() > 2) {
            data.clear();
            String[] la_arr = label.replace("[", "").replace("]", "").split(",");
            if (la_arr.length > 0) {
                int id;
                for (String num : la_arr) {
                    id = Integer.parseInt(num);
                    // Every label whose code matches is added, so an id listed twice, such as
                    // "[3,3]", adds that label twice.
                    for (int j = 0; j < Constants.labels.size(); j++) {
                        if (Constants.labels.get(j).getLablecode() == id) {
                            data.add(Constants.labels.get(j));
                        }
                    }
                }
            }
        }
    }

    //**********结果请求 用户信息******//
    private void initView(UserDB user) {
        // A null user changes nothing. Otherwise every field is written, with an empty or fallback
        // text for missing values, so a second call overwrites the first.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getUsername())) {
                user_name_tv.setText(user.getUsername());
            } else {
                user_name_tv.setText("");
            }
            heads = new ArrayList<>();
            String[] strg;
            // The head image always comes first, so heads has at least one entry and the pager
            // index 0 is the avatar.
            heads.add(SettingUtils.getInstance().getqiniuurl() + user.getHeadurl());

            if (!TextUtils.isEmpty(user.getPicurl())) {
                // Extra photos come as a comma list. For example, "a.jpg,b.jpg" yields three pager
                // pages, including the head.
                strg = user.getPicurl().split(",");
                if (strg.length > 0) {
                    for (int i = 0; i < strg.length; i++) {
                        heads.add(SettingUtils.getInstance().getqiniuurl() + strg[i]);
                    }
                }
            }
            if (heads.size() > 0) {
                initVP(heads);
            }
            String pos_com = "";
            if (!TextUtils.isEmpty(user.getMajororposition())) {
                pos_com = user.getMajororposition();
            }
            if (!TextUtils.isEmpty(user.getSchoolandcompany())) {
                // With only a company, the text starts with a dash. Position "Engineer" and
                // company "X" give "Engineer-X", while an empty position gives "-X".
                pos_com = pos_com + "-" + user.getSchoolandcompany();
            }
            tv_position_name.setText(pos_com);
            if (!TextUtils.isEmpty(user.getBir())) {
                user_age.setText(TextUtil.getCurrentAgeByBirthdate(user.getBir()) + "岁");
            } else {
                user_age.setText("年龄不详");
            }
            if (!TextUtils.isEmpty(user.getBir())) {
                try {
                    int mm = 1;
                    int dd = 1;
                    // The birth date is read as year-month-day. "1990-05-20" gives mm 5 and dd 20,
                    // and missing parts keep the default 1. Any parse failure blanks the sign
                    // text.
                    String[] str_data = user.getBir().split("-");
                    for (int k = 0; k < str_data.length; k++) {
                        if (k == 1) {
                            mm = Integer.parseInt(TextUtil.getDataStr(str_data[k]));
                        }
                        if (k == 2) {
                            dd = Integer.parseInt(TextUtil.getDataStr(str_data[k]));
                        }
                    }
                    user_xz.setText(TextUtil.getConstellation(mm, dd));
                } catch (Exception e) {
                    user_xz.setText("");
                }
            }
            if (user.getHight() == null) {
                user_height.setText("");
            } else {
                // Zero or negative heights show nothing instead of "0cm".
                if (user.getHight() < 1) {
                    user_height.setText("");
                } else {
                    user_height.setText(user.getHight() + "cm");
                }
            }
            if (user.getIncome() == null) {
                user_income.setText(Constants.incomeRanges[0]);
            } else {
                // Index 0 is the fallback text. Income must be between 1 and length-1, so income 0
                // and out-of-range values both show incomeRanges[0].
                if (user.getIncome() < 1 || user.getIncome() >= Constants.incomeRanges.length) {
                    user_income.setText(Constants.incomeRanges[0]);
                } else {
                    user_income.setText(Constants.incomeRanges[user.getIncome()]);
                }
            }
            if (idinfo_bean != null) {
                if (!TextUtils.isEmpty(idinfo_bean.getName())) {
                    user_name.setText(idinfo_bean.getName());
                } else {
                    user_name.setText("");
                }
                if (!TextUtils.isEmpty(idinfo_bean.getIdcard())) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                    // getTime() is read as epoch milliseconds and shown as yyyy/MM/dd next to the
                    // ID number.
                    String strData = format.format(new Date(idinfo_bean.getTime()));
                    user_shengfz.setText(" " + idinfo_bean.getIdcard() + " 认证时间" + strData);
                } else {
                    user_shengfz.setText("身份验证未通过");
                }
            }
            if (user.getEducation() == null) {
                user_xueli.setText(Constants.degrees[0]);
            } else {
                // Only codes 1 to 5 index degrees. Any other code shows degrees[0].
                if (user.getEducation() >= 1 && user.getEducation() <= 5) {
                    user_xueli.setText(Constants.degrees[user.getEducation()]);
                } else {
                    user_xueli.setText(Constants.degrees[0]);
                }
            }
            if (user.getWeight() == null) {
                user_tizhong.setText("");
            } else {
                if (user.getWeight() <= 0) {
                    user_tizhong.setText("");
                } else {
                    user_tizhong.setText(user.getWeight() + "kg");
                }
            }
            if (user.getEmotionalstate() == null) {
                user_ganqing.setText("");
            } else {
                // Codes 0 to 2 index marriages. Anything else, including negatives, leaves the
                // text blank.
                if (user.getEmotionalstate() >= 0 && user.getEmotionalstate() <= 2) {
                    user_ganqing.setText(Constants.marriages[user.getEmotionalstate()]);
                } else {
                    user_ganqing.setText("");
                }
            }
            if (TextUtils.isEmpty(user.getLocation())) {
                user_juzhudi.setText("");
            } else {
                user_juzhudi.setText(user.getLocation());
            }
            if (TextUtils.isEmpty(user.getJiguan())) {
                user_huji.setText("");
                // An empty native-place value hides the whole ll_location row. The row is not made
                // visible again when a value is present.
                ll_location.setVisibility(View.GONE);
            } else {
                user_huji.setText(user.getJiguan());
            }
            if (user.getStuorwork() != null) {
                // Stuorwork 1 hides income and shows the current school from schoolandcompany. Any
                // other non-null value shows the graduation school. A null value leaves the title
                // and text as they were.
                if (user.getStuorwork() == 1) {
                    user_income.setVisibility(View.GONE);
                    user_biye_title.setText("在读院校：");
                    if (!TextUtils.isEmpty(user.getSchoolandcompany())) {
                        user_biye.setText(user.getSchoolandcompany());
                    } else {
                        user_biye.setText("不详");
                    }
                } else {
                    user_biye_title.setText("毕业学校：");
                    if (!TextUtils.isEmpty(user.getGraduation())) {
                        user_biye.setText(user.getGraduation());
                    } else {
                        user_biye.setText("不详");
                    }
                }
            }
            if (TextUtils.isEmpty(user.getInterview())) {
                tv_add.setVisibility(View.GONE);
                user_discription_tv.setVisibility(View.GONE);
            } else {
                tv_add.setVisibility(View.VISIBLE);
                user_discription_tv.setVisibility(View.VISIBLE);
                // TextUtil.setPartyContent renders the interview text into user_discription_tv.
                TextUtil.setPartyContent(user_discription_tv, user.getInterview(), this);
            }
            mFlowLayout.setVisibility(View.GONE);
            // A fresh adapter is created on each call. setData is only called when labels exist,
            // so an empty data list gives an adapter without data.
            mGridViewAdapter = new GridViewLabAdaper(this);
            if (data.size() > 0) {
                mLableTv.setVisibility(View.GONE);
                mFlowLayout.setVisibility(View.VISIBLE);
                mGridViewAdapter.setData(data);
            } else {
                mFlowLayout.setVisibility(View.GONE);
                mLableTv.setVisibility(View.VISIBLE);
            }
            mFlowLayout.setAdapter(mGridViewAdapter);
            // The height must be fixed after the adapter is set, because the helper returns early
            // when the adapter is null.
            setListViewHeightBasedOnChildren(mFlowLayout);
            position_tv.setText(location_info);
            // com_statu and name_statu come from the examine object in getUserinfo, which sets
            // them before calling this method. Values of 0 or less leave the marks at their layout
            // visibility.
            if (com_statu > 0) {
                tv_com_statu.setVisibility(View.VISIBLE);
            }
            if (name_statu > 0) {
                tv_name_statu.setVisibility(View.VISIBLE);
            }

        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves the other window flags as
            // they are.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @OnClick(R.id.img_show_ll)
    public void imgshow() {
        // Each tap flips ll_show and swaps the arrow icon to match its new state.
        if (!is_img_show) {
            ll_show.setVisibility(View.VISIBLE);
            img_show.setImageResource(R.drawable.user_detail_up);
            is_img_show = true;
        } else {
            ll_show.setVisibility(View.GONE);
            img_show.setImageResource(R.drawable.user_detail_show);
            is_img_show = false;
        }
    }
//点击约会

    @OnClick(R.id.invite_btn)
    public void onInviteClick() {
        // When both settings flags are set, a tap only opens the pay welcome screen, and none of
        // the checks below run.
        if (SettingUtils.getInstance().getYQM() && SettingUtils.getInstance().getgofirst()){
            Intent  intent = new Intent(this, PayWelcomeActivity.class);
            intent.putExtra("info", "myinve");
            startActivity(intent);
        }else {
            // Invite mode checks getVIP. Chat and close modes, and also mode 0, check getPayd. A
            // zero value sends the viewer to payment and stops.
            if (goactivity_status == 1) {
                if (SettingUtils.getInstance().getVIP() == 0) {
                    onhelpclick(1);
                    return;
                }
            } else {
                if (SettingUtils.getInstance().getPayd() == 0) {
                    onhelpclick(1);
                    return;
                }
            }
            // Any of the three settings being 0 sends the viewer to the personal center instead. A
            // value of 1 in any of them shows the same review toast. Only when none is 0 or 1 does
            // the mode-specific action run.
            if (SettingUtils.getInstance().getSHF() == 0 || SettingUtils.getInstance().getInfo() == 0 || SettingUtils.getInstance().getInterview() == 0) {
                onhelpclick(2);
            } else {
                if (SettingUtils.getInstance().getInfo() == 1) {
                    Toast.makeText(this, "您的资料已经成功提交，我们将尽快为你审核", Toast.LENGTH_SHORT).show();
                } else if (SettingUtils.getInstance().getSHF() == 1) {
                    Toast.makeText(this, "您的资料已经成功提交，我们将尽快为你审核", Toast.LENGTH_SHORT).show();
                } else if (SettingUtils.getInstance().getInterview() == 1) {
                    Toast.makeText(this, "您的资料已经成功提交，我们将尽快为你审核", Toast.LENGTH_SHORT).show();
                } else {
                    if (goactivity_status == 1) {
                        // mUser is only set after a successful profile reply, so before that the
                        // tap does nothing.
                        if (mUser != null) {
                            BApi.sharedAPI().get_invatation(this, UserManager.getInstance().getUser().getMobile(), mUser.getMobile(), new get_invitations());
                        }
                    } else if (goactivity_status == 2) {
                        if (mUser != null) {
                            Intent intent = new Intent(this, ChatActivity.class);
                            intent.putExtra("userId", mUser.getMobile());
                            intent.putExtra("userNickName", mUser.getUsername());
                            intent.putExtra("headerUrl", mUser.getHeadurl());
                            startActivity(intent);
                        }
                    } else if (goactivity_status == 3) {
                        this.finish();
                    }
                }
            }
        }
    }

    public void onhelpclick(int num) {
        if (num == 1) {
            // Chooses between two payment screens based on getPayd. Values of num other than 1 or
            // 2 start nothing.
            if (SettingUtils.getInstance().getPayd() == 0) {
                intent_go = new Intent(this, PayMoneyActivity.class);
            } else {
                intent_go = new Intent(this, PayAganActivity.class);
            }
            startActivity(intent_go);
        } else if (num == 2) {
            intent_go = new Intent(this, PersonalcenterActivity.class);
            startActivity(intent_go);
        }
    }


    /**
     * Sizes a four-column GridView to show every row without scrolling. It measures one item per
     * row and sums their heights. For example, 9 labels measure items 0, 4 and 8, giving three
     * rows. A null adapter leaves the grid unchanged.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int i = 0;
        for (int col = 4, len = listAdapter.getCount(); i < len; i += col) {  // listAdapter.getCount() 返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);  // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 20, 10, 0);
        listView.setLayoutParams(params);
    }


    private ArrayList<String> heads;

    private void initVP(ArrayList<String> pics) {
        // The page views and dots must exist before the adapter is set, because instantiateItem
        // reads imageViews by position.
        addDynamicView(pics);
        vp.setAdapter(new MyAdapter());
        vp.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * 动态添加View
     */
    private void addDynamicView(ArrayList<String> heads) {
        // 初始化引导图片列表
        imageViews = new ArrayList<>();
        // Each dot is 16 by 16 pixels with 1 pixel of left and 2 pixels of right margin. There is
        // one dot per picture URL.
        dots = new ArrayList<>();
        for (int i = 0; i < heads.size(); i++) {
            ImageView dotView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = 16;
            layoutParams.width = 16;
            layoutParams.leftMargin = 1;
            layoutParams.rightMargin = 2;
            dotView.setLayoutParams(layoutParams);
            dots.add(dotView);
        }

        for (int i = 0; i < heads.size(); i++) {
            ImageView imageView = new ImageView(this);
            String picUrl = heads.get(i);
            // TextUtil.addBannerImage loads the URL into the ImageView. CENTER_CROP fills the
            // square area with the picture.
            TextUtil.addBannerImage(picUrl, imageView, this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);

            dots.get(i).setVisibility(View.VISIBLE);
            // The dots are appended to ll_dots in page order, so dot i matches page i.
            ll_dots.addView(dots.get(i));
        }

        // 默认都是选中第一个点
        for (int i = 0; i < dots.size(); i++) {
            if (i == 0) {
                dots.get(i).setBackgroundResource(R.drawable.dot_selected);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.dot_unselected);
            }
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Exactly one dot is selected after each page change: the one whose index equals the
            // new position.
            currentItem = position;
            // 改变所有导航的背景图片为：未选中
            for (int i = 0; i < dots.size(); i++) {
                if (position == i) {// 改变当前背景图片为：选中
                    dots.get(i).setBackgroundResource(R.drawable.dot_selected);
                } else {
                    dots.get(i).setBackgroundResource(R.drawable.dot_unselected);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }


    private class MyAdapter extends PagerAdapter {

        /**
         * 获取要滑动的控件的数量，在这里我们以滑动的广告栏为例，那么这里就应该是展示的广告图片的ImageView数量
         */
        @Override
        public int getCount() {
            // The count comes from heads. imageViews was built from the same list, so both sizes
            // agree as long as heads is not replaced without rebuilding the views.
            return heads.size();
        }

        /**
         * 这个方法用来实例化我们划出来的页卡，我们给ViewPager添加view，作为每个页卡的view显示内容
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = imageViews.get(position);
            // The cached ImageView is reused for its position. destroyItem removes it again before
            // it can be added a second time.
            container.addView(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This guard stops a click from a stale page when heads has shrunk or been
                    // cleared.
                    if (heads == null || heads.size() <= position)
                        return;
                    Intent intent = new Intent(UserDetailActivity.this, ShowOtherPicturesActivity.class);
                    // The whole list is passed with the tapped index, so the viewer opens at the
                    // same picture.
                    intent.putStringArrayListExtra("pictures", heads);
                    intent.putExtra("selection", position);
                    intent.putExtra("activity", "UserDetailActivity");
                    intent.putExtra("local", true);
                    startActivity(intent);
                }
            });
            return iv;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is enough to match a view
            // to its page.
            return view == object;
        }

        /**
         * 移除view
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                Object object) {
            container.removeView((View) object);
        }
    }

    private void initSystemBar() {
    }

    /******
     * umeng
     *****/
    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause, so the page is tracked as one visit in the
        // Umeng analytics library.
        MobclickAgent.onPageStart("UserDetailScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserDetailScreen");
        MobclickAgent.onPause(this);
    }
    class get_invitations implements BApi.BApiResponse {

        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException exception, String message) {
            // The dialog is dismissed on both failure and success, and only when it exists and is
            // showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(UserDetailActivity.this, "网路不佳！", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                JSONObject response = new JSONObject(responseInfo.result);
                int status = response.getInt("status");
                // msg is read before status is checked, so a reply missing msg throws. The catch
                // then skips every toast and update, even for status 200.
                show_yue = response.getString("msg");
                if (status == 200) {
                    Toast.makeText(UserDetailActivity.this, "约会大使马上帮您去约！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserDetailActivity.this, show_yue, Toast.LENGTH_SHORT).show();
                }
                // Only an accepted invitation (200) marks the local record and shows the sent
                // state on the button.
                if (status == 200 && !TextUtils.isEmpty(mobile_yue)) {
                    // The local invite record is written first, and then the button switches to
                    // its invite_img_ok image.
                    mobileDBUtils.updataMobile_yue(mobile_yue);
                    mInviteBtn.setImageResource(R.drawable.invite_img_ok);
                }

            } catch (Exception e) {

            }
        }
    }


    class getUserinfo implements BApi.BApiResponse {

        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException exception, String message) {
            // On failure, the expand toggle is hidden, so the empty detail section cannot be
            // opened.
            img_show_ll.setVisibility(View.GONE);
            Toast.makeText(UserDetailActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            LogUtil.i("==- success" + responseInfo.result);
            try {
                JSONObject response = new JSONObject(responseInfo.result);
                int status = response.getInt("status");
                if (status == 200) {
                    // "user", "lable" and "examine" must be present. A missing one throws, and the
                    // empty catch skips the rest, including initView.
                    mUser = JSON.parseObject(response.getJSONObject("user").toString(), UserDB.class);
                    discription_info = response.getString("info");
                    if (!TextUtils.isEmpty(discription_info)) {
                        idinfo_bean = JSON.parseObject(discription_info, idinfo.class);
                    }

                    Lab_str = response.getString("lable");
                    // throws when "distance" is missing, which skips the rest
                    response.getDouble("distance");
                    addLabel(Lab_str);
                    // An existing local record is updated with longitude 100.0 kept when it
                    // already holds 100.0, and 0.0 otherwise. A user with no record is saved as
                    // new.
                    UserDB userDB = mobileDBUtils.isHasInfo(mUser.getMobile());
                    if (userDB != null){
                        if (userDB.getLongitude() == 100.0){
                            mobileDBUtils.updata(mUser, 100.0);
                        }else {
                            mobileDBUtils.updata(mUser, 0.0);
                        }
                    }else {
                        mUser.save();
                    }
                    img_show_ll.setVisibility(View.VISIBLE);
                    examineInfo info = JSON.parseObject(response.getJSONObject("examine").toString(), examineInfo.class);
                    if ((info != null) && (info.getSchoolorcompanycheck() != null)) {
                        // The check flags are stored before initView runs, so it can show the
                        // matching status marks.
                        com_statu = info.getSchoolorcompanycheck();
                    }
                    if ((info != null) && (info.getBasiccheck() != null)) {
                        name_statu = info.getBasiccheck();
                    }
                    initView(mUser);
                }

            } catch (Exception e) {
            }
        }
    }

}
