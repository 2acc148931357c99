/*
 * Keeps the toolbox's apps in a single SQLite table behind one shared instance. init must run
 * before add, query or delete, because each of them opens the database through the helper that
 * init sets. add writes one row per call, query reads every row back in _id order, and delete
 * drops rows by package name.
 */
package com.quick.command.mck.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quick.command.mck.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps saved to the toolbox, in the order they were added. Icons are not stored.
 */
public class DataCenter {
    /**
     * The one shared instance; get() always returns it, so every caller works on the same helper.
     */
    private static final DataCenter dataCenter = new DataCenter();
    private SQLiteOpenHelper helper;

    public static DataCenter get() {
        return dataCenter;
    }

    /**
     * Binds the store to the given context, closing the one bound before.
     */
    public void init(Context context) {
        if (helper != null) {
            helper.close();
        }
        // The table is created the first time the database is opened, not here; opening happens
        // lazily in the first add, query or delete.
        helper = new SQLiteOpenHelper(context, "mck.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE app (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT,"
                        + " app_name TEXT, version_code INTEGER, version_name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void add(AppInfo info) {
        ContentValues values = new ContentValues();
        values.put("package_name", info.getPackageName());
        values.put("app_name", info.getAppName());
        values.put("version_code", info.getVersionCode());
        values.put("version_name", info.getVersionName());
        // No column is unique, so adding the same package twice gives two rows; the icon field is
        // never written.
        helper.getWritableDatabase().insert("app", null, values);
    }

    public List<AppInfo> query() {
        List<AppInfo> list = new ArrayList<>();
        // Sorting by the AUTOINCREMENT _id gives add order, not name order, and since such ids are
        // never reused the order survives deletes; the cursor closes even if a read throws.
        try (Cursor c = helper.getReadableDatabase().query("app", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                AppInfo info = new AppInfo();
                info.setPackageName(c.getString(c.getColumnIndexOrThrow("package_name")));
                info.setAppName(c.getString(c.getColumnIndexOrThrow("app_name")));
                // A null stored version name comes back as null; a missing column makes
                // getColumnIndexOrThrow throw.
                info.setVersionCode(c.getInt(c.getColumnIndexOrThrow("version_code")));
                info.setVersionName(c.getString(c.getColumnIndexOrThrow("version_name")));
                list.add(info);
            }
        }
        return list;
    }

    public void delete(String packageName) {
        // Removes every row for that package, duplicates included; an unknown package removes
        // nothing.
        helper.getWritableDatabase().delete("app", "package_name = ?", new String[]{packageName});
    }
}
