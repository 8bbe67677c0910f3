/*
 * Shows a layout with an image view and three buttons, each given its own click listener that
 * receives this activity. Results from activities it started are handled in onActivityResult: a
 * successful result for the file or directory request code is turned into a toast listing the
 * returned entries, and any other result code is passed back to this activity's caller before it
 * finishes. A helper maps file-scheme image uris to their media store content uris.
 */
package com.example.myphoto;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralralia.myphoto.R;
import com.torrorex.photo.privacylib.image.DebugLog;

public class MyActivity extends Activity {
    private static final String TAG = "myactivity";

    private static final int REQUEST_NONE=0;
    static final int REQUEST_FILES=1;
    static final int REQUEST_DIRS=2;

    private static final String MIME_TYPE_IMAGE = "image/*";
    private ImageView previewImage;

    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;

    /**
     * Holds the request code of the latest successful result; it stays REQUEST_NONE until a
     * RESULT_OK arrives, and is set here because the method parameter shadows it.
     */
    private int requestCode = REQUEST_NONE;

    private Uri selectedUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_main);
        previewImage = findViewById(R.id.imageView2);
        firstButton = findViewById(R.id.button);
        secondButton = findViewById(R.id.button2);
        thirdButton = findViewById(R.id.button3);
        firstButton.setOnClickListener(new FirstButtonClickListener(this));

        secondButton.setOnClickListener(new SecondButtonClickListener(this));

        thirdButton.setOnClickListener(new ThirdButtonClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            this.requestCode = requestCode;

            if (this.requestCode == REQUEST_DIRS) {
                // Extras are read as "count" plus indexed keys "dir0", "dir1", and so on, joined
                // with no separator: count 2 with "a" and "b" gives "count:2ab". A missing count
                // gives 0 and the text "count:0".
                int count = data.getIntExtra("count", 0);
                String dir = "";
                for (int i = 0; i < count; i++) {
                    dir += data.getStringExtra("dir" + i);
                }
                String text = "count:" + count + dir;
                Toast.makeText(MyActivity.this, text, Toast.LENGTH_LONG).show();
            } else if (this.requestCode == REQUEST_FILES) {
                int count = data.getIntExtra("count", 0);
                String file = "";
                for (int i = 0; i < count; i++) {
                    file += data.getStringExtra("file" + i);
                }
                String text = "count:" + count + file;
                Toast.makeText(MyActivity.this, text, Toast.LENGTH_LONG).show();
            }

        } else {
            // Any result other than RESULT_OK, such as a cancel, is forwarded unchanged and this
            // activity closes.
            setResult(resultCode);
            finish();
        }
    }

    /**
     * 将 file 类型的 uri 转换为媒体库中对应图片的 content uri，查不到时返回原 uri
     */
    private Uri resolveImageUri(Uri uri) {
        DebugLog.logDebug(TAG, "uri is " + uri);
        // Only file uris are looked up; uris with other schemes are returned as given.
        if (uri.getScheme().equals("file")) {
            String path = uri.getEncodedPath();
            DebugLog.logDebug(TAG, "path1 is " + path);
            if (path != null) {
                // The stored path is compared in decoded form, so an encoded space in the uri must
                // become a real space before the query.
                path = Uri.decode(path);
                DebugLog.logDebug(TAG, "path2 is " + path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)" and binds the path as an argument rather than
                // placing it in the SQL text.
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                // Zero means no match, and the uri then stays unchanged; the loop overwrites this
                // on each row.
                int index = 0;
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    // 取最后一条记录的 _id
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    cur.moveToNext();
                }
                cur.close();
                if (index != 0) {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    DebugLog.logDebug(TAG, "uri_temp is " + uri_temp);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }
}
