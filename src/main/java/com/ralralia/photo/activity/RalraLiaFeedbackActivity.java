/*
 * Runs a feedback screen that shows the history of feedback records, sends short chat messages and
 * submits a form with text, a contact and attached images. Server calls go through one shared
 * ApiClient whose onResponse and onFailure land here, and UI changes are posted through mHandler
 * into handCustomMessage. Images and single-file reports are uploaded with the Qiniu UploadManager
 * using a token fetched on demand, and uploadMode records which flow asked for that token so
 * onResponse resumes the right one. Form images move through a status field that submitFeedback
 * checks before sending. A single-file report flows from MSG_UPLOAD_START through startUpload and
 * complete to a log request and MSG_UPLOAD_SUCCESS.
 */
package com.ralralia.photo.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.anim.AnimHelper;
import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.privacylib.dialog.DialogManager;
import com.torrorex.photo.privacylib.image.FileCopier;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.ralralia.photo.util.ScreenUtils;
import com.torrorex.wallpaperclient.util.NetworkUtils;
import com.torrorex.wallpaperclient.util.ToastUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.ralralia.myphoto.R;
import com.ralralia.photo.adapter.AddImageAdapter;
import com.ralralia.photo.adapter.FeedbackAdapter;
import com.ralralia.photo.utils.DigestUtils;
import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.decoration.SpaceItemDecoration;
import com.ralralia.photo.model.FeedbackImage;
import com.ralralia.photo.model.FeedbackRecord;
import com.ralralia.photo.feedback.FeedbackAddRequest;
import com.ralralia.photo.feedback.FeedbackAddResult;
import com.ralralia.photo.feedback.FeedbackListRequest;
import com.ralralia.photo.feedback.FeedbackListResult;
import com.ralralia.photo.feedback.FeedbackLogRequest;
import com.ralralia.photo.feedback.FeedbackLogResult;
import com.ralralia.photo.feedback.TokenRequest;
import com.ralralia.photo.feedback.TokenResult;
import com.ralralia.photo.util.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the upload completion and progress callbacks itself, so every put in this class
 * reports back to complete and progress, where it is matched by key.
 */
