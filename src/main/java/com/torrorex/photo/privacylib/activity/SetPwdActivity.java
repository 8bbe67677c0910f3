/*
 * Shows the privacy settings menu and starts a different activity for each of its four rows:
 * LockActivity in verify mode to change the password, SetQuestionActivity with question type 0,
 * LockActivity with lock type 1 for the fake password, and InvadeActivity. The activity adds
 * itself to ActivityStack when created and removes itself when destroyed. Theming is applied on
 * every resume, before checkLockScreen, and replaces the back icon that onCreate sets.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.ResourceIds;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.ActivityStack;
import com.torrorex.photo.privacylib.PrivacyLibResources;

/**
 * 设置活动
 */
public class SetPwdActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Reused for each row click; it holds only the last intent started.
     */
    private Intent intent;

    View rootLayout;

    LinearLayout headerLayout;
    ImageView backImage;
    TextView titleText;
    TextView rightText;
    ImageView rightImage;

    TextView fakeCueText;
    TextView invadeCueText;
    RelativeLayout changePwdLayout;
    RelativeLayout questionLayout;
    RelativeLayout fakePwdLayout;
    RelativeLayout invadeLayout;

    /**
     * Icon holders are plain Views because applyTheme sets their backgrounds, not image sources.
     */
    View changePwdIcon;
    View questionIcon;
    View fakePwdIcon;
    View invadeIcon;

    TextView changePwdText;
    TextView questionText;
    TextView fakePwdText;
    TextView invadeText;

    /**
     * Divider views under each row; all four get the same themed background.
     */
    View changePwdDivider;
    View questionDivider;
    View fakePwdDivider;
    View invadeDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        setContentView(PrivacyLibResources.Layout2.activity_set_pwd);

        rootLayout = this.findViewById(PrivacyLibResources.Id.layout_root_set_pwd);
        headerLayout = this.findViewById(PrivacyLibResources.Id.layout_header);
        backImage = this.findViewById(PrivacyLibResources.Id.iv_left);
        titleText = this.findViewById(PrivacyLibResources.Id.tv_title);
        rightText = this.findViewById(PrivacyLibResources.Id.tv_right);
        rightImage = this.findViewById(PrivacyLibResources.Id.iv_right);

        changePwdLayout = this
                .findViewById(PrivacyLibResources.Id.change_pwd_relativelayout);
        questionLayout = this
                .findViewById(PrivacyLibResources.Id.pwd_question_relativelayout);
        fakePwdLayout = this
                .findViewById(PrivacyLibResources.Id.fake_pwd_relativelayout);
        invadeLayout = this
                .findViewById(PrivacyLibResources.Id.invade_relativelayout);
        fakeCueText = this
                .findViewById(PrivacyLibResources.Id.tv_fake_cue);
        invadeCueText = this
                .findViewById(PrivacyLibResources.Id.tv_invade_cue);

        changePwdIcon = this
                .findViewById(PrivacyLibResources.Id.change_pwd_imageview);
        questionIcon = this
                .findViewById(PrivacyLibResources.Id.pwd_question_imageview);
        fakePwdIcon = this
                .findViewById(PrivacyLibResources.Id.fake_pwd_imageview);
        invadeIcon = this.findViewById(PrivacyLibResources.Id.invade_imageview);

        changePwdText = this
                .findViewById(PrivacyLibResources.Id.tv_set_pwd_change_pwd);
        questionText = this
                .findViewById(PrivacyLibResources.Id.tv_set_pwd_question);
        fakePwdText = this
                .findViewById(PrivacyLibResources.Id.tv_set_pwd_fake_pwd);
        invadeText = this
                .findViewById(PrivacyLibResources.Id.tv_set_pwd_invade);
        changePwdDivider = this
                .findViewById(PrivacyLibResources.Id.view_set_pwd_change_pwd);
        questionDivider = this
                .findViewById(PrivacyLibResources.Id.view_set_pwd_question);
        fakePwdDivider = this
                .findViewById(PrivacyLibResources.Id.view_set_pwd_fake_pwd);
        invadeDivider = this
                .findViewById(PrivacyLibResources.Id.view_set_pwd_invade);

        // The row layouts, not their inner icons or texts, take the clicks, and onClick matches on
        // the row layout ids.
        changePwdLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        fakePwdLayout.setOnClickListener(this);
        invadeLayout.setOnClickListener(this);

        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        titleText.setText(PrivacyLibResources.String.title_private_setting);
        // Replaced on every resume by applyTheme's ThemeUtils.getBackIcon, since onResume runs
        // after onCreate.
        backImage.setImageResource(ResourceIds.Drawable2.btn_back_selector);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);

        // The bar background is applied once here; applyTheme then themes headerLayout again on
        // every resume.
        applyBarBackground(headerLayout);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == PrivacyLibResources.Id.iv_left) {
            // The back icon finishes the activity directly instead of going through onBackPressed.
            finish();

        } else if (id == PrivacyLibResources.Id.change_pwd_relativelayout) {
            intent = new Intent(SetPwdActivity.this,
                    LockActivity.class);
            // Both password rows open LockActivity and differ only in START_LOCK_TYPE: TYPE_VERIFY
            // here, and the literal 1 for the fake password row.
            intent.putExtra(PrivacyConfig.START_LOCK_TYPE, LockActivity.TYPE_VERIFY);
            startActivity(intent);

        } else if (id == PrivacyLibResources.Id.pwd_question_relativelayout) {

            intent = new Intent(SetPwdActivity.this,
                    SetQuestionActivity.class);
            // OPEN_QUESTION_TYPE is passed as 0 for this entry point.
            intent.putExtra(PrivacyConfig.OPEN_QUESTION_TYPE, 0);
            startActivity(intent);

        } else if (id == PrivacyLibResources.Id.fake_pwd_relativelayout) {
            intent = new Intent(SetPwdActivity.this,
                    LockActivity.class);
            intent.putExtra(PrivacyConfig.START_LOCK_TYPE, 1);
            startActivity(intent);

        } else if (id == PrivacyLibResources.Id.invade_relativelayout) {

            intent = new Intent(SetPwdActivity.this,
                    InvadeActivity.class);
            startActivity(intent);

        }
    }

    @Override
    protected void onResume() {
        // The theme is applied before checkLockScreen and before the base onResume.
        applyTheme();
        checkLockScreen();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with addActivity in onCreate, so ActivityStack does not keep this activity after
        // it is destroyed.
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * initTheme runs first so that the ThemeUtils getters after it return values for the current
     * theme; all four dividers share one background.
     */
    private void applyTheme() {
        ThemeUtils.initTheme(context);
        ThemeUtils.applyBackground(context, rootLayout);
        ThemeUtils.applyTheme(context, headerLayout);
        ThemeUtils.applyTheme(context,
                changePwdLayout, questionLayout, fakePwdLayout, invadeLayout);
        ThemeUtils.applyTheme(context,
                titleText, rightText, fakeCueText, invadeCueText,
                changePwdText, questionText, fakePwdText, invadeText);
        backImage.setImageResource(ThemeUtils.getBackIcon());
        changePwdIcon.setBackgroundResource(ThemeUtils.getChangePwdBackground());
        questionIcon.setBackgroundResource(ThemeUtils.getQuestionBackground());
        fakePwdIcon.setBackgroundResource(ThemeUtils.getFakePwdBackground());
        invadeIcon.setBackgroundResource(ThemeUtils.getInvadeBackground());
        changePwdDivider.setBackgroundResource(ThemeUtils.getDividerBackground());
        questionDivider.setBackgroundResource(ThemeUtils.getDividerBackground());
        fakePwdDivider.setBackgroundResource(ThemeUtils.getDividerBackground());
        invadeDivider.setBackgroundResource(ThemeUtils.getDividerBackground());
    }
}
