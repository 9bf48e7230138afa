/*
 * Shows the recharge screen. It requests the price list once in onCreate, labels four price
 * buttons from list entries 0 to 3, and opens PayActivity with the entry matching a tapped button.
 * The MyPay callback writes moneyInfos and the click handlers read it, so taps before a successful
 * response do nothing. A failed request fills defaults for three buttons and shows a toast. The
 * launching Intent's payActivity extra picks the header image, and the agreement link opens
 * AboutYueActivity.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.moneyInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import org.json.JSONObject;

/*充值界面*/
public class PayMoneyActivity extends BaseActivity {
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.right_tv)
    TextView mRightTextView;
    @Bind(R.id.right_layout)
    FrameLayout mRightFragment;
    @Bind(R.id.tv_pay_19)
    TextView tv_19;
    @Bind(R.id.tv_pay_199)
    TextView tv_199;
    @Bind(R.id.tv_pay_399)
    TextView tv_399;
    @Bind(R.id.tv_pay_799)
    TextView tv_799;
    @Bind(R.id.tv_agree)
    TextView tv_agree;
    @Bind(R.id.rl_19)
    RelativeLayout rl_19;
    @Bind(R.id.tv_img_top)
    TextView tv_img_top;
    List<moneyInfo> moneyInfos;
    Intent intent;
    private String payActivity;
    String memberinfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money);
        TextUtil.setTitleColor(this);
        ButterKnife.bind(this);
        mTitle.setText("约会大使服务");
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightTextView.setVisibility(View.GONE);
        // opened from PayAganActivity: show the alternate header image
        payActivity = getIntent().getStringExtra("payActivity");
        // The literal is on the left, so a missing extra (null) just keeps the default header.
        if("payActivity".equals(payActivity)){
            tv_img_top.setBackgroundResource(R.drawable.pay_money_top_two);
        }
        // rl_19 is hidden on every create, whichever screen launched this one.
        rl_19.setVisibility(View.GONE);
        // Prices are fetched only once here, with no refetch on resume, so they stay as first
        // loaded until the activity is recreated.
        getPrice();
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }

    public void getPrice() {
        BApi.sharedAPI().get_chongzhi_money(this, UserManager.getInstance().getUser().getMobile(), new MyPay());
    }

    @OnClick(R.id.tv_pay_19)
    public void ontv_pay_19() {
        // Entry 0 is the trial price, so any non-empty list enables this button.
        if (moneyInfos != null && moneyInfos.size() > 0) {
            intent = new Intent(this, PayActivity.class);
            intent.putExtra("meneyInfos", moneyInfos.get(0));
            startActivity(intent);
        }
    }
    @OnClick(R.id.tv_pay_199)
    public void ontv_pay_199() {
        if (moneyInfos != null && moneyInfos.size() > 1) {
            intent = new Intent(this, PayActivity.class);
            intent.putExtra("meneyInfos", moneyInfos.get(1));
            startActivity(intent);
        }
    }


    @OnClick(R.id.tv_pay_399)
    public void ontv_pay_399() {
        if (moneyInfos != null && moneyInfos.size() > 2) {
            intent = new Intent(this, PayActivity.class);
            intent.putExtra("meneyInfos", moneyInfos.get(2));
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_pay_799)
    public void ontv_pay_799() {
        if (moneyInfos != null && moneyInfos.size() > 3) {
            intent = new Intent(this, PayActivity.class);
            intent.putExtra("meneyInfos", moneyInfos.get(3));
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_agree)
    public void tv_agree() {
        intent = new Intent(this, AboutYueActivity.class);
        startActivity(intent);
    }

    /**
     * Position decides the button: index 0 goes to tv_19 with a trial prefix, 1 to tv_199, 2 to
     * tv_399 and 3 to tv_799. Index 4 and above are ignored, and the getMonthorweek checks change
     * nothing. For example, money 29 at index 0 shows as the prefix followed by 29元. The caller
     * ensures moneyInfos is non-null.
     */
    public void setmoneyText() {
        for (int i = 0; i < moneyInfos.size(); i++) {
            moneyInfo mi = moneyInfos.get(i);
            if (i == 0) {
                if (mi.getMonthorweek() == 2) {

                }

                tv_19.setText("体验价"+mi.getMoney()+"元");
            } else if (i == 1) {
                if (mi.getMonthorweek() == 2) {

                }
                tv_199.setText(mi.getMoney() + "元");
            } else if (i == 2) {
                if (mi.getMonthorweek() == 2) {

                }
                tv_399.setText(mi.getMoney() + "元");
            } else if (i == 3) {
                if (mi.getMonthorweek() == 2) {

                }
                tv_799.setText(mi.getMoney() + "元");
            }else if (i == 4) {
                if (mi.getMonthorweek() == 2) {

                }
            }

        }
    }

    // default prices shown when the price request fails
    public void setNonet() {
        // tv_19 keeps its layout text and moneyInfos stays null, so after a failed first load no
        // price tap starts a payment.
        tv_199.setText("199元");
        tv_399.setText("399元");
        tv_799.setText("799元");

    }

    class MyPay implements BApi.BApiResponse {
        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long l, long l1, boolean b) {

        }

        @Override
        public void onFailure(HttpException e, String s) {
            setNonet();
            Toast.makeText(PayMoneyActivity.this, "网路不佳！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // Any malformed body or missing key throws and is ignored by the empty catch, which
            // leaves the previous list and labels in place. Unlike PayAganActivity, the info field
            // is not read.
            try {
                JSONObject jsonObject = new JSONObject(responseInfo.result);
                if (jsonObject.getInt("status") == 200) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The whole list is replaced, so the index positions must line up with the
                    // button order above.
                    moneyInfos = JSON.parseArray(data.getJSONArray("manager").toString(), moneyInfo.class);
                    if (moneyInfos != null && moneyInfos.size() > 0) {
                        setmoneyText();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

}
