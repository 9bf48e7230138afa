/*
 * Edits the signed-in user's profile in memory and uploads it to the server as one save. onCreate
 * binds the views, takes a User from TextUtil.getMyinfo and fills every row through
 * onInitItemView. Pickers, text dialogs and the school chooser each write into that same User and
 * set the isSelfChaged flag, and nickname, background, company, position, major and school edits
 * also set isinfoChaged. Saving validates the User field by field and sends it through BApi only
 * if isSelfChaged is set. MyInfoUpload re-enables the save button and, on status 200, stores the
 * User in UserManager and finishes. Leaving with unsaved edits opens a keep-or-discard dialog
 * instead of closing.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.CheckHelp;
import com.zennetra.jiangaihunlian.utils.DialogUtils;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.User;
import com.zennetra.jiangaihunlian.widget.Dialog.AreaDialog;
import com.zennetra.jiangaihunlian.widget.Dialog.ChosePictureDialog;
import com.zennetra.jiangaihunlian.widget.Dialog.DateDialog;
import com.zennetra.jiangaihunlian.widget.Dialog.EditTextDialog;
import com.zennetra.jiangaihunlian.widget.Dialog.WheelViewDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 个人信息
 */

public class SelfInfoActivity extends BaseActivity {
    public static final String NAME = "name";
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.right_tv)
    TextView mRightTextView;
    /**
     * The save button in the title bar. Its clickable flag also serves as the guard against a
     * second save while an upload is in flight.
     */
    @Bind(R.id.right_layout)
    FrameLayout mRightFragment;

    /*头像*/
    @Bind(R.id.header_layout)
    RelativeLayout mHeaderLayout;
    @Bind(R.id.header_img)
    SimpleDraweeView mHeaderImg;
    /*昵称*/
    @Bind(R.id.nick_name_layout)
    RelativeLayout mNickNameLayout;
    @Bind(R.id.nick_name)
    TextView mNickName;
    /*身高*/
    @Bind(R.id.height_layout)
    RelativeLayout mHeightLayout;
    @Bind(R.id.height)
    TextView mHeight;
    /*出生日期*/
    @Bind(R.id.birthday_layout)
    RelativeLayout mBirthdayLayout;
    @Bind(R.id.birthday)
    TextView mBirthday;
    /**
     * Its text size is set to 11 when the birthday row is shown, and CheckHelp.checkSHR updates it
     * on every onResume.
     */
    @Bind(R.id.birthday_rz)//生日认证
            TextView birthday_rz;
    /*体重*/
    @Bind(R.id.weight_layout)
    RelativeLayout mWeightLayout;
    @Bind(R.id.weight)
    TextView mWeight;
    /*学历*/
    @Bind(R.id.education_background_layout)
    RelativeLayout mEducationBackGroundLayout;
    @Bind(R.id.education_background)
    TextView mEducationBackGround;
    /*情感状态*/
    @Bind(R.id.emotional_state_layout)
    RelativeLayout mEmotionalStateLayout;
    @Bind(R.id.emotional_state)
    TextView mEmotionalState;
    /*居住地*/
    @Bind(R.id.location_register_layout)
    RelativeLayout mlocationRegisterLayout;
    @Bind(R.id.location_register)
    TextView mlocationRegister;
    /*户籍*/
    @Bind(R.id.census_register_layout)
    RelativeLayout mCensusRegisterLayout;
    @Bind(R.id.census_register)
    TextView mCensusRegister;
    /*背景*/
    @Bind(R.id.bussinze_layout)
    RelativeLayout bussinze_layout;
    @Bind(R.id.bussinze)
    TextView bussinze;
    /*收入*/
    @Bind(R.id.income_layout)
    RelativeLayout mIncomeLayout;
    @Bind(R.id.income)
    TextView mIncome;
    /*公司（单位）:在职*/
    @Bind(R.id.company_name_layout)
    RelativeLayout mCompanyNameLayout;
    @Bind(R.id.company_name)
    TextView mCompanyName;
    /**
     * Container for the company verification label and arrow. It is visible only when the
     * background value is 2.
     */
    @Bind(R.id.rl_com_ren)
    RelativeLayout rl_com_ren;
    @Bind(R.id.company_name_rz)
    TextView company_name_rz;
    @Bind(R.id.right_arrow_img_com_renz)
    ImageView right_arrow_img_com_renz;
    /*职位:在职*/
    @Bind(R.id.professional_name_layout)
    RelativeLayout mProfessionalNameLayout;
    @Bind(R.id.professional_name)
    TextView mProfessionalName;
    /*学校:毕业*/
    @Bind(R.id.school_layout)
    RelativeLayout mSchoolLayout;
    /*学校:在读*/
    @Bind(R.id.tv_school_name)
    TextView tv_school_name;
    /**
     * Shown when the background value is 2 and hidden when it is 1 or unknown. onInitItemView and
     * the background picker both set it.
     */
    @Bind(R.id.sch_jt)
    View sch_jt;
    @Bind(R.id.school)
    TextView mSchool;
    /*学校认证*/
    @Bind(R.id.rl_sch_ren)
    RelativeLayout rl_sch_ren;
    @Bind(R.id.sch_name_rz)//学校认证
            TextView sch_name_rz;
    @Bind(R.id.right_arrow_img_sch_renz)
    ImageView right_arrow_img_sch_renz;
    /*专业:在读*/
    @Bind(R.id.major_layout)
    RelativeLayout mMajorLayout;
    @Bind(R.id.major)
    TextView mMajor;

    /**
     * Set only by edits to the nickname, background, company, position, major or school. Height,
     * weight, education, emotional state, location, income and birthday edits leave it unchanged.
     * On a status-200 upload it decides whether SettingUtils.saveInfo(1) is called.
     */
    private boolean isinfoChaged;
    /*修改信息是否有改变动*/
    private boolean isSelfChaged;
    /**
     * The single profile object that every row reads and every edit writes into. It is loaded once
     * in onCreate. After a successful upload, or when the exit dialog's save button is chosen, it
     * is handed to UserManager.
     */
    private User user;
    /**
     * Reused by all four verification handlers to start ManualAuditActivity.
     */
    private Intent intent;
    private Button cancel, submit;
    /**
     * Built on the first call to onhelpclick and reused afterwards, so its listeners and texts are
     * set only once.
     */
    private Dialog dialog_sh;
    private String show_yue = "";
    private TextView tv_yue_content, tv_yue_title;

    /**
     * The order matters: setContentView must come before ButterKnife.bind, and bind before any
     * field is touched. user must be loaded before onInitItemView, which reads it for every row.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_info);
        TextUtil.setTitleColor(this);
        ButterKnife.bind(this);
        mTitle.setText("个人资料");
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("保存");
        // The save label uses a fixed gold color and a size of 18, set in code instead of in the
        // layout.
        mRightTextView.setTextColor(Color.parseColor("#ffd700"));
        mRightTextView.setTextSize(18);
        user = TextUtil.getMyinfo();
        // Starts out clickable. onRightLayoutClick turns it off for the length of an upload.
        mRightFragment.setClickable(true);
        onInitItemView();
    }

    /**
     * Fills every row from user and has no effect at all when user is null. Visibility follows the
     * background value. If it is null or anything other than 1 or 2, all work and school rows are
     * hidden. A value of 1 shows school, major and rl_sch_ren. A value of 2 shows income, company,
     * rl_com_ren, position and school. Later blocks deliberately write over texts set by earlier
     * ones for the same view, so the order of blocks decides what is shown.
     */
    public void onInitItemView() {
        // Hidden first, and shown again only at the jiguan check further down when the user
        // already has a value.
        mCensusRegisterLayout.setVisibility(View.GONE);
        if (user != null) {
            if (TextUtils.isEmpty(user.getUsername())) {
                mNickName.setText("请输入昵称");
            } else {
                mNickName.setText(user.getUsername());
            }
            // Null and values below 1 both show the prompt. A height of 170 is shown as "170cm",
            // and weight below works the same way with a "kg" suffix.
            if (user.getHight() == null) {
                mHeight.setText("请选择身高");
            } else if (user.getHight() < 1) {
                mHeight.setText("请选择身高");
            } else {
                mHeight.setText(user.getHight() + "cm");
            }
            if (user.getWeight() == null) {
                mWeight.setText("请选择体重");
            } else if (user.getWeight() < 1) {
                mWeight.setText("请选择体重");
            } else {
                mWeight.setText(user.getWeight() + "kg");
            }
            // The birthday row appears only when SettingUtils.getSHF() returns 2 and getBir() is
            // non-empty. In every other case the whole row stays GONE.
            if (SettingUtils.getInstance().getSHF() == 2 && !TextUtils.isEmpty(user.getBir())) {
                mBirthdayLayout.setVisibility(View.VISIBLE);
                mBirthday.setText(user.getBir());
                birthday_rz.setTextSize(11);
            } else {
                mBirthdayLayout.setVisibility(View.GONE);
            }
            // These visibility branches have to match the ones in the background picker's
            // callback. Otherwise the screen looks different after a reload than it did right
            // after picking.
            if (user.getStuorwork() == null) {
                mIncomeLayout.setVisibility(View.GONE);
                mCompanyNameLayout.setVisibility(View.GONE);
                rl_com_ren.setVisibility(View.GONE);
                mProfessionalNameLayout.setVisibility(View.GONE);
                mMajorLayout.setVisibility(View.GONE);
                mSchoolLayout.setVisibility(View.GONE);
                rl_sch_ren.setVisibility(View.GONE);
                bussinze.setText("请选择背景");
            } else {
                if (user.getStuorwork() == 1) {
                    mIncomeLayout.setVisibility(View.GONE);
                    mCompanyNameLayout.setVisibility(View.GONE);
                    rl_com_ren.setVisibility(View.GONE);
                    mProfessionalNameLayout.setVisibility(View.GONE);
                    mSchoolLayout.setVisibility(View.VISIBLE);
                    mMajorLayout.setVisibility(View.VISIBLE);
                    rl_sch_ren.setVisibility(View.VISIBLE);
                    sch_jt.setVisibility(View.GONE);
                    tv_school_name.setText("在读学校");
                    bussinze.setText("学生");
                } else if (user.getStuorwork() == 2) {
                    mIncomeLayout.setVisibility(View.VISIBLE);
                    mCompanyNameLayout.setVisibility(View.VISIBLE);
                    rl_com_ren.setVisibility(View.VISIBLE);
                    mProfessionalNameLayout.setVisibility(View.VISIBLE);
                    mSchoolLayout.setVisibility(View.VISIBLE);
                    mMajorLayout.setVisibility(View.GONE);
                    rl_sch_ren.setVisibility(View.GONE);
                    sch_jt.setVisibility(View.VISIBLE);
                    tv_school_name.setText("毕业学校");
                    bussinze.setText("在职");
                } else {
                    mIncomeLayout.setVisibility(View.GONE);
                    mCompanyNameLayout.setVisibility(View.GONE);
                    rl_com_ren.setVisibility(View.GONE);
                    mProfessionalNameLayout.setVisibility(View.GONE);
                    mMajorLayout.setVisibility(View.GONE);
                    mSchoolLayout.setVisibility(View.GONE);
                    rl_sch_ren.setVisibility(View.GONE);
                    sch_jt.setVisibility(View.GONE);
                    tv_school_name.setText("学校");
                    bussinze.setText("请选择背景");
                }
            }
            // The stored company name is shown only when the background value is 2 and
            // schoolandcompany is non-empty. CheckHelp.checkShool then sets the label and arrow.
            // Every other case shows the prompt, the 未认证 text and the info_schcom_rz image.
            if (user.getStuorwork() != null) {
                if (user.getStuorwork() == 2) {
                    if (!TextUtils.isEmpty(user.getSchoolandcompany())) {
                        mCompanyName.setText(user.getSchoolandcompany());
                        CheckHelp.checkShool(company_name_rz, right_arrow_img_com_renz);
                    } else {
                        mCompanyName.setText("请填写公司");
                        company_name_rz.setText("未认证");
                        right_arrow_img_com_renz.setImageResource(
                                R.drawable.info_schcom_rz);
                    }
                } else {
                    mCompanyName.setText("请填写公司");
                    company_name_rz.setText("未认证");
                    right_arrow_img_com_renz.setImageResource(
                            R.drawable.info_schcom_rz);
                }
            } else {
                mCompanyName.setText("请填写公司");
                company_name_rz.setText("未认证");
                right_arrow_img_com_renz.setImageResource(
                        R.drawable.info_schcom_rz);
            }
            // income is an index into Constants.incomeRanges, so a stored 0 shows incomeRanges[0].
            // Null or negative values show the prompt.
            if (user.getIncome() == null) {
                mIncome.setText("请选择收入");
            } else if (user.getIncome() < 0) {
                mIncome.setText("请选择收入");
            } else {
                mIncome.setText(Constants.incomeRanges[user.getIncome()]);
            }
            // majororposition holds the position for employed users and the major for students.
            // This row and the major row further down both get it, and the final block then resets
            // whichever of the two is not used for the current background.
            if (TextUtils.isEmpty(user.getMajororposition())) {
                mProfessionalName.setText("请填写职位");
            } else {
                mProfessionalName.setText(user.getMajororposition());
            }
            // education is an index into Constants.degrees. Any value of -1 or lower, or null,
            // shows the prompt.
            if (user.getEducation() == null) {
                mEducationBackGround.setText("请选择学历");
            } else if (user.getEducation() > -1) {
                mEducationBackGround.setText(Constants.degrees[user.getEducation()]);
            } else {
                mEducationBackGround.setText("请选择学历");
            }
            if (TextUtils.isEmpty(user.getMajororposition())) {
                mMajor.setText("请选择专业");
            } else {
                mMajor.setText(user.getMajororposition());
            }
            // Here only null and exactly -1 count as unset. Any other value is used directly as an
            // index into Constants.marriages.
            if (user.getEmotionalstate() == null) {
                mEmotionalState.setText("请选择情感");
            } else {
                if (user.getEmotionalstate() == -1) {
                    mEmotionalState.setText("请选择情感");
                } else {
                    mEmotionalState.setText(Constants.marriages[user.getEmotionalstate()]);
                }
            }
            if (TextUtils.isEmpty(user.getJiguan())) {
                mCensusRegister.setText("请填写户籍");
                mCensusRegisterLayout.setVisibility(View.GONE);
            } else {
                mCensusRegister.setText(user.getJiguan());
                mCensusRegisterLayout.setVisibility(View.VISIBLE);
            }
            // With no saved location, the province from SettingUtils is shown and also written
            // into user. That lets save validation pass without a pick, but it does not set
            // isSelfChaged, so it does not trigger an upload on its own.
            if (TextUtils.isEmpty(user.getLocation())) {
                if (!TextUtils.isEmpty(SettingUtils.getInstance().getProvince())) {
                    mlocationRegister.setText(SettingUtils.getInstance().getProvince());
                    user.setLocation(SettingUtils.getInstance().getProvince());
                } else {
                    mlocationRegister.setText("请填写居住地");
                }
            } else {
                mlocationRegister.setText(user.getLocation());
            }
            // Final pass by background. For students it resets the company, position and income
            // texts and shows the school from schoolandcompany. For the value 2 it resets the
            // major text and shows the school from graduation.
            if (user.getStuorwork() == null) {
                mSchool.setText("请选择学校");
            } else {
                if (user.getStuorwork() == 1) {
                    mCompanyName.setText("请选择公司");
                    mProfessionalName.setText("请填写职位");
                    mIncome.setText("请选择收入");
                    rl_sch_ren.setVisibility(View.VISIBLE);
                    sch_jt.setVisibility(View.GONE);
                    //在读学校
                    if (!TextUtils.isEmpty(user.getSchoolandcompany())) {
                        mSchool.setText(user.getSchoolandcompany());
                        CheckHelp.checkShool(sch_name_rz, right_arrow_img_sch_renz);
                    } else {
                        sch_name_rz.setText("未认证");
                        mSchool.setText("请选择学校");
                    }
                } else if (user.getStuorwork() == 2) {
                    //毕业学校
                    mMajor.setText("请选择专业");
                    rl_sch_ren.setVisibility(View.GONE);
                    sch_jt.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(user.getGraduation())) {
                        mSchool.setText(user.getGraduation());
                    } else {
                        mSchool.setText("请选择学校");
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless schoolandcompany is non-empty and SettingUtils.getCX() is not 1. When
     * user is null the first check is skipped. If both checks pass it opens ManualAuditActivity,
     * and onResume refreshes the label on return.
     */
    @OnClick(R.id.company_name_rz)
    public void onCompanyLabelClick() {
        if (user != null && TextUtils.isEmpty(user.getSchoolandcompany())) {
            Toast.makeText(this, "请填写公司名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (SettingUtils.getInstance().getCX() == 1) {
            Toast.makeText(this, "资料审核中", Toast.LENGTH_SHORT).show();
            return;
        }
        intent = new Intent(SelfInfoActivity.this, ManualAuditActivity.class);
        startActivity(intent);
    }

    /**
     * Same checks and destination as onCompanyLabelClick, so that tapping either the label or the
     * arrow in rl_com_ren behaves alike.
     */
    @OnClick(R.id.right_arrow_img_com_renz)
    public void onCompanyArrowClick() {
        if (user != null && TextUtils.isEmpty(user.getSchoolandcompany())) {
            Toast.makeText(this, "请填写公司名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (SettingUtils.getInstance().getCX() == 1) {
            Toast.makeText(this, "资料审核中", Toast.LENGTH_SHORT).show();
            return;
        }
        intent = new Intent(SelfInfoActivity.this, ManualAuditActivity.class);
        startActivity(intent);
    }

    /**
     * Same checks as the company handlers, except that the toast asks for the current school. The
     * value tested is still schoolandcompany, which holds the school for students.
     */
    @OnClick(R.id.sch_name_rz)
    public void onSchoolLabelClick() {//学校在读
        if (user != null && TextUtils.isEmpty(user.getSchoolandcompany())) {
            Toast.makeText(this, "请选择在读学校", Toast.LENGTH_SHORT).show();
            return;
        }
        if (SettingUtils.getInstance().getCX() == 1) {
            Toast.makeText(this, "资料审核中", Toast.LENGTH_SHORT).show();
            return;
        }
        intent = new Intent(SelfInfoActivity.this, ManualAuditActivity.class);
        startActivity(intent);
    }

    /**
     * Same checks and destination as onSchoolLabelClick, for the arrow in rl_sch_ren.
     */
    @OnClick(R.id.right_arrow_img_sch_renz)
    public void onSchoolArrowClick() {
        if (user != null && TextUtils.isEmpty(user.getSchoolandcompany())) {
            Toast.makeText(this, "请选择在读学校", Toast.LENGTH_SHORT).show();
            return;
        }
        if (SettingUtils.getInstance().getCX() == 1) {
            Toast.makeText(this, "资料审核中", Toast.LENGTH_SHORT).show();
            return;
        }
        intent = new Intent(SelfInfoActivity.this, ManualAuditActivity.class);
        startActivity(intent);
    }

    /**
     * Checks fields in a fixed order. The first one that fails shows its toast and returns, so
     * only one message appears per tap, and with a null user nothing happens at all. Nickname,
     * height, weight, education, emotional state, location and background are always required. A
     * background of 1 also needs the major and the school. Any other value of 1 or more needs the
     * company, position and graduation school, and a non-negative income if one is set.
     */
    @OnClick(R.id.right_layout)
    public void onRightLayoutClick() {
        if (user != null) {
            if (TextUtils.isEmpty(user.getUsername())) {
                Toast.makeText(SelfInfoActivity.this, "昵称不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (user.getHight() == null) {
                Toast.makeText(SelfInfoActivity.this, "身高不能为空！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (user.getHight() < 1) {
                    Toast.makeText(SelfInfoActivity.this, "身高不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (user.getWeight() == null) {
                Toast.makeText(SelfInfoActivity.this, "体重不能为空！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (user.getWeight() < 1) {
                    Toast.makeText(SelfInfoActivity.this, "体重不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (user.getEducation() == null) {
                Toast.makeText(SelfInfoActivity.this, "学历不能为空！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (user.getEducation() < 0) {
                    Toast.makeText(SelfInfoActivity.this, "学历不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (user.getEmotionalstate() == null) {
                Toast.makeText(SelfInfoActivity.this, "感情状态不能为空！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (user.getEmotionalstate() < 0) {
                    Toast.makeText(SelfInfoActivity.this, "感情状态不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (TextUtils.isEmpty(user.getLocation())) {
                Toast.makeText(SelfInfoActivity.this, " 居住地不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (user.getStuorwork() == null) {
                Toast.makeText(SelfInfoActivity.this, "请选择背景！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // A background of 0 or below is rejected here. That is why only 1 is treated as
                // student below, and any larger value takes the employed branch.
                if (user.getStuorwork() < 1) {
                    Toast.makeText(SelfInfoActivity.this, "请选择背景！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }//1:学生，2:在职
            if (user.getStuorwork() == 1) {
                if (TextUtils.isEmpty(user.getMajororposition())) {
                    Toast.makeText(SelfInfoActivity.this, "专业不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(user.getSchoolandcompany())) {
                    Toast.makeText(SelfInfoActivity.this, "在读学校不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {//在职
                if (TextUtils.isEmpty(user.getSchoolandcompany())) {
                    Toast.makeText(SelfInfoActivity.this, "公司名不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(user.getMajororposition())) {
                    Toast.makeText(SelfInfoActivity.this, "职位不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null income passes. Only a negative stored value stops the save.
                if (user.getIncome() != null) {
                    if (user.getIncome() < 0) {
                        Toast.makeText(SelfInfoActivity.this, "收入不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (TextUtils.isEmpty(user.getGraduation())) {
                    Toast.makeText(SelfInfoActivity.this, "毕业学校不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Disabled when a request goes out so a second tap cannot send a duplicate.
            // MyInfoUpload re-enables it in both onFailure and onSuccess.
            mRightFragment.setClickable(!isSelfChaged);
            // A request is sent only after an edit. A student sends "" in the graduation slot; any
            // other background, like the employee, sends getGraduation.
            if (isSelfChaged) {
                if (user.getStuorwork() == 1) {
                    BApi.sharedAPI().uploadUserInfo(this, user.getMobile(), user.getUsername(), user.getHight(), user.getWeight(), user
                            .getBirthday(), user.getEducation(), user.getEmotionalstate(), user.getJiguan(), user.getLocation(), user
                            .getStuorwork(), user
                            .getSchoolandcompany(), user.getIncome(), user.getMajororposition(), "", new MyInfoUpload());
                } else {
                    BApi.sharedAPI().uploadUserInfo(this, user.getMobile(), user.getUsername(), user.getHight(), user.getWeight(), user
                            .getBirthday(), user.getEducation(), user.getEmotionalstate(), user.getJiguan(), user.getLocation(), user
                            .getStuorwork(), user
                            .getSchoolandcompany(), user.getIncome(), user.getMajororposition(), user.getGraduation(), new MyInfoUpload());
                }
            }
        }
    }

    /**
     * Upload callback. onStart and onLoading ignore progress, and both outcome methods make the
     * save button clickable again before doing anything else.
     */
    class MyInfoUpload implements BApi.BApiResponse {

        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long count, long current, boolean progressUpdated) {

        }

        /**
         * The button is re-enabled so the user can retry. user and both change flags keep their
         * edited values.
         */
        @Override
        public void onFailure(HttpException e, String s) {
            mRightFragment.setClickable(true);
            Toast.makeText(SelfInfoActivity.this, "网络不佳！",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // Closes the shared loading dialog from DialogUtils before the response is read.
            DialogUtils.getInstance(SelfInfoActivity.this).dismiss();
            mRightFragment.setClickable(true);
            try {
                // The response body must be JSON with an int field named status. A body that can't
                // be parsed that way ends in the catch block with no toast, after the button has
                // already been re-enabled.
                JSONObject jsonObject = new JSONObject(responseInfo.result);
                int status = jsonObject.getInt("status");
                // On 200, the profile-info flag is saved only if an isinfoChaged field was edited.
                // The user goes to UserManager, the chat nickname is updated and the screen
                // closes. Any other status leaves the screen open with the edits still in place.
                if (status == 200) {
                    if (isinfoChaged)
                        SettingUtils.getInstance().saveInfo(1);

                    UserManager.getInstance().setUser(user);
                    Toast.makeText(SelfInfoActivity.this, "上传成功",
                            Toast.LENGTH_SHORT).show();
                    EMClient.getInstance().updateCurrentUserNick(user.getUsername());// 修改昵称时使环信昵称同一变化
                    finish();
                } else {
                    Toast.makeText(SelfInfoActivity.this, "上传失败！",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The text that is typed replaces the label and user's username, and sets both change flags.
     * The numeric argument is passed to EditTextDialog as it is.
     */
    @OnClick(R.id.nick_name_layout)
    public void onNickNameLayoutClick() {
        EditTextDialog dialogPicker = new EditTextDialog(this, "昵称", 10,
                new EditTextDialog.Callback() {
                    @Override
                    public void select(String str) {
                        isSelfChaged = true;
                        isinfoChaged = true;
                        mNickName.setText(str);
                        user.setUsername(str);
                    }
                });
        dialogPicker.show();
    }

    /**
     * The label comes from Constants.height() and the stored value from Constants.heights() at the
     * same index num. The two arrays must therefore line up one to one.
     */
    @OnClick(R.id.height_layout)
    public void onHeightLayoutClick() {
        WheelViewDialog dialogPicker = new WheelViewDialog(this, R.dimen.dimen_130, "身高",
                Constants.height(), 30,
                new WheelViewDialog.PickerCallback() {
                    @Override
                    public void select(int num) {
                        isSelfChaged = true;
                        mHeight.setText(Constants.height()[num]);
                        user.setHight(Constants.heights()[num]);
                    }
                });
        dialogPicker.show();
    }

    /**
     * The stored weight is parsed back out of the label. For a label like "60kg", split("kg")[0]
     * gives "60", which is stored as 60. A label whose leading part is not a number throws
     * NumberFormatException inside the callback.
     */
    @OnClick(R.id.weight_layout)
    public void onWeightLayoutClick() {
        WheelViewDialog dialogPicker = new WheelViewDialog(this, R.dimen.dimen_100, "体重",
                Constants.weight(), 26,
                new WheelViewDialog.PickerCallback() {
                    @Override
                    public void select(int num) {
                        isSelfChaged = true;
                        mWeight.setText(Constants.weight()[num]);
                        user.setWeight(Integer.valueOf(Constants.weight()[num].split("kg")[0]));
                    }
                });
        dialogPicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPicker.show();
    }


    /**
     * Opens a date picker that starts at the user's birthday, or at 1990-01-01 when none is
     * stored. The picked date is written to the label and to user as year-month-day, with month
     * and day formatted by TextUtil.getDataNum.
     */
    public void birthday() {
        DateDialog datePicker = new DateDialog(this, new DateDialog.DataPickerCallback() {
            @Override
            public void select(int year, int month, int day) {
                isSelfChaged = true;
                mBirthday.setText(year + "-" + TextUtil.getDataNum(month) + "-" + TextUtil
                        .getDataNum
                                (day));
                user.setBirthday(year + "-" + TextUtil.getDataNum(month) + "-" +
                        TextUtil.getDataNum
                                (day));
            }
        });
        datePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePicker.show();
        datePicker.setTitelName("出生日期");
        int yy = 1990;
        int mm = 1;
        int dd = 1;
        // The stored date is split on "-" and parsed part by part. If parsing fails partway, the
        // parts already read are kept and the rest keep their defaults. For example, a readable
        // year with an unreadable month gives that year, with month 1 and day 1.
        if (!TextUtils.isEmpty(user.getBirthday())) {
            try {
                String[] str_data = user.getBirthday().split("-");
                for (int da = 0; da < str_data.length; da++) {
                    if (da == 0) {
                        yy = Integer.parseInt(str_data[da]);
                    } else if (da == 1) {
                        mm = Integer.parseInt(TextUtil.getDataStr(str_data[da]));
                    } else if (da == 2) {
                        dd = Integer.parseInt(TextUtil.getDataStr(str_data[da]));
                    }
                }
            } catch (Exception e) {

            }
        }
        // mm and dd are one-based here and passed minus one. A stored month 5 and day 8 become
        // setDefault(year, 4, 7).
        datePicker.setDefault(yy, mm - 1, dd - 1);
        datePicker.setModifyOnce();
    }

    /**
     * The wheel index itself is stored as income, which lets onInitItemView map it straight back
     * to the same incomeRanges entry.
     */
    @OnClick(R.id.income_layout)
    public void onIncomeLayoutClick() {
        WheelViewDialog dialogPicker = new WheelViewDialog(this, R.dimen.dimen_130, "年收入",
                Constants.incomeRanges, 0,
                new WheelViewDialog.PickerCallback() {
                    @Override
                    public void select(int num) {
                        isSelfChaged = true;
                        mIncome.setText(Constants.incomeRanges[num]);
                        user.setIncome(num);
                    }
                });
        dialogPicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPicker.show();
    }

    @OnClick(R.id.industry_layout)
    public void onIndustryLayoutClick() {
        WheelViewDialog dialogPicker = new WheelViewDialog(this, R.dimen.dimen_130, "行业",
                Constants.businessArray, 0,
                new WheelViewDialog.PickerCallback() {
                    @Override
                    public void select(int num) {
                    }
                });
        dialogPicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPicker.show();
    }

    /**
     * Wheel index 0 maps to background 2 and index 1 to background 1. Any other index leaves
     * stuorwork at 0, so nothing is stored and no row changes, although both change flags are
     * still set.
     */
    @OnClick(R.id.bussinze_layout)
    public void onbussinzelayoutClick() {
        WheelViewDialog dialogPicker = new WheelViewDialog(this, R.dimen.dimen_130, "背景",
                Constants.businessJob, 0,
                new WheelViewDialog.PickerCallback() {
                    @Override
                    public void select(int num) {
                        // 1:学生，2:在职
                        isSelfChaged = true;
                        isinfoChaged = true;
                        int stuorwork = 0;
                        if (num == 0) {
                            stuorwork = 2;
                        } else if (num == 1) {
                            stuorwork = 1;
                        }
                        // After a valid pick the rows are switched to match, and setStatus clears
                        // the fields that belong to the old background. This happens even when the
                        // same background is picked again, which also wipes the school, major or
                        // company already entered.
                        if (stuorwork > 0) {
                            user.setStuorwork(stuorwork);
                            if (stuorwork == 1) {
                                mIncomeLayout.setVisibility(View.GONE);
                                mCompanyNameLayout.setVisibility(View.GONE);
                                rl_com_ren.setVisibility(View.GONE);
                                mProfessionalNameLayout.setVisibility(View.GONE);
                                mSchoolLayout.setVisibility(View.VISIBLE);
                                mMajorLayout.setVisibility(View.VISIBLE);
                                rl_sch_ren.setVisibility(View.VISIBLE);
                                sch_jt.setVisibility(View.GONE);
                                tv_school_name.setText("在读学校");
                                bussinze.setText("学生");
                            } else {
                                mIncomeLayout.setVisibility(View.VISIBLE);
                                mCompanyNameLayout.setVisibility(View.VISIBLE);
                                rl_com_ren.setVisibility(View.VISIBLE);
                                mProfessionalNameLayout.setVisibility(View.VISIBLE);
                                mSchoolLayout.setVisibility(View.VISIBLE);
                                mMajorLayout.setVisibility(View.GONE);
                                rl_sch_ren.setVisibility(View.GONE);
                                sch_jt.setVisibility(View.VISIBLE);
                                tv_school_name.setText("毕业学校");
                                bussinze.setText("在职");
                            }
                            setStatus();
                        }
                    }
                });
        dialogPicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPicker.show();
    }

    /**
     * Only opens when a background of 1 or more is set. Otherwise the tap does nothing, because
     * the typed name would have no meaning without one.
     */
    @OnClick(R.id.company_name_layout)
    public void onComanyNameLayoutClick() {
        if (user.getStuorwork() != null && user.getStuorwork() > 0) {
            EditTextDialog dialogPicker = new EditTextDialog(this, "公司名称", 15,
                    new EditTextDialog.Callback() {
                        @Override
                        public void select(String str) {
                            isSelfChaged = true;
                            isinfoChaged = true;
                            mCompanyName.setText(str);
                            user.setSchoolandcompany(str);
                        }
                    });
            dialogPicker.show();
        }
    }

    @OnClick(R.id.professional_name_layout)
    public void onProfessionalNameLayoutClick() {
        EditTextDialog dialogPicker = new EditTextDialog(this, "职位", 10,
                new EditTextDialog.Callback() {
                    @Override
                    public void select(String str) {
                        isSelfChaged = true;
                        isinfoChaged = true;
                        mProfessionalName.setText(str);
                        user.setMajororposition(str);
                    }
                });
        dialogPicker.show();
    }

    /**
     * Request code 4 is the one onActivityResult checks to take the chosen school back.
     */
    @OnClick(R.id.school_layout)
    public void onSchoolLayoutClick() {
        Intent intent = new Intent(this, ChoiceSchoolActivity.class);
        startActivityForResult(intent, 4);
    }

    @OnClick(R.id.education_background_layout)
    public void onEducationBackGroundLayoutClick() {
        WheelViewDialog dialogPicker = new WheelViewDialog(this, R.dimen.dimen_100, "学历",
                Constants.degrees, 0,
                new WheelViewDialog.PickerCallback() {
                    @Override
                    public void select(int num) {
                        isSelfChaged = true;
                        mEducationBackGround.setText(Constants.degrees[num]);
                        user.setEducation(num);
                    }
                });
        dialogPicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPicker.show();
    }

    /**
     * Writes to the same majororposition field as the position dialog. A student's major and an
     * employee's position therefore never coexist in user.
     */
    @OnClick(R.id.major_layout)
    public void onMajorLayoutClick() {
        EditTextDialog dialogPicker = new EditTextDialog(this, "专业", 8,
                new EditTextDialog.Callback() {
                    @Override
                    public void select(String str) {
                        isSelfChaged = true;
                        isinfoChaged = true;
                        mMajor.setText(str);
                        user.setMajororposition(str);
                    }
                });
        dialogPicker.show();
    }

    @OnClick(R.id.emotional_state_layout)
    public void onEmotionalStateLayoutClick() {
        WheelViewDialog dialogPicker = new WheelViewDialog(this, R.dimen.dimen_100, "感情状态",
                Constants.marriages, 0,
                new WheelViewDialog.PickerCallback() {
                    @Override
                    public void select(int num) {
                        isSelfChaged = true;
                        mEmotionalState.setText(Constants.marriages[num]);
                        user.setEmotionalstate(num);
                    }
                });
        dialogPicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPicker.show();
    }

    /**
     * The location is the province name, plus "-" and the trimmed city name when cityId is above
     * 0. A cityId of 0 stores the province alone. TextUtil.getStr is applied to both the label and
     * the stored value.
     */
    @OnClick(R.id.location_register_layout)
    public void onlocationRegisterLayoutClick() {
        AreaDialog locationDialog = new AreaDialog(SelfInfoActivity.this, new
                AreaDialog.AreaSelectedCallback() {
                    @Override
                    public void select(int provinceId, int cityId) {
                        isSelfChaged = true;
                        String location = Constants.provinces[provinceId];
                        if (cityId > 0) {
                            location += ("-" + Constants.cities[provinceId][cityId].trim());
                        }
                        mlocationRegister.setText(TextUtil.getStr(location));
                        user.setLocation(TextUtil.getStr(location));
                    }
                });
        locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        locationDialog.show();
    }

    /**
     * Builds the location string the same way as the residence picker. The label shows the
     * TextUtil.getStr form, while user.setJiguan receives the untransformed string.
     */
    public void onCensusRegisterLayoutClick() {
        AreaDialog locationDialog = new AreaDialog(SelfInfoActivity.this, new
                AreaDialog.AreaSelectedCallback() {
                    @Override
                    public void select(int provinceId, int cityId) {
                        isSelfChaged = true;
                        String location = Constants.provinces[provinceId];
                        if (cityId > 0) {
                            location += ("-" + Constants.cities[provinceId][cityId].trim());
                        }
                        mCensusRegister.setText(TextUtil.getStr(location));
                        user.setJiguan(location);
                    }
                });
        locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        locationDialog.show();
    }

    @OnClick(R.id.identity_layout)
    public void onIdentityLayoutClick() {
    }

    private ChosePictureDialog dialog;

    /**
     * resultCode is not checked, so any returned data for request 4 is used. A non-empty school
     * goes into schoolandcompany for students and into graduation for any other background, and
     * then both flags are set. If the background is null, only the label changes and user is left
     * untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (requestCode == 4) {
            if (data != null) {
                String school = data.getStringExtra("school");
                data.getIntExtra("id", -1);
                if (!TextUtils.isEmpty(school)) {
                    mSchool.setText(school);
                    if (user.getStuorwork() != null) {
                        if (user.getStuorwork() == 1) {
                            user.setSchoolandcompany(school);
                        } else {
                            user.setGraduation(school);
                        }
                        isinfoChaged = true;
                        isSelfChaged = true;
                    }
                } else {
                    // An empty or missing school name resets the label to the prompt but leaves
                    // the stored school in user as it was.
                    mSchool.setText("请选择学校");
                }
            }
        }
    }

    /**
     * 根据职业 来改变状态
     */
    public void setStatus() {
        // For a student this clears the major or position, the school or company, and the
        // graduation school, and sets income to 0. Index 0 is a valid income entry, so it passes
        // the below-zero checks. For background 2 it clears only the major or position and the
        // school or company, and keeps income and graduation.
        mCompanyNameLayout.setClickable(true);
        if (user != null) {
            if (user.getStuorwork() != null && user.getStuorwork() > 0) {
                if (user.getStuorwork() == 1) {
                    mCompanyName.setText("请选择公司");
                    mProfessionalName.setText("请填写职位");
                    mIncome.setText("请选择收入");
                    mMajor.setText("请选择专业");
                    mSchool.setText("请选择学校");
                    user.setMajororposition("");
                    user.setSchoolandcompany("");
                    user.setIncome(0);
                    user.setGraduation("");
                } else if (user.getStuorwork() == 2) {
                    mMajor.setText("请选择专业");
                    mSchool.setText("请选择学校");
                    user.setMajororposition("");
                    user.setSchoolandcompany("");
                }
            }
        }
    }


    /**
     * Runs every time the screen comes back, including the first time after onCreate and after
     * ManualAuditActivity closes. Whatever CheckHelp writes to these views replaces the texts that
     * onInitItemView set.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelfInfoScreen"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        CheckHelp.checkSHR(birthday_rz);
        CheckHelp.checkShool(company_name_rz, right_arrow_img_com_renz);
        CheckHelp.checkShool(sch_name_rz, right_arrow_img_sch_renz);
    }

    /**
     * Ends the page-tracking session that onResume started, so every start has a matching end.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelfInfoScreen");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * With unsaved edits the keep-or-discard dialog is shown, otherwise the screen closes at once.
     */
    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        if (isSelfChaged) {
            onhelpclick();
        } else {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Returning true consumes the back key, so the activity stays open until a dialog button
        // is chosen.
        if (isSelfChaged && keyCode == KeyEvent.KEYCODE_BACK) {
            handled = true;
            onhelpclick();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 放弃 dismisses the dialog and closes the screen, leaving the edits only in this activity's
     * user. 保存 hands the edited user to UserManager and closes the screen without calling
     * uploadUserInfo, so nothing is sent to the server from this path.
     */
    public void onhelpclick() {
        if (dialog_sh == null) {
            dialog_sh = new Dialog(this, R.style.dialog);
            dialog_sh.setContentView(R.layout.layout_appeal_main_dialog);
            tv_yue_content = dialog_sh.findViewById(R.id.tv_yue_content);
            tv_yue_title = dialog_sh.findViewById(R.id.tv_yue_title);
            tv_yue_content.setText(show_yue);
            cancel = dialog_sh.findViewById(R.id.bt_cancel);
            submit = dialog_sh.findViewById(R.id.bt_commit);
            // Replaces the show_yue text set a few lines above, so the dialog always asks whether
            // to save.
            tv_yue_content.setText("是否需要保存？");
            tv_yue_title.setText("温馨提示");
            cancel.setText("放弃");
            submit.setText("保存");
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog_sh.dismiss();
                    finish();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UserManager.getInstance().setUser(user);
                    dialog_sh.dismiss();
                    finish();
                }
            });
        }
        dialog_sh.show();
    }
}
