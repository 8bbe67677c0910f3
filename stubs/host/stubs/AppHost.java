// The host side of the app here (the start command and every Robolectric test call start()): it
// stands the device's media store and the app's servers up on this machine. Once per JVM the stub
// server starts and becomes the HTTP proxy, so every http:// host that the code names reaches it;
// each call registers the media store stand-in over the photo folder (-Dphotos, default a copy of stubs/photos).
package stubs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import stubs.media.MediaStoreProvider;
import stubs.server.StubServer;

public final class AppHost {
    private static StubServer server;

    private AppHost() {
    }

    public static void start() {
        // each Robolectric sandbox has its own AppHost and server: the proxy goes to this one
        System.setProperty("http.proxyPort", String.valueOf(server().port()));
        copyPhotos();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the device's shared storage, which StorageManager lists first (the vault looks for its folders on each volume)
        StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        Shadows.shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(),
                "Shared storage", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        // the photo folder is the second volume, as a card is: what the app checks is writable before it writes there
        Shadows.shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("photos", photoFolder(),
                "Photos", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).build());
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
        // the native graphics runtime looks its JNI classes (FileDescriptor, the NIO buffers) up once, on the first call
        // that needs them; made first on a screen's background thread, that lookup aborts the JVM: it is made here
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(new File(baseDir(), "stubs/server-data"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /** The project's folder: Maven's basedir, else the working directory. */
    public static File baseDir() {
        return new File(System.getProperty("basedir", System.getProperty("user.dir")));
    }

    /**
     * The folder whose subfolders are the device's albums: -Dphotos, else a fresh copy of stubs/photos under target/
     * (made on each start(), so that what the app deletes or moves there leaves the committed photos alone).
     */
    public static File photoFolder() {
        String photos = System.getProperty("photos");
        return photos != null && !photos.isEmpty() ? new File(photos) : new File(baseDir(), "target/photos");
    }

    private static void copyPhotos() {
        String photos = System.getProperty("photos");
        if (photos != null && !photos.isEmpty()) {
            return;
        }
        try {
            Path from = new File(baseDir(), "stubs/photos").toPath();
            Path to = photoFolder().toPath();
            if (Files.exists(to)) {
                try (Stream<Path> old = Files.walk(to)) {
                    old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, to.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
