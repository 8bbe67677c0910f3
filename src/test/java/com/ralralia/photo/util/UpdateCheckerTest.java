package com.ralralia.photo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralralia.photo.model.UpdateInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** The check asks the update server; a higher version code than the installed one is an update. */
    @Test
    public void serverOffersNewerVersion() {
        Context context = RuntimeEnvironment.getApplication();
        UpdateInfo info = UpdateChecker.parseUpdateInfo(UpdateChecker.fetchUpdateInfo(context));
        assertEquals("1.1", info.getVersion());
        assertTrue(info.getVersionCode() > PackageUtils.getVersionCode(context));
        assertEquals("http://license.vendor.example/gallery/myphoto-1.1.apk", info.getUrl());
    }

    /** Status 0 means no update; fields that are missing stay at their defaults. */
    @Test
    public void statusZeroIsNoUpdate() {
        assertNull(UpdateChecker.parseUpdateInfo("{\"status\":\"0\"}"));
        UpdateInfo partial = UpdateChecker.parseUpdateInfo("{\"status\":\"1\",\"msg\":{\"version\":\"2.0\"}}");
        assertEquals("2.0", partial.getVersion());
        assertEquals(0, partial.getVersionCode());
    }
}
