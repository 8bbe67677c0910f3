/*
 * Shows a help page in a WebView under a themed header, choosing between a thanks page and a FAQ
 * page from the INTENT_THINK_KEY extra. onCreate builds the URL, turns on JavaScript, attaches its
 * own view and chrome clients, shows a loading dialog and starts the load, then applies the theme
 * colours. Back presses walk the page history before leaving the activity.
 */
package com.ralralia.photo.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.ralralia.myphoto.R;
import com.ralralia.photo.util.AppHelper;

import java.util.Locale;

public class ThanksActivity extends BaseActivity implements View.OnClickListener{
    LinearLayout layoutRoot;
    LinearLayout layoutHeader;
    ImageView leftIcon;
    TextView titleView;
    TextView rightText;
    ImageView rightIcon;
    WebView webView;

    private String pageUrl;

    LoadingDialog loadingDialog;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);
        layoutRoot = findViewById(R.id.layout_root);
        leftIcon = findViewById(R.id.iv_left);
        titleView = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right);
        rightIcon = findViewById(R.id.iv_right);
        layoutHeader = findViewById(R.id.layout_header1);
        webView = findViewById(R.id.wb_thanks);

        rightIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        titleView.setText(R.string.title_thanks);

        leftIcon.setOnClickListener(this);
        // Even theme ids give "white" and odd ones give "black", and Simplified Chinese gives
        // "zh", otherwise "en". For theme 11 in English, the FAQ query becomes ?t=black&lang=en.
        String THEME_FLAG = "black";
        if(ThemeUtils.getTheme(mContext) % 2 == 0) THEME_FLAG = "white";
        String LANGUAGE_FLAG = "en";
        if(AppHelper.isSimplifiedChinese()) LANGUAGE_FLAG = "zh";
        String thinkValue = "INTENT_THINK_VALUE_THINK";
        try{
            // The extra replaces the default value, so when it is missing thinkValue becomes null
            // and neither page below is chosen.
            thinkValue = getIntent().getStringExtra("INTENT_THINK_KEY");
        }catch (Exception e){
            e.printStackTrace();
        }

        if("INTENT_THINK_VALUE_THINK".equals(thinkValue)) {
            titleView.setText(R.string.title_thanks);
            // The thanks page picks its host from the device locale's language, while the FAQ page
            // passes the language as a query parameter.
            if(Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
                pageUrl = "http://zh.gallery.photoshare.example/htmlshare/thank/index.html";
            }else{
                pageUrl = "http://www.photoapp.example/htmlshare/thank/";
            }
        }else if("INTENT_THINK_VALUE_QUESTION".equals(thinkValue)) {
            titleView.setText(R.string.title_common_question);
            pageUrl = "http://www.photoapp.example/en/photos-faq/" +"?t="+ THEME_FLAG + "&lang=" + LANGUAGE_FLAG;
        }

        webView.removeJavascriptInterface("searchBoxJavaBredge_");
        webView.getSettings().setJavaScriptEnabled(true); //支持js
        webView.setWebViewClient(new ThanksWebViewClient(this));
        webView.setWebChromeClient(new ThanksChromeClient(this));

        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        webView.loadUrl(pageUrl); //加载网址

        // The theme is applied after the load starts; it recolours the root, the WebView
        // background, the header, the title and the back icon.
        applyTheme();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history and leaves the activity only when
        // there is no earlier page.
        if(webView.canGoBack()) {
            webView.goBack();
        }else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                // The header's back icon takes the same path as the system back button, including
                // the step through the WebView history.
                onBackPressed();
                break;
        }

    }


    private void applyTheme(){
        int theme = ThemeUtils.getTheme(mContext);
        ThemeUtils.applyBackground(mContext, layoutRoot);
        ThemeUtils.applyBackground(mContext,webView);
        ThemeUtils.applyHeaderBackground(mContext, layoutHeader);
        ThemeUtils.applyTextColor(mContext, new TextView[]{titleView});
        leftIcon.setImageResource(ThemeUtils.getBackIconRes());
    }


}
