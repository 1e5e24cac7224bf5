/*
 * Copies SQLite database files bundled in the app's assets into the app's databases directory the
 * first time they are requested, and hands out open read-write connections to them, keyed by asset
 * name. A single instance holds the Context and a map of open connections. initManager creates it
 * once and getManager fetches it, so getDatabase can only be reached after initManager;
 * closeDatabase and closeAllDatabase release what it cached. A SharedPreferences flag per asset
 * name records that the copy succeeded, so later calls skip copying as long as the file is still
 * on disk.
 */
package me.andpay.apos.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库管理器
 */
public class AssetsDatabaseManager {

    /**
     * Stays null until initManager runs; getManager returns it as is, so a caller that asks before
     * initialisation gets null.
     */
    private static AssetsDatabaseManager mInstance = null;
    /**
     * Open connections cached by asset file name; getDatabase fills it and the two close methods
     * empty it.
     */
    private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();
    private Context context = null;

    private AssetsDatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * 初始化管理器
     * @param context 应用程序的上下文
     */
    public static void initManager(Context context) {
        // Only the first call's Context is kept; later calls with another Context are ignored.
        if (mInstance == null) {
            mInstance = new AssetsDatabaseManager(context);
        }
    }

    /**
     * 获取管理器
     * @return AssetsDatabaseManager 返回该管理器
     */
    public static AssetsDatabaseManager getManager() {
        return mInstance;
    }

    /**
     * 获取数据库连接
     * @param dbfile 在assets中的数据库文件名称
     * @return SQLiteDatabase 连接成功SQLiteDatabase对象,否则为null
     */
    public SQLiteDatabase getDatabase(String dbfile) {
        // A cached connection is returned without checking the file or the copy flag again.
        if (databases.get(dbfile) != null) {
            return databases.get(dbfile);
        }

        if (context == null) return null;

        String databaseFilepath = getDatabaseFilepath();
        String databaseFile = getDatabaseFile(dbfile);

        File dir = new File(databaseFilepath);
        File file = new File(databaseFile);
        
        // The preferences file is named from the class's toString, so the flags sit in their own
        // file, one boolean key per asset name.
        SharedPreferences dbPreferences = context.getSharedPreferences(AssetsDatabaseManager.class.toString(),
                Context.MODE_PRIVATE);
        boolean isInited = dbPreferences.getBoolean(dbfile, false);
        // Either a missing flag or a deleted file forces a fresh copy, which overwrites whatever
        // file is at that path.
        if (!isInited || !file.exists()) {
            if (!dir.exists()) {
                // If the directory cannot be created, give up with null rather than attempt the
                // copy.
                if (!dir.mkdirs()) return null;
            }

            isInited = copyAssetsToFilesystem(dbfile, databaseFile);
            if (!isInited) return null;
            
            // The flag is set only after a successful copy, so a failed copy is retried on the
            // next call.
            dbPreferences.edit()
                         .putBoolean(dbfile, true)
                         .commit();
        }

        // NO_LOCALIZED_COLLATORS skips locale collator setup, so the bundled database does not
        // need an android_metadata table.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(databaseFile, null,
            SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        if (db != null) {
            databases.put(dbfile, db);
        }

        return db;
    }


    /**
     * 获取数据库根路径
     * @return 数据库名路径
     */
    private String getDatabaseFilepath() {
        // The app's databases directory, "/data/data/me.andpay.apos/databases" on a device.
        return context.getDatabasePath(AssetsDatabaseManager.class.getSimpleName()).getParent();
    }

    /**
     * 获取连接文件路径
     * @param dbfile 在assets中的数据库文件名称
     * @return 连接文件路径
     */
    private String getDatabaseFile(String dbfile) {
        // The asset name is also the on-disk name.
        return getDatabaseFilepath() + "/" + dbfile;
    }

    /**
     * 将assets中的数据库文件拷贝到文件系统中
     * @param assetsSrc 在assets中的数据库文件名称
     * @param des 目标文件路径
     * @return true or false
     */
    private boolean copyAssetsToFilesystem(String assetsSrc, String des) {
        // Declared outside the try so the cleanup after the catch can close whichever stream was
        // opened before the failure.
        InputStream istream = null;
        OutputStream ostream = null;
        try {
            AssetManager am = this.context.getAssets();
            istream = am.open(assetsSrc);
            ostream = new FileOutputStream(des);
            // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = istream.read(buffer)) > 0) {
                ostream.write(buffer, 0, length);
            }
            ostream.flush();
            istream.close();
            ostream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when the copy threw: closes what was opened and reports failure, leaving
        // any partial file for the next attempt to overwrite.
        try {
            if (istream != null) {
                istream.close();
            }

            if (ostream != null) {
                ostream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 关闭数据库
     * @param dbfile 在assets中的数据库文件名称
     * @return true or false
     */
    public boolean closeDatabase(String dbfile) {
        // Returns false when nothing is cached under that name, whether it was never opened or was
        // already closed.
        if (databases.get(dbfile) != null) {
            SQLiteDatabase db = databases.get(dbfile);
            db.close();
            databases.remove(dbfile);
            return true;
        }

        return false;
    }

    /**
     * 关闭所有数据库
     */
    public static void closeAllDatabase() {
        // Static, so it works without fetching the manager; it does nothing when the manager was
        // never created.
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
