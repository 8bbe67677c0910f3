/*
 * Redirects a SQLite helper's database files to a folder on external storage by overriding the
 * context methods that resolve and open databases. getDatabasePath builds the folder path and
 * creates any missing folders and an empty file. It returns null when storage is unavailable or
 * the file can't be made. Both openOrCreateDatabase overloads then open that file directly, so a
 * null path becomes a null database.
 */
package com.ralralia.photo.data2;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torrorex.photo.privacylib.image.FileUtil;

import java.io.File;

public class DatabaseContext extends ContextWrapper {

    private String databaseDirName;
    private Context appContext;

    public DatabaseContext(Context context) {
        super(context);
        appContext = context;
    }

    public DatabaseContext(Context context, String databaseDirName) {
        super(context);
        appContext = context;
        this.databaseDirName = databaseDirName;
    }

    @Override
    public File getDatabasePath(String name) {

        // An empty storage path gives null at once, before any folder or file is touched.
        String dirPath = FileUtil.getExternalStoragePath();
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        dirPath += "/";

        // Without a directory name, the package name is used, giving a path like
        // external/ralraliaPhoto/databases/mymedia.db.
        if (TextUtils.isEmpty(databaseDirName)) {
            dirPath += appContext.getPackageName();
        } else {
            dirPath += databaseDirName;
        }
        dirPath += "/databases/";
        // Example: storage path /sdcard, folder ralraliaPhoto and name a.db give
        // /sdcard/ralraliaPhoto/databases/a.db.
        dirPath += name;

        File dbFile = new File(dirPath);
        if (!dbFile.getParentFile().exists()) {
            dbFile.getParentFile().mkdirs();
        }
        // An existing file counts as success; a missing one must be created here, and a failed or
        // throwing createNewFile leads to a null return.
        boolean isFileCreateSuccess = false;
        if (!dbFile.exists()) {
            try {
                isFileCreateSuccess = dbFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isFileCreateSuccess = true;
        }
        if (isFileCreateSuccess) {
            return dbFile;
        }
        return null;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return openDatabase(name, factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return openDatabase(name, factory);
    }

    private SQLiteDatabase openDatabase(String name, SQLiteDatabase.CursorFactory factory) {
        File dbFile = getDatabasePath(name);

        if (null != dbFile) {
            return SQLiteDatabase.openOrCreateDatabase(dbFile, factory);
        } else {
            return null;
        }
    }
}
