/*
 * Stands in for the media provider in tests. install registers the class under
 * MediaStore.AUTHORITY, and onCreate opens an in-memory SQLite database with one images table.
 * query and insert pass straight through to that table whatever URI they receive. addPhoto writes
 * a real PNG file and inserts its path, bucket, MIME type and date through the app's
 * ContentResolver, so install must run before it. delete and update do nothing and return 0.
 */
package shared.ui.app.kit.util.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The test's MediaStore: an in-memory images table behind the "media" authority.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Each install sets up a new provider instance, so each one starts with its own empty table.
     */
    public SQLiteDatabase db;

    public static void install() {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    // writes the image into cache/<dir> and inserts its row
    public static String addPhoto(String dir, String bucket, String name, Bitmap bitmap, long dateAdded) throws IOException {
        // mkdirs creates the directory chain under the cache dir so the output stream can open the
        // file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), dir + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        // Only names ending in .gif are labelled image/gif; everything else is labelled image/png.
        values.put(MediaStore.Images.Media.MIME_TYPE, name.endsWith(".gif") ? "image/gif" : "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        // The insert goes through the resolver, so it reaches this provider only after install;
        // the table assigns the _id.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    public static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, which exists only as long as this provider.
        db = SQLiteDatabase.create(null);
        // Column names match the MediaStore.Images.Media constants addPhoto writes, so queries by
        // those constants find them.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT, mime_type TEXT, date_added INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI is ignored: every query reads the images table with the caller's columns,
        // filter, arguments and sort.
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns the new row id, or -1 if the insert fails, and that number is appended
        // to the incoming URI.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
