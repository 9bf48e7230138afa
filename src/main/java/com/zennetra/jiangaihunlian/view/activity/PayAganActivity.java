/*
 * Shows a renewal screen with price options. It requests the price list on create and again on
 * every resume, and labels three price buttons from list entries 1 to 3 plus a member-info line. A
 * tap on a price sends the matching entry to PayActivity. The MyPay callback replaces moneyInfos
 * and the click handlers read it, so price taps do nothing until a successful response has
 * arrived. A failed request shows fixed default prices and a toast. Other taps open the share
 * screen for members, open PayMoneyActivity, or close this screen.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.moneyInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import org.json.JSONObject;

/*再次开通界面*/
public class PayAganActivity extends BaseActivity {
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.right_tv)
    TextView mRightTextView;
    @Bind(R.id.right_layout)
    FrameLayout mRightFragment;
    List<moneyInfo> moneyInfos;
    Intent intent;
    @Bind(R.id.tv_pay_199)
    TextView tv_199;
    @Bind(R.id.tv_pay_399)
    TextView tv_399;
    @Bind(R.id.tv_pay_799)
    TextView tv_799;
    @Bind(R.id.tv_vip_time)
    TextView tv_vip_time;
    @Bind(R.id.tv_img)
    TextView tv_img;
    @Bind(R.id.im_go_share)
    ImageView im_go_share;
    String memberinfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_agan);
        TextUtil.setTitleColor(this);
        // Binding must follow setContentView and come before mTitle is used; otherwise the lookups
        // fail or the fields are still null.
        ButterKnife.bind(this);
        mTitle.setText("约会大使服务");
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightTextView.setVisibility(View.GONE);
        getPrice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a first launch sends two price requests.
        // Each later return to the screen fetches the prices again.
        getPrice();
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }

    @OnClick(R.id.im_go_share)
    public void onim_go_share() {
        // sharing is only open to VIP or paid members
        if(SettingUtils.getInstance().getVIP()>0||SettingUtils.getInstance().getPayd()>0) {

            intent = new Intent(this, PayShareActivity.class);
            startActivity(intent);
        }else {
            Toast.makeText(PayAganActivity.this,"只有会员才可以使用哦",Toast.LENGTH_SHORT).show();
        }
    }
    public void getPrice() {
        // getUser() must not return null here. The user's mobile number is passed to the price
        // request, and the outcome goes to a fresh MyPay.
        BApi.sharedAPI().get_chongzhi_money(this, UserManager.getInstance().getUser().getMobile(), new MyPay());
    }

    @OnClick(R.id.tv_img)
    public void ontv_img() {
        // The payActivity extra tells PayMoneyActivity to swap in its alternate header image.
        intent = new Intent(this, PayMoneyActivity.class);
        intent.putExtra("payActivity", "payActivity");
        startActivity(intent);
    }

    @OnClick(R.id.tv_pay_199)
    public void ontv_pay_199() {
        // Entry 1 backs the first button, and the size check covers both the not-yet-loaded and
        // the short-list cases. For example, a 2-entry list enables this button and leaves the 399
        // and 799 buttons inert.
        if (moneyInfos != null && moneyInfos.size() > 1) {
            intent = new Intent(this, PayActivity.class);
            // putExtra accepts the entry only because moneyInfo is Serializable or Parcelable; the
            // key is used exactly as spelled.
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

    /**
     * Maps list position to button: entry 1 goes to tv_199, 2 to tv_399 and 3 to tv_799, while
     * entry 0 and entries from 4 on are never shown. For example, money 299 at index 2 shows as
     * 299元 on tv_399. The getMonthorweek checks do not change the output. The caller must ensure
     * moneyInfos is non-null.
     */
    public void setmoneyText() {
        for (int i = 0; i < moneyInfos.size(); i++) {
            moneyInfo mi = moneyInfos.get(i);
            if (i == 0) {
                if (mi.getMonthorweek() == 2) {

                }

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
        // moneyInfos is left unchanged, so if the first load fails the buttons show prices but
        // tapping them does nothing.
        tv_199.setText("199元");
        tv_399.setText("399元");
        tv_799.setText("799元");

    }

    /**
     * An inner class, so the callbacks can write moneyInfos and memberinfo and reach the enclosing
     * activity's views. onStart and onLoading do nothing.
     */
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
            Toast.makeText(PayAganActivity.this, "网路不佳！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                // A non-JSON body, or a missing status, data, manager or info key, throws and is
                // swallowed by the empty catch. Anything assigned before the throw keeps its new
                // value; for example, a missing info key leaves the prices already updated.
                JSONObject jsonObject = new JSONObject(responseInfo.result);
                if (jsonObject.getInt("status") == 200) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The old list is replaced as a whole, and later taps read the new one.
                    moneyInfos = JSON.parseArray(data.getJSONArray("manager").toString(), moneyInfo.class);
                    if (moneyInfos != null && moneyInfos.size() > 0) {
                        setmoneyText();
                    }
                    memberinfo = data.getString("info");
                    // An empty info string keeps whatever text tv_vip_time already shows.
                    if(!TextUtils.isEmpty(memberinfo)){
                        tv_vip_time.setText(memberinfo);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

}
