/*
 * Wires the login screen's views into a LoginActivity instance: bind looks up each required view
 * by id in the source, casts it into the matching target field, and attaches debounced click
 * listeners that forward to the activity's onSMSCode, onAgree and onLoginClick methods. unbind
 * clears the same view fields so the target stops holding them; the login button gets a listener
 * but no field, so unbind has nothing to clear for it.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class LoginActivity$$ViewBinder<T extends com.zennetra.jiangaihunlian.view.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.phone_number_edt, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.phone_number_edt, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.login_code_edt, "field 'mLoginCode'");
    target.mLoginCode = finder.castView(view, R.id.login_code_edt, "field 'mLoginCode'");
    view = finder.findRequiredView(source, R.id.login_code_btn, "field 'mCodeBtn' and method 'onSMSCode'");
    target.mCodeBtn = finder.castView(view, R.id.login_code_btn, "field 'mCodeBtn'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a burst of taps on the code
    // button does not fire several SMS requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSMSCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tv_agree' and method 'onAgree'");
    target.tv_agree = finder.castView(view, R.id.tv_agree, "field 'tv_agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAgree();
      }
    });
    view = finder.findRequiredView(source, R.id.invitation_code_layout, "field 'mInvitationCodeLayout'");
    target.mInvitationCodeLayout = finder.castView(view, R.id.invitation_code_layout, "field 'mInvitationCodeLayout'");
    view = finder.findRequiredView(source, R.id.invitation_code_edt, "field 'mInvitationCode'");
    target.mInvitationCode = finder.castView(view, R.id.invitation_code_edt, "field 'mInvitationCode'");
    view = finder.findRequiredView(source, R.id.ll_gender, "field 'll_gender'");
    target.ll_gender = finder.castView(view, R.id.ll_gender, "field 'll_gender'");
    view = finder.findRequiredView(source, R.id.tv_gender_ts, "field 'tv_gender_ts'");
    target.tv_gender_ts = finder.castView(view, R.id.tv_gender_ts, "field 'tv_gender_ts'");
    // Only a click handler is bound here; the activity keeps no field for the login button.
    view = finder.findRequiredView(source, R.id.login_btn, "method 'onLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPhoneNumber = null;
    target.mLoginCode = null;
    target.mCodeBtn = null;
    target.tv_agree = null;
    target.mInvitationCodeLayout = null;
    target.mInvitationCode = null;
    target.ll_gender = null;
    target.tv_gender_ts = null;
  }
}
