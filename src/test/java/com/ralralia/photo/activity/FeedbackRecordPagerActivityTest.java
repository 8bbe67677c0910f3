package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ralralia.myphoto.R;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.model.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackRecordPagerActivityTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** A record's images page from the tapped one (past the end: the last); paging updates the index. */
    @Test
    public void pagesThroughRecordImages() {
        List<MediaItem> items = new ArrayList<>();
        for (File album : stubs.AppHost.photoFolder().listFiles()) {
            MediaItem item = new MediaItem();
            item.type = 1;
            item.thumbPath = album.listFiles()[0].getPath();
            items.add(item);
        }
        PrivacyConfig.fakeItems = items;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackRecordPagerActivity.class)
                .putExtra("position", 9);
        FeedbackRecordPagerActivity activity = Robolectric.buildActivity(FeedbackRecordPagerActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(items.size() + "/" + items.size(), title.getText().toString());

        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/" + items.size(), title.getText().toString());
    }
}
