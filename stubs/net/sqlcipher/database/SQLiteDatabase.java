/*
 * Stand-in for SQLCipher for Android's SQLiteDatabase: hands on to android.database.sqlite,
 * unencrypted. Only the members that the app calls are here.
 */
package net.sqlcipher.database;

import android.database.Cursor;

public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }
}
