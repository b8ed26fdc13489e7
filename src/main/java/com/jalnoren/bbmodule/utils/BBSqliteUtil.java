/*
 * Offers static helpers for SQLite on Android: opening a database file read-write, closing it, and
 * checking whether a table is empty or holds a row matching given column values. Both checks run a
 * select query and count its rows by walking a cursor, which they close before returning. Callers
 * get the database from openDatabase and pass it to the checks, then release it with
 * closeDatabase.
 */
package com.jalnoren.bbmodule.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * Android 平台 Sqlite 工具类
 */
public class BBSqliteUtil {

    /**
     * 打开sqlite数据库
     *
     * @param dbPath 数据库路径
     */
    public static SQLiteDatabase openDatabase(String dbPath) {

        // OPEN_READWRITE is used without CREATE_IF_NECESSARY, so the file at dbPath must already
        // exist. If it cannot be opened, SQLiteDatabase throws.
        return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * 关闭sqlit数据库
     *
     * @param database 数据库对象
     */
    public static SQLiteDatabase closeDatabase(SQLiteDatabase database) {

        if (database != null && database.isOpen()) {
            database.close();
            // This only clears the local parameter, so the caller's reference is unchanged unless
            // it takes the return value.
            database = null;
        }
        // Returns null after an actual close. A null or already-closed database is returned as
        // given.
        return database;
    }

    /**
     * 表是否为空
     *
     * @param database    数据库对象
     * @param tableString 表字符串
     * @return true：为空，反之为false
     */
    public static boolean isTableEmpty(SQLiteDatabase database, String tableString) {

        /**数据库数据表是否有记录*/
        String queryString = "select * from " + tableString + ";";
        Cursor c = database.rawQuery(queryString, null);
        // On an empty result, isAfterLast is already true after moveToFirst, so the loop never
        // runs and records stays 0.
        c.moveToFirst();
        int records = 0;
        // The loop counts every row. With 3 rows, the cursor steps past all of them and ends with
        // records equal to 3.
        while (!c.isAfterLast()) {
            c.moveToNext();
            records++;
        }
        c.close();

        return records == 0;
    }

    /**
     * 判断某条件记录是否在表中
     *
     * @param database       数据库对象
     * @param tableString    表字符串
     * @param whereArgsValue whereArgsKey = whereArgsValue 的键值
     */
    public static boolean isRecordInTable(SQLiteDatabase database, String tableString, HashMap<String, String> whereArgsValue) {

        /**数据库数据是否有记录*/
        String queryString = "select * from " + tableString + " ";
        ArrayList<String> whereArgsValues = null;
        // A null or empty map leaves the query without a WHERE clause, so the result is true
        // whenever the table has any row.
        if (whereArgsValue != null && whereArgsValue.size() > 0) {
            whereArgsValues = new ArrayList<String>();
            queryString += "where ";
            int i = 0;
            for (Iterator<Entry<String, String>> it = whereArgsValue.entrySet().iterator(); it.hasNext(); ) {
                if (i > 0) {
                    // With two entries, for example id and name, the query becomes "select * from
                    // t where id = ? and name = ? ;".
                    queryString += "and ";
                }
                Entry<String, String> argsValue = it.next();
                String keyString = argsValue.getKey();
                String valueString = argsValue.getValue();
                // Values are added in the same order in which their keys are appended, so each ?
                // lines up with its value. That order follows the HashMap's iteration.
                whereArgsValues.add(valueString);
                queryString += keyString + " = ? ";
                i++;
            }
        }
        queryString += ";";
        Cursor c;
        if (whereArgsValues == null) {
            c = database.rawQuery(queryString, null);
        } else {
            c = database.rawQuery(queryString, whereArgsValues.toArray(new String[whereArgsValues.size()]));
        }
        c.moveToFirst();
        int records = 0;
        while (!c.isAfterLast()) {
            c.moveToNext();
            records++;
        }
        c.close();

        // Any matching row makes this true. Duplicates only raise the count and do not change the
        // result.
        return records > 0;
    }
}
