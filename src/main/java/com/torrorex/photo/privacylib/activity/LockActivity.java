/*
 * Numeric-keypad lock screen that sets, changes or verifies the real password and the fake
 * password. The `lockType` intent extra picks the mode. `onCreate` wires the on-screen digit
 * buttons, suppresses the soft keyboard, loads the stored `NameInfo` through `KeyFileStore`, and
 * lets `applyModeUI` map `lockType` to an input stage. In stage `TYPE_SET_NEW` the user must enter
 * a password and a matching confirmation; in stage `TYPE_VERIFY` a single entry is checked.
 * `submitPassword` runs on the OK key and reacts through runnables posted with a delay on the base
 * handler. After `MAX_ATTEMPTS` wrong verifications it opens a camera preview, saves the lockout
 * start time in `LockTimeStore` and starts a countdown task, which `restoreLockTimer` resumes if
 * the screen is reopened before `LOCK_TIMEOUT_MS` has passed.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.ActivityStack;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.privacylib.image.DebugLog;
import com.torrorex.photo.privacylib.image.KeyFileStore;
import com.torrorex.photo.privacylib.image.LockTimeStore;
import com.torrorex.photo.privacylib.image.ToastUtils;
import com.torrorex.photo.privacylib.model.NameInfo;
import com.torrorex.photo.privacylib.view.CameraPreviewView;

import java.lang.reflect.Method;
import java.util.Date;

/**
 * 密码 锁屏 页
 */
