/*
 * Shows the help screen with its questions and answers and routes its buttons to other screens.
 * onCreate looks up the views and sets the title texts. It then wires one click listener for back,
 * photo retrieval, feedback and the common-question link. Finally it sets fixed colours and
 * backgrounds and applies the theme, while onClick picks the target screen by view id.
 */
package com.ralralia.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.privacylib.activity.RetrieveActivity;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.ralralia.myphoto.R;

public class HelpActivity extends BaseActivity implements View.OnClickListener {
    Button findBackButton;
    LinearLayout headerLayout;
    LinearLayout rootLayout;
    ImageView backButton;
    TextView titleView;
    TextView answerTwo;
    TextView answerThree;
    TextView answerFour;
    TextView commonQuestionButton;
    ImageView rightIcon;
    TextView questionTwo;
    TextView questionThree;
    TextView questionFour;
    Button feedbackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        rootLayout = findViewById(R.id.layout_root);
        feedbackButton = findViewById(R.id.btn_feedback);
        findBackButton = findViewById(R.id.find_back_lost_photo);
        questionTwo = findViewById(R.id.question_two);
        questionThree = findViewById(R.id.question_three);
        questionFour = findViewById(R.id.question_four);
        answerTwo = findViewById(R.id.answer_two_tv);
        answerThree = findViewById(R.id.answer_three_tv);
        answerFour = findViewById(R.id.answer_four_tv);

        backButton = findViewById(R.id.iv_left);
        titleView = findViewById(R.id.tv_title);
        commonQuestionButton = findViewById(R.id.tv_right);
        rightIcon = findViewById(R.id.iv_right);
        headerLayout = findViewById(R.id.layout_header1);
        // The header's right icon is hidden; the right text slot serves as the common-question
        // link instead.
        rightIcon.setVisibility(View.GONE);

        titleView.setText(R.string.use_help);
        commonQuestionButton.setText(R.string.title_common_question);
        backButton.setImageResource(R.drawable.btn_back_selector);
        backButton.setOnClickListener(this);

        findBackButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        commonQuestionButton.setOnClickListener(this);

        // The fixed colours here and the backgrounds below are set before applyTheme, so anything
        // the theme sets on the same views is applied last.
        answerTwo.setTextColor(getResources().getColor(R.color.help_answer_text_color));
        answerThree.setTextColor(getResources().getColor(R.color.help_answer_text_color));
        findBackButton.setBackgroundResource(R.drawable.find_back_bg);
        headerLayout.setBackgroundResource(R.drawable.bar);
        applyTheme();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch except iv_left opens another screen and leaves this one on the back stack;
        // only iv_left closes it.
        if (id == R.id.find_back_lost_photo) {
            Intent intent = new Intent(mContext, RetrieveActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_left) {
            onBackPressed();
        } else if (id == R.id.btn_feedback) {
            Intent intent = new Intent(mContext, RalraLiaFeedbackActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_right) {
            Intent intent = new Intent(mContext, ThanksActivity.class);
            // Adds a fixed string extra under the key INTENT_THINK_KEY for the opened screen.
            intent.putExtra("INTENT_THINK_KEY", "INTENT_THINK_VALUE_QUESTION");
            startActivity(intent);
        }
    }

    private void applyTheme() {
        ThemeUtils.getThemeIndex(mContext);
        ThemeUtils.applyBackground(mContext, rootLayout);
        ThemeUtils.applyTitleBar(mContext, headerLayout);
        // Question labels share the title colour, while answers take the content colour.
        // answerFour got no fixed colour above, so it is coloured only here.
        ThemeUtils.applyTitleTextColor(mContext, new TextView[]{
                titleView, questionTwo, questionThree, questionFour,
                commonQuestionButton});
        ThemeUtils.applyContentTextColor(mContext, new TextView[]{
                answerTwo, answerThree, answerFour
        });
        backButton.setImageResource(ThemeUtils.getBackIconRes());
    }
}
