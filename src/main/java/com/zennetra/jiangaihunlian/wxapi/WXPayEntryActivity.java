package com.zennetra.jiangaihunlian.wxapi;

import com.zennetra.jiangaihunlian.view.activity.PayActivity;

/**
 * WeChat pay callback. The payment result code is left in PayActivity.pay_code (0 paid, -1 error,
 * -2 cancelled), which PayActivity reads when it resumes; the rest is the share callback's.
 */
public class WXPayEntryActivity extends WXEntryActivity {
    @Override
    protected void keep(int errCode) {
        PayActivity.pay_code = errCode;
    }
}
