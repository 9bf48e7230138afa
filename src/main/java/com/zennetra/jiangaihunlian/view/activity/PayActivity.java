/*
 * Lets the user pick a payment method for an order passed in by Intent and starts that payment.
 * onCreate binds the views, fills the amount and order name from the moneyInfo extra and selects
 * WeChat. The confirm button sends the user's mobile, PAY_TYPE and the order id to the server, and
 * MyPay turns the reply into an Alipay call or a WeChat PayReq. Results come back by three routes:
 * the PayResultListener callbacks, onActivityResult, and the static pay_code that showWel checks
 * on each resume. A success on any of these routes leads to isgotoRez.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.Alipay.AliPayManageer;
import com.zennetra.jiangaihunlian.Alipay.PayResultListener;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.CheckHelp;
import com.zennetra.jiangaihunlian.utils.DialogUtils;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.PayOrder;
import com.zennetra.jiangaihunlian.view.bean.PayWxOrder;
import com.zennetra.jiangaihunlian.view.bean.moneyInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class PayActivity extends BaseActivity implements PayResultListener {


    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.pay_count)
    TextView mPayCountTv;
    @Bind(R.id.tv_name)
    TextView tv_name;//订单名称
    @Bind(R.id.wechat_radio_btn)
    RadioButton mWechatRadioBtn;
    @Bind(R.id.alipay_radio_btn)
    RadioButton mAlipayRadioBtn;
    @Bind(R.id.band_radio_btn)
    RadioButton mBandRadioBtn;
    private static final int PLUGIN_NOT_INSTALLED = -1;
    private static final int PLUGIN_NEED_UPGRADE = 2;
    private AliPayManageer aliPayManager;
    private IWXAPI api;
    /**
     * Intent extra key for the amount; initdata reads it first, then replaces the value with the
     * moneyInfo amount when that extra is present.
     */
    public static final String PAY_COUNT = "money";
    /**
     * Amount handed to Alipay as text; it is 0 when neither extra is set.
     */
    private int mPayCount;
    /**
     * Static, so the last choice outlives this screen. onCreate sets it back to WeChat, the
     * method it shows checked.
     */
    private static int PAY_TYPE = 2;//1 支付宝 2微信 3银行卡
    private DialogUtils loadingDialog;
    private moneyInfo money;
    //0 支付成功 -1/-2 支付失败 1 无待处理结果
    public static int pay_code = 1;
    private int type;


    /**
     * Created during field initialisation on the main thread, so the Runnable that showWel posts
     * runs on the UI thread.
     */
    Handler mhanlder = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        TextUtil.setTitleColor(this);
        // Must come before initdata and onWechatClick, which write to the bound views; otherwise
        // those fields are still null.
        ButterKnife.bind(this);
        mTitle.setText("支付");
        mLeftLayout.setVisibility(View.VISIBLE);
        initdata();
        // Passes this activity as both context and PayResultListener, so onSucessed, onFailed and
        // onConfirmed below are the listener methods it implements.
        AliPayManageer.init(this, this);
        // Checks the WeChat row and resets the static PAY_TYPE to 2, whatever an earlier screen
        // left there.
        onWechatClick();
    }

    public void initdata() {
        pay_code = 1;
        mPayCount = getIntent().getIntExtra(PAY_COUNT, 0);
        money = (moneyInfo) getIntent().getSerializableExtra("meneyInfos");
        // Without this extra the amount and name views keep their layout text, and
        // onEnsureBtnClick returns early because it needs money.
        if (money != null) {
            mPayCount = money.getMoney();
            mPayCountTv.setText("订单金额：¥" + money.getMoney());
            // A monthorweek of 2 means the count is in days, so a count of 7 gives '7天约会服务'. Any
            // other value reads it as months, so a count of 3 gives '3个月约会服务'.
            if(money.getMonthorweek()==2){
                tv_name.setText("订单名称：" + money.getCount() + "天约会服务");
            }else{
                tv_name.setText("订单名称：" + money.getCount() + "个月约会服务");

            }
        }
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }


    @OnClick(R.id.wechat_layout)
    public void onWechatClick() {
        mWechatRadioBtn.setChecked(true);
        mAlipayRadioBtn.setChecked(false);
        mBandRadioBtn.setChecked(false);
        PAY_TYPE = 2;
    }

    @OnClick(R.id.alipay_layout)
    public void onAlipayClick() {
        mWechatRadioBtn.setChecked(false);
        mAlipayRadioBtn.setChecked(true);
        mBandRadioBtn.setChecked(false);
        PAY_TYPE = 1;
    }

    @OnClick(R.id.band_layout)
    public void onBandClick() {
        mWechatRadioBtn.setChecked(false);
        mAlipayRadioBtn.setChecked(false);
        mBandRadioBtn.setChecked(true);
        PAY_TYPE = 3;

    }

    /**
     * Handles the server reply to pay_chongzhi; only onSuccess does any work, and only when the
     * JSON status is 200.
     */
    class MyPay implements BApi.BApiResponse {

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                JSONObject response = new JSONObject(responseInfo.result);
                if (response.getInt("status") == 200) {


                    // PAY_TYPE is read when the reply arrives, so the branch follows the method
                    // selected at that moment. For Alipay, data is a plain string stored as the
                    // order's tn.
                    if (PAY_TYPE == 1) {//支付宝
                        String data = response.getString("data");
                        PayOrder order = new PayOrder();
                        order.setType(1);
                        order.setTn(data);
                        doAliPay(order);

                    } else if (PAY_TYPE == 2) {//微信
                        // For WeChat, data is an object. Each field is copied only if its key is
                        // present, so absent keys leave that PayWxOrder field unset, and totalfee
                        // is read as a number and stored as text.
                        JSONObject response_wx = new JSONObject(response.getJSONObject("data").toString());
                        PayWxOrder wxorder = new PayWxOrder();
                        if (response_wx.has("appid")) {
                            wxorder.setAppid(response_wx.getString("appid"));
                        }
                        if (response_wx.has("noncestr")) {
                            wxorder.setNoncestr(response_wx.getString("noncestr"));
                        }
                        if (response_wx.has("partnerid")) {
                            wxorder.setPartnerid(response_wx.getString("partnerid"));
                        }
                        if (response_wx.has("sign")) {
                            wxorder.setSign(response_wx.getString("sign"));
                        }
                        if (response_wx.has("timestamp")) {
                            wxorder.setTimestamp(response_wx.getString("timestamp"));
                        }
                        if (response_wx.has("totalfee")) {
                            wxorder.setTotalfee(response_wx.getInt("totalfee") + "");
                        }
                        if (response_wx.has("package")) {
                            wxorder.setPakeges(response_wx.getString("package"));
                        }
                        if (response_wx.has("prepayid")) {
                            wxorder.setPrepayid(response_wx.getString("prepayid"));
                        }
                        doWXPay(wxorder);

                    } else if (PAY_TYPE == 3) {
                    }


                }

            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(HttpException error, String message) {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }
    }

    @OnClick(R.id.ensure_btn)
    public void onEnsureBtnClick() {
        // Shows a prompt and stops when PAY_TYPE holds no method, that is, when it is below 1.
        if (PAY_TYPE < 1) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // Returns without a message when there is no order or no logged-in user, since the request
        // needs both the order id and the mobile.
        if (money == null || UserManager.getInstance().getUser() == null) {
            return;
        }
        // The reply goes to a new MyPay, which starts the payment matching PAY_TYPE.
        BApi.sharedAPI().pay_chongzhi(this, UserManager.getInstance().getUser().getMobile(), PAY_TYPE, money.getId(), new MyPay());


    }


    //支付宝支付
    private void doAliPay(PayOrder order) {
        // The manager instance is fetched lazily on the first Alipay payment, after init has run
        // in onCreate.
        if (aliPayManager == null) {
            aliPayManager = AliPayManageer.getInstance();
        }
        // Sends fixed title and detail strings, the amount from mPayCount as text, and the
        // server's tn.
        aliPayManager.pay("将爱约会订单", "订单详情", String.valueOf(mPayCount), order.getTn());

    }


    //微信支付
    private void doWXPay(PayWxOrder order) {
        // A new IWXAPI is created and registered on each call. The request fields come from the
        // server's order, while appId is set here.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        try {
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = order.getPartnerid();
            req.prepayId = order.getPrepayid();
            req.nonceStr = order.getNoncestr();
            req.timeStamp = order.getTimestamp();
            req.packageValue = order.getPakeges();
            req.sign = order.getSign();
            api.registerApp("YOUR_WECHAT_APP_ID");
            // An exception while building or sending the request ends in a toast rather than
            // propagating.
            api.sendReq(req);

        } catch (Exception e) {
            Toast.makeText(this, "支付异常", Toast.LENGTH_SHORT).show();
        }
    }

    //支付完成判断是否该跳转

    public void isgotoRez() {
        // When the getgofirst setting is on, this opens PayWelcomeActivity with an 'info' extra
        // and closes this screen. CheckHelp.checkall runs afterwards either way.
        if (SettingUtils.getInstance().getgofirst()) {
            Intent intent = new Intent(PayActivity.this, PayWelcomeActivity.class);
            intent.putExtra("info", "info");
            startActivity(intent);
            finish();
        }

        CheckHelp.checkall(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //支付宝结果回调
    @Override
    public void onSucessed(String orderCode) {
        Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
        isgotoRez();

    }

    @Override
    public void onFailed() {
        Toast.makeText(this, "支付失败！ ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConfirmed() {
        // A pending result only shows a toast; there is no jump.
        Toast.makeText(this, "支付结果确认中！", Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads pay_result from the returned extras. 'success' shows a toast and calls isgotoRez,
        // 'fail' and 'cancel' only show toasts, and any other value is ignored.
        if (data != null) {
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
                isgotoRez();

            } else if (str.equalsIgnoreCase("fail")) {
                Toast.makeText(this, "支付失败！ ", Toast.LENGTH_SHORT).show();
            } else if (str.equalsIgnoreCase("cancel")) {
                // 支付取消
                Toast.makeText(this, " 你已取消了本次订单的支付！",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a pay_code set while another screen was in front is handled
        // when this one returns.
        showWel();
        MobclickAgent.onPageStart("PayScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PayScreen");
        MobclickAgent.onPause(this);
    }

    public void showWel() {

        if (pay_code != 1) {//有支付结果时延迟处理
            CheckHelp.checkall(this);
            // The Runnable reads pay_code again after 1500 ms, so it acts on the value current at
            // that moment, not the one tested above.
            mhanlder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pay_code == 0) {//成功
                        // The saveYQM(true) flag is stored on this route only, before the jump.
                        SettingUtils.getInstance().saveYQM(true);
                        isgotoRez();
                        Toast.makeText(PayActivity.this, "支付成功！", Toast.LENGTH_SHORT).show();

                    } else if (pay_code == -1 || pay_code == -2) {//失败
                        Toast.makeText(PayActivity.this, "支付失败！ ", Toast.LENGTH_SHORT).show();
                    }
                    // Reset in every case, including an unrecognised code, so the same result is
                    // not handled again on the next resume.
                    pay_code = 1;

                }
            }, 1500);


        }
    }
}
