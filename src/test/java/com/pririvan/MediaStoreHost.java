// Stand-in for the device's media store (Robolectric has no MediaProvider): an image table that tests fill
// through MediaStore.Images.Media.EXTERNAL_CONTENT_URI and the image picker queries, and the scan by which the
// platform turns the file:// URI that an app of target below 30 hands the camera into a content URI.
package com.pririvan;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Serves the media store authority for the app under test, backed by a single SQLite table.
 */
public class MediaStoreHost extends ContentProvider {
    private SQLiteDatabase db;

    public static void install() {
        // Must run before the code under test touches MediaStore URIs; from then on the resolver
        // routes them to this provider.
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so its rows last only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table images (_id integer primary key, _data text, mime_type text, date_modified integer)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The URI is ignored: every query reads the one images table.
        return db.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row ID is appended to the given URI, so row 3 under EXTERNAL_CONTENT_URI comes
        // back as that URI ending in /3.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    /** The platform's only call here, "scan_file" of a path: a row for the file, answered with its content URI. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Neither method nor extras is read, so any call is handled as a scan of the path in arg.
        ContentValues values = new ContentValues();
        values.put("_data", arg);
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        return out;
    }

    /** The file behind a content URI of this store: where the camera writes the picture it takes. */
    static File file(Uri uri) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{"_data"},
                "_id=?", new String[]{String.valueOf(ContentUris.parseId(uri))}, null)) {
            c.moveToFirst();
            return new File(c.getString(0));
        }
    }

    @Override
    public String getType(Uri uri) {
        // Only query, insert and call are backed; type, delete and update report nothing.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
