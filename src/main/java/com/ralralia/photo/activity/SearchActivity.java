/*
 * Searches media items by typed keyword, by a picked label, or by media type, and shows the
 * matches in a grid under several tabs. Label, month and location data load on background threads
 * and tasks, and search work runs on threads started here. The grid is driven by mHandler messages
 * handled in handCustomMessage: 11 resets the results, 12 adds one match, 13 ends a search and
 * closes the loading dialog, and TAB_TAGS_MSG builds the label pager. resultsByTab holds one
 * result list per tab number. selectTab switches the visible chooser and points the grid adapter
 * at that tab's list.
 */
package com.ralralia.photo.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.adapter.MediaGridAdapter;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.privacylib.image.StringUtils;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.ralralia.myphoto.R;
import com.ralralia.photo.adapter.HistoryLabelPagerAdapter;
import com.ralralia.photo.callback.StringListener;
import com.ralralia.photo.model.LabelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片查询
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        TextView.OnEditorActionListener, StringListener {

    /**
     * Message id that tells handCustomMessage to build the label pager from tagList.
     */
    public final static int TAB_TAGS_MSG = 21;

    // 输入界面
    View rootView;
    RelativeLayout contentLayout;

    ImageView backButton;
    RelativeLayout searchLayout;
    ImageView searchButton;
    EditText searchInput;

    // 结果展示
    TextView emptyText;
    GridView gridView;
    ViewPager labelPager;
    HistoryLabelPagerAdapter labelAdapter;

    RelativeLayout tagTab;
    ImageView tagTabIcon;
    View tagIndicator;

    RelativeLayout timeTab;
    ImageView timeTabIcon;
    View timeIndicator;

    RelativeLayout locationTab;
    ImageView locationTabIcon;
    View locationIndicator;

    RelativeLayout videoTab;
    ImageView videoTabIcon;
    View videoIndicator;

    TextView resultCount;
    HorizontalScrollView timesScroll;
    LinearLayout timesLayout;
    HorizontalScrollView locationScroll;
    LinearLayout locationLayout;
    LinearLayout typeLayout,topLayout;
    View gifLayout;
    View videoLayout;
    ImageView deleteButton;
    private MediaGridAdapter gridAdapter;

    /**
     * Per-tab result lists keyed by tab number: 0 time, 1 location, 2 tag, 4 video, and 5, which
     * has no tab button. Here the map is only read; a missing key empties the grid and leaves the
     * count text unchanged.
     */
    HashMap<Integer, List<MediaItem>> resultsByTab;

    String keyword;
    private DialogManager dialogManager;
    /**
     * onClick sets 2 for the GIF button and 3 for the video button; onResume reloads with the last
     * type chosen.
     */
    private int mediaType = 2;
    /**
     * Holds every item delivered by message 12 since the last message 11; message 13 checks only
     * whether it is empty.
     */
    private List<MediaItem> searchResults = new ArrayList<MediaItem>();
    /**
     * Raw tags whose content may repeat; TAB_TAGS_MSG copies the first tag with each content into
     * uniqueTags.
     */
    List<LabelInfo> tagList = new ArrayList<LabelInfo>();
    /**
     * The deduplicated tags shown in the label pager.
     */
    private List<LabelInfo> uniqueTags = new ArrayList<LabelInfo>();
    List<LabelInfo> pendingTags = new ArrayList<LabelInfo>();
    /**
     * The tab whose list the grid shows; only selectTab sets it.
     */
    int currentTab = 0;

    @Override
    protected void handCustomMessage(Message msg) {
        super.handCustomMessage(msg);
        switch (msg.what) {
            case 11:
                // Message 11 resets the screen before a new search: results are cleared and the
                // grid is emptied but kept visible.
                searchResults.clear();
                gridAdapter.setItems(null);
                emptyText.setVisibility(View.GONE);
                resultCount.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.VISIBLE);
                break;

            case 12:

                // Message 12 records the item, but the grid shows resultsByTab's list for
                // currentTab, and the count is that list's size, not the size of searchResults.
                MediaItem media = (MediaItem) msg.obj;
                searchResults.add(media);

                List<MediaItem> items = resultsByTab.get(currentTab);
                if (items != null) {
                    String num = getString(R.string.search_result_num, items.size());
                    resultCount.setText(num);
                }

                gridAdapter.setItems(items);
                break;

            case 13:
                // Message 13 ends a search. With no results, the grid and count are hidden and the
                // empty message is shown.
                if (searchResults.isEmpty()) {
                    gridAdapter.setItems(null);
                    gridView.setVisibility(View.GONE);
                    resultCount.setText("");
                    resultCount.setVisibility(View.GONE);
                    emptyText.setText(R.string.txt_no_about_image);

                    emptyText.setVisibility(View.VISIBLE);
                }

                // When the current tab got nothing, the first non-empty tab is picked in the order
                // 2, 0, 1, 5; tab 4 is never picked here. Example: current tab 0 is empty, tab 2
                // is empty and tab 1 has 3 items, so selectTab(1) runs.
                if (resultsByTab != null && resultsByTab.get(currentTab) != null && resultsByTab.get(currentTab).size() == 0) {
                    if (resultsByTab.get(2) != null && resultsByTab.get(2).size() > 0) {
                        selectTab(2);
                    } else if (resultsByTab.get(0) != null && resultsByTab.get(0).size() > 0) {
                        selectTab(0);
                    } else if (resultsByTab.get(1) != null && resultsByTab.get(1).size() > 0) {
                        selectTab(1);
                    } else if (resultsByTab.get(5) != null && resultsByTab.get(5).size() > 0) {
                        selectTab(5);
                    }
                }
                // The only place shown here that closes the loading dialog opened by search and
                // loadMediaType.
                dialogManager.hideLoading();


                break;
            case TAB_TAGS_MSG:
                // Deduplicates by content and keeps the first occurrence. Example: contents a, b,
                // a put the first a and b into uniqueTags.
                List<String> seenContents = new ArrayList<String>();
                for (int i = 0; i < tagList.size(); i++) {
                    if (!seenContents.contains(tagList.get(i).content)) {
                        seenContents.add(tagList.get(i).content);
                        uniqueTags.add(tagList.get(i));
                    }

                }


                // The pager gets an adapter only when at least one tag exists.
                if (uniqueTags != null && uniqueTags.size() > 0) {

                    labelAdapter = new HistoryLabelPagerAdapter(mContext, uniqueTags, this);
                    labelPager.setAdapter(labelAdapter);
                }

                break;

        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // The keyboard's search key runs the same search as the button; returning true consumes
        // the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every touch event, consuming it.
        return true;
    }

    @Override
    public void onStringSelected(String keyword) {

        // The input is replaced with the picked label because search reads its keyword from the
        // input.
        searchInput.setText("");
        searchInput.append(keyword);
        search();
    }

    View.OnClickListener clickListener = new SearchTagClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        rootView = findViewById(R.id.layout_root);
        contentLayout = findViewById(R.id.layout_content);
        backButton = findViewById(R.id.btn_left);
        searchLayout = findViewById(R.id.layout_search);
        searchButton = findViewById(R.id.btn_search);
        searchInput = findViewById(R.id.et_search);
        searchInput.setOnEditorActionListener(this);
        emptyText = findViewById(R.id.tv_search);
        gridView = findViewById(R.id.gridView);
        labelPager = findViewById(R.id.label_view_pager);
        tagTab = findViewById(R.id.layout_tab_tag);
        tagTabIcon = findViewById(R.id.iv_tab_tag);
        tagIndicator = findViewById(R.id.view_tab_tag);
        timeTab = findViewById(R.id.layout_tab_time);
        timeTabIcon = findViewById(R.id.iv_tab_time);
        timeIndicator = findViewById(R.id.view_tab_time);
        locationTab = findViewById(R.id.layout_tab_location);
        locationTabIcon = findViewById(R.id.iv_tab_location);
        locationIndicator = findViewById(R.id.view_tab_location);
        videoTab = findViewById(R.id.layout_tab_video);
        videoTabIcon = findViewById(R.id.iv_tab_video);
        videoIndicator = findViewById(R.id.view_tab_video);
        resultCount = findViewById(R.id.tv_result);
        timesScroll = findViewById(R.id.hsl_times);
        timesLayout = findViewById(R.id.layout_times);
        locationScroll = findViewById(R.id.hsl_location);
        locationLayout = findViewById(R.id.layout_location);
        typeLayout = findViewById(R.id.layout_type);
        topLayout = findViewById(R.id.layout_top);
        gifLayout = findViewById(R.id.layout_gif);
        videoLayout = findViewById(R.id.layout_video);
        deleteButton = findViewById(R.id.btn_del);
        gridView = findViewById(R.id.gridView);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        tagTab.setOnClickListener(this);
        timeTab.setOnClickListener(this);
        locationTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        gifLayout.setOnClickListener(this);

        dialogManager = new DialogManager(mContext);

        // Must exist before selectTab(2) below, which reads it.
        resultsByTab = new HashMap<Integer, List<MediaItem>>();

        // Also needed before selectTab, which sets the adapter's items and listener.
        gridAdapter = new MediaGridAdapter(mContext);
        gridView.setAdapter(gridAdapter);

        // Tags, months and locations load in the background, so the views they fill may stay empty
        // until they finish.
        loadTags();
        loadTimes();
        loadLocations();

        backButton.setImageResource(R.drawable.btn_back_selector);
        emptyText.setTextColor(getResources().getColor(R.color.tab_normal));
        searchInput.setTextColor(getResources().getColor(R.color.paopao));
        topLayout.setBackgroundResource(R.color.search_theme_white);
        // The screen opens on the tag tab once the views, the map and the adapter exist.
        selectTab(2);
        applyTheme();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    void loadTags() {
        // Runs on a plain thread, so it cannot touch views directly.
        Thread thread = new Thread(new SearchLoadRunnable(this));
        thread.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.btn_del) {
            searchInput.setText("");
        } else if (v.getId() == R.id.btn_search) {
            search();
        } else if (v.getId() == R.id.layout_tab_time) {
            // These tab numbers match the keys of resultsByTab and the cases in selectTab.
            selectTab(0);
        } else if (v.getId() == R.id.layout_tab_location) {
            selectTab(1);
        } else if (v.getId() == R.id.layout_tab_tag) {
            selectTab(2);
        } else if (v.getId() == R.id.layout_tab_video) {
            selectTab(4);
        } else if (v.getId() == R.id.layout_gif) {
            // Choosing GIF or video clears the keyword, highlights one button, and reloads by
            // media type instead of by text.
            searchInput.setText("");
            gifLayout.setBackgroundResource(R.drawable.btn_gifselect);
            videoLayout.setBackgroundResource(R.drawable.btn_video);
            mediaType = 2;
            loadMediaType(mediaType);

        } else if (v.getId() == R.id.layout_video) {
            searchInput.setText("");
            gifLayout.setBackgroundResource(R.drawable.btn_gif);
            videoLayout.setBackgroundResource(R.drawable.btn_videoselect);
            mediaType = 3;
            loadMediaType(mediaType);
        }
    }


    private void selectTab(int tab) {

        // Set first so the grid below reads the newly chosen tab's list.
        currentTab = tab;
        switch (tab) {
            // Each case shows only its own chooser (month scroll, location scroll, label pager or
            // type buttons) and highlights its icon and indicator.
            case 0:
                timesScroll.setVisibility(View.VISIBLE);
                locationScroll.setVisibility(View.GONE);
                labelPager.setVisibility(View.GONE);
                typeLayout.setVisibility(View.GONE);

                timeTabIcon.setImageResource(ThemeUtils.getTimeSelectedIcon());
                tagTabIcon.setImageResource(ThemeUtils.getTagNormalIcon());
                locationTabIcon.setImageResource(ThemeUtils.getLocationNormalIcon());
                videoTabIcon.setImageResource(ThemeUtils.getVideoNormalIcon());

                timeIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.color_pwd_gesture_right));
                tagIndicator.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getUnselectedTabColor()));
                locationIndicator.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getUnselectedTabColor()));
                videoIndicator.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getUnselectedTabColor()));
                break;

            case 1:
                locationScroll.setVisibility(View.VISIBLE);
                timesScroll.setVisibility(View.GONE);
                labelPager.setVisibility(View.GONE);
                typeLayout.setVisibility(View.GONE);

                timeTabIcon.setImageResource(ThemeUtils.getTimeNormalIcon());
                tagTabIcon.setImageResource(ThemeUtils.getTagNormalIcon());
                locationTabIcon.setImageResource(ThemeUtils.getLocationSelectedIcon());
                videoTabIcon.setImageResource(ThemeUtils.getVideoNormalIcon());

                timeIndicator.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getUnselectedTabColor()));
                tagIndicator.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getUnselectedTabColor()));
                locationIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.color_pwd_gesture_right));
                videoIndicator.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getUnselectedTabColor()));

                break;
            case 2:

                timesScroll.setVisibility(View.GONE);
                locationScroll.setVisibility(View.GONE);
                labelPager.setVisibility(View.VISIBLE);
                typeLayout.setVisibility(View.GONE);

                timeTabIcon.setImageResource(ThemeUtils.getTimeNormalIcon());
                tagTabIcon.setImageResource(ThemeUtils.getTagSelectedIcon());
                locationTabIcon.setImageResource(ThemeUtils.getLocationNormalIcon());
                videoTabIcon.setImageResource(ThemeUtils.getVideoNormalIcon());

                timeIndicator.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getUnselectedTabColor()));
                tagIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.color_pwd_gesture_right));
                locationIndicator.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getUnselectedTabColor()));
                videoIndicator.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getUnselectedTabColor()));

                break;
            case 4:
                timesScroll.setVisibility(View.GONE);
                locationScroll.setVisibility(View.GONE);
                labelPager.setVisibility(View.GONE);
                typeLayout.setVisibility(View.VISIBLE);

                timeTabIcon.setImageResource(ThemeUtils.getTimeNormalIcon());
                tagTabIcon.setImageResource(ThemeUtils.getTagNormalIcon());
                locationTabIcon.setImageResource(ThemeUtils.getLocationNormalIcon());
                videoTabIcon.setImageResource(ThemeUtils.getVideoSelectedIcon());

                timeIndicator.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getUnselectedTabColor()));
                tagIndicator.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getUnselectedTabColor()));
                locationIndicator.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getUnselectedTabColor()));
                videoIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.color_pwd_gesture_right));

                break;
            // Tab 5 has no button; only the fallback in message 13 reaches it. It hides every
            // chooser and highlights no tab.
            case 5:
                timesScroll.setVisibility(View.GONE);
                locationScroll.setVisibility(View.GONE);
                labelPager.setVisibility(View.GONE);
                typeLayout.setVisibility(View.GONE);

                timeTabIcon.setImageResource(ThemeUtils.getTimeNormalIcon());
                tagTabIcon.setImageResource(ThemeUtils.getTagNormalIcon());
                locationTabIcon.setImageResource(ThemeUtils.getLocationNormalIcon());
                videoTabIcon.setImageResource(ThemeUtils.getVideoNormalIcon());

                timeIndicator.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getUnselectedTabColor()));
                tagIndicator.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getUnselectedTabColor()));
                locationIndicator.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getUnselectedTabColor()));
                videoIndicator.setBackgroundColor(mContext.getResources().getColor(ThemeUtils.getUnselectedTabColor()));

                break;
        }

        // A null list leaves the previous count text in place but still clears the grid.
        List<MediaItem> items = resultsByTab.get(currentTab);
        if (items != null) {
            String num = getString(R.string.search_result_num, items.size());
            resultCount.setText(num);
        }

        gridAdapter.setItems(items);
        // A new listener is set on each tab switch.
        gridAdapter.setListener(new SearchItemListener(this));
    }

    public void loadTimes() {

        List<String> times = new ArrayList<String>();

        // The month list starts empty and goes to SearchMonthTask together with this activity.
        SearchMonthTask task = new SearchMonthTask(this, times);
        task.execute();

    }

    public void loadLocations() {

        List<String> locations = new ArrayList<String>();

        SearchLocationTask task = new SearchLocationTask(this, locations);
        task.execute();
    }

    /*
       搜索按钮
     */
    public void search() {
        // Empty input shows a prompt; input that fails isValidFolderName shows an
        // illegal-character toast and no search runs.
        keyword = searchInput.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            if (StringUtils.isValidFolderName(keyword)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the loading dialog appears.
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                dialogManager.showLoading();
                // Matching runs off the UI thread; the loading dialog stays up until message 13
                // arrives.
                Thread thread = new Thread(new SearchRefreshRunnable(this));
                thread.start();
            } else {
                ToastUtil.showLong(mContext, R.string.txt_illegal_char);
            }
        } else {
            ToastUtil.show(mContext, R.string.txt_edit_lable);
        }
    }

    private void loadMediaType(int type) {
        // Uses the same loading dialog as search, which message 13 closes.
        dialogManager.showLoading();
        Thread thread = new Thread(new SearchAlbumRunnable(this, type));
        thread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PrivacyConfig.isDebug is used as a one-shot flag: when it is set, it is cleared and the
        // results are rebuilt, by media type on tab 4 and by keyword on any other tab.
        if (PrivacyConfig.isDebug) {
            PrivacyConfig.isDebug = false;
            if (currentTab == 4) {
                loadMediaType(mediaType);
            } else
                search();
        }
    }

    private void applyTheme() {
        // Theme colours and icons are applied after onCreate's fixed colours, so the input's text
        // colour set there is overridden.
        ThemeUtils.initTheme(mContext);
        ThemeUtils.applyRootTheme(mContext, rootView);
        ThemeUtils.applyHeaderTheme(mContext, topLayout);
        searchInput.setTextColor(mContext.getResources().getColor(ThemeUtils.getTextColor()));
        backButton.setImageResource(ThemeUtils.getBackIcon());
        searchButton.setImageResource(ThemeUtils.getSearchIcon());
    }
}
