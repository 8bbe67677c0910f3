package com.torrorex.photo.decorate;

import static com.torrorex.photo.collagewiz.CollageTestSupport.photos;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import com.torrorex.photo.decorate.ui.activity.DecorateActivity;
import com.torrorex.photo.decorate.ui.activity.DecorateHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DecorateHomeActivityTest {

    /** "Start" asks for a JPEG; the picked photo of the media store opens the decorate screen with its path. */
    @Test
    public void pickedPhotoOpensTheDecorateScreen() {
        String path = photos(1).get(0);
        DecorateHomeActivity home = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        home.findViewById(R.id.start_make_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/jpeg", pick.intent.getType());

        long id;
        try (Cursor c = home.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            c.moveToFirst();
            id = c.getLong(0);
        }
        Intent picked = new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        Intent decorate = shadowOf(home).getNextStartedActivity();
        assertEquals(DecorateActivity.class.getName(), decorate.getComponent().getClassName());
        assertEquals(path, decorate.getStringExtra(DecorateActivity.EXTRA_USER_PIC_PATH));
        assertEquals(path, com.torrorex.photo.editor.BitmapHistory.getInstance().getSavePath());
    }
}
