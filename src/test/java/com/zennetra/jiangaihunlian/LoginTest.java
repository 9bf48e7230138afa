/*
 * Drives LoginActivity under Robolectric through login by phone number and SMS code, checking its
 * toasts, which fields it reveals and what it stores on success. Before each test, open() calls
 * AppRunner.backend() and builds a fresh activity, and each test instance takes an unused number
 * from AppRunner.newMobile(). requestCode() asks for the code, and the tests then read that code
 * back from the backend by mobile. After each test, settle() lets pending work finish so it cannot
 * leak into the next test.
 */
package com.zennetra.jiangaihunlian;

import android.app.Activity;
import android.view.View;

import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.view.activity.LoginActivity;
import com.zennetra.jiangaihunlian.view.activity.MainActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zennetra.jiangaihunlian.AppRunner.click;
import static com.zennetra.jiangaihunlian.AppRunner.run;
import static com.zennetra.jiangaihunlian.AppRunner.toast;
import static com.zennetra.jiangaihunlian.AppRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login by phone number and SMS code against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @After
    public void settle() throws InterruptedException {
        AppRunner.settle();
    }

    private LoginActivity login;
    /**
     * A new number per instance makes the backend treat every test's login as a first login, which
     * is what brings up the gender and invitation fields.
     */
    private final String mobile = AppRunner.newMobile();

    @Before
    public void open() {
        AppRunner.backend();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Types the number, taps the code button and runs the loop for 1500 ms so the code request has
     * returned before any field visibility is checked.
     */
    private void requestCode() throws InterruptedException {
        type(login, R.id.phone_number_edt, mobile);
        click(login, R.id.login_code_btn);
        run(1500);
    }

    @Test
    public void aNewNumberChoosesAGenderAndLandsOnTheMainScreenWithUserAndTokenStored() throws Exception {
        requestCode();
        // The gender row is only checked after the code request, because the code response is what
        // reveals it.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_gender).getVisibility());
        type(login, R.id.login_code_edt, AppRunner.backend().smsCode(mobile));
        click(login, R.id.login_btn);
        // The code is right but no gender is chosen yet, so the refusal comes from the activity's
        // own check and nothing is posted.
        assertEquals("请选择性别", toast());

        click(login, R.id.tv_wumen);
        click(login, R.id.login_btn);
        Activity main = AppRunner.follow(login, 5000);
        assertTrue(main instanceof MainActivity);
        assertEquals(mobile, UserManager.getInstance().getUser().getMobile());
        // tv_wumen was the gender tapped, and the stored user is expected to carry 0 for it.
        assertEquals(Integer.valueOf(0), UserManager.getInstance().getUser().getGender());
        assertFalse(SettingUtils.getInstance().gettoken().isEmpty());
    }

    @Test
    public void aWrongInvitationCodeIsRefusedWithTheServersMessage() throws Exception {
        requestCode();
        assertEquals(View.VISIBLE, login.findViewById(R.id.invitation_code_layout).getVisibility());
        click(login, R.id.tv_men);
        type(login, R.id.invitation_code_edt, "NOSUCH");
        type(login, R.id.login_code_edt, AppRunner.backend().smsCode(mobile));
        click(login, R.id.login_btn);
        run(1500);
        assertEquals("邀请码无效", toast());
        // A null next intent means the refused login started no other activity.
        assertNull(AppRunner.next(login));
    }

    @Test
    public void loginsOwnChecksAndAWrongCodeShowTheirMessages() throws Exception {
        // These three checks run with no run() in between, so each toast comes straight from the
        // activity's input checks, before any request is made.
        click(login, R.id.login_code_btn);
        assertEquals("手机号 不能为空!", toast());
        click(login, R.id.login_btn);
        assertEquals("手机号不能为空", toast());
        type(login, R.id.phone_number_edt, mobile);
        click(login, R.id.login_btn);
        assertEquals("验证码不能为空", toast());

        requestCode();
        click(login, R.id.tv_men);
        // Picks a code that can never match the issued one: "111111" when the real code is
        // "000000", otherwise "000000".
        type(login, R.id.login_code_edt, "000000".equals(AppRunner.backend().smsCode(mobile)) ? "111111" : "000000");
        click(login, R.id.login_btn);
        run(1500);
        assertEquals("验证码错误", toast());
        // After a wrong code no user may be held in UserManager.
        assertNull(UserManager.getInstance().getUser());
    }
}
