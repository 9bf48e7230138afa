/*
 * Shows the member's invite codes and shares the chosen one as a web link to a WeChat chat, WeChat
 * moments, QQ or Qzone. onCreate binds the views, creates the WeChat and Tencent SDK objects,
 * hides all six code rows and then requests the codes for the user's mobile number. The
 * comma-separated reply fills the rows in order. Tapping a row's number or label stores that code
 * in `code` and opens ChoseShareDialog, and the dialog's callbacks build a share whose link ends
 * with that code. A reported success reports the code back through set_shareCode, which reloads
 * the list on status 200. For QQ the success comes through BaseUiListener; for WeChat it comes
 * from wx_code being 0 when the activity resumes.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.ui.activity.BaseActivity;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.widget.Dialog.ChoseShareDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 会员邀请码分享
 */
public class PayShareActivity extends BaseActivity implements ChoseShareDialog.OnShareCallBack {
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.right_layout)
    FrameLayout mRightFragment;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.right_tv)
    TextView mRightTextView;
    /**
     * Created in restoWX. Both WeChat callbacks send through it, so it must exist before the
     * dialog can be shown.
     */
    private IWXAPI api;
    private Tencent mTencent;
    private ChoseShareDialog dialog;
    /**
     * Codes from the last successful reply in server order, with index i shown in row i+1. It
     * stays null until a reply arrives, which is why every click handler checks it first.
     */
    private String[] arr;
    /**
     * The code the last click selected, appended to every share link and sent by set_shareCode.
     * When a handler's index check fails, the previous value is kept (null before any selection).
     */
    private String code;
    @Bind(R.id.tv_share_num_one)
    TextView tv_share_num_one;
    @Bind(R.id.tv_share_one)
    TextView tv_share_one;
    @Bind(R.id.tv_share_num_two)
    TextView tv_share_num_two;
    @Bind(R.id.tv_share_two)
    TextView tv_share_two;
    @Bind(R.id.tv_share_num_three)
    TextView tv_share_num_three;
    @Bind(R.id.tv_share_three)
    TextView tv_share_three;
    @Bind(R.id.tv_share_num_four)
    TextView tv_share_num_four;
    @Bind(R.id.tv_share_four)
    TextView tv_share_four;
    @Bind(R.id.tv_share_num_five)
    TextView tv_share_num_five;
    @Bind(R.id.tv_share_five)
    TextView tv_share_five;
    @Bind(R.id.tv_share_num_sex)
    TextView tv_share_num_sex;
    @Bind(R.id.tv_share_sex)
    TextView tv_share_sex;
    @Bind(R.id.ll_share_one)
    RelativeLayout ll_share_one;
    @Bind(R.id.ll_share_two)
    RelativeLayout ll_share_two;
    @Bind(R.id.ll_share_three)
    RelativeLayout ll_share_three;
    @Bind(R.id.ll_share_four)
    RelativeLayout ll_share_four;
    @Bind(R.id.ll_share_five)
    RelativeLayout ll_share_five;
    @Bind(R.id.ll_share_sex)
    RelativeLayout ll_share_sex;


    /**
     * A value of 1 means no WeChat result is pending. This class sets it to 1 before each WeChat
     * send and after onResume handles a result. onResume acts on any other value. Because the
     * field is static, it is shared by all instances of the activity.
     */
    public static int wx_code = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, or the required lookups in the binder
        // would fail.
        setContentView(R.layout.activity_pay_share);
        TextUtil.setTitleColor(this);
        ButterKnife.bind(this);
        //设置标题
        mTitle.setText("会员专属 邀请有礼");

        mLeftLayout.setVisibility(View.VISIBLE);//设置返回键显示
        mRightTextView.setVisibility(View.GONE);//隐藏右边的View

        // The SDK objects are created before the rows can become visible, because the share
        // callbacks and onActivityResult use api and mTencent without null checks.
        restoWX();
        restoQQ();
        // The rows are hidden before the request so that no empty row shows when the request fails
        // or returns nothing.
        initdata();
        getShareCode();
    }


    /**
     * Created while the activity is built on the main thread, so the runnable that onResume posts
     * runs on the UI thread and can show a Toast.
     */
    private Handler mhandler = new Handler();

    public void initdata() {
        ll_share_one.setVisibility(View.GONE);
        ll_share_two.setVisibility(View.GONE);
        ll_share_three.setVisibility(View.GONE);
        ll_share_four.setVisibility(View.GONE);
        ll_share_five.setVisibility(View.GONE);
        ll_share_sex.setVisibility(View.GONE);
    }

    public void getShareCode() {
        // Start, loading and failure are ignored, so a failed request leaves every row hidden and
        // arr unchanged.
        BApi.sharedAPI().get_shareCode(this, UserManager.getInstance().getUser().getMobile(), new BApi.BApiResponse() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("==- success" + responseInfo.result);
                try {
                    JSONObject userObj = new JSONObject(responseInfo.result);
                    // The int status is turned into a string for the comparison, so a status of
                    // 200 matches. A missing or non-integer status makes getInt throw, and the
                    // empty catch discards the whole reply.
                    String status = userObj.getInt("status") + "";
                    if (TextUtils.equals("200", status)) {
                        String res = userObj.getString("data");
                        if (!TextUtils.isEmpty(res)) {
                            // The array is stored in the field before setCode so that later clicks
                            // can read it. For example, "A1,B2,C3" gives three entries and shows
                            // rows one to three. String.split drops trailing empty strings, so
                            // "A1,B2," gives two entries.
                            arr = res.split(",");
                            if (arr != null && arr.length > 0) {
                                setCode(arr);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Hides every row first, then shows and fills one row per entry, up to six. Entries from index
     * 6 onward are ignored. For example, two codes show rows one and two, and rows three to six
     * stay hidden. The reset matters when a reload after set_shareCode returns fewer codes than
     * before.
     */
    public void setCode(String[] arr) {
        initdata();
        for (int i = 0; i < arr.length; i++) {
            if (i == 0) {
                ll_share_one.setVisibility(View.VISIBLE);
                tv_share_num_one.setText("" + arr[i]);
            } else if (i == 1) {
                ll_share_two.setVisibility(View.VISIBLE);
                tv_share_num_two.setText("" + arr[i]);
            } else if (i == 2) {
                ll_share_three.setVisibility(View.VISIBLE);
                tv_share_num_three.setText("" + arr[i]);
            } else if (i == 3) {
                ll_share_four.setVisibility(View.VISIBLE);
                tv_share_num_four.setText("" + arr[i]);
            } else if (i == 4) {
                ll_share_five.setVisibility(View.VISIBLE);
                tv_share_num_five.setText("" + arr[i]);
            } else if (i == 5) {
                ll_share_sex.setVisibility(View.VISIBLE);
                tv_share_num_sex.setText("" + arr[i]);
            }
        }
    }

    /**
     * The length check guards against an index that is not there. The dialog opens even when the
     * check fails, and the share then uses whatever code was selected before.
     */
    @OnClick(R.id.tv_share_num_one)
    public void ononeClick() {
        if (arr != null && arr.length > 0) {
            code = arr[0];
        }
        showShare();
    }

    @OnClick(R.id.tv_share_one)
    public void ononetvClick() {
        if (arr != null && arr.length > 0) {
            code = arr[0];
        }
        showShare();
    }

    @OnClick(R.id.tv_share_num_two)
    public void ontwoClick() {
        if (arr != null && arr.length > 1) {
            code = arr[1];
        }
        showShare();
    }

    @OnClick(R.id.tv_share_two)
    public void ontwotvClick() {
        if (arr != null && arr.length > 1) {
            code = arr[1];
        }
        showShare();
    }

    @OnClick(R.id.tv_share_num_three)
    public void onthreeClick() {
        if (arr != null && arr.length > 2) {
            code = arr[2];
        }
        showShare();
    }

    @OnClick(R.id.tv_share_three)
    public void onthreetvClick() {
        if (arr != null && arr.length > 2) {
            code = arr[2];
        }
        showShare();
    }

    @OnClick(R.id.tv_share_num_four)
    public void onfourClick() {
        if (arr != null && arr.length > 3) {
            code = arr[3];
        }
        showShare();
    }

    @OnClick(R.id.tv_share_four)
    public void onfourtvClick() {
        if (arr != null && arr.length > 3) {
            code = arr[3];
        }
        showShare();
    }

    @OnClick(R.id.tv_share_num_five)
    public void onfiveClick() {
        if (arr != null && arr.length > 4) {
            code = arr[4];
        }
        showShare();
    }

    @OnClick(R.id.tv_share_five)
    public void onfivetvClick() {
        if (arr != null && arr.length > 4) {
            code = arr[4];
        }
        showShare();
    }

    @OnClick(R.id.tv_share_num_sex)
    public void onsexClick() {
        if (arr != null && arr.length > 5) {
            code = arr[5];
        }
        showShare();
    }

    @OnClick(R.id.tv_share_sex)
    public void onsextvClick() {
        if (arr != null && arr.length > 5) {
            code = arr[5];
        }
        showShare();
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }

    /**
     * A new dialog is built on every tap and replaces the stored reference, which the share
     * callbacks dismiss. The activity is passed both as the context and as the OnShareCallBack
     * that receives the platform choice.
     */
    public void showShare() {
        dialog = new ChoseShareDialog(this, this);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public void onqqClick() {
        onqqShare();
    }

    @Override
    public void onqqspcaceClick() {
        shareToQzone();
    }

    /**
     * The app has to be registered with the WeChat client before sendReq is called, otherwise the
     * client does not accept the request.
     */
    private void restoWX() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        // 将该app注册到微信
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    private void restoQQ() {
        // 通过appid获取Tencent的实例
        mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this.getApplicationContext());
    }

    /**
     * wx_code is reset to 1 before sending so that a result left from an earlier share is not
     * mistaken for this one. The session scene sends the link to a single chat, and the dialog is
     * dismissed once the request has been handed off.
     */
    @Override
    public void onwechatClick() {
        wx_code = 1;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://stage.invite.example/manager-web/web/showCode?code=" + code;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getResources().getString(R.string.pay_share_title);
        msg.description = getResources().getString(R.string.pay_share_content);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id, which the
        // WeChat SDK returns with the result.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * The same link as onwechatClick, but the timeline scene posts it to WeChat moments.
     */
    @Override
    public void onwechatspaceClick() {
        wx_code = 1;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://stage.invite.example/manager-web/web/showCode?code=" + code;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getResources().getString(R.string.pay_share_title);
        msg.description = getResources().getString(R.string.pay_share_content);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * The default share type sends a link card with a title, a summary and the target URL. The
     * result comes back through onActivityResult to a new BaseUiListener.
     */
    private void onqqShare() {
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, getResources().getString(R.string.pay_share_title));
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, getResources().getString(R.string.pay_share_content));
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://stage.invite.example/manager-web/web/showCode?code=" + code);
        String appName = "示例应用";
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
        mTencent.shareToQQ(this, params, new BaseUiListener());
        if (dialog != null)
            dialog.dismiss();
    }

    private void shareToQzone() {
        //分享类型
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, getResources().getString(R.string.pay_share_title));
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, getResources().getString(R.string.pay_share_content));
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://stage.invite.example/manager-web/web/showCode?code=" + code);
        String appName = "示例应用";
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
        // The only difference from onqqShare: this flag makes the QQ share screen open Qzone
        // automatically, while the call still goes through shareToQQ.
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_QQ_FLAG_QZONE_AUTO_OPEN);
        mTencent.shareToQQ(this, params, new BaseUiListener());
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Every activity result is passed to the Tencent SDK, which turns a QQ share result into calls
     * on the listener given here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        Tencent.onActivityResultData(requestCode , resultCode , data , new BaseUiListener());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A resume with wx_code other than 1 means a WeChat result may be pending. The check runs
        // after 1500 ms. For example, with wx_code at 0 a toast appears 1.5 s later, set_shareCode
        // runs and wx_code goes back to 1. The values -1 and -2 only reset it.
        if (wx_code != 1) {
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("==- code-----" + wx_code);
                    if (wx_code == 0) {
                        Toast.makeText(PayShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        set_shareCode();
                    } else if (wx_code == -1) {
                    } else if (wx_code == -2) {
                    }
                    // Reset whatever the result was, so the next resume does nothing unless
                    // wx_code is changed again.
                    wx_code = 1;
                }
            }, 1500);
        }
    }

    public void set_shareCode() {
        // Sends the currently selected code. Only a reply with status 200 reloads the list through
        // getShareCode and setCode. Failures and replies that cannot be parsed are dropped without
        // a message.
        BApi.sharedAPI().set_shareCode(this, code, new BApi.BApiResponse() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("==- success" + responseInfo.result);
                try {
                    JSONObject userObj = new JSONObject(responseInfo.result);
                    String status = userObj.getInt("status") + "";
                    if (TextUtils.equals("200", status)) {
                        getShareCode();
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * onComplete converts the SDK's response to JSON and treats ret 0 as a successful share. It
     * then shows a toast and reports the code, just as the WeChat path does in onResume. A
     * response without an integer ret is ignored.
     */
    private class BaseUiListener implements IUiListener{
        @Override
        public void onComplete(final Object o) {
            LogUtil.i("==-  object:--" +o.toString());
            try {
                JSONObject response = new JSONObject(o.toString());
                int ret = response.getInt("ret");
                if(ret == 0){
                    Toast.makeText(PayShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    set_shareCode();
                }
            } catch (Exception e) {
            }
        }

        protected void doComplete(Object object){

        }

        @Override
        public void onError(UiError uiError) {
            // Errors are only logged, so the user sees no message and the code is not reported.
            LogUtil.i( "==- onError:" + "code:" + uiError.errorCode + ", msg:"
                + uiError.errorMessage + ", detail:" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            LogUtil.i("==- onError:");
        }
    }

    private void doShareToQzone(final Bundle params) {
        // 在子线程中分享到QQ空间
        new Thread(new Runnable() {

            @Override
            public void run() {
                mTencent.shareToQzone(PayShareActivity.this, params, new IUiListener() {
                    @Override
                    public void onCancel() {
                        LogUtil.i( "==-  hahaha qqspace------" + "cancel ");
                    }

                    @Override
                    public void onError(UiError e) {
                        LogUtil.i( "==-  hahaha qqspace------" + "e ");
                    }

                    @Override
                    public void onComplete(Object response) {
                        LogUtil.i( "==-  hahaha qqspace-----" + response.toString());
                    }
                });
            }
        }).start();
    }

}
