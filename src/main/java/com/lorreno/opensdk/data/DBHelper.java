/*
 * SQLite-backed queue of log batches kept in one table. saveDataToDB stores each batch as a
 * pending row (isUpLoaded 0). getLogData reads up to six pending rows, flattens their JSON arrays
 * into strings and remembers their row ids. setIsUpLoad then flags exactly those rows as 1, and
 * cleanLogData deletes flagged rows. Each data method is synchronized on the singleton, which also
 * guards the remembered id list between the read and the flag step.
 */
package com.lorreno.opensdk.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorreno.common.log.LCLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DBHelper extends SQLiteOpenHelper {

    private static final String TAG = "LCOpenSDK_SQLiteOpenHelper";

    private static final String DB_NAME = "log_cache.db";
    private static final String TABLE_NAME = "t_log_cache";


    private static final String LOG_ID = "log_id";
    private static final String LOG_CONTENT = "log_content";
    private static final String MODIFY_TIME = "modify_time";
    private static final String IS_UPLOADED = "isUpLoaded";

    private static final String[] TABLE_COLUMNS = new String[]{LOG_ID, LOG_CONTENT, MODIFY_TIME, IS_UPLOADED};
    /**
     * log_id autoincrements, modify_time holds epoch milliseconds, and isUpLoaded is 0 for pending
     * rows and 1 for sent ones.
     */
    private static final String TABLE_CREATE_SQL =
            "create table " + TABLE_NAME + "(" +
                    LOG_ID + " integer primary key autoincrement, " +
                    LOG_CONTENT + " text, " +
                    MODIFY_TIME + " integer, " +
                    IS_UPLOADED + " integer" + ")";

    private volatile static DBHelper dbHelper = null;

    /**
     * Row ids returned by the most recent getLogData; setIsUpLoad consumes them and then clears
     * the list.
     */
    private final List<Long> readLogIds = new ArrayList<>();


    private DBHelper(Context context) {
        // Database version 1, with no cursor factory.
        super(context, DB_NAME, null, 1);
    }

    @SuppressLint("MissingPermission")
    public static DBHelper getInstance() {
        Context application = null;
        try {
            // Gets the application Context by reflection on ActivityThread.currentApplication; if
            // that throws, the exception is printed and null goes to the constructor. This lookup
            // runs on every call, but the Context is used only when the first instance is built.
            application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dbHelper == null) {
            synchronized (DBHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new DBHelper(application);
                }
            }
        }
        return dbHelper;

    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Returns 1 when the insert succeeds and 0 when insert reports -1; the database is closed
     * after each write.
     */
    public synchronized int saveDataToDB(String messageInfo) {
        LCLogger.d(TAG, "========> saveLogData to DataBase =========");
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("log_content", messageInfo);
        // New rows start as pending, so getDBCount and getLogData pick them up.
        values.put(IS_UPLOADED, 0);
        values.put(MODIFY_TIME, System.currentTimeMillis());
        boolean result = writableDatabase.insert(TABLE_NAME, null, values) != -1;
        writableDatabase.close();
        return result ? 1 : 0;
    }

    public synchronized void cleanLogData() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Only rows already flagged by setIsUpLoad are deleted; pending rows stay.
        int delCount = writableDatabase.delete(TABLE_NAME, IS_UPLOADED + " = ?", new String[]{"1"});
        LCLogger.d(TAG, "========> cleanLogData from DataBase =========, delCount = " + delCount);
        writableDatabase.close();
    }

    public synchronized int getDBCount() {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String sql1 = "select count(1) from " + TABLE_NAME + " where " + IS_UPLOADED + "=?";
        // Counts pending rows only, binding "0" to the isUpLoaded placeholder.
        Cursor cursor = sqLiteDatabase.rawQuery(sql1, new String[]{"0"});
        //判断游标是否为空
        int totalCount = 0;
        // If the cursor yields no row, the count stays 0.
        if (cursor.moveToFirst()) {
            totalCount = cursor.getInt(0);
        }
        LCLogger.d(TAG, "========> getCount from DataBase =========, totalCount = " + totalCount);
        cursor.close();
        return totalCount;
    }

    public synchronized List<String> getLogData() throws JSONException {
        LCLogger.d(TAG, "========> getLogData from DataBase =========");
        List<String> dataList = new ArrayList<>();
        // Cleared first so the ids belong to this read alone; if a row's content is not a JSON
        // array, the JSONException leaves only the ids read before that row.
        readLogIds.clear();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // There is no ORDER BY, so which pending rows come first is left to SQLite.
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, IS_UPLOADED + " = ?", new String[]{"0"}, null, null, null);

        int index = 0;
        while (cursor.moveToNext()) {
            index++;
            // index reaches 7 on the seventh row, so at most six rows are read; with eight pending
            // rows each holding ["a","b"], 12 strings come back and six ids are kept.
            if (index > 6){
                LCLogger.d(TAG, "========> getLogData from DataBase: has reached the limits =========");
                break;
            }
            String _id = cursor.getString(cursor.getColumnIndex(LOG_CONTENT));
            // Each stored value must parse as a JSON array, and each of its elements becomes a
            // separate list entry.
            JSONArray jsonArray = new JSONArray(_id);
            for (int i = 0; i < jsonArray.length(); i++) {
                String data = jsonArray.getString(i);
                dataList.add(data);
            }
            readLogIds.add(cursor.getLong(cursor.getColumnIndex(LOG_ID)));

        }
        cursor.close();
        sqLiteDatabase.close();
        return dataList;
    }


    /**
     * Flags the rows with isUpLoaded = 0 that the last getLogData call returned.
     * Returns the number of rows changed.
     */
    public synchronized int setIsUpLoad() {
        // With no earlier read there is nothing to flag, and no database is opened.
        if (readLogIds.isEmpty()) {
            return 0;
        }
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(IS_UPLOADED, 1);
        // For ids 4, 7 and 9 the clause becomes "isUpLoaded = ? and log_id in (?,?,?)" with args
        // ["0","4","7","9"].
        StringBuilder where = new StringBuilder(IS_UPLOADED + " = ? and " + LOG_ID + " in (");
        String[] args = new String[readLogIds.size() + 1];
        // The first argument fills the isUpLoaded placeholder, so rows already flagged are not
        // counted again.
        args[0] = "0";
        for (int i = 0; i < readLogIds.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i + 1] = String.valueOf(readLogIds.get(i));
        }
        where.append(")");
        int setUpLoadCount = writableDatabase.update(TABLE_NAME, contentValues, where.toString(), args);
        // Cleared so a second call without a new read changes nothing and returns 0.
        readLogIds.clear();
        LCLogger.d(TAG, "========> setIsUpLoad to DataBase =========, setUpLoadCount = " + setUpLoadCount);
        return setUpLoadCount;
    }
}
