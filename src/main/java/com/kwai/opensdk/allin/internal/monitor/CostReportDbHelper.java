/*
 * Keeps cost-report rows in a local SQLite file, all_cost_report.db, in the table tb_cost, and
 * reads them back in batches. SQLiteOpenHelper calls onCreate on first open. It calls onUpgrade or
 * onDowngrade when the stored schema version differs from 3, and both of those discard every
 * stored row by dropping and recreating the table. queryCostRecords pages through rows whose
 * call_id is above a caller-supplied value, oldest clientTimestamp first, and returns each row as
 * ContentValues.
 */
package com.kwai.opensdk.allin.internal.monitor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kwai.opensdk.allin.internal.log.Flog;

import java.util.ArrayList;
import java.util.List;

public final class CostReportDbHelper extends SQLiteOpenHelper {

  /**
   * onCreate and both version-change handlers reuse these two SQL strings, so any column change
   * here must also be made in the reads in queryCostRecords.
   */
  private String createTableSql =
      "CREATE TABLE IF NOT EXISTS tb_cost (_id INTEGER PRIMARY KEY, call_id INTEGER DEFAULT 0, clientTimestamp INTEGER DEFAULT 0, appVersion VARCHAR, uid VARCHAR, errorCode VARCHAR, cmd VARCHAR, apnType VARCHAR, kwaiGameSDKVersion VARCHAR, cost VARCHAR, remoteip VARCHAR)";
  private String dropTableSql = "DROP TABLE IF EXISTS tb_cost";

  CostReportDbHelper(Context context) {
    // Schema version 3; raising it makes SQLiteOpenHelper call onUpgrade, which wipes the stored
    // records.
    super(context, "all_cost_report.db", null, 3);
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    db.execSQL(createTableSql);
  }

  @Override
  public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // The drop and the recreate run in one transaction, so if either fails both roll back; the
    // error is only logged, and the old table is left in place.
    try {
      db.beginTransaction();
      db.execSQL(dropTableSql);
      db.execSQL(createTableSql);
      db.setTransactionSuccessful();
    } catch (Exception e) {
      Flog.e("monitor", " onDowngrade " + e.getMessage());
    } catch (Throwable e) {
      Flog.e("monitor", " onDowngrade " + e.getMessage());
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Unlike onDowngrade, this uses no transaction and no catch, so an exception here propagates
    // to whatever opened the database.
    db.execSQL(dropTableSql);
    db.execSQL(createTableSql);
    Flog.d("monitor", "onUpgrade create new Table success");
  }

  final List<ContentValues> queryCostRecords(int limit, long lastCallId) {
    String limitString = null;
    // A limit of zero or less leaves limitString null, which means no SQL LIMIT.
    if (limit > 0) {
      limitString = "" + limit;
    }
    List<ContentValues> results = new ArrayList<>();

    Cursor cursor = null;
    try {
      SQLiteDatabase db = getReadableDatabase();
      // 按照创建的时间升序排序
      final String orderByDate = "clientTimestamp asc";
      // lastCallId is exclusive: passing 10 returns rows with call_id 11 and up.
      final String selection = "call_id>?";
      final String[] selectionArgs = {"" + lastCallId};

      cursor = db.query(
          "tb_cost",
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
              "remoteip"
          },
          selection,
          selectionArgs,
          null,
          null,
          orderByDate,
          limitString
      );

      if (cursor != null && cursor.getCount() > 0) {
        final int call_id = cursor.getColumnIndex("call_id");
        final int clientTimestamp = cursor.getColumnIndex("clientTimestamp");
        final int uid = cursor.getColumnIndex("uid");
        final int cmd = cursor.getColumnIndex("cmd");
        final int errorCode = cursor.getColumnIndex("errorCode");
        final int cost = cursor.getColumnIndex("cost");
        final int appVersion = cursor.getColumnIndex("appVersion");
        final int kwaiGameSDKVersion = cursor.getColumnIndex("kwaiGameSDKVersion");
        final int apnType = cursor.getColumnIndex("apnType");
        final int remoteip = cursor.getColumnIndex("remoteip");

        // The size check runs before each row is read, so even with no SQL limit at most 51 rows
        // are returned (sizes 0 through 50 pass).
        while (cursor.moveToNext() && results.size() <= 50) {
          try {
            ContentValues values = new ContentValues();
            values.put("call_id", cursor.getLong(call_id));
            values.put("clientTimestamp", cursor.getLong(clientTimestamp));
            values.put("uid", cursor.getString(uid));
            values.put("cmd", cursor.getString(cmd));
            values.put("errorCode", cursor.getString(errorCode));
            values.put("cost", cursor.getInt(cost));
            values.put("appVersion", cursor.getString(appVersion));
            values.put("kwaiGameSDKVersion", cursor.getString(kwaiGameSDKVersion));
            values.put("apnType", cursor.getInt(apnType));
            values.put("remoteip", cursor.getString(remoteip));
            results.add(values);
          } catch (Exception e) {
            // A row whose columns can't be read is skipped instead of ending the batch.
            continue;
          }
        }
      }
    } finally {
      // The cursor is closed even when the query throws; the database handle itself stays open.
      if (cursor != null) {
        cursor.close();
      }
    }
    return results;
  }
}
