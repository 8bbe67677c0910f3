/*
 * Countdown for the password lockout: each tick shows the seconds left in the title. On finish the
 * keypad is enabled again and the attempt count goes back to zero.
 */
package com.torrorex.photo.privacylib.activity;

import android.os.CountDownTimer;

import com.torrorex.photo.privacylib.PrivacyLibResources;

/**
 * 密码错误倒计时
 */
class PasswordCountdownTimer extends CountDownTimer {

    final LockRetryTask owner;

    PasswordCountdownTimer(LockRetryTask owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // One is taken off the whole seconds, so a tick at 4600 ms left shows 4 - 1 = 3. Below
        // 2000 ms the value is zero or less, and the input prompt is shown instead.
        int secondsLeft = (int) (millisUntilFinished / 1000) - 1;
        if (secondsLeft > 0) {
            owner.activity.numTitleText.setText(secondsLeft + owner.activity.context.getString(PrivacyLibResources.String.password_out_time_text));
        } else {
            owner.activity.numTitleText.setText(owner.activity.context.getString(PrivacyLibResources.String.password_content_input_text));
        }
    }

    @Override
    public void onFinish() {
        owner.activity.setKeypadEnabled(true);
        owner.activity.attemptCount = 0; // 恢复输错机会
    }
}
