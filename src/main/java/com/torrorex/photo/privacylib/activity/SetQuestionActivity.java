/*
 * Screen for setting or checking the security question and answer. openType from the intent
 * selects the mode: 0 saves a question and answer and closes; 1 checks the typed answer against
 * the stored one and sets PrivacyConfig.resetDone on a match; 2 saves and then opens
 * PrivacyActivity. SetQuestionSpinnerListener keeps selectedQuestion in step with the spinner, and
 * onClick reads it when saving. Stored values come from KeyFileStore.loadKeyInfo and are written
 * back with saveQuestion and saveAnswer.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.ActivityStack;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.model.NameInfo;
import com.torrorex.photo.privacylib.image.KeyFileStore;
import com.torrorex.photo.privacylib.image.ToastUtils;

/**
 * 设置/验证密保问题界面
 */
public class SetQuestionActivity extends BaseActivity implements View.OnClickListener{
	private int openType = 0; // 0：设置密保问题，1：验证密保答案，2：设置后进入私密相册

	LinearLayout rootLayout;
	LinearLayout headerLayout;
	ImageView leftIcon;
	TextView titleView;
	TextView rightText;
	ImageView rightIcon;
	Spinner questionSpinner;
	EditText answerEdit;
	Button submitButton;
	TextView cueView;
	TextView questionView;
	TextView answerView;

	private String[] questionItems;
	private ArrayAdapter<String> questionAdapter;
	/**
	 * Index into questionItems; onCreate sets it from the stored question, and the spinner
	 * listener updates it afterwards.
	 */
	int selectedQuestion = 0;
	/**
	 * The stored question and answer, loaded once in onCreate; mode 1 compares the typed answer
	 * against this copy.
	 */
	private NameInfo nameInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
		setContentView(PrivacyLibResources.Layout2.activity_set_question);

		openType = getIntent().getIntExtra(
				PrivacyConfig.OPEN_QUESTION_TYPE, 0);

		rootLayout = findViewById(PrivacyLibResources.Id.layout_root_set_question);
		headerLayout = findViewById(PrivacyLibResources.Id.layout_header);
		leftIcon = findViewById(PrivacyLibResources.Id.iv_left);
		titleView = findViewById(PrivacyLibResources.Id.tv_title);
		rightText = findViewById(PrivacyLibResources.Id.tv_right);
		rightIcon = findViewById(PrivacyLibResources.Id.iv_right);
		questionSpinner = findViewById(PrivacyLibResources.Id.activity_set_question_quesiton_spinner);
		answerEdit = findViewById(PrivacyLibResources.Id.activity_set_question_answer_edittext);
		submitButton = findViewById(PrivacyLibResources.Id.activity_set_question_submit_button);
		cueView = findViewById(PrivacyLibResources.Id.tv_cue);
		questionView = findViewById(PrivacyLibResources.Id.tv_question);
		answerView = findViewById(PrivacyLibResources.Id.tv_answer);

