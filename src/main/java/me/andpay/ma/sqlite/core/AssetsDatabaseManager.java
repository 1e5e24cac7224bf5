/*
 * Copies SQLite database files bundled as app assets into the app's databases directory and opens
 * them, keeping one opened instance per asset name in a single shared manager. getDatabase returns
 * a cached instance when there is one. Otherwise it opens the file on disk, replacing it with a
 * fresh asset copy when its stored version is below the requested one, or copies the asset in when
 * the file is absent. closeDatabase and closeAllDatabase close instances and drop them from the
 * cache, so a later getDatabase reopens them.
 */
package me.andpay.ma.sqlite.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理外置数据库的manager，不用再重新移植一遍sql文件
 * 
 */
public class AssetsDatabaseManager {

   private static AssetsDatabaseManager mInstance;
   private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();
   private Context context = null;

   private AssetsDatabaseManager(Context context) {
      this.context = context;
   }

   /**
    * 通过传入Context参数，初始化该manager
    */
   public static synchronized AssetsDatabaseManager getManager(Context context) {
      // Later calls return the existing instance and ignore their Context argument.
      if (mInstance == null)
         mInstance = new AssetsDatabaseManager(context);
      return mInstance;
   }

   /**
    * 根据数据库文件调用相应的数据库
    * 
    * @param databaseName
    *           数据库文件的名字
    * @return SQLiteDatabase 该数据库的实例
    */
   public SQLiteDatabase getDatabase(String databaseName, int newVersion) {
      // A cached database is returned as is, so newVersion is not checked again until that
      // database is closed.
      if (databases.get(databaseName) != null) {
         return databases.get(databaseName);
      }
      if (context == null)
         return null;
      String databaseFilepath = getDatabaseFilepath();
      String databaseFile = getDatabaseFile(databaseName);
      File file = new File(databaseFile);
      SQLiteDatabase database = null;
      if (file.exists()) {
         // 打开数据库
         database = SQLiteDatabase.openDatabase(databaseFile, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
         // 判断版本，是否需要更新数据库
         if (database.getVersion() < newVersion) {
            database.close();
            file.delete(); // 删除原数据库
            if (!this.copyAssetsToFilesystem(databaseName, databaseFile)) // 重新复制数据库到该目录
               return null;
            database = SQLiteDatabase.openDatabase(databaseFile, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
         }
      } else {
         File databaseDir = new File(databaseFilepath);
         // Creates the databases directory when it is missing, since the copy cannot write into an
         // absent directory.
         databaseDir.mkdir();
         if (!this.copyAssetsToFilesystem(databaseName, databaseFile))
            return null;
         database = SQLiteDatabase.openDatabase(databaseFile, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
      }
      // Writes newVersion into the file so a later call with the same number keeps the file
      // instead of copying it again.
      database.setVersion(newVersion); // 重新赋予版本号
      if (database != null)
         databases.put(databaseName, database);
      return database;
   }

   private String getDatabaseFilepath() {
      // The class name only supplies a file path inside the databases directory; its parent is
      // that directory.
      return context.getDatabasePath(AssetsDatabaseManager.class.getSimpleName()).getParent();
   }

   private String getDatabaseFile(String databaseFilename) {
      return context.getDatabasePath(databaseFilename).getPath();
   }

   private boolean copyAssetsToFilesystem(String assetsSrc, String des) {
      InputStream istream = null;
      OutputStream ostream = null;
      try {
         AssetManager am = context.getAssets();  //取本地文件
         istream = am.open(assetsSrc);
         ostream = new FileOutputStream(des);
         byte[] buffer = new byte[1024];
         int length;
         // read returns -1 at the end of the asset, which ends the loop.
         while ((length = istream.read(buffer)) > 0) {
            ostream.write(buffer, 0, length);
         }
         ostream.flush();
         istream.close();
         ostream.close();
         return true;
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      try {
         if (istream != null) {
            istream.close();
         }
         if (ostream != null) {
            ostream.close();
         }
      }
      catch (Exception ee) {
         ee.printStackTrace();
      }
      // Removes any partially written file so a later call finds no file and copies again.
      new File(des).delete();
      return false;
   }

   /**
    * 关闭数据库文件
    * 
    * @param databaseName
    *           数据库文件的名字
    * @return 是否关闭了该数据库
    */
   public boolean closeDatabase(String databaseName) {
      if (this.databases.get(databaseName) != null) {
         SQLiteDatabase db = databases.get(databaseName);
         db.close();
         databases.remove(databaseName);
         return true;
      }
      return false;
   }

   /**
    * 关闭所有数据库
    */
   public static void closeAllDatabase() {
      // Does nothing when getManager has never been called.
      if (mInstance != null) {
         for (SQLiteDatabase db : mInstance.databases.values()) {
            if (db != null) {
               db.close();
            }
         }
         mInstance.databases.clear();
      }
   }
}
