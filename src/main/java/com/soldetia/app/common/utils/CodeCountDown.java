/*
 * Disables a verification-code button for 60 seconds, updating it once a second with the remaining
 * seconds, then re-enables it with its default label. Use begin rather than start, because only
 * begin disables the button.
 */
package com.soldetia.app.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码发送后的倒计时：60 秒内按钮不可点，显示剩余秒数
 */
public class CodeCountDown extends CountDownTimer {
    private final TextView textView;

    public CodeCountDown(TextView textView) {
        super(60 * 1000, 1000);
        this.textView = textView;
    }

    public void begin() {
        textView.setEnabled(false);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText("获取验证码");
    }
}
