/*
 * Shows a list of recommended apps fetched as JSON and lets the user download or open each app's
 * APK. onCreate builds the request URL and initViews starts loadRecommendList. Online, the reply
 * comes back through onResponse or onFailure, which post runnables to the UI thread; offline, the
 * JSON last saved in CacheManager goes to startLoadData. startLoadData runs RecommendAppLoadTask,
 * or shows the error view when there is no JSON. Download callbacks update the shared apps list
 * and downloadingIndexes, and reach the UI through mHandler messages 0 and 1 or posted runnables.
 * onDestroy cancels the request client and, when downloads are tracked, every download.
 */
package com.ralralia.photo.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.photo.util.FileUtils;
import com.ralralia.photo.util.NetworkUtil;
import com.torrorex.photo.cleaner.util.ToastUtils;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.httplibrary.download.Downloader2;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.ralralia.myphoto.R;
import com.ralralia.photo.adapter.AppListAdapter;
import com.ralralia.photo.callback.RecyclerItemTouchListener;
import com.ralralia.photo.model.AppItem;
import com.ralralia.photo.util.AppHelper;
import com.ralralia.photo.util.CacheManager;
import com.ralralia.photo.util.RecommendRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecommendAppActivity extends BaseActivity implements View.OnClickListener, Downloader2.DownloadListener2, ApiClient.ResponseListener {

    /**
     * onCreate appends the channel name and query parameters to one of these; a simplified-Chinese
     * system picks CN_RECOMMEND_URL.
     */
    private static final String RECOMMEND_URL = "http://www.recommend.example/api/recommendListJson.php?c=";
    private static final String CN_RECOMMEND_URL = "http://zh.res.recommend.example/api/recommendListJson.php?c=";

    /**
     * Key under which the last JSON is kept in CacheManager; it is read back when there is no
     * network.
     */
    private static final String CACHE_KEY = "ACACHE_JSON";

    RelativeLayout rootLayout;
    LinearLayout headerLayout;
    ImageView backButton;
    TextView titleView;
    TextView rightLabel;
    ImageView rightButton;

    RecyclerView recyclerView;
    TextView errorView;

    LinearLayoutManager layoutManager;
    AppListAdapter adapter;
    /**
     * Indexes from onItemClick and from the download callbacks address this list directly.
     */
    List<AppItem> apps;

    String requestUrl;
    /**
     * Raw JSON waiting to be parsed, taken from the cache when offline; startLoadData shows the
     * error view when it is empty or null.
     */
    String cachedJson;

    ApiClient recommendClient;
    Downloader2 downloadClient;

    /**
     * Indexes of apps with a download in flight. startDownload refuses a second download for the
     * same index, and onSuccess and onError remove the index by value through Integer.valueOf, not
     * by position.
     */
    List<Integer> downloadingIndexes = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: channel "x", label "Foo", version "1.2" and language "en" give the base URL +
        // "x&t=1&fr=Foo&v=1.2&l=en". Each optional parameter is skipped when it is null or empty.
        String url = AppHelper.isSimplifiedChinese() ? CN_RECOMMEND_URL : RECOMMEND_URL;
        url += getString(R.string.channel_name);
        url += "&t=1";

        String appName = getAppName();
        if ((appName != null) && (!"".equals(appName))) {
            url += "&fr=" + appName;
        }

        String version = getAppVersion();
        if ((version != null) && (!"".equals(version))) {
            url += "&v=" + version;
        }

        String lan = AppHelper.getSystemLanguage();
        if ((lan != null) && (!"".equals(lan))) {
            url += "&l=" + lan;
        }

        // Kept in a field because loadRecommendList reuses it on each retry from the error view.
        requestUrl = url;

        // The layout must be set before initViews looks up views, and initViews also starts the
        // first load.
        setContentView(R.layout.activity_recommend_app);
        initViews();

    }

    @Override
    protected void handCustomMessage(Message msg) {
        // Download messages can still arrive after finish(); they are ignored once the screen is
        // closing.
        if (isFinishing()) {
            // 界面已关闭，不再响应
            return;
        }
        switch (msg.what) {
            case 0:
                // Message 0 comes from onProgress while current is below 100. app.total only ever
                // grows, and progress is set to the reported total.
                DownloadProgress progress = (DownloadProgress) msg.obj;
                AppItem app = apps.get(progress.index);
                if (progress.total > app.total) {
                    app.total = progress.total;
                }

                app.progress = (int) progress.total;
                adapter.notifyDataSetChanged();
                break;

            case 1:
                // Message 1 marks the item finished: downloading is turned off and progress is set
                // to 100.
                progress = (DownloadProgress) msg.obj;
                app = apps.get(progress.index);
                app.downloading = false;
                app.progress = 100;
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void initViews(){
        rootLayout = findViewById(R.id.layout_root_recommend);
        headerLayout = findViewById(R.id.layout_header);
        backButton = findViewById(R.id.iv_left);
        titleView = findViewById(R.id.tv_title);
        rightLabel = findViewById(R.id.tv_right);
        rightButton = findViewById(R.id.iv_right);
        recyclerView = findViewById(R.id.recyclerView);
        errorView = findViewById(R.id.tv_error);
        backButton.setImageResource(R.drawable.btn_back_selector);
        titleView.setText(R.string.txt_title_recommend);
        rightButton.setVisibility(View.GONE);
        rightLabel.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        loadRecommendList();
    }

    private void loadRecommendList() {
        // Online, a fresh request is sent, and the client is created once and then reused.
        // Offline, the JSON saved earlier is loaded and the cache is not rewritten.
        if (NetworkUtil.isNetworkAvailable(this)) {
            RecommendRequest request = new RecommendRequest(requestUrl);
            if (recommendClient == null) {
                recommendClient = new ApiClient();
                recommendClient.setListener(this);
            }
            recommendClient.sendJson(request);

        } else {
            // 读取上次保存的数据
            cachedJson = CacheManager.getInstance(mContext).getString(CACHE_KEY);
            startLoadData(false);
        }
    }

    final void showList() {

        recyclerView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // Detaches the retry click so the hidden error view cannot start a reload.
        errorView.setOnClickListener(null);

        // 读入的数据显示
        adapter = new AppListAdapter(mContext, apps);
        recyclerView.setAdapter(adapter);

        // RecommendAppItemListener, which holds this activity, routes item taps back here.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(mContext, recyclerView, new RecommendAppItemListener(this)));
    }

    public void onItemClick(int index) {
        // Out-of-range indexes are ignored.
        if ((index >= 0) && (index < apps.size())) {
            startDownload(index);
        }
    }

    private void startDownload(int index) {

        // 已经在下载的内容不再处理
        if (downloadingIndexes.contains(index)) {
            return;
        }
        AppItem app = apps.get(index);

        // 已经下载好的应用启动其安装界面
        String apkFile = FileUtils.getApkPath(this, app.name + ".apk");
        if (new File(apkFile).exists()) {
            openApk(apkFile);
            return;
        }
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Do download.
            if (downloadClient == null) {
                downloadClient = new Downloader2();
                downloadClient.setListener(this);
            }

            // Marked before the download starts, so a repeated tap is rejected at once.
            app.downloading = true;
            downloadingIndexes.add(index);
            // The list index also serves as the download id, and the callbacks use it to find the
            // item.
            downloadClient.download(index, app.url, apkFile);

        } else {
            ToastUtils.showShortRes(mContext, R.string.down_without_net);
        }
    }

    void openApk(String apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkFile), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (recommendClient != null) {
            recommendClient.cancel(Integer.valueOf(1024));
        }
        if ((!downloadingIndexes.isEmpty()) && (downloadClient != null)) {
            downloadClient.cancelAll();
        }
        super.onDestroy();
    }

    void startLoadData(boolean shouldCacheData) {
        // With no cached copy or an empty reply, this ends at the error view, which then works as
        // a retry button.
        if (TextUtils.isEmpty(cachedJson)) {
            showError();
        } else {
            // 待解析的数据存入缓存
            if (shouldCacheData) {
                // The offline path passes false, so the value it has just read is not written
                // back.
                CacheManager.getInstance(mContext).putString(CACHE_KEY, cachedJson);
            }

            startLoadTask();
        }
    }

    private void startLoadTask() {
        // Parsing runs in RecommendAppLoadTask, which is given this activity.
        RecommendAppLoadTask task = new RecommendAppLoadTask(this);
        task.execute();
    }

    final void showError() {
        errorView.setVisibility(View.VISIBLE);
        // The error view becomes the retry button that onClick handles.
        errorView.setOnClickListener(this);

        recyclerView.setVisibility(View.GONE);
    }

    /**
     * 获取应用程序名称
     */
    public String getAppName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            // The application label is sent as the fr parameter.
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager.
                getApplicationLabel(applicationInfo);
    }

    private String getAppVersion() {
        String version = null;
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // String.valueOf turns a null versionName into the text "null", so the v parameter is
            // still appended.
            version = String.valueOf(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null only when the package lookup fails.
        return version;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        } else if (v.getId() == R.id.tv_error) {
            loadRecommendList();
        }
    }

    @Override
    public void onFailure(int command) {
        // Both API callbacks hand their work to runnables that run on the UI thread and hold this
        // activity.
        runOnUiThread(new RecommendAppRetryRunnable(this));
    }

    @Override
    public void onResponse(int command, BaseResult result) {
        runOnUiThread(new RecommendAppDataRunnable(this, result));
    }

    @Override
    public void onProgress(int index, long current, long total) {
        // Example: current 40 sends message 0 with the total. Current 100 or more sends message 1,
        // which completes the item. The downloaded value is never read in handCustomMessage.
        if (current < 100) {

            mHandler.sendMessage(mHandler.obtainMessage(0,
                    new DownloadProgress(index, 0, total)));
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(1,
                        new DownloadProgress(index, 100, 100)));
        }

    }

    @Override
    public void onSuccess(int index, String fileName) {
        if ((downloadingIndexes != null) && (!downloadingIndexes.isEmpty())) {
            // remove(Integer) removes the entry equal to index, not the element at that position.
            downloadingIndexes.remove(Integer.valueOf(index));
        }
        if ((index >= 0) && (index < apps.size())) {
            AppItem app = apps.get(index);
            app.downloading = false;
        }
        // The refresh runnable is given the downloaded file name.
        runOnUiThread(new RecommendAppRefreshRunnable(this, fileName));
    }

    @Override
    public void onError(int index, Downloader2.ErrorCode code) {
        if ((index >= 0) && (index < apps.size())) {
            AppItem app = apps.get(index);
            app.downloading = false;
            // The partial file is deleted because startDownload opens any file that already
            // exists; without this, the next tap would try to install a failed download.
            String apkFile = FileUtils.getApkPath(mContext, app.name + ".apk");
            File file = new File(apkFile);
            if (file.exists()) {
                file.delete();
            }
        }
        if ((downloadingIndexes != null) && (!downloadingIndexes.isEmpty())) {
            downloadingIndexes.remove(Integer.valueOf(index));
        }
        runOnUiThread(new RecommendAppErrorRunnable(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is applied again on each resume, so changes made on other screens show on
        // return.
        applyTheme();
    }

    private void applyTheme(){
        ThemeUtils.initTheme(mContext);
        ThemeUtils.applyRootTheme(mContext, rootLayout);
        ThemeUtils.applyHeaderTheme(mContext, headerLayout);
        ThemeUtils.applyTextTheme(mContext, new TextView[]{titleView});

        backButton.setImageResource(ThemeUtils.getBackIcon());
    }

    /**
     * Carries one progress report from a download callback through mHandler to handCustomMessage.
     */
    private class DownloadProgress {

        int index;
        long downloaded, total;

        public DownloadProgress(int index, long downloaded, long total) {
            this.index = index;
            this.downloaded = downloaded;
            this.total = total;
        }
    }

}
