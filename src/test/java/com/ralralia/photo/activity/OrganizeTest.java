package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.GalleryTestSupport;
import com.ralralia.photo.data.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OrganizeTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The chosen album's photos go to PhotoMoveActivity; a tap on another album of the wheel moves the photo there, undo moves it back. */
    @Test
    public void selectMoveAndUndo() throws Exception {
        GallerySelectActivity select = Robolectric.buildActivity(GallerySelectActivity.class).setup().get();
        select.findViewById(R.id.iv_right).performClick();
        waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(PhotoMoveActivity.class.getName(), next.getComponent().getClassName());

        PhotoMoveActivity move = Robolectric.buildActivity(PhotoMoveActivity.class, next).setup().get();
        ViewGroup wheel = (ViewGroup) move.findViewById(R.id.id_menulayout);
        // the photos and the wheel's albums load in the background
        waitFor(() -> move.getCurrentPhoto() != null
                && otherAlbum(wheel, new File(move.getCurrentPhoto().path).getParentFile().getName()) != null);
        MediaItem photo = move.getCurrentPhoto();
        File source = new File(photo.path);
        View item = otherAlbum(wheel, source.getParentFile().getName());
        String targetName = findText(item).getText().toString();
        GalleryTestSupport.find(item, View::hasOnClickListeners).performClick();
        File moved = new File(source.getParentFile().getParentFile(), targetName + File.separator + source.getName());
        // the move's task marks the photo as moved (state 2, and then its original path: what the undo reverses) after the file and its row
        waitFor(() -> moved.exists() && !source.exists() && photo.state == 2 && source.getPath().equals(photo.originalPath));

        move.findViewById(R.id.btn_txt_cancel).performClick();
        waitFor(() -> source.exists() && !moved.exists());
    }

    /** The wheel's first item that shows an album other than folder, or null. */
    private static View otherAlbum(ViewGroup wheel, String folder) {
        for (int i = 0; i < wheel.getChildCount(); i++) {
            TextView text = findText(wheel.getChildAt(i));
            if (text != null && text.getVisibility() == View.VISIBLE && text.getText().length() > 0
                    && !text.getText().toString().equals(folder)) {
                return wheel.getChildAt(i);
            }
        }
        return null;
    }

    private static TextView findText(View view) {
        return (TextView) GalleryTestSupport.find(view, v -> v instanceof TextView);
    }
}
