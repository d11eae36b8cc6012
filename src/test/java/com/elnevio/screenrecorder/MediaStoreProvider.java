/*
 * Backs the tests' media queries with an in-memory SQLite table: onCreate builds the video table,
 * add inserts rows shaped like media scanner output, and query answers any resolver query from
 * that table. The shared db field exists only after onCreate, so add must follow provider setup.
 */
package com.elnevio.screenrecorder;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.elnevio.screenrecorder.ui.video.VideoFragment;

/**
 * The phone's media store for the tests: a video table in memory, queried as the provider would.
 */
public class MediaStoreProvider extends ContentProvider {
    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each provider instance starts empty.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, mime_type TEXT, _data TEXT, _size INTEGER, duration INTEGER, date_modified INTEGER)");
        return true;
    }

    /** Adds a recording the way the media scanner would, with the columns VideoFragment reads. */
    public void add(String path, long size, long durationMs, long dateModifiedSeconds) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        // Entries pair by index with VideoFragment.COLUMNS, and index 0 stays null so SQLite
        // assigns _id. For /x/a.mp4 the title is a and the display name is a.mp4.
        Object[] row = {null, name.replace(".mp4", ""), name, "video/mp4", path, size, durationMs, dateModifiedSeconds};
        ContentValues values = new ContentValues();
        for (int i = 1; i < row.length; i++) {
            values.put(VideoFragment.COLUMNS[i], String.valueOf(row[i]));
        }
        db.insert("video", null, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The uri is ignored, so every query reads the video table.
        return db.query("video", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
