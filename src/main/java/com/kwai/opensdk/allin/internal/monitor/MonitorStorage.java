/*
 * Chooses how monitor records reach the tb_cost table: through the content provider when it
 * answers, otherwise directly through a CostReportDbHelper, with direct writes limited to the main
 * process. The constructor probes the provider with a harmless delete and switches to the direct
 * path if that throws. insert, delete and query are called from the upload thread, which writes
 * enriched request records, reads batches for upload, and removes each batch by call id once the
 * server accepts it.
 */
package com.kwai.opensdk.allin.internal.monitor;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.kwai.opensdk.allin.internal.GlobalData;
import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.utils.AllInSdkUtil;

import java.util.ArrayList;
import java.util.List;

public final class MonitorStorage {

    /**
     * Set only when the provider probe fails; it is then the sole route to the table.
     */
    private CostReportDbHelper dbHelper;

    /**
     * Read at construction, so GlobalData must already hold a context when this class is
     * instantiated.
     */
    private ContentResolver resolver = GlobalData.getContext().getContentResolver();

    MonitorStorage() {
        try {
            // Deleting call_id -1 and below works as a reachability probe: ids from
            // RequestMonitorInterceptor start at the current time in milliseconds, so no such rows
            // exist and nothing is lost.
            delete(-1);
        }catch (Exception e){
            e.printStackTrace();
            // provider not reachable, fall back to the database directly
            resolver = null;
            // From here on insert and delete go to the database directly, and only in the main
            // process; other processes get 0.
            dbHelper = new CostReportDbHelper(GlobalData.getContext());
        }
    }

    final long insert(ContentValues values) {
        if (resolver != null) {
            Uri uri = resolver.insert(MonitorProvider.getContentUri(), values);
            // The provider answers with the table URI plus the new row id, so parseId recovers
            // that id, for example 42 from a URI ending in /42. Exceptions here reach the caller,
            // which logs them.
            return ContentUris.parseId(uri);
        } else if (dbHelper != null
                && AllInSdkUtil.isMainProcess(GlobalData.getContext())) {
            try {
                return dbHelper.getWritableDatabase().insert("tb_cost", null, values);
            } catch (Throwable throwable) {
                Flog.e("monitor", throwable.getMessage());
                return 0L;
            }
        }
        return 0L;
    }


    final int delete(long callId) {
        if (resolver != null) {
            // The selection removes every row whose call_id is less than or equal to callId; for
            // callId 1000, rows 999 and 1000 go while 1001 stays. The result is the number of rows
            // removed.
            return resolver.delete(MonitorProvider.getContentUri(),
                    "call_id<? or call_id =?",
                    new String[] { callId + "", callId + "" }
            );
        } else if (dbHelper != null
                && AllInSdkUtil.isMainProcess(GlobalData.getContext())) {
            try {
                return dbHelper.getWritableDatabase().delete(
                        "tb_cost",
                        "call_id<? or call_id =?",
                        new String[] { callId + "", callId + "" }
                );
            } catch (Throwable throwable) {
                Flog.e("monitor", throwable.getMessage());
            }
        }
        return 0;
    }

    final List<ContentValues> query(int num, long startCallId) {
        if (resolver != null || !AllInSdkUtil.isMainProcess(GlobalData.getContext())) {
            List<ContentValues> logs = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Asks for rows with call_id greater than startCallId, oldest clientTimestamp
                // first; the projection lists the ten columns in the order MonitorProvider.query
                // writes its values.
                cursor = resolver.query(
                        MonitorProvider.getContentUri(),
                        new String[] {
                                "call_id",
                                "clientTimestamp",
                                "uid",
                                "cmd",
                                "errorCode",
                                "cost",
                                "appVersion",
                                "kwaiGameSDKVersion",
                                "apnType",
                                "remoteip",
                        },
                        "call_id>?",   // selection
                        new String[]{startCallId + ""},                            // selectionArgs
                        "clientTimestamp asc"
                );
                if (cursor != null && cursor.getCount() > 0) {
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
                    // Rows are copied in timestamp order until the list passes num entries or the
                    // cursor ends, keyed by the column names so the upload thread can turn each
                    // one straight into JSON.
                    while (cursor.moveToNext() && logs.size() <= num) {
                        ContentValues values = new ContentValues();
                        values.put("call_id", cursor.getLong(callIdIdx));
                        values.put("clientTimestamp", cursor.getLong(clientTimestampIdx));
                        values.put("uid", cursor.getString(uidIdx));
                        values.put("cmd", cursor.getString(cmdIdx));
                        values.put("errorCode", cursor.getString(errorCodeIdx));
                        values.put("cost", cursor.getInt(costIdx));
                        values.put("appVersion", cursor.getString(appVersionIdx));
                        values.put("kwaiGameSDKVersion", cursor.getString(sdkvIdx));
                        values.put("apnType", cursor.getInt(apnTypeIdx));
                        values.put("remoteip", cursor.getString(remoteIpIdx));
                        logs.add(values);
                    }
                }
            }catch (Throwable e) {
                    // On failure logs holds only the rows read so far; an empty list tells the
                    // caller there is nothing to upload.
                    e.printStackTrace();
            }finally {
                if (cursor != null) cursor.close();
            }
            return logs;
        }
        // The direct path delegates to the helper with the same limit and start id.
        return dbHelper.queryCostRecords(num, startCallId);
    }
}
