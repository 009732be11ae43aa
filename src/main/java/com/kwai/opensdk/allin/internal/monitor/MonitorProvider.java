/*
 * Exposes one SQLite table, tb_cost, which holds per-request timing records, through a content
 * provider so that any process of the app can insert, query, update and delete rows through a
 * single URI. attachInfo builds that URI from the package name and publishes it in a static field
 * that MonitorStorage reads, while onCreate creates the database helper every operation uses. Each
 * operation accepts only the tb_cost URI, logs and swallows failures, and then answers null or 0.
 */
package com.kwai.opensdk.allin.internal.monitor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.startup.StartupManager;

import java.util.ArrayList;
import java.util.List;

public class MonitorProvider extends ContentProvider {

    /**
     * Maps the one table URI to code 1; every other URI yields NO_MATCH, which each method treats
     * as unsupported.
     */
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private CostReportDbHelper dbHelper;
    /**
     * Static so callers without a provider instance can reach it; it stays null until the provider
     * has been attached in this process.
     */
    private static Uri contentUri;

    public static Uri getContentUri() {
        return contentUri;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // The base attachInfo runs onCreate, so dbHelper already exists by the time the URI below
        // is registered.
        super.attachInfo(context, info);
        StartupManager.getInstance().init(context);

        // The authority is the package name followed by .monitor, and the table is addressed by
        // the path tb_cost under it.
        String authority = context.getPackageName() + ".monitor";
        contentUri = Uri.parse("content://" + authority + "/" + "tb_cost");
        uriMatcher.addURI(authority, "tb_cost", 1);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new CostReportDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri == null) {
            return null;
        }
        if (uriMatcher.match(uri) == 1) {
            Cursor cursor = null;
            Cursor newCursor = null;
            try {
                // Rows are read from the writable database, filtered and sorted as the caller
                // asked, keeping only the projected columns.
                cursor = dbHelper.getWritableDatabase().query(
                        "tb_cost",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                if (cursor != null) {
                    // Copying into a MatrixCursor lets the database cursor be closed in finally
                    // while the caller still gets readable rows. Its column names come from
                    // projection, but values are added below in a fixed order (call_id,
                    // clientTimestamp, uid, cmd, errorCode, cost, appVersion, kwaiGameSDKVersion,
                    // apnType, remoteip), so the projection must list exactly those ten columns in
                    // that order, as MonitorStorage does.
                    newCursor = new MatrixCursor(projection, cursor.getCount());
                    // Each index is -1 when the projection omits that column.
                    int cmdIdx = cursor.getColumnIndex("cmd");
                    int errorCodeIdx = cursor.getColumnIndex("errorCode");
                    int costIdx = cursor.getColumnIndex("cost");
                    int clientTimestampIdx = cursor.getColumnIndex("clientTimestamp");
                    int callIdIdx = cursor.getColumnIndex("call_id");
                    int uidIdx = cursor.getColumnIndex("uid");
                    int appVersionIdx = cursor.getColumnIndex("appVersion");
                    int sdkvIdx = cursor.getColumnIndex("kwaiGameSDKVersion");
                    int apnTypeIdx = cursor.getColumnIndex("apnType");
                    int remoteIpIdx = cursor.getColumnIndex("remoteip");
                    while (cursor.moveToNext()){
                        try {
                            List<Object>list = new ArrayList<>();
                            list.add(cursor.getLong(callIdIdx));
                            list.add(cursor.getLong(clientTimestampIdx));
                            list.add(cursor.getString(uidIdx));
                            list.add(cursor.getString(cmdIdx));
                            list.add(cursor.getString(errorCodeIdx));
                            list.add(cursor.getInt(costIdx));
                            list.add(cursor.getString(appVersionIdx));
                            list.add(cursor.getString(sdkvIdx));
                            list.add(cursor.getInt(apnTypeIdx));
                            list.add(cursor.getString(remoteIpIdx));
                            ((MatrixCursor) newCursor).addRow(list);
                        }catch (Exception e){
                            // a row that cannot be read is skipped
                        }
                    }
                    return newCursor;
                }
            } catch (Throwable e) {
                Flog.e("monitor", e.getMessage());
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached only after an error, when newCursor is null or holds just the rows copied
            // before it.
            return newCursor;
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        if (uriMatcher.match(uri) != 1) {
            return null;
        }
        return "MONITOR_LOG";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        if (uri == null || uriMatcher.match(uri) != 1) {
            return null;
        }
        try {
            // SQLiteDatabase.insert reports a database error by returning -1 rather than throwing,
            // which here yields a URI ending in -1.
            long id = dbHelper.getWritableDatabase().insert("tb_cost", null, contentValues);
            return ContentUris.withAppendedId(contentUri, id);
        } catch (Throwable throwable) {
            Flog.e("monitor", throwable.getMessage());
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uri == null || uriMatcher.match(uri) != 1) {
            return 0;
        }
        try {
            // The caller's selection and arguments pass through unchanged; MonitorStorage uses
            // them to remove every row up to a call id.
            return dbHelper.getWritableDatabase().delete("tb_cost", selection, selectionArgs);
        } catch (Throwable throwable) {
            Flog.e("monitor", throwable.getMessage());
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        if (uri == null || uriMatcher.match(uri) != 1) {
            return 0;
        }
        try {
            return dbHelper.getWritableDatabase().update("tb_cost", contentValues, selection, selectionArgs);
        } catch (Throwable throwable) {
            Flog.e("monitor", throwable.getMessage());
        }
        return 0;
    }
}
