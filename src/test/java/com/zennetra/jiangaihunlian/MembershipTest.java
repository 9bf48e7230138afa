/*
 * Drives the membership screens of the app under Robolectric against the backend that AppRunner
 * reaches, from a home-list invite or the "me" tab to the tier screen and on to the pay screen.
 * Alipay and WeChat outcomes are set through the static fields PayTask.resultStatus and
 * WXAPIFactory.payErrCode. Each result is checked three ways: the toast, the member record from
 * isMember, and the VIP flag in SettingUtils. WeChat answers arrive only through a callback
 * screen, so those steps pause and resume the screen that asked. The @After hook puts both billing
 * fields back, so a paid test cannot leak into the next one.
 */
package com.zennetra.jiangaihunlian;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.view.activity.MainActivity;
import com.zennetra.jiangaihunlian.view.activity.PayActivity;
import com.zennetra.jiangaihunlian.view.activity.PayAganActivity;
import com.zennetra.jiangaihunlian.view.activity.PayMoneyActivity;
import com.zennetra.jiangaihunlian.view.activity.PayShareActivity;
import com.zennetra.jiangaihunlian.view.activity.PayWelcomeActivity;
import com.zennetra.jiangaihunlian.view.activity.PersonalcenterActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.zennetra.jiangaihunlian.AppRunner.click;
import static com.zennetra.jiangaihunlian.AppRunner.follow;
import static com.zennetra.jiangaihunlian.AppRunner.next;
import static com.zennetra.jiangaihunlian.AppRunner.run;
import static com.zennetra.jiangaihunlian.AppRunner.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The membership screens, paying (unpaid unless a test sets billing to paid) and the invitation-code share. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
    /**
     * Milliseconds in a day, 86,400,000; the gap from now to memberUntil is divided by it and
     * truncated to whole days.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /** Lets answers still on their way land in this test, not in the next one's start. */
    @After
    public void unpaid() throws InterruptedException {
        AppRunner.settle();
        // Puts Alipay back to the outcome the unpaid test relies on, undoing the "9000" that the
        // paid test sets.
        PayTask.resultStatus = "6001";
        WXAPIFactory.payErrCode = -2;
    }

    private static JSONObject post(String path, String form) throws Exception {
        // Speaks for whichever user logged in last, because the token is read from SettingUtils on
        // each call.
        return new JSONObject(AppRunner.post(path, SettingUtils.getInstance().gettoken(), form));
    }

    /** Logs a man in through the app, after a woman registered through the server, so the home list has a row. */
    private static MainActivity manWithAWomanOnHome() throws Exception {
        String m = AppRunner.newMobile();
        AppRunner.backend();
        post("rest/user/getcode", "mobile=" + m);
        // The woman is registered directly on the server with gender=0, using the SMS code the
        // backend issued for her number.
        post("rest/user/login_bak", "mobile=" + m + "&code=" + AppRunner.backend().smsCode(m) + "&gender=0");
        // The man gets a second fresh number, so the two accounts never collide.
        MainActivity main = AppRunner.login(AppRunner.newMobile(), 1);
        // Gives the home screen's list request time to answer before a caller taps a row.
        run(3000);
        return main;
    }

    private static JSONObject membership() throws Exception {
        // The "data" object carries "is" (0 or 1) and "memberUntil" (epoch milliseconds, compared
        // with System.currentTimeMillis).
        return post("rest/verification/member/isMember", "").getJSONObject("data");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap, then the frame passes (Butterknife drops a second tap within one frame). */
    private static void tap(Activity a, int id) throws InterruptedException {
        click(a, id);
        run(200);
    }

    /** Opens the screen the given one started, keeping its controller for pause/resume. */
    private static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> type) {
        Intent i = next(from);
        // Fails here with both class names when the screen opened is not the one expected, instead
        // of failing on some later view lookup.
        assertEquals(type.getName(), i.getComponent().getClassName());
        // setup() creates, starts and resumes the screen; the controller is returned so
        // wechatAnswers can pause and resume it later.
        return Robolectric.buildActivity(type, i).setup();
    }

    /** The WeChat app answers through the app's callback screen while the given screen pauses. */
    private static void wechatAnswers(ActivityController<?> c) throws InterruptedException {
        c.pause();
        // The callback screen must finish itself once it has passed the answer on.
        assertTrue(follow(c.get(), 1000).isFinishing());
        c.resume();
        // Lets the resumed screen act on the answer, for example by showing its toast.
        run(2000);
    }

    /** Confirms the chosen method; WeChat answers through its callback screen while the pay screen pauses. */
    private static void confirm(ActivityController<PayActivity> pay, int method) throws InterruptedException {
        tap(pay.get(), method);
        tap(pay.get(), R.id.ensure_btn);
        run(3000);
        // Alipay answers without leaving the screen, so only WeChat needs the pause and callback
        // round trip.
        if (method == R.id.wechat_layout) {
            wechatAnswers(pay);
        }
    }

    @Test
    public void invitingFromHomeOpensTheServersTiersAndUnpaidAlipayAndWechatLeaveTheGateShut() throws Exception {
        MainActivity main = manWithAWomanOnHome();
        main.findViewById(R.id.invite_yue).performClick();
        Activity tiers = follow(main, 2000);
        assertTrue(tiers instanceof PayMoneyActivity);
        tap(tiers, R.id.tv_agree);
        // The agreement screen opened from the tier screen must show a text that starts with its
        // heading.
        assertTrue(text(follow(tiers, 1000), R.id.tv_yuehui).startsWith("约会大使服务协议书"));

        tap(tiers, R.id.tv_pay_199);
        ActivityController<PayActivity> pay = opened(tiers, PayActivity.class);
        // The 199 tier's order name and amount are carried onto the pay screen.
        assertEquals("订单名称：1个月约会服务", text(pay.get(), R.id.tv_name));
        assertEquals("订单金额：¥199", text(pay.get(), R.id.pay_count));
        confirm(pay, R.id.alipay_layout);
        assertEquals("支付失败！ ", toast());
        // A failed payment leaves the gate shut: the invite still leads to the tier screen.
        main.findViewById(R.id.invite_yue).performClick();
        assertTrue(follow(main, 1000) instanceof PayMoneyActivity);

        // Clears the Alipay toast, so the next toast() call can only read the WeChat result.
        ShadowToast.reset();
        // The same pay screen is used again, this time with the WeChat method.
        confirm(pay, R.id.wechat_layout);
        assertEquals("支付失败！ ", toast());
        assertEquals(0, membership().getInt("is"));
        // Both the server record and the local VIP flag must stay unpaid.
        assertEquals(0, SettingUtils.getInstance().getVIP());
    }

    @Test
    public void paidBillingSetByTheTestMakesAMemberForTheTierPickedOpensTheGatesAndSharesTheCodes() throws Exception {
        MainActivity main = manWithAWomanOnHome();
        PayTask.resultStatus = "9000";
        main.findViewById(R.id.invite_yue).performClick();
        Activity tiers = follow(main, 2000);
        // The 399 tier is picked, and the checks below expect about 90 days of membership from it.
        tap(tiers, R.id.tv_pay_399);
        ActivityController<PayActivity> pay = opened(tiers, PayActivity.class);
        confirm(pay, R.id.alipay_layout);
        assertEquals("支付成功！", toast());
        Activity welcome = follow(pay.get(), 1000);
        assertTrue(welcome instanceof PayWelcomeActivity);
        tap(welcome, R.id.tv_come);
        assertTrue(follow(welcome, 1000) instanceof PersonalcenterActivity);
        JSONObject m = membership();
        assertEquals(1, m.getInt("is"));
        long until = m.getLong("memberUntil");
        long days = (until - System.currentTimeMillis()) / DAY;
        // The range allows for truncation and for time spent in the test: an until of now + 90
        // days − 5 s gives (90·DAY − 5000)/DAY = 89.
        assertTrue(days >= 88 && days <= 92);
        assertEquals(1, SettingUtils.getInstance().getVIP());

        main.findViewById(R.id.invite_yue).performClick();
        // Once paid, the same invite leads to the personal center instead of the tiers.
        assertTrue(follow(main, 1000) instanceof PersonalcenterActivity);
        tap(main, R.id.tab_me);
        tap(main, R.id.i_yue_fw);
        Activity again = follow(main, 2000);
        // For a member, the service entry on the "me" tab opens the renewal screen instead of the
        // tiers.
        assertTrue(again instanceof PayAganActivity);
        assertTrue(text(again, R.id.tv_vip_time).startsWith("会员有效期至"));

        tap(again, R.id.im_go_share);
        ActivityController<PayShareActivity> share = opened(again, PayShareActivity.class);
        run(1500);
        // The share screen loads its own data, which the run(1500) above waits for.
        assertEquals(View.VISIBLE, share.get().findViewById(R.id.ll_share_sex).getVisibility());
        tap(share.get(), R.id.tv_share_num_one);
        // The share choices appear in a dialog; QQ reports its success without a callback screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.im_qq).performClick();
        run(500);
        assertEquals("分享成功", toast());
        ShadowToast.reset();
        tap(share.get(), R.id.tv_share_two);
        ShadowDialog.getLatestDialog().findViewById(R.id.im_wechat).performClick();
        wechatAnswers(share);
        assertEquals("分享成功", toast());

        // Makes WeChat pay succeed from here on; @After resets it to -2.
        WXAPIFactory.payErrCode = 0;
        tap(again, R.id.tv_pay_199);
        pay = opened(again, PayActivity.class);
        confirm(pay, R.id.wechat_layout);
        assertEquals("支付成功！", toast());
        // A renewal extends the previous memberUntil rather than starting from now, and the 199
        // tier adds about a month: 28 to 31 days.
        days = (membership().getLong("memberUntil") - until) / DAY;
        assertTrue(days >= 28 && days <= 31);
    }

    @Test
    public void thePayScreenPaysByTheMethodItShowsAndAnUnpaidWechatTryLeavesTheTiers() throws Exception {
        // No woman is registered first, so this path starts from the "me" tab instead of a
        // home-list row.
        MainActivity main = AppRunner.login(AppRunner.newMobile(), 1);
        run(3000);
        tap(main, R.id.tab_me);
        tap(main, R.id.i_yue_fw);
        Activity tiers = follow(main, 2000);
        // Gives the tier screen time to load its tiers before one is tapped.
        run(1500);
        tap(tiers, R.id.tv_pay_199);
        // Alipay is chosen on a first pay screen, which is then left behind.
        tap(opened(tiers, PayActivity.class).get(), R.id.alipay_layout);
        tap(tiers, R.id.tv_pay_199);
        ActivityController<PayActivity> pay = opened(tiers, PayActivity.class);
        // A second, fresh pay screen is confirmed without choosing a method, and it answers
        // through the WeChat callback, so the choice made on the first screen did not carry over.
        tap(pay.get(), R.id.ensure_btn);
        run(3000);
        wechatAnswers(pay);
        tap(main, R.id.i_yue_fw);
        // After the unpaid WeChat attempt, the service entry still opens the tier screen.
        assertTrue(follow(main, 1000) instanceof PayMoneyActivity);
    }
}
