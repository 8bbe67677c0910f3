/*
 * Covers downloaded templates from end to end. The collage's "more" entry starts
 * CollageMoreTemplateActivity for a result, carrying the grid count. A click in that screen's list
 * downloads a zip, which is unpacked into the template dir before the zip is deleted, and the use
 * count reaches the server. The test then hands the result back with receiveResult, because
 * separately built Robolectric activities do not exchange results. The strip then grows by one
 * usable entry. A second test calls TemplatePathUtil.unzipTemplate directly on a zip built in a
 * temp dir.
 */
package com.torrorex.photo.collagewiz;

import static com.torrorex.photo.collagewiz.CollageTestSupport.await;
import static com.torrorex.photo.collagewiz.CollageTestSupport.layout;
import static com.torrorex.photo.collagewiz.CollageTestSupport.photos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torrorex.photo.collage.CollageView;
import com.torrorex.photo.collagewiz.template.TemplatePathUtil;
import com.torrorex.photo.collagewiz.ui.activity.CollageActivity;
import com.torrorex.photo.collagewiz.ui.activity.CollageMoreTemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreTemplateTest {

    /** "More" opens the server's templates; one is downloaded, unzipped and counted, and back in the collage it is in the strip and can be used. */
    @Test
    public void downloadedTemplateIsUsedInTheCollage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putStringArrayListExtra(CollageActivity.SELECT_PICTURE_PATH_KEY, photos(2));
        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        RecyclerView strip = collage.findViewById(R.id.recyclerView);
        // More than one item means templates beyond "more" are loaded; before is kept to check
        // that the download adds exactly one.
        await(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() > 1);
        int before = strip.getAdapter().getItemCount();
        layout(collage.getWindow().getDecorView());
        // Child 0 is the "more" entry.
        strip.getChildAt(0).performClick();
        Intent more = shadowOf(collage).getNextStartedActivityForResult().intent;
        // The grid count sent equals the number of photos passed in, here 2.
        assertEquals(2, more.getIntExtra(CollageMoreTemplateActivity.EXTRA_GRID_COUNT, 0));

        // Robolectric only records the started intent, so the test builds the online screen from
        // it.
        CollageMoreTemplateActivity online = Robolectric.buildActivity(CollageMoreTemplateActivity.class, more).setup().get();
        RecyclerView grid = online.findViewById(R.id.recyclerView);
        // The server lists exactly one template.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        layout(online.getWindow().getDecorView());
        // The click goes to the thumbnail view inside the row, which is where the download starts.
        grid.getChildAt(0).findViewById(R.id.collage_photo_frame_thumb_iv).performClick();
        // Template 103 unpacks into a folder named template103 under the template dir.
        File unzipped = new File(TemplatePathUtil.getTemplateDir(online), "template103");
        // Both conditions are needed: the JSON file shows the unzip is done, and the missing zip
        // shows the cleanup after it has run.
        await(() -> new File(unzipped, "t103.json").isFile() && !new File(unzipped.getParent(), "template103.zip").exists());
        // the screen has taken the download in (its progress closes) before back hands it on
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The rate list holds "puzzle:103":1 once the one download has been counted.
        CollageTestSupport.awaitRate("en.photoapi.example", "\"puzzle:103\":1");

        // Back sets the screen's result intent, which the next line passes to the collage with the
        // original request intent.
        online.onBackPressed();
        shadowOf(collage).receiveResult(more, Activity.RESULT_OK, shadowOf(online).getResultIntent());
        // The strip is refilled after the result arrives, with exactly one entry more than before.
        await(() -> strip.getAdapter().getItemCount() == before + 1);
        layout(collage.getWindow().getDecorView());
        // The new template appears at position 1, right after "more".
        strip.getChildAt(1).performClick();
        CollageView view = collage.findViewById(R.id.collageView);
        // author starts with the unzipped folder's path, and the next line checks that it names an
        // existing file.
        await(() -> view.getHelper().getCollage().author.startsWith(unzipped.getPath()));
        assertTrue(new File(view.getHelper().getCollage().author).isFile());
    }

    /** A template zip without folder entries, its JSON's text running past the first KB, unpacks whole. */
    @Test
    public void templateZipWithoutFolderEntriesUnpacksWhole() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("templates").toFile();
        File zip = new File(dir, "template105.zip");
        // Each of these characters is three bytes in UTF-8, so 800 characters make 2400 bytes,
        // more than one 1024-byte read.
        String name = "拼图模板".repeat(200);
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            // Only the file entry is written, with no "template105/" folder entry, so the unzip
            // has to create the parent folder itself.
            out.putNextEntry(new java.util.zip.ZipEntry("template105/t105.json"));
            out.write(("{\"template_id\":105,\"name\":\"" + name + "\"}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // A true result is the unzip's report of success for template id 105 into dir.
        assertTrue(TemplatePathUtil.unzipTemplate(zip.getPath(), dir.getPath(), 105, true));
        byte[] json = java.nio.file.Files.readAllBytes(new File(dir, "template105/t105.json").toPath());
        // Reading the name back unchanged shows that every byte was written, including the
        // multibyte characters that span buffer ends.
        assertEquals(name, new org.json.JSONObject(new String(json, java.nio.charset.StandardCharsets.UTF_8)).getString("name"));
    }
}
