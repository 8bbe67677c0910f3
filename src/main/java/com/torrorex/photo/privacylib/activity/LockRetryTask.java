/*
 * Runnable that blocks input for a while: it clears the password field, disables the keypad and
 * starts a countdown that lasts the activity's remainingTime.
 */
package com.torrorex.photo.privacylib.activity;

/**
 * 清空输入框，禁用键盘并开始倒计时
 */
class LockRetryTask implements Runnable {

    final LockActivity activity;

    LockRetryTask(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 清空输入框，并禁用键盘并开始倒计时
        activity.passwordEdit.setText("");
        activity.setKeypadEnabled(false);

        // 先取消之前的
        if (activity.countDownTimer != null) {
            // Cancelling the old timer stops two countdowns from updating the title and
            // re-enabling the keypad at the same time.
            activity.countDownTimer.cancel();
        }
        // It ticks each second and reaches the activity through this task.
        activity.countDownTimer = new PasswordCountdownTimer(this, activity.remainingTime, 1000);
        activity.countDownTimer.start();
    }
}
