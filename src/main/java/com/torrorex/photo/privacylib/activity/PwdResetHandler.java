/*
 * Main-thread handler for the password-reset screen. PwdResetLoadTask sends 0, 1 or 3 once it has
 * tried to build the challenge, and PwdResetBlurTask sends 2 when the thumbnails are ready.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.adapter.SelectPicAdapter;
import com.torrorex.photo.privacylib.image.ToastUtils;

class PwdResetHandler extends Handler {
    final PwdResetActivity pwdResetActivity;

    PwdResetHandler(PwdResetActivity activity) {
        this.pwdResetActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // No private items to recognise: this screen closes and LockActivity opens with
                // lock type 5.
                this.pwdResetActivity.finish();
                Intent lockActivityIntent = new Intent(this.pwdResetActivity.context, LockActivity.class);
                lockActivityIntent.putExtra(PrivacyConfig.START_LOCK_TYPE, 5);
                this.pwdResetActivity.startActivity(lockActivityIntent);
                return;
            case 1:
                this.pwdResetActivity.resetLabel.setVisibility(View.VISIBLE);
                // requiredCount is already set to 1 or 2 by PwdResetLoadTask and is inserted into
                // the label text, telling the user how many items to pick.
                this.pwdResetActivity.resetLabel.setText(Html.fromHtml(this.pwdResetActivity.context.getString(PrivacyLibResources.String.txt_pwd_reset_lable, new Object[]{Integer.valueOf(this.pwdResetActivity.requiredCount)})));
                this.pwdResetActivity.refreshList();
                return;
            case 2:
                this.pwdResetActivity.loadingDialog.hideLoading();
                // folders and thumbnails were filled in matching order, so each adapter position
                // lines up with its blurred image.
                this.pwdResetActivity.gridAdapter = new SelectPicAdapter(this.pwdResetActivity.context, this.pwdResetActivity.folders, this.pwdResetActivity.thumbnails);
                this.pwdResetActivity.photoGrid.setAdapter(this.pwdResetActivity.gridAdapter);
                this.pwdResetActivity.gridAdapter.setListener(new PwdResetGridCallback(this));
                return;
            case 3:
                // No public media to mix in: a toast is shown and the screen closes.
                ToastUtils.showLongRes(this.pwdResetActivity.context, PrivacyLibResources.String.toast_public_album_empty);
                this.pwdResetActivity.loadingDialog.hideLoading();
                this.pwdResetActivity.finish();
                return;
            default:
                return;
        }
    }
}
