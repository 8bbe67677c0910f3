// Stand-in for the device's media store (Android's MediaStore provider, authority "media"): the
// image and video files in a folder on this machine (AppHost.photoFolder(); its subfolders are the
// albums), scanned into an in-memory SQLite table with MediaStore's column names, so the callers'
// own selections and sort orders run on it. Files are read, never written or deleted, by the scan.
package stubs.media;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import stubs.AppHost;

/**
 * onCreate scans the photo folder into the files table of a fresh in-memory database. Every later
 * call goes through MATCHER to a table and a scope clause (media type and item id), which query,
 * update, delete and getType share. insert and update fill missing columns from the file through
 * describe. An announced file is added through the registered receiver only while this provider's
 * database is still the current one.
 */
public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media";

    private static final int IMAGES = 1, VIDEO = 3, FILES = 10, THUMBS = 20; // images and video: MediaStore's media_type
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The first segment accepts any volume name, so external, external_primary and internal
        // all reach the same rows, where MediaStore keeps each volume apart.
        MATCHER.addURI(AUTHORITY, "*/images/media", IMAGES);
        MATCHER.addURI(AUTHORITY, "*/images/media/#", IMAGES + 100);
        MATCHER.addURI(AUTHORITY, "*/video/media", VIDEO);
        MATCHER.addURI(AUTHORITY, "*/video/media/#", VIDEO + 100);
        MATCHER.addURI(AUTHORITY, "*/file", FILES);
        MATCHER.addURI(AUTHORITY, "*/file/#", FILES + 100);
        MATCHER.addURI(AUTHORITY, "*/images/thumbnails", THUMBS);
        MATCHER.addURI(AUTHORITY, "*/images/thumbnails/#", THUMBS + 100);
        MATCHER.addURI(AUTHORITY, "*/video/thumbnails", THUMBS);
        MATCHER.addURI(AUTHORITY, "*/video/thumbnails/#", THUMBS + 100);
    }

    private static SQLiteDatabase previous; // the last test's store, closed when the next one is made
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        if (previous != null) {
            previous.close();
        }
        // The store lives in memory and is rebuilt from the folder on each onCreate, so nothing
        // inserted or updated outlives this provider, unlike MediaStore's database on a device.
        db = previous = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER, width INTEGER, height INTEGER,"
                + " orientation INTEGER, duration INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
                + " bucket_id INTEGER, bucket_display_name TEXT, latitude REAL, longitude REAL, description TEXT,"
                + " relative_path TEXT, is_pending INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, image_id INTEGER,"
                + " video_id INTEGER, kind INTEGER, width INTEGER, height INTEGER)");
        List<File> found = new ArrayList<>();
        collect(AppHost.photoFolder(), found);
        found.sort(null);
        for (File f : found) {
            ContentValues v = new ContentValues();
            describe(f, v);
            db.insert("files", null, v);
        }
        // a device's media scanner lists the file that an app announces with MEDIA_SCANNER_SCAN_FILE
        IntentFilter scanFile = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFile.addDataScheme("file");
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (db == previous) {
                    scan(new File(intent.getData().getPath()));
                }
            }
        }, scanFile, Context.RECEIVER_EXPORTED);
        return true;
    }

    /** Adds a media file that the store doesn't list yet, as the scanner does. */
    private void scan(File file) {
        String[] path = {file.getAbsolutePath()};
        if (!file.isFile() || mimeType(file.getName()) == null || DatabaseUtils.queryNumEntries(db, "files", "_data=?", path) > 0) {
            return;
        }
        ContentValues v = new ContentValues();
        describe(file, v);
        long id = db.insert("files", null, v);
        Uri collection = v.getAsInteger("media_type") == VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(collection, id), null);
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                collect(f, out);
            } else if (mimeType(f.getName()) != null) {
                out.add(f);
            }
        }
    }

    private static String mimeType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": case "gif": case "bmp": case "webp": case "heic": return "image/" + ext;
            case "mp4": case "3gp": case "webm": return "video/" + ext;
            case "mkv": return "video/x-matroska";
            case "mov": return "video/quicktime";
            default: return null;
        }
    }

    /** The columns that MediaStore's scanner takes from a file and its folder, put where values lack them. */
    private static void describe(File f, ContentValues values) {
        ContentValues v = new ContentValues();
        String name = f.getName();
        String mime = mimeType(name);
        File parent = f.getAbsoluteFile().getParentFile();
        v.put("_data", f.getAbsolutePath());
        v.put("_display_name", name);
        v.put("title", name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        v.put("mime_type", mime);
        v.put("media_type", mime == null ? 0 : mime.startsWith("video/") ? VIDEO : IMAGES);
        v.put("bucket_id", parent.getPath().toLowerCase(Locale.ROOT).hashCode());
        v.put("bucket_display_name", parent.getName());
        if (f.isFile()) {
            v.put("_size", f.length());
            v.put("date_added", f.lastModified() / 1000);
            v.put("date_modified", f.lastModified() / 1000);
            v.put("datetaken", f.lastModified());
            if (mime != null && mime.startsWith("image/")) {
                v.put("orientation", 0);
                readSize(f, v);
                if (mime.equals("image/jpeg")) {
                    readExif(f, v);
                    readLocation(f, v);
                }
            } else if (mime != null) {
                readMp4(f, v);
            }
        }
        for (String key : v.keySet()) {
            if (!values.containsKey(key)) {
                values.putObject(key, v.get(key));
            }
        }
    }

    private static void readSize(File f, ContentValues v) {
        try (ImageInputStream in = ImageIO.createImageInputStream(f)) {
            Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
            if (readers != null && readers.hasNext()) {
                ImageReader reader = readers.next();
                reader.setInput(in);
                v.put("width", reader.getWidth(0));
                v.put("height", reader.getHeight(0));
                reader.dispose();
            }
        } catch (IOException | RuntimeException e) {
            // not an image that ImageIO reads: no size, as the scanner leaves it
        }
    }

    /** Orientation (0x0112) and date taken (0x9003, else 0x0132) from a JPEG's EXIF segment. */
    private static void readExif(File f, ContentValues v) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(f)))) {
            if (in.readUnsignedShort() != 0xFFD8) {
                return;
            }
            while (true) {
                int marker = in.readUnsignedShort();
                if ((marker & 0xFF00) != 0xFF00 || marker == 0xFFDA) {
                    return;
                }
                byte[] seg = new byte[in.readUnsignedShort() - 2];
                in.readFully(seg);
                if (marker != 0xFFE1 || seg.length < 14 || !new String(seg, 0, 6, StandardCharsets.ISO_8859_1).equals("Exif\0\0")) {
                    continue;
                }
                ByteBuffer b = ByteBuffer.wrap(seg, 6, seg.length - 6).slice();
                b.order(b.get(0) == 'I' ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
                String taken = null;
                for (int ifd = b.getInt(4), next = 0; ifd > 0; ifd = next, next = -1) {
                    int count = b.getShort(ifd) & 0xFFFF;
                    for (int i = 0; i < count; i++) {
                        int e = ifd + 2 + 12 * i;
                        int tag = b.getShort(e) & 0xFFFF;
                        if (tag == 0x0112) {
                            int o = b.getShort(e + 8);
                            v.put("orientation", o == 6 ? 90 : o == 3 ? 180 : o == 8 ? 270 : 0);
                        } else if (tag == 0x8769 && next == 0) {
                            next = b.getInt(e + 8);
                        } else if (tag == 0x9003 || (tag == 0x0132 && taken == null)) {
                            taken = new String(seg, 6 + b.getInt(e + 8), 19, StandardCharsets.ISO_8859_1);
                        }
                    }
                }
                if (taken != null) {
                    v.put("datetaken", new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(taken).getTime());
                }
                return;
            }
        } catch (IOException | ParseException | RuntimeException e) {
            // no readable EXIF: orientation 0, date taken from the file
        }
    }

    /** Latitude and longitude from a JPEG's EXIF GPS tags, as the device's media scanner fills them. */
    private static void readLocation(File f, ContentValues v) {
        float[] latLong = new float[2];
        try {
            if (new ExifInterface(f.getPath()).getLatLong(latLong)) {
                v.put("latitude", latLong[0]);
                v.put("longitude", latLong[1]);
            }
        } catch (IOException | RuntimeException e) {
            // no readable GPS tags: no location
        }
    }

    /** Duration (mvhd) and the first track's size (tkhd) of an MP4/3GP/MOV file. */
    private static void readMp4(File f, ContentValues v) {
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            readBoxes(in, 0, in.length(), v);
        } catch (IOException | RuntimeException e) {
            // not an ISO media file: no duration
        }
    }

    private static void readBoxes(RandomAccessFile in, long start, long end, ContentValues v) throws IOException {
        for (long p = start; p + 8 <= end; ) {
            in.seek(p);
            long size = in.readInt() & 0xFFFFFFFFL;
            byte[] type = new byte[4];
            in.readFully(type);
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - p;
            }
            if (size < header) {
                return;
            }
            String t = new String(type, StandardCharsets.ISO_8859_1);
            if (t.equals("moov") || t.equals("trak")) {
                readBoxes(in, p + header, p + size, v);
            } else if (t.equals("mvhd")) {
                int version = in.read();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long scale = in.readInt() & 0xFFFFFFFFL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                if (scale > 0) {
                    v.put("duration", duration * 1000 / scale);
                }
            } else if (t.equals("tkhd") && !v.containsKey("width")) {
                in.seek(p + size - 8);
                int w = in.readInt() >>> 16, h = in.readInt() >>> 16;
                if (w > 0 && h > 0) {
                    v.put("width", w);
                    v.put("height", h);
                }
            }
            p += size;
        }
    }

    private static boolean isThumbs(int match) {
        return match % 100 == THUMBS;
    }

    /** The SQL scope of a URI: the media type of its collection and the row of its id, as selection and args. */
    private static String[] scope(Uri uri, int match, List<String> args) {
        String where = null;
        if (match % 100 == IMAGES || match % 100 == VIDEO) {
            where = "media_type=?";
            args.add(String.valueOf(match % 100));
        }
        if (match >= 100) {
            where = DatabaseUtils.concatenateWhere(where, "_id=?");
            args.add(String.valueOf(ContentUris.parseId(uri)));
        }
        return new String[] {isThumbs(match) ? "thumbnails" : "files", where};
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return match;
    }

    private static String[] withArgs(List<String> scopeArgs, String[] selectionArgs) {
        String[] args = scopeArgs.toArray(new String[0]);
        return selectionArgs == null ? args : DatabaseUtils.appendSelectionArgs(args, selectionArgs);
    }

    private String column(String table, String column, long id) {
        try (Cursor c = db.query(table, new String[] {column}, "_id=?", new String[] {String.valueOf(id)}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String[] scope = scope(uri, match(uri), args);
        // No row is hidden for is_pending, so pending items appear in every query, whereas
        // MediaStore leaves them out by default.
        Cursor c = db.query(scope[0], projection, DatabaseUtils.concatenateWhere(scope[1], selection),
                withArgs(args, selectionArgs), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        ContentValues v = new ContentValues(values);
        if (!isThumbs(match)) {
            if (match % 100 != FILES) {
                v.put("media_type", match % 100);
            }
            if (v.getAsString("_data") == null) {
                // a new item without a path (insertImage, or a Q-style insert): the file goes where MediaStore puts it
                String mime = v.getAsString("mime_type") != null ? v.getAsString("mime_type") : "image/jpeg";
                String name = v.getAsString("_display_name") != null ? v.getAsString("_display_name") : "IMG_" + System.currentTimeMillis();
                if (name.indexOf('.') < 0) {
                    name += "." + (mime.equals("image/jpeg") ? "jpg" : mime.substring(mime.indexOf('/') + 1));
                }
                File dir = Environment.getExternalStoragePublicDirectory(
                        mime.startsWith("video/") ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
                v.put("_data", new File(dir, name).getAbsolutePath());
            }
            if (!v.containsKey("date_added")) {
                v.put("date_added", System.currentTimeMillis() / 1000);
            }
            describe(new File(v.getAsString("_data")), v);
        }
        long id = db.insert(isThumbs(match) ? "thumbnails" : "files", null, v);
        if (id < 0) {
            return null;
        }
        Uri item = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        List<String> args = new ArrayList<>();
        String[] scope = scope(uri, match, args);
        String where = DatabaseUtils.concatenateWhere(scope[1], selection);
        String[] allArgs = withArgs(args, selectionArgs);
        List<Long> ids = new ArrayList<>();
        boolean rescan = !isThumbs(match) && (values.containsKey("_data") || values.containsKey("is_pending"));
        if (rescan) {
            try (Cursor c = db.query("files", new String[] {"_id"}, where, allArgs, null, null, null)) {
                while (c.moveToNext()) {
                    ids.add(c.getLong(0));
                }
            }
        }
        // Only rows change: no file is moved or renamed here, whereas MediaStore on recent Android
        // moves the file when its display name or relative path is updated.
        int count = db.update(scope[0], values, where, allArgs);
        for (long id : ids) {
            // as MediaStore's scanner does when a path changes or a pending item is published
            String path = column("files", "_data", id);
            ContentValues v = new ContentValues();
            if (path != null) {
                describe(new File(path), v);
                v.remove("date_added");
                for (String key : values.keySet()) {
                    v.remove(key);
                }
                if (v.size() > 0) {
                    db.update("files", v, "_id=?", new String[] {String.valueOf(id)});
                }
            }
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String[] scope = scope(uri, match(uri), args);
        // Only rows go: the file stays on disk, whereas MediaStore deletes the file behind a
        // deleted item.
        int count = db.delete(scope[0], DatabaseUtils.concatenateWhere(scope[1], selection), withArgs(args, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        int match = match(uri);
        if (match >= 100 && !isThumbs(match)) {
            return column("files", "mime_type", ContentUris.parseId(uri));
        }
        return match % 100 == VIDEO ? "vnd.android.cursor.dir/video" : "vnd.android.cursor.dir/image";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int match = match(uri);
        String path = match >= 100 ? column(isThumbs(match) ? "thumbnails" : "files", "_data", ContentUris.parseId(uri)) : null;
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(path);
        if (!mode.equals("r")) {
            file.getParentFile().mkdirs();
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