public class LockActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These two values serve both as `inputStage` values and as `lockType` codes. As a lock type,
     * 0 means set and verify and 2 means change password, as the `lockType` comment lists.
     */
    static final int TYPE_SET_NEW = 0;
    static final int TYPE_VERIFY = 2;
    public static final long LOCK_TIMEOUT_MS = 30000L;//等待30秒
    /**
     * The third wrong verification triggers the lockout, the camera preview and the saved lock
     * time.
     */
    public static final int MAX_ATTEMPTS = 3;//最大3次
    private RelativeLayout rootLayout;
    private LinearLayout headerLayout;
    private ImageView backIcon;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    /**
     * Counts wrong verifications on this screen; it is compared with `MAX_ATTEMPTS` in
     * `submitPassword`.
     */
    int attemptCount = 0;
    TextView numTitleText;
    EditText passwordEdit;
    EditText confirmEdit;
    private Button numButton0;
    private Button numButton1;
    private Button numButton2;
    private Button numButton3;
    private Button numButton4;
    private Button numButton5;
    private Button numButton6;
    private Button numButton7;
    private Button numButton8;
    private Button numButton9;
    private View lineView1;
    private View lineView2;
    private View lineView3;
    private View lineView4;
    private View lineView6;
    private View lineView7;
    private View lineView8;
    private View lineView9;
    private View lineView10;
    private View lineView11;
    private View lineView12;
    private ImageView showPasswordIcon;
    private boolean passwordVisible = false;
    private ImageView cancelIcon;
    private ImageView okIcon;
    /**
     * Posted 500 ms after a password is saved or verified successfully.
     */
    private Runnable successTask = new LockNavigationTask(this);
    CameraPreviewView cameraPreview = null;
    /**
     * Decides which checks `submitPassword` runs. `applyModeUI` sets it from `lockType`, and
     * `onResume` can reset it after a password reset.
     */
    public int inputStage = TYPE_SET_NEW;
    NameInfo settings;//密钥设置内容
    public int lockType;//锁屏类型：0 设置并验证密码；1 伪装密码；2 修改密码；3 验证密码；4 设置入口；5 重置密码
    LinearLayout cameraContainer;
    /**
     * Starts one millisecond above the timeout. It is set back to that value before each new
     * lockout, and `startCountdown` overwrites it with the time still to wait.
     */
    public long remainingTime = LOCK_TIMEOUT_MS + 1;
    /**
     * Lockout length that `restoreLockTimer` measures the saved time against.
     */
    private long lockDuration = LOCK_TIMEOUT_MS;
    CountDownTimer countDownTimer = null;
    private DialogManager dialogManager;
    /**
     * Posted after a mismatch, a rejected duplicate, a wrong attempt or a reset.
     */
    private Runnable errorTask = new ClearInputTask(this);
    /**
     * Posted 1 s after a lockout starts, and run at once by `startCountdown`.
     */
    Runnable lockTimeoutTask = new LockRetryTask(this);
    Camera.PictureCallback pictureCallback = new CameraPictureCallback(this);
    /**
     * Posted 1 s after the camera preview is added to its container.
     */
    Runnable cameraTask = new LockCallbackTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(PrivacyLibResources.Layout2.activity_lock);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.rootLayout = this.findViewById(PrivacyLibResources.Id.layout_root_lock);
        this.headerLayout = this.findViewById(PrivacyLibResources.Id.layout_header);
        this.backIcon = this.findViewById(PrivacyLibResources.Id.iv_left);
        this.rightIcon = this.findViewById(PrivacyLibResources.Id.iv_right);
        this.rightText = this.findViewById(PrivacyLibResources.Id.tv_right);
        this.titleText = this.findViewById(PrivacyLibResources.Id.tv_title);
        this.numButton0 = findViewById(PrivacyLibResources.Id.btn_num0);
        this.numButton1 = findViewById(PrivacyLibResources.Id.btn_num1);
        this.numButton2 = findViewById(PrivacyLibResources.Id.btn_num2);
        this.numButton3 = findViewById(PrivacyLibResources.Id.btn_num3);
        this.numButton4 = findViewById(PrivacyLibResources.Id.btn_num4);
        this.numButton5 = findViewById(PrivacyLibResources.Id.btn_num5);
        this.numButton6 = findViewById(PrivacyLibResources.Id.btn_num6);
        this.numButton7 = findViewById(PrivacyLibResources.Id.btn_num7);
        this.numButton8 = findViewById(PrivacyLibResources.Id.btn_num8);
        this.numButton9 = findViewById(PrivacyLibResources.Id.btn_num9);
        this.lineView1 = findViewById(PrivacyLibResources.Id.view_line1);
        this.lineView2 = findViewById(PrivacyLibResources.Id.view_line2);
        this.lineView3 = findViewById(PrivacyLibResources.Id.view_line3);
        this.lineView4 = findViewById(PrivacyLibResources.Id.view_line4);
        this.lineView6 = findViewById(PrivacyLibResources.Id.view_line6);
        this.lineView7 = findViewById(PrivacyLibResources.Id.view_line7);
        this.lineView8 = findViewById(PrivacyLibResources.Id.view_line8);
        this.lineView9 = findViewById(PrivacyLibResources.Id.view_line9);
        this.lineView10 = findViewById(PrivacyLibResources.Id.view_line10);
        this.lineView11 = findViewById(PrivacyLibResources.Id.view_line11);
        this.lineView12 = findViewById(PrivacyLibResources.Id.view_line12);
        this.cancelIcon = findViewById(PrivacyLibResources.Id.iv_cancel);
        this.okIcon = findViewById(PrivacyLibResources.Id.iv_ok);
        this.numTitleText = findViewById(PrivacyLibResources.Id.tv_num_title);
        this.passwordEdit = findViewById(PrivacyLibResources.Id.et_password);
        this.confirmEdit = findViewById(PrivacyLibResources.Id.et_password_confirm);
        this.showPasswordIcon = findViewById(PrivacyLibResources.Id.iv_lock_can_see);
        this.cameraContainer = findViewById(PrivacyLibResources.Id.camera_view);
        this.rightIcon.setVisibility(View.GONE);
        this.titleText.setText(PrivacyLibResources.String.txt_hide);
        this.rightText.setText(PrivacyLibResources.String.txt_password_forget);
        this.backIcon.setOnClickListener(this);
        this.rightIcon.setOnClickListener(this);
        this.rightText.setOnClickListener(this);
        this.cancelIcon.setOnClickListener(this);
        this.okIcon.setOnClickListener(this);
        this.showPasswordIcon.setOnClickListener(this);
        // Each digit key gets its own listener, which appends the button's label to whichever
        // input field has focus.
        this.numButton0.setOnClickListener(new DigitKeyListener());
        this.numButton1.setOnClickListener(new DigitKeyListener());
        this.numButton2.setOnClickListener(new DigitKeyListener());
        this.numButton3.setOnClickListener(new DigitKeyListener());
        this.numButton4.setOnClickListener(new DigitKeyListener());
        this.numButton5.setOnClickListener(new DigitKeyListener());
        this.numButton6.setOnClickListener(new DigitKeyListener());
        this.numButton7.setOnClickListener(new DigitKeyListener());
        this.numButton8.setOnClickListener(new DigitKeyListener());
        this.numButton9.setOnClickListener(new DigitKeyListener());
        // Only the on-screen keypad should type, while the fields can still take focus and show a
        // cursor.
        disableSoftKeyboard(this.passwordEdit);
        disableSoftKeyboard(this.confirmEdit);
        try {
            // A missing extra yields `TYPE_SET_NEW`; any exception while reading also falls back
            // to it.
            this.lockType = this.getIntent().getIntExtra(PrivacyConfig.START_LOCK_TYPE, TYPE_SET_NEW);
        } catch (Exception e) {
            e.printStackTrace();
            this.lockType = TYPE_SET_NEW;
        }
        // Must be loaded before `applyModeUI`, which reads the stored password and question.
        this.settings = KeyFileStore.loadKeyInfo(this.context);
        applyModeUI();
        this.dialogManager = new DialogManager(this.context);
        applyTheme();
        // Stored in static config for later screens; it is -1 when the extra is absent.
        PrivacyConfig.albumMax = this.getIntent().getIntExtra("album_max",-1);
    }

    /**
     * 获得输入状态 inputStage 的 TYPE_SET_NEW（首次）或 TYPE_VERIFY
     */
    private void applyModeUI() {
        // Example: lock type 0 with a stored password enters the verify stage and hides the
        // confirmation field; without one it asks for a new password. Lock types 1, 2 and 5 always
        // set a new password, and 3 always verifies. Lock type 4 only changes the title, leaving
        // the number prompt as the layout defines it.
        if (lockType == TYPE_SET_NEW) {            //设置并验证密码
            if (this.settings.password == null || this.settings.password.isEmpty()) {
                this.numTitleText.setText(PrivacyLibResources.String.password_content_set_text);
                this.inputStage = TYPE_SET_NEW;
            } else if (this.settings.password != null && !this.settings.password.isEmpty()) {
                this.numTitleText.setText(PrivacyLibResources.String.txt_pwd_num_edit);
                this.inputStage = TYPE_VERIFY;
            }
        } else if (lockType == TYPE_VERIFY) {        //修改密码
            this.titleText.setText(PrivacyLibResources.String.set_pwd_change_pwd_text);
            this.numTitleText.setText(PrivacyLibResources.String.password_content_set_text);
            this.inputStage = TYPE_SET_NEW;
        } else if (lockType == 1) {    //密码设置：伪装密码
            this.titleText.setText(PrivacyLibResources.String.set_pwd_fake_pwd_text);
            this.numTitleText.setText(PrivacyLibResources.String.set_pwd_fake_pwd_text);
            this.inputStage = TYPE_SET_NEW;
        } else if (lockType == 3) {
            this.numTitleText.setText(PrivacyLibResources.String.txt_pwd_num_edit);
            this.inputStage = TYPE_VERIFY;
        } else if (lockType == 4) {
            if (this.settings.password == null || this.settings.password.isEmpty()) {            //设置未输入过密码
                this.titleText.setText(PrivacyLibResources.String.title_private_setting);
                this.inputStage = TYPE_SET_NEW;
            } else if (this.settings.password != null && !this.settings.password.isEmpty()) {   //已经输入过密码 + 启动锁屏类型 4
                this.titleText.setText(PrivacyLibResources.String.title_private_setting);
                this.inputStage = TYPE_VERIFY;
            }
        } else if (lockType == 5) {
            this.titleText.setText(PrivacyLibResources.String.txt_pwd_reset);
            this.numTitleText.setText(PrivacyLibResources.String.password_content_set_text);
            this.inputStage = TYPE_SET_NEW;
        }
        // Verifying needs a single entry, so the confirmation field is hidden.
        if (this.inputStage == TYPE_VERIFY) {
            this.confirmEdit.setVisibility(View.GONE);
        }
        // The forgot-password link stays only when a security question exists and the screen is
        // not setting the fake password (1) or changing the password (2).
        if (this.settings.question == null || this.settings.question.isEmpty()
                || lockType == 1 || lockType == TYPE_VERIFY) {
            this.rightText.setVisibility(View.GONE);
        }
        // Runs in every mode, so a lockout started earlier continues across new instances of this
        // screen.
        restoreLockTimer();
    }


    /**
     * Runs the checks for the current stage. In the set stage the order is: empty entry, empty
     * confirmation, mismatch, then a collision with the other password. Only the first failing
     * check shows its message.
     */
    private void submitPassword() {
        String pwdFirst = this.passwordEdit.getText().toString();
        String pwdConfirm = this.confirmEdit.getText().toString();
        if (this.inputStage == TYPE_SET_NEW) {        //首次 和 修改密码 进入此处
            if (pwdFirst.length() <= 0) {
                ToastUtils.showShortRes(this.context, PrivacyLibResources.String.txt_pwd_num_edit);
            } else if (pwdConfirm.length() <= 0) {
                ToastUtils.showShortRes(this.context, PrivacyLibResources.String.password_confirm_text);
            } else if (!pwdFirst.equals(pwdConfirm)) {
                ToastUtils.showShortRes(this.context, PrivacyLibResources.String.password_content_error_text);
            } else if (lockType == 1) {
                // A fake password equal to the real one is refused. The prompt explains why, and
                // `errorTask` runs after 500 ms.
                if (!pwdFirst.equals(this.settings.password)) {
                    KeyFileStore.saveFakePassword(this.context, pwdFirst);
                    handler.postDelayed(this.successTask, 500);
                } else {        //判断是否同设置密码相同
                    this.inputStage = TYPE_SET_NEW;
                    numTitleText.setText(this.context.getString(PrivacyLibResources.String.password_same_password_text));
                    handler.postDelayed(this.errorTask, 500);
                }
            } else {
                // A new real password equal to the fake one is refused. Otherwise it is saved and
                // `settings` is reloaded, so later checks on this screen see the new value.
                if (!pwdFirst.equals(this.settings.fakePassword)) {   //判断是否同伪装密码相同
                    KeyFileStore.savePassword(this.context, pwdFirst);
                    this.settings = KeyFileStore.loadKeyInfo(this.context);
                    handler.postDelayed(this.successTask, 500);
                } else {
                    this.inputStage = TYPE_SET_NEW;
                    numTitleText.setText(PrivacyLibResources.String.password_same_fake_password_text);
                    handler.postDelayed(this.errorTask, 500);
                }
            }
        } else if (this.inputStage == TYPE_VERIFY) {
            if (pwdFirst.length() <= 0) {
                ToastUtils.showShortRes(this.context, PrivacyLibResources.String.txt_pwd_num_edit);
            } else {
                // Entering the fake password opens `PrivacyActivity` with privacy type 1,
                // forwarding the album action extra (default 8), and closes the lock screen. This
                // branch is skipped when `lockType` is 2.
                if (this.settings.fakePassword != null && this.settings.fakePassword.equals(pwdFirst) && lockType != TYPE_VERIFY) {
                    Intent intent = new Intent(this.context, PrivacyActivity.class);
                    intent.putExtra(PrivacyConfig.PRIVACY_ALBUM_ACTION, this.getIntent().getIntExtra(PrivacyConfig.PRIVACY_ALBUM_ACTION, 8));
                    intent.putExtra(PrivacyConfig.PRIVACY_TYPE_KEY, 1);
                    this.startActivity(intent);
                    finish();
                } else {
                    if (this.settings.password != null && pwdFirst.equals(this.settings.password)) {
                        handler.postDelayed(this.successTask, 500);
                    } else {
                        // Example: the first wrong entry leaves 2 attempts, so `errorTask` is
                        // posted and an error toast shows. The third leaves 0, so a warning toast
                        // shows and the lockout starts. The fourth gives -1: no warning, but the
                        // lockout starts again.
                        this.attemptCount += 1;
                        int attemptsLeft = MAX_ATTEMPTS - attemptCount;
                        if (attemptsLeft >= 0 && attemptsLeft == 0) {
                            ToastUtils.showShortRes(this.context, PrivacyLibResources.String.password_content_please_sure_text);
                        }
                        if (this.attemptCount >= MAX_ATTEMPTS) {
                            // The countdown is reset to full and the start time is stored as epoch
                            // milliseconds in a string, so `restoreLockTimer` can resume it. The
                            // countdown task first runs one second later.
                            this.remainingTime = LOCK_TIMEOUT_MS + 1;
                            startCameraPreview();
                            LockTimeStore.saveLockTime(this.context, String.valueOf(new Date().getTime()));
                            handler.postDelayed(this.lockTimeoutTask, 1000);
                        } else {
                            handler.postDelayed(this.errorTask, 500);
                            ToastUtils.showShortRes(this.context, PrivacyLibResources.String.password_validate_error_text);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resumes a lockout from the saved start time. Example: 12 s after the save, `distance` is
     * 12000, so the countdown gets 18000 ms. A saved time 30 s or more ago, or one not in the
     * past, starts nothing. A missing or unparsable value throws, and the exception is caught and
     * printed.
     */
    public void restoreLockTimer() {
        try {
            long savedTime = Long.valueOf(LockTimeStore.getLockTime(this.context));
            long now = new Date().getTime();
            long distance = now - savedTime;
            if (distance < lockDuration && distance > 0) {
                startCountdown(lockDuration - distance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCountdown(long millis) {
        remainingTime = millis;
        // Runs the countdown task directly on the calling thread instead of posting it.
        this.lockTimeoutTask.run();
    }

    void setKeypadEnabled(boolean enable) {
        // Covers the ten digits, cancel, OK and the hidden right icon. The forgot-password text
        // and the visibility toggle stay usable.
        this.numButton1.setEnabled(enable);
        this.numButton2.setEnabled(enable);
        this.numButton3.setEnabled(enable);
        this.numButton4.setEnabled(enable);
        this.numButton5.setEnabled(enable);
        this.numButton6.setEnabled(enable);
        this.numButton7.setEnabled(enable);
        this.numButton8.setEnabled(enable);
        this.numButton9.setEnabled(enable);
        this.numButton0.setEnabled(enable);
        this.cancelIcon.setEnabled(enable);
        this.okIcon.setEnabled(enable);
        this.rightIcon.setEnabled(enable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.passwordEdit.requestFocus();
        // `PrivacyConfig.resetDone` is a one-shot flag and is cleared first. After a reset the
        // screen returns to setting a new password with the confirmation field visible, and
        // `errorTask` runs after 500 ms.
        if (PrivacyConfig.resetDone) {
            PrivacyConfig.resetDone = false;
            this.confirmEdit.setVisibility(View.VISIBLE);
            inputStage = TYPE_SET_NEW;
            this.titleText.setText(PrivacyLibResources.String.txt_pwd_reset);
            this.numTitleText.setText(PrivacyLibResources.String.password_content_set_text);
            handler.postDelayed(this.errorTask, 500);
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == PrivacyLibResources.Id.iv_left) {
            this.onBackPressed();
        } else if (resId == PrivacyLibResources.Id.tv_right) {
            // With a security question the user answers it in `SetQuestionActivity` (type 1);
            // otherwise `PwdResetActivity` opens.
            if (this.settings.question != null && !this.settings.question.isEmpty()) {
                Intent activityIntent = new Intent(this.context, SetQuestionActivity.class);
                activityIntent.putExtra(PrivacyConfig.OPEN_QUESTION_TYPE, 1);
                startActivity(activityIntent);
            } else {
                Intent activityIntent = new Intent(this.context, PwdResetActivity.class);
                startActivity(activityIntent);
            }
        } else if (resId == PrivacyLibResources.Id.iv_cancel) {
            // Acts as backspace on the focused field: it removes the character before the cursor
            // and does nothing at position 0.
            if (this.passwordEdit.hasFocus()) {
                int position = this.passwordEdit.getSelectionStart();
                if (position > 0) {
                    this.passwordEdit.getText().delete(position - 1, position);
                }
            } else if (this.confirmEdit.hasFocus()) {
                int position = this.confirmEdit.getSelectionStart();
                if (position > 0) {
                    this.confirmEdit.getText().delete(position - 1, position);
                }
            }
        } else if (resId == PrivacyLibResources.Id.iv_ok) {
            submitPassword();
        } else if (resId == PrivacyLibResources.Id.iv_lock_can_see) {
            // Toggles both fields between masked and plain text. The cursor is then moved to the
            // end, so backspace keeps removing the last digit.
            if (this.passwordVisible) {
                this.passwordVisible = false;
                this.showPasswordIcon.setImageResource(PrivacyLibResources.Drawable.lock_cannotsee);
                this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                this.confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                Editable passwordText = this.passwordEdit.getText();
                int position = passwordText.length();
                this.passwordEdit.setSelection(position);
                Editable confirmText = this.confirmEdit.getText();
                int confirmPosition = confirmText.length();
                this.confirmEdit.setSelection(confirmPosition);
            } else {
                this.passwordVisible = true;
                this.showPasswordIcon.setImageResource(PrivacyLibResources.Drawable.lock_cansee);
                this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                this.confirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                Editable passwordText = this.passwordEdit.getText();
                int position = passwordText.length();
                this.passwordEdit.setSelection(position);
                Editable confirmText = this.confirmEdit.getText();
                int confirmPosition = confirmText.length();
                this.confirmEdit.setSelection(confirmPosition);
            }
        }

    }

    /**
     * 换肤
     */
    private void applyTheme() {
        // Applied once from `onCreate`. The field colours are resolved from the theme's colour
        // resource ids through `getColor`.
        ThemeUtils.loadTheme(this.context);
        ThemeUtils.applyRootTheme(this.context, this.rootLayout);//RelativeLayout
        ThemeUtils.applyHeaderTheme(this.context, this.headerLayout);//LinearLayout
        ThemeUtils.applyInputTheme(this.context, new View[]{this.passwordEdit, this.confirmEdit});//EditText
        ThemeUtils.applyTextTheme(this.context, new TextView[]{this.titleText, this.rightText, this.numTitleText});//TextView
        this.backIcon.setImageResource(ThemeUtils.getBackIcon());//ImageView
        ThemeUtils.applyButtonTheme(this.context, new Button[]{this.numButton0, this.numButton1, this.numButton2, this.numButton3, this.numButton4
                , this.numButton5, this.numButton6, this.numButton7, this.numButton8, this.numButton9});
        ThemeUtils.applyKeyTheme(this.numButton0, this.numButton1, this.numButton2, this.numButton3, this.numButton4
                , this.numButton5, this.numButton6, this.numButton7, this.numButton8, this.numButton9, this.cancelIcon, this.okIcon);

        this.passwordEdit.setTextColor(this.context.getResources().getColor(ThemeUtils.getTextColor()));
        this.confirmEdit.setTextColor(this.context.getResources().getColor(ThemeUtils.getTextColor()));

        this.passwordEdit.setHintTextColor(this.context.getResources().getColor(ThemeUtils.getHintColor()));
        this.confirmEdit.setHintTextColor(this.context.getResources().getColor(ThemeUtils.getHintColor()));

        ThemeUtils.applyLineTheme(this.lineView1, this.lineView2, this.lineView3, this.lineView4,
                this.lineView6, this.lineView7, this.lineView8, this.lineView9, this.lineView10,
                this.lineView11, this.lineView12);
    }

    /**
     * Up to API 10 the input type is set to `TYPE_NULL`. Newer versions try two method names in
     * turn by reflection. Each attempt fails independently and is only logged, so whichever method
     * exists takes effect.
     */
    public void disableSoftKeyboard(EditText target) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            target.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
                method.setAccessible(true);
                method.invoke(target, false);
            } catch (Exception e) {
                DebugLog.logInfo("123", "Exception: setShowSoftInputOnFocus");
                e.printStackTrace();
            }
            try {
                Method method = EditText.class.getMethod("setSoftInputShownOnFocus", new Class[]{Boolean.TYPE});
                method.setAccessible(true);
                method.invoke(target, false);
            } catch (Exception e) {
                DebugLog.logInfo("123", "Exception: setSoftInputShownOnFocus");
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the container's contents with a fresh full-size `CameraPreviewView` and posts
     * `cameraTask` one second later. Any exception is only printed, so the lockout still proceeds.
     */
    private void startCameraPreview() {
        try {
            this.cameraContainer.removeAllViews();
            this.cameraPreview = new CameraPreviewView(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.cameraContainer.addView(this.cameraPreview, layoutParams);
            handler.postDelayed(this.cameraTask, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // In lock type 3 (verify, as started by `checkLockScreen`), going back finishes every
        // activity in the `ActivityStack`, so screens underneath are not shown without the
        // password.
        if (lockType == 3) {
            ActivityStack.getInstance().finishAll();
        }
        super.onBackPressed();
    }

    /**
     * Appends the pressed button's label to the focused field. Each field holds at most 20 digits:
     * at length 20 the input is ignored.
     */
    class DigitKeyListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            String number = ((Button) view).getText().toString();
            if (passwordEdit.hasFocus()) {
                String text = passwordEdit.getText().toString();
                if (text.length() < 20) {
                    passwordEdit.append(number);
                }
            } else if (confirmEdit.hasFocus()) {
                String text = confirmEdit.getText().toString();
                if (text.length() < 20) {
                    confirmEdit.append(number);
                }
            }
        }
    }
}
