/*
 * Opens a named SQLite database at schema version 1, creating a person table on first open; an
 * upgrade adds one column.
 */
package me.andpay.ma.sqlite.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

   private static final int DATABASE_VERSION = 1;

   @Override
   public void onCreate(SQLiteDatabase db) {
      db.execSQL("CREATE TABLE IF NOT EXISTS person"
            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, age INTEGER, info TEXT)");
   }

   public DBHelper(Context context, String name) {
      super(context, name, null, DATABASE_VERSION);
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // Ignores oldVersion and newVersion and adds the same column on any upgrade call.
      db.execSQL("ALTER TABLE person ADD COLUMN other STRING");
   }
}
