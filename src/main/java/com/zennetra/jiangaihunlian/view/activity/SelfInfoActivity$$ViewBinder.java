/*
 * Connects the views of a SelfInfoActivity layout to that activity's fields and click handlers.
 * bind looks up each view by id in source, casts it to the field's type and stores it on the
 * target. For rows that react to taps it also attaches a debouncing listener that calls the
 * matching handler on the target. unbind sets the same fields back to null, but the listeners stay
 * on the views. bind has to run before any target field is read, and the activity does this right
 * after setContentView.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

/**
 * T is bounded by SelfInfoActivity, so every field assignment and handler call below compiles
 * against that class's package-visible members. The same binder therefore also serves subclasses
 * of the activity.
 */
public class SelfInfoActivity$$ViewBinder<T extends SelfInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs one lookup per view in a fixed order and stops at the first id the layout lacks.
     * findRequiredView then fails, and the quoted description names the field or method in the
     * failure message. source is the object the views are searched in, and finder decides how to
     * search it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView checks the found view against the field's declared type. A layout id pointing
        // at a view of the wrong class fails here, not later when the field is used.
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        // The description lists both the field and the handler because this one view feeds both.
        // The error message then tells a maintainer which binding broke.
        view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
        target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
        // The listener captures the final target, not the local view variable. This matters
        // because view is reassigned for every later lookup. The debouncing base class drops a
        // second click that arrives before the main thread has handled the first, which keeps a
        // double tap from calling the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onLeftLayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.right_tv, "field 'mRightTextView'");
        target.mRightTextView = finder.castView(view, R.id.right_tv, "field 'mRightTextView'");
        // right_layout is stored as mRightFragment, and its click runs the activity's save path.
        // The activity also toggles this view's clickable flag while an upload is in flight.
        view = finder.findRequiredView(source, R.id.right_layout, "field 'mRightFragment' and method 'onRightLayoutClick'");
        target.mRightFragment = finder.castView(view, R.id.right_layout, "field 'mRightFragment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onRightLayoutClick();
            }
        });
        // The header row and its image get only fields and no click listener, so tapping them does
        // nothing through this binder.
        view = finder.findRequiredView(source, R.id.header_layout, "field 'mHeaderLayout'");
        target.mHeaderLayout = finder.castView(view, R.id.header_layout, "field 'mHeaderLayout'");
        view = finder.findRequiredView(source, R.id.header_img, "field 'mHeaderImg'");
        target.mHeaderImg = finder.castView(view, R.id.header_img, "field 'mHeaderImg'");
        view = finder.findRequiredView(source, R.id.nick_name_layout, "field 'mNickNameLayout' and method 'onNickNameLayoutClick'");
        target.mNickNameLayout = finder.castView(view, R.id.nick_name_layout, "field 'mNickNameLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onNickNameLayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.nick_name, "field 'mNickName'");
        target.mNickName = finder.castView(view, R.id.nick_name, "field 'mNickName'");
        view = finder.findRequiredView(source, R.id.height_layout, "field 'mHeightLayout' and method 'onHeightLayoutClick'");
        target.mHeightLayout = finder.castView(view, R.id.height_layout, "field 'mHeightLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onHeightLayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.height, "field 'mHeight'");
        target.mHeight = finder.castView(view, R.id.height, "field 'mHeight'");
        // The birthday row is bound as a field only. The activity shows or hides it, but no click
        // listener is set on it here.
        view = finder.findRequiredView(source, R.id.birthday_layout, "field 'mBirthdayLayout'");
        target.mBirthdayLayout = finder.castView(view, R.id.birthday_layout, "field 'mBirthdayLayout'");
        view = finder.findRequiredView(source, R.id.birthday, "field 'mBirthday'");
        target.mBirthday = finder.castView(view, R.id.birthday, "field 'mBirthday'");
        // birthday_rz gets no listener. The activity only changes its text size and hands it to
        // CheckHelp.checkSHR on each resume.
        view = finder.findRequiredView(source, R.id.birthday_rz, "field 'birthday_rz'");
        target.birthday_rz = finder.castView(view, R.id.birthday_rz, "field 'birthday_rz'");
        view = finder.findRequiredView(source, R.id.weight_layout, "field 'mWeightLayout' and method 'onWeightLayoutClick'");
        target.mWeightLayout = finder.castView(view, R.id.weight_layout, "field 'mWeightLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onWeightLayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.weight, "field 'mWeight'");
        target.mWeight = finder.castView(view, R.id.weight, "field 'mWeight'");
        view = finder.findRequiredView(source, R.id.education_background_layout, "field 'mEducationBackGroundLayout' and method 'onEducationBackGroundLayoutClick'");
        target.mEducationBackGroundLayout = finder.castView(view, R.id.education_background_layout, "field 'mEducationBackGroundLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onEducationBackGroundLayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.education_background, "field 'mEducationBackGround'");
        target.mEducationBackGround = finder.castView(view, R.id.education_background, "field 'mEducationBackGround'");
        view = finder.findRequiredView(source, R.id.emotional_state_layout, "field 'mEmotionalStateLayout' and method 'onEmotionalStateLayoutClick'");
        target.mEmotionalStateLayout = finder.castView(view, R.id.emotional_state_layout, "field 'mEmotionalStateLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onEmotionalStateLayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.emotional_state, "field 'mEmotionalState'");
        target.mEmotionalState = finder.castView(view, R.id.emotional_state, "field 'mEmotionalState'");
        view = finder.findRequiredView(source, R.id.location_register_layout, "field 'mlocationRegisterLayout' and method 'onlocationRegisterLayoutClick'");
        target.mlocationRegisterLayout = finder.castView(view, R.id.location_register_layout, "field 'mlocationRegisterLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onlocationRegisterLayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.location_register, "field 'mlocationRegister'");
        target.mlocationRegister = finder.castView(view, R.id.location_register, "field 'mlocationRegister'");
        // The census row and its label are fields only. The activity keeps the row hidden unless
        // the user already has a value for it.
        view = finder.findRequiredView(source, R.id.census_register_layout, "field 'mCensusRegisterLayout'");
        target.mCensusRegisterLayout = finder.castView(view, R.id.census_register_layout, "field 'mCensusRegisterLayout'");
        view = finder.findRequiredView(source, R.id.census_register, "field 'mCensusRegister'");
        target.mCensusRegister = finder.castView(view, R.id.census_register, "field 'mCensusRegister'");
        view = finder.findRequiredView(source, R.id.bussinze_layout, "field 'bussinze_layout' and method 'onbussinzelayoutClick'");
        target.bussinze_layout = finder.castView(view, R.id.bussinze_layout, "field 'bussinze_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onbussinzelayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.bussinze, "field 'bussinze'");
        target.bussinze = finder.castView(view, R.id.bussinze, "field 'bussinze'");
        view = finder.findRequiredView(source, R.id.income_layout, "field 'mIncomeLayout' and method 'onIncomeLayoutClick'");
        target.mIncomeLayout = finder.castView(view, R.id.income_layout, "field 'mIncomeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onIncomeLayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.income, "field 'mIncome'");
        target.mIncome = finder.castView(view, R.id.income, "field 'mIncome'");
        view = finder.findRequiredView(source, R.id.company_name_layout, "field 'mCompanyNameLayout' and method 'onComanyNameLayoutClick'");
        target.mCompanyNameLayout = finder.castView(view, R.id.company_name_layout, "field 'mCompanyNameLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onComanyNameLayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.company_name, "field 'mCompanyName'");
        target.mCompanyName = finder.castView(view, R.id.company_name, "field 'mCompanyName'");
        // rl_com_ren is the container for company_name_rz and right_arrow_img_com_renz. Each of
        // those two children gets its own listener below, so a tap on either one reaches a
        // separate handler.
        view = finder.findRequiredView(source, R.id.rl_com_ren, "field 'rl_com_ren'");
        target.rl_com_ren = finder.castView(view, R.id.rl_com_ren, "field 'rl_com_ren'");
        // The label and the arrow call different handler methods, but in the activity both run the
        // same checks and open the same screen. A change to one should be mirrored in the other.
        view = finder.findRequiredView(source, R.id.company_name_rz, "field 'company_name_rz' and method 'onCompanyLabelClick'");
        target.company_name_rz = finder.castView(view, R.id.company_name_rz, "field 'company_name_rz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onCompanyLabelClick();
            }
        });
        view = finder.findRequiredView(source, R.id.right_arrow_img_com_renz, "field 'right_arrow_img_com_renz' and method 'onCompanyArrowClick'");
        target.right_arrow_img_com_renz = finder.castView(view, R.id.right_arrow_img_com_renz, "field 'right_arrow_img_com_renz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onCompanyArrowClick();
            }
        });
        view = finder.findRequiredView(source, R.id.professional_name_layout, "field 'mProfessionalNameLayout' and method 'onProfessionalNameLayoutClick'");
        target.mProfessionalNameLayout = finder.castView(view, R.id.professional_name_layout, "field 'mProfessionalNameLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onProfessionalNameLayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.professional_name, "field 'mProfessionalName'");
        target.mProfessionalName = finder.castView(view, R.id.professional_name, "field 'mProfessionalName'");
        view = finder.findRequiredView(source, R.id.school_layout, "field 'mSchoolLayout' and method 'onSchoolLayoutClick'");
        target.mSchoolLayout = finder.castView(view, R.id.school_layout, "field 'mSchoolLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onSchoolLayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.school, "field 'mSchool'");
        target.mSchool = finder.castView(view, R.id.school, "field 'mSchool'");
        view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tv_school_name'");
        target.tv_school_name = finder.castView(view, R.id.tv_school_name, "field 'tv_school_name'");
        // sch_jt is declared as a plain View in the activity, so it is assigned directly and no
        // castView check is needed.
        view = finder.findRequiredView(source, R.id.sch_jt, "field 'sch_jt'");
        target.sch_jt = view;
        // rl_sch_ren groups the school label and arrow, just as rl_com_ren does for the company.
        // Its two children each get a listener next.
        view = finder.findRequiredView(source, R.id.rl_sch_ren, "field 'rl_sch_ren'");
        target.rl_sch_ren = finder.castView(view, R.id.rl_sch_ren, "field 'rl_sch_ren'");
        view = finder.findRequiredView(source, R.id.sch_name_rz, "field 'sch_name_rz' and method 'onSchoolLabelClick'");
        target.sch_name_rz = finder.castView(view, R.id.sch_name_rz, "field 'sch_name_rz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onSchoolLabelClick();
            }
        });
        view = finder.findRequiredView(source, R.id.right_arrow_img_sch_renz, "field 'right_arrow_img_sch_renz' and method 'onSchoolArrowClick'");
        target.right_arrow_img_sch_renz = finder.castView(view, R.id.right_arrow_img_sch_renz, "field 'right_arrow_img_sch_renz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onSchoolArrowClick();
            }
        });
        view = finder.findRequiredView(source, R.id.major_layout, "field 'mMajorLayout' and method 'onMajorLayoutClick'");
        target.mMajorLayout = finder.castView(view, R.id.major_layout, "field 'mMajorLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onMajorLayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.major, "field 'mMajor'");
        target.mMajor = finder.castView(view, R.id.major, "field 'mMajor'");
        // industry_layout and identity_layout only get click bindings and no field. Because
        // nothing is stored on the target for them, unbind has nothing to clear.
        view = finder.findRequiredView(source, R.id.industry_layout, "method 'onIndustryLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onIndustryLayoutClick();
            }
        });
        // Last lookup in bind. This layout must also contain identity_layout, even though its
        // handler body in the activity is empty, or bind fails here.
        view = finder.findRequiredView(source, R.id.identity_layout, "method 'onIdentityLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onIdentityLayoutClick();
            }
        });
    }

    /**
     * Clears every field that bind assigned, in the same order as bind, 43 in all. It does not
     * remove the click listeners. A click delivered after unbind would still reach the handlers,
     * which read these now-null fields.
     */
    @Override public void unbind(T target) {
        target.mTitle = null;
        target.mLeftLayout = null;
        target.mRightTextView = null;
        target.mRightFragment = null;
        target.mHeaderLayout = null;
        target.mHeaderImg = null;
        target.mNickNameLayout = null;
        target.mNickName = null;
        target.mHeightLayout = null;
        target.mHeight = null;
        target.mBirthdayLayout = null;
        target.mBirthday = null;
        target.birthday_rz = null;
        target.mWeightLayout = null;
        target.mWeight = null;
        target.mEducationBackGroundLayout = null;
        target.mEducationBackGround = null;
        target.mEmotionalStateLayout = null;
        target.mEmotionalState = null;
        target.mlocationRegisterLayout = null;
        target.mlocationRegister = null;
        target.mCensusRegisterLayout = null;
        target.mCensusRegister = null;
        target.bussinze_layout = null;
        target.bussinze = null;
        target.mIncomeLayout = null;
        target.mIncome = null;
        target.mCompanyNameLayout = null;
        target.mCompanyName = null;
        target.rl_com_ren = null;
        target.company_name_rz = null;
        target.right_arrow_img_com_renz = null;
        target.mProfessionalNameLayout = null;
        target.mProfessionalName = null;
        target.mSchoolLayout = null;
        target.mSchool = null;
        target.tv_school_name = null;
        target.sch_jt = null;
        target.rl_sch_ren = null;
        target.sch_name_rz = null;
        target.right_arrow_img_sch_renz = null;
        target.mMajorLayout = null;
        target.mMajor = null;
    }
}