		leftIcon.setOnClickListener(this);
		rightText.setOnClickListener(this);
		rightText.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.GONE);
		// The right-hand text opens the password-reset screen; it stays visible only in mode 1 and
		// is hidden further down for the other modes.
		rightText.setText(PrivacyLibResources.String.txt_pwd_reset);

		submitButton.setOnClickListener(this);
		titleView.setText(PrivacyLibResources.String.set_question_title_text);
		nameInfo = KeyFileStore.loadKeyInfo(context);
		// The saved value is the question text, not its position in this array, and the stored
		// question is matched by text below, so reordering these entries does not change which
		// question is shown.
		questionItems = new String[] {
				getString(PrivacyLibResources.String.set_pwd_question3_text),
				getString(PrivacyLibResources.String.set_pwd_question1_text),
				getString(PrivacyLibResources.String.set_pwd_question2_text),
				getString(PrivacyLibResources.String.set_pwd_question0_text),
				getString(PrivacyLibResources.String.set_pwd_question4_text), };
		questionAdapter = new ArrayAdapter<String>(this,
				PrivacyLibResources.Layout2.spinner_checked_text, questionItems);

		questionSpinner.setAdapter(questionAdapter);

		// The stored text is compared with each entry. If nothing matches, selectedQuestion stays
		// 0 and the first question is shown.
		if (nameInfo.question != null
				&& nameInfo.question.length() > 0) {
			for(int i=0;i<questionItems.length;i++){
				if(questionItems[i].equals(nameInfo.question)){
					selectedQuestion = i;
				}
			}
			questionSpinner.setSelection(selectedQuestion); // 如果已经完成过则直接设置spinner为原来保存的问题.
		}
		questionSpinner.setOnItemSelectedListener(new SetQuestionSpinnerListener(this));
		if (openType == 1) {
			titleView
					.setText(getText(PrivacyLibResources.String.validate_question_title_text));
			questionSpinner.setEnabled(false); // 验证时不允许更换问题
		} else {
			rightText.setVisibility(View.GONE);
		}

		// The answer field is prefilled only in mode 0; in mode 1 it has to start blank because it
		// is the field that gets checked.
		if (nameInfo.answer != null && openType == 0) {
			answerEdit.setText(nameInfo.answer); // 如果已经完成过则直接设置页面问题答案为原来保存的答案.
		}
		answerEdit.setOnFocusChangeListener(new SetQuestionFocusListener(this));
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == PrivacyLibResources.Id.iv_left) {
			finish();
		} else if (viewId == PrivacyLibResources.Id.tv_right) {
			Intent intent = new Intent(context, PwdResetActivity.class);
			startActivity(intent);
			finish();
		} else if (viewId == PrivacyLibResources.Id.activity_set_question_submit_button) {
			// 先检查答案是否为空
			if (answerEdit.getText() != null
					&& !answerEdit.getText().toString().equals("")) {
				if (openType == 1) {
					// The typed answer must equal the stored one exactly, including case; a
					// mismatch keeps the screen open and shows an error toast.
					if (answerEdit.getText().toString()
							.equals(nameInfo.answer)) {
						// PrivacyConfig.resetDone is set on the class itself, so it is still set
						// after this screen closes.
						PrivacyConfig.resetDone = true;
						finish();
					} else {
						ToastUtils
								.showShortRes(
										SetQuestionActivity.this,
										PrivacyLibResources.String.validate_question_answer_error_text);
					}
				} else { // 设置密保问题后
					// Any non-empty answer is accepted and saved next to the chosen question's
					// text.
					KeyFileStore.saveQuestion(context, questionItems[selectedQuestion]);
					KeyFileStore.saveAnswer(context, answerEdit.getText().toString());
					// In mode 2, PrivacyActivity is opened before this screen finishes, so the
					// private album takes its place.
					if (openType == 0) {
						finish();
					} else if(openType == 2){
						// 跳转至私密相册
						startActivity(new Intent(context, PrivacyActivity.class));
					}
					finish();
				}
			} else {
				// An empty answer, in any mode, only shows a toast and stores nothing.
				ToastUtils.showShortRes(SetQuestionActivity.this,
						PrivacyLibResources.String.set_question_no_answer_text);
			}
		}
	}

	@Override
	protected void onResume() {
		// The theme is reapplied on every resume, before super.onResume runs.
		refreshTheme();
		checkLockScreen();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Matches the addActivity call in onCreate, so ActivityStack no longer holds this screen
		// once it is destroyed.
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}

	private void refreshTheme(){
		ThemeUtils.applyTheme(context);

		ThemeUtils.applyRootBackground(context, rootLayout);
		ThemeUtils.applyBackground(context, headerLayout);
		ThemeUtils.applyTextColors(context, new TextView[]{titleView,rightText, cueView, questionView, answerView});

		leftIcon.setImageResource(ThemeUtils.getBackIconRes());
		answerEdit.setTextColor(context.getResources().getColor(ThemeUtils.getTextColorRes()));
	}
}
