/*
 * Tests how DecorateHomeActivity picks a photo. Both Start and the drawer's Stickers row start an
 * ACTION_GET_CONTENT request for image/jpeg. pick answers that request with a content Uri, found
 * by looking up the photo's path in the media store. The home then starts DecorateActivity with
 * the path, adding decorate_type 1 for the drawer row. Picking also sets BitmapHistory's save path
 * to the photo.
 */
package com.torrorex.photo.decorate;

import static com.torrorex.photo.collagewiz.CollageTestSupport.layout;
import static com.torrorex.photo.collagewiz.CollageTestSupport.photos;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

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
        // The media store must know this path, because pick looks the photo up by its DATA column.
        String path = photos(1).get(0);
        DecorateHomeActivity home = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        home.findViewById(R.id.start_make_tv).performClick();
        Intent decorate = pick(home, path);
        assertEquals(DecorateActivity.class.getName(), decorate.getComponent().getClassName());
        assertEquals(path, decorate.getStringExtra(DecorateActivity.EXTRA_USER_PIC_PATH));
        // Picking also sets the shared history's save path to the photo.
        assertEquals(path, com.torrorex.photo.editor.BitmapHistory.getInstance().getSavePath());
    }

    /** The drawer's "Stickers" row asks for a photo as Start does; the picked photo opens the decorate screen on its stickers. */
    @Test
    public void drawerRowOpensTheDecorateScreenOnItsTool() {
        String path = photos(1).get(0);
        DecorateHomeActivity home = Robolectric.buildActivity(DecorateHomeActivity.class).setup().get();
        ((DrawerLayout) home.findViewById(R.id.drawer_view)).openDrawer(Gravity.START);
        // Layout gives the drawer's RecyclerView its rows; child 1 is the Stickers row.
        layout(home.getWindow().getDecorView());
        RecyclerView menu = home.findViewById(R.id.menu_list_rv);
        menu.getChildAt(1).performClick();
        Intent decorate = pick(home, path);
        // decorate_type 1 is the sticker tool, while Start sends no type at all.
        assertEquals(1, decorate.getIntExtra("decorate_type", 0));
        DecorateActivity screen = Robolectric.buildActivity(DecorateActivity.class, decorate).setup().get();
        // The decorate screen's title shows the sticker tool's name.
        assertEquals(home.getString(R.string.decorate_decals), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Answers the home's JPEG request with the media store's photo at path; returns the screen that the home starts. */
    static Intent pick(DecorateHomeActivity home, String path) {
        // This takes the request off the queue, so each click needs exactly one call of pick.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/jpeg", pick.intent.getType());
        long id;
        // The query finds the row whose DATA column equals path; its _ID builds the content Uri
        // that a picker returns.
        try (Cursor c = home.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            c.moveToFirst();
            id = c.getLong(0);
        }
        Intent picked = new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
        // The same request intent is passed back so that the home matches the result to its
        // request code.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // Returns whatever the home started in reply to the picked photo.
        return shadowOf(home).getNextStartedActivity();
    }
}
