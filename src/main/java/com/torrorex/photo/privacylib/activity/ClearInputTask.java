/*
 * Runnable that empties both the password field and the confirm field of the lock activity.
 */
package com.torrorex.photo.privacylib.activity;

/**
 * 清空两个密码输入框
 */
class ClearInputTask implements Runnable {

    final LockActivity activity;

    ClearInputTask(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 重设密码输入框
        activity.passwordEdit.setText("");
        activity.confirmEdit.setText("");
    }
}