public class RalraLiaFeedbackActivity extends BaseActivity
        implements View.OnClickListener
        , ApiClient.ResponseListener
        , UpCompletionHandler
        , UpProgressHandler, AddImageAdapter.ItemClickListener {

    /**
     * Built once in onCreate and shared by every instance, so its chunk size and timeouts apply to
     * all uploads started here.
     */
    public static Configuration uploadConfig;
    public static UploadManager uploadManager;
    /**
     * Static and created lazily by whichever method first needs it. The listener is set only at
     * creation, so it stays bound to that instance until onBackPressed or onDestroy clears the field.
     */
    private static ApiClient requestHelper;
    /**
     * Message codes count up from this base; REQUEST_PICK_IMAGE shares the range but is used as
     * the startActivityForResult code, not as a message.
     */
    private static final int MSG_CLEAR_FORM = 1030;
    private static final int MSG_RECORDS_UPDATED = MSG_CLEAR_FORM + 1;
    private static final int REQUEST_PICK_IMAGE = MSG_CLEAR_FORM + 2;
    private static final int MSG_UPLOAD_FAILED = MSG_CLEAR_FORM + 3;
    private static final int MSG_UNUSED = MSG_CLEAR_FORM + 4;
    private static final int MSG_SUBMIT_FAILED = MSG_CLEAR_FORM + 5;
    /**
     * Package-visible, unlike the other codes, so code elsewhere in this package can post it; the
     * handler reads msg.obj as the image path.
     */
    static final int MSG_UPLOAD_START = MSG_CLEAR_FORM + 6;
    /**
     * Posted by complete after the single-file upload succeeds; its handler sends the log request,
     * not a token request.
     */
    private static final int MSG_UPLOAD_TOKEN = MSG_CLEAR_FORM + 7;
    private static final int MSG_UPLOAD_SUCCESS = MSG_CLEAR_FORM + 8;
    private RelativeLayout rootLayout;
    private LinearLayout headerLayout;
    private ImageView leftIcon;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView rightIcon;
    private TextView sendErrorView;
    private RelativeLayout bottomLayout;
    private ListView recordList;
    private FeedbackAdapter recordAdapter;
    private LinearLayout imagesLayout;
    private ImageView picImage;
    private ImageView sendImage;
    private EditText chatEdit;
    private RelativeLayout submitImageLayout;
    private View addImageView;
    private EditText contentEdit;
    private EditText contactEdit;
    private Button submitButton;

    private List<FeedbackRecord> records;
    /**
     * Status per image: 0 means waiting, 1 means put issued in uploadPending, 2 means successful
     * completion received. submitFeedback accepts only status 2.
     */
    private List<FeedbackImage> images = new ArrayList<>();
    /**
     * MODE_PICK is set when the picture button opens the form, so back closes the form instead of
     * leaving the screen.
     */
    private int MODE_NONE = 0;
    private int MODE_PICK = 1;
    private int mode = MODE_NONE;
    private RecyclerView imageRecycler;
    private AddImageAdapter imageAdapter;
    private LinearLayoutManager imageLayoutManager;
    boolean pending = false;
    /**
     * Set before each token request to choose what onResponse does with the token: SUBMIT resumes
     * uploadPending, TOKEN resumes startUpload.
     */
    private int UPLOAD_MODE_SUBMIT = 0;
    private int UPLOAD_MODE_TOKEN = 1;
    private int uploadMode = UPLOAD_MODE_SUBMIT;
    DialogManager loadingDialog;
    /**
     * Fetched once and reused by every later put in this instance; nothing here clears it, so only
     * the first upload in either flow waits for a token request.
     */
    private String uploadToken;

    @Override
    protected void handCustomMessage(Message msg) {
        super.handCustomMessage(msg);
        // Codes not listed here, MSG_UNUSED among them, get only the superclass handling.
        switch (msg.what) {
            // Posted after a successful add; it resets both the chat field and the form, and
            // slides the form out only when it is visible.
            case MSG_CLEAR_FORM:
                chatEdit.setText("");
                contentEdit.setText("");
                contactEdit.setText("");
                // The adapter is refreshed only when there were images to drop.
                if (images != null && images.size() > 0) {
                    images.clear();
                    imageAdapter.setItems(images);
                    imageAdapter.notifyDataSetChanged();
                }
                // The add view comes back because clearing drops the count below the five images
                // that hid it.
                addImageView.setVisibility(View.VISIBLE);
                if (submitImageLayout.getVisibility() == View.VISIBLE) {
                    mode = MODE_NONE;
                    AnimHelper.pushBottomOut(mContext, submitImageLayout);
                }
                break;
            // Selecting the last row scrolls to the newest record; onResponse sorts records before
            // posting this.
            case MSG_RECORDS_UPDATED:
                recordAdapter.setRecords(records);
                recordAdapter.notifyDataSetChanged();
                if (records != null && records.size() > 0) {
                    recordList.setSelection(records.size() - 1);
                }
                break;
            case MSG_UPLOAD_FAILED:
                ToastUtil.show(mContext, R.string.toast_upload_fail);
                break;
            case MSG_SUBMIT_FAILED:
                ToastUtil.show(mContext, R.string.btn_txt_submit_fail);
                break;
            case MSG_UPLOAD_START:

                imagePath = (String) msg.obj;
                uploadKey = DigestUtils.md5Hex(imagePath + new Date().getTime());
                // Without a token the request goes out with uploadMode TOKEN and onResponse calls
                // startUpload once the token arrives; with a token the put starts at once.
                if (uploadToken == null) {
                    if (requestHelper == null) {
                        requestHelper = new ApiClient();
                        requestHelper.setListener(this);
                    }
                    uploadMode = UPLOAD_MODE_TOKEN;
                    requestHelper.send(new TokenRequest(mContext), true);
                } else {
                    startUpload();
                }

                break;
            case MSG_UPLOAD_TOKEN:
                if (requestHelper == null) {
                    requestHelper = new ApiClient();
                    requestHelper.setListener(this);
                }
                // The logged location is the fixed upload host prefix followed by uploadKey, the
                // same form complete gives form images.
                requestHelper.send(new FeedbackLogRequest(mContext, "http://uploads.example/" + uploadKey), true);

                break;
            case MSG_UPLOAD_SUCCESS:
                // Reached only after the log request reports status "1"; the local file is deleted
                // only if it still exists.
                loadingDialog.hideLoading();
                ToastUtil.show(mContext, R.string.toast_upload_success);
                File file = new File(imagePath);
                if (file.exists()) {
                    FileCopier.deleteFile(mContext, file);
                }
                break;
        }
    }

    /**
     * Storage key of the single-file upload: md5 of imagePath plus the current time in
     * milliseconds, so sending the same file again gives a new key. complete compares incoming
     * keys against it.
     */
    private String uploadKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ralralia_feedback);
        submitImageLayout = findViewById(R.id.layout_submit_image);
        rootLayout = findViewById(R.id.layout_root_feedback);
        headerLayout = findViewById(R.id.layout_header);
        leftIcon = findViewById(R.id.iv_left);
        titleView = findViewById(R.id.tv_title);
        rightTextView = findViewById(R.id.tv_right);
        rightIcon = findViewById(R.id.iv_right);
        sendErrorView = findViewById(R.id.tv_send_error);
        bottomLayout = findViewById(R.id.layout_chat_bottom);
        recordList = findViewById(R.id.lv_feedback_record);
        imagesLayout = findViewById(R.id.layout_images);
        picImage = findViewById(R.id.iv_pic);
        sendImage = findViewById(R.id.iv_send);
        chatEdit = findViewById(R.id.et_chat);
        addImageView = findViewById(R.id.view_add_image);
        contentEdit = findViewById(R.id.et_content_add_image);
        contactEdit = findViewById(R.id.et_contact_information);
        submitButton = findViewById(R.id.btn_submit);
        imageRecycler = findViewById(R.id.rv_add_images);
        // Horizontal strip for attached images, with 7dp spacing converted to pixels.
        imageLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        imageRecycler.setLayoutManager(imageLayoutManager);
        imageRecycler.setHasFixedSize(true);
        imageRecycler.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(mContext, 7.0f)));
        titleView.setText(R.string.feedback);
        rightTextView.setText(R.string.title_common_question);
        leftIcon.setImageResource(R.drawable.btn_back_selector);
        rightIcon.setVisibility(View.GONE);
        rightTextView.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        picImage.setOnClickListener(this);
        sendImage.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        sendErrorView.setOnClickListener(this);
        applyTheme();
        records = new ArrayList<>();
        recordAdapter = new FeedbackAdapter(mContext, records);
        recordList.setAdapter(recordAdapter);
        imageAdapter = new AddImageAdapter(this, images);
        imageAdapter.setItemClickListener(this);
        imageRecycler.setAdapter(imageAdapter);
        // Both static upload objects are created only when null, so later instances reuse the
        // first configuration.
        if (uploadConfig == null) {
            uploadConfig = new Configuration.Builder()
                    .chunkSize(256 * 1024)  //分片上传时，每片的大小
                    .putThreshhold(512 * 1024)  // 启用分片上传阀值
                    .connectTimeout(10) // 链接超时
                    .responseTimeout(60) // 服务器响应超时
                    .zone(FixedZone.zone0) // 设置区域
                    .build();
        }
        if (uploadManager == null) {
            uploadManager = new UploadManager(uploadConfig);
        }

        // Cached records are shown at once; loadRecords then asks the server, and its response
        // replaces them.
        records = MediaDao.getFeedbacks();
        // With no history the form starts open, but mode stays MODE_NONE, so back still leaves the
        // screen.
        if (records.size() == 0) {
            submitImageLayout.setVisibility(View.VISIBLE);
        }
        recordAdapter.setRecords(records);
        recordAdapter.notifyDataSetChanged();
        if (records.size() > 0) {
            recordList.setSelection(recordAdapter.getCount() - 1);
        }
        // Underlines the error-report link text.
        sendErrorView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loadRecords();
        loadingDialog = new DialogManager(mContext);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            onBackPressed();
        } else if (id == R.id.iv_pic) {
            // Opening the form through this button, not through the empty-history case, is what
            // makes back close it first.
            mode = MODE_PICK;
            submitImageLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_send) {
            sendChatMessage();
        } else if (id == R.id.view_add_image) {
            // The picker result comes back through onActivityResult under REQUEST_PICK_IMAGE.
            Intent imagePick = new Intent(mContext, OtherSoftActivity.class);
            startActivityForResult(imagePick, REQUEST_PICK_IMAGE);
        } else if (id == R.id.btn_submit) {
            submitFeedback();
        } else if (id == R.id.tv_send_error) {
            sendErrorReport();
        } else if (id == R.id.tv_right) {
            Intent intent = new Intent(mContext, ThanksActivity.class);
            intent.putExtra("INTENT_THINK_KEY"
                    , "INTENT_THINK_VALUE_QUESTION");
            startActivity(intent);
        }
    }

    /**
     * The loading dialog stays up until the single-file flow hides it in MSG_UPLOAD_SUCCESS, on a
     * failed completion, or on onFailure with code 1028.
     */
    public void sendErrorReport() {
        // 检测网络是否可用，并提示用户
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            ToastUtil.show(mContext, R.string.txt_check_wift_network_error);
        } else {
            loadingDialog.showLoadingWithText(mContext.getString(R.string.hiding_text));
            new FeedbackUploadThread(this).start();
        }
    }

    private void startUpload() {
        // Sends with the text/plain type and this activity as progress handler;
        // FeedbackCancelSignal supplies the cancel check for this put.
        UploadOptions options = new UploadOptions(null, "text/plain", false, this, new FeedbackCancelSignal(this));
        uploadManager.put(imagePath, uploadKey, uploadToken, this, options);
    }

    private void submitFeedback() {
        // Every attached image must have status 2; an empty list passes, and an image whose upload
        // failed keeps status 1 and blocks submission until it is removed.
        for (FeedbackImage fi : images) {
            if (fi.status != 2) {
                ToastUtil.show(mContext, R.string.toast_upload_image_fail);
                return;
            }
        }
        // 检测网络是否可用，并提示用户
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            ToastUtil.show(mContext, R.string.txt_check_wift_network_error);
        } else {
            String content = contentEdit.getText().toString();
            String contact = contactEdit.getText().toString();
            // A typed contact is saved for next time, and an empty field falls back to the saved
            // one, so the empty-contact toast shows only when both are empty.
            if (!contact.isEmpty()) {
                AppSettings.setFeedbackContact(mContext, contact);
            } else {
                contact = AppSettings.getFeedbackContact(mContext);
            }
            if (contact.isEmpty()) {
                ToastUtil.show(mContext, R.string.toast_contact_is_empty);
            } else if (content.isEmpty()) {
                ToastUtil.show(mContext, R.string.toast_feedback_is_empty);
            } else {
                if (requestHelper == null) {
                    requestHelper = new ApiClient();
                    requestHelper.setListener(this);
                }
                FeedbackRecord record = new FeedbackRecord(content, contact);
                // On status "1" onResponse reloads the records and posts MSG_CLEAR_FORM.
                requestHelper.send(new FeedbackAddRequest(mContext, record, images), true);
            }
        }
    }

    private void sendChatMessage() {
        // 检测网络是否可用，并提示用户
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            ToastUtil.show(mContext, R.string.txt_check_wift_network_error);
        } else {
            String chat = chatEdit.getText().toString();
            if (!chat.isEmpty()) {
                if (requestHelper == null) {
                    requestHelper = new ApiClient();
                    requestHelper.setListener(this);
                }
                FeedbackRecord record = new FeedbackRecord(chat);
                // Chat messages carry no images, so null goes in place of the list.
                requestHelper.send(new FeedbackAddRequest(mContext, record, null), true);
            } else {
                ToastUtil.show(mContext, R.string.toast_feedback_is_empty);
            }
        }
    }

    private void loadRecords() {
        // 检测网络是否可用，并提示用户
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            ToastUtils.showShortToast(mContext, R.string.txt_check_wift_network_error);
        } else {
            if (requestHelper == null) {
                requestHelper = new ApiClient();
                requestHelper.setListener(this);
            }
            // The response replaces records, caches them in MediaDao and posts
            // MSG_RECORDS_UPDATED.
            requestHelper.send(new FeedbackListRequest(mContext), true);
        }
    }

    @Override
    public void onFailure(int requestCode) {
        if (requestCode == 1027) {
            mHandler.sendEmptyMessage(MSG_UPLOAD_FAILED);
        } else if (requestCode == 1026) {
            mHandler.sendEmptyMessage(MSG_SUBMIT_FAILED);
        } else if (requestCode == 1028) {
            loadingDialog.hideLoading();
        }
    }

    @Override
    public void onResponse(int requestCode, BaseResult result) {
        // A null result is ignored, as is any status other than "1" on add, list and log results.
        if (result != null) {

            if (result instanceof FeedbackAddResult) {
                if ("1".equals(((FeedbackAddResult) result).status)) {
                    loadRecords();
                    mHandler.sendEmptyMessage(MSG_CLEAR_FORM);
                }
            } else if (result instanceof FeedbackListResult) {
                if ("1".equals(((FeedbackListResult) result).status)) {
                    records = ((FeedbackListResult) result).items;
                    if (records != null) {
                        Collections.sort(records);
                        MediaDao.insertFeedback(records);
                        // Highest id among the records, starting from 0: ids 3, 7 and 5 store 7,
                        // and an empty list stores 0.
                        long recentId = 0;
                        for (FeedbackRecord record : records) {
                            recentId = record.id > recentId ? record.id : recentId;
                        }
                        AppSettings.setReplyMaxId(mContext, recentId);
                    }
                    mHandler.sendEmptyMessage(MSG_RECORDS_UPDATED);
                }
            } else if (result instanceof TokenResult) {

                // The token is kept for later puts, and uploadMode, set by whichever flow
                // requested it, picks the flow to resume.
                uploadToken = ((TokenResult) result).getToken();
                if (uploadMode == UPLOAD_MODE_TOKEN) {
                    startUpload();
                } else {
                    uploadPending();
                }
            } else if (result instanceof FeedbackLogResult) {
                if ("1".equals(((FeedbackLogResult) result).status)) {
                    mHandler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mode == MODE_PICK) {
            mode = MODE_NONE;
            AnimHelper.pushBottomOut(mContext, submitImageLayout);
        } else {
            // Dropping the shared helper makes the next screen create one with itself as listener.
            if (requestHelper != null) {
                requestHelper = null;
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared so the next instance builds its own helper bound to itself rather than one that
        // reports to this activity.
        requestHelper = null;
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            String type;
            String path;
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            // Path resolution: no scheme or the file scheme uses the URI path; the content scheme
            // reads the DATA and MIME_TYPE columns of the first row; any other scheme leaves path
            // null.
            String scheme = uri.getScheme();
            // type stays null unless a content query finds a MIME_TYPE column.
            type = null;
            if (scheme == null) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                path = null;
                Cursor cursor = this.mContext.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (idx > -1) {
                            path = cursor.getString(idx);
                        }
                        idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE);
                        if (idx > -1) {
                            type = cursor.getString(idx);
                        }
                    }
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            } else {
                path = null;
            }
            FeedbackImage image = new FeedbackImage();
            image.path = path;
            image.mimeType = type;
            // Key is md5 of the path plus the current milliseconds, so adding the same picture
            // twice gives two keys that progress and complete can tell apart.
            image.key = DigestUtils.md5Hex(path + new Date().getTime());
            images.add(image);
            imageAdapter.setItems(images);
            imageAdapter.notifyDataSetChanged();
            // Starts this image and any other waiting one at once, fetching a token first if none
            // is held.
            uploadPending();
            // At five attachments the add view is hidden; onItemClick and MSG_CLEAR_FORM show it
            // again.
            if (images.size() >= 5) {
                addImageView.setVisibility(View.GONE);
            }
        }
    }

    private void uploadPending() {
        // Without a token, uploadMode SUBMIT makes onResponse call this method again once the
        // token arrives, and the loop below then runs.
        if (uploadToken == null) {
            if (requestHelper == null) {
                requestHelper = new ApiClient();
                requestHelper.setListener(this);
            }
            uploadMode = UPLOAD_MODE_SUBMIT;
            requestHelper.send(new TokenRequest(mContext), true);
        } else {
            // Only status 0 images are put, and each is marked 1 right after, so repeated calls
            // never send an image twice.
            for (FeedbackImage fi : images) {
                if (fi.status == 0) {
                    UploadOptions options = new UploadOptions(null, fi.mimeType, false, this, new FeedbackCancelFlag(this));
                    uploadManager.put(fi.path, fi.key, uploadToken, this, options);
                    fi.status = 1;
                }
            }
        }
    }

    @Override
    public void onItemClick(FeedbackImage image) {
        // A removed image leaves the status check in submitFeedback; a later completion for its
        // key finds no image and is only compared with uploadKey.
        images.remove(image);
        imageAdapter.setItems(images);
        imageAdapter.notifyDataSetChanged();
        addImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void progress(String key, double percent) {
        // Stops at the first image whose key matches; a key with no match, such as the single-file
        // upload, changes nothing.
        for (FeedbackImage fi : images) {
            if (!key.equals(fi.key)) {
                continue;
            }
            fi.progress = percent;
            // Refreshes when progress is at least 0.1 past lastProgress or has reached 1.0: with
            // lastProgress 0.3, 0.42 refreshes and 0.35 does not. lastProgress is not changed
            // here.
            if (fi.progress >= fi.lastProgress + 0.1 || fi.progress == 1.0) {
                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }

    /**
     * Local file of the single-file flow, set by MSG_UPLOAD_START and deleted after the log
     * request succeeds.
     */
    private String imagePath;

    /**
     * Form image keys are checked first; a successful match sets status 2 and the URL and stops
     * there. Otherwise a successful match on uploadKey continues the single-file flow.
     */
    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        for (FeedbackImage fi : images) {
            if (key.equals(fi.key)) {
                // A failed form image posts the toast and keeps status 1.
                if (info == null || !info.isOK()) {
                    mHandler.sendEmptyMessage(MSG_UPLOAD_FAILED);
                    return;
                }
                fi.status = 2;
                // The stored URL is the fixed upload host prefix plus the key, the same form
                // MSG_UPLOAD_TOKEN logs.
                fi.url = "http://uploads.example/" + key;
                return;
            }
        }
        // Keys that match neither an image nor uploadKey are ignored.
        if (key.equals(uploadKey)) {
            if (info == null || !info.isOK()) {
                loadingDialog.hideLoading();
                mHandler.sendEmptyMessage(MSG_UPLOAD_FAILED);
                return;
            }
            // 提交问题
            mHandler.sendEmptyMessage(MSG_UPLOAD_TOKEN);
        }
    }

    private void applyTheme() {
        // init runs first, ahead of every apply and getter call below.
        ThemeUtils.init(mContext);
        ThemeUtils.applyBackground(mContext, rootLayout);
        ThemeUtils.applyBackground(mContext, submitImageLayout);
        ThemeUtils.applyHeader(mContext, headerLayout);
        ThemeUtils.applyBottomBar(mContext, bottomLayout, contentEdit);
        ThemeUtils.applyTitleColor(mContext, new TextView[]{titleView});
        // The ThemeUtils getters return resource ids, so colors are resolved through the resources
        // before being set.
        rightTextView.setTextColor(mContext.getResources().getColor(ThemeUtils.getTextColor()));
        chatEdit.setTextColor(mContext.getResources().getColor(ThemeUtils.getTextColor()));
        chatEdit.setHintTextColor(mContext.getResources().getColor(ThemeUtils.getHintColor()));
        contactEdit.setTextColor(mContext.getResources().getColor(ThemeUtils.getTextColor()));
        contactEdit.setHintTextColor(mContext.getResources().getColor(ThemeUtils.getHintColor()));
        contentEdit.setTextColor(mContext.getResources().getColor(ThemeUtils.getTextColor()));
        contentEdit.setHintTextColor(mContext.getResources().getColor(ThemeUtils.getHintColor()));
        imagesLayout.setBackgroundResource(ThemeUtils.getInputBackground());
        contactEdit.setBackgroundResource(ThemeUtils.getInputBackground());
        leftIcon.setImageResource(ThemeUtils.getBackIcon());
        picImage.setImageResource(ThemeUtils.getPicIcon());
        addImageView.setBackgroundResource(ThemeUtils.getAddImageBackground());
        sendErrorView.setTextColor(mContext.getResources().getColor(ThemeUtils.getHintColor()));
    }
}
