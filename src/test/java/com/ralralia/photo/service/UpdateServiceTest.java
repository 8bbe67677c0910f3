/*
 * Starts UpdateService once and waits for it to save the update's version and the downloaded
 * package path in AppSettings. The wait polls the saved path every 100 ms for at most 100 rounds,
 * about ten seconds, and then checks the version, the .apk name and that the file's length equals
 * the package kept in the server data folder.
 */
package com.ralralia.photo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralralia.photo.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** A start checks the update server and downloads the newer version's package, keeping its version and path. */
    @Test
    public void startDownloadsNewerVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
        for (int i = 0; i < 100 && AppSettings.getUpdatePath(context).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("1.1", AppSettings.getUpdateVersion(context));
        File apk = new File(AppSettings.getUpdatePath(context));
        assertTrue(apk.getName().endsWith(".apk"));
        assertEquals(new File("stubs/server-data/gallery/myphoto-1.1.apk").length(), apk.length());
    }
}
