/*
 * Copies prebuilt SQLite files named District, CardInfo and Institution from the app's assets into
 * the app's databases directory. copyDatabaseArray walks the names in order. For each name,
 * deleteOldDatabase decides whether the target is missing, empty or below DATABASE_VERSION, and
 * deletes it in the last case. Only then does copyDatabase stream the asset into place, and a file
 * already at or above the version is left as it is.
 */
package me.andpay.apos.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import me.andpay.ti.util.IOUtil;

public class DataBaseUtil {
    private static final String TAG = DataBaseUtil.class.getName();
    /**
     * Each name serves as both the asset file name and the target file name under the databases
     * directory.
     */
    private static final String[] DB_NAME_ARRAY = new String[] { "District", "CardInfo", "Institution" };
    /**
     * This is the stored version a copied file must reach to be kept; a file reporting a lower
     * version is deleted and copied again on the next call.
     */
    private static final int DATABASE_VERSION = 1;
    private static final int BUFFER_SIZE = 1024;

    private static String getDatabasePath(Context context) {
        String packageName = context.getPackageName();
        // With a data directory of /data and package a.b, this yields /data/data/a.b/databases.
        return "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + packageName + "/databases";
    }

    public static void copyDatabaseArray(Context context) {
        // Any exception stops the loop, so names after the failing one are not copied in that
        // call, and nothing reaches the caller.
        try {
            for (String dbname : DB_NAME_ARRAY) {
                DataBaseUtil.copyDatabase(context, dbname);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 从asserts中读取预置数据库文件放到dstPath指定的路径中
     *
     * @param context
     * @param dbName
     */
    private static void copyDatabase(Context context, String dbName) throws Exception {
        long start = Calendar.getInstance().getTimeInMillis();

        // check to see if database is in place already
        String dstPath = getDatabasePath(context) + "/" + dbName;
        // True means the target is absent, empty or was just deleted as outdated, so a fresh copy
        // is needed.
        boolean empty = deleteOldDatabase(context, dstPath);

        if (empty) {
            File dstDir = new File(getDatabasePath(context));
            dstDir.mkdirs();
            File dbPath = new File(dstPath);

            if (!dstDir.exists()) {
                if (dstDir.mkdir()) {
                } else {
                    throw new Exception("创建失败");
                }
            }

            if (!dbPath.exists()) {
                InputStream dbin = null;
                FileOutputStream dbout = null;
                try {
                    dbin = context.getResources().getAssets().open(dbName);
                    dbout = new FileOutputStream(dstPath);
                    byte data[] = new byte[BUFFER_SIZE];
                    int count;
                    while ((count = dbin.read(data)) > 0) {
                        dbout.write(data, 0, count);
                    }
                    dbout.flush();
                    dbout.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    IOUtil.closeQuietly(dbout);
                    // Removing the partial file leaves length 0, so the next call copies it again
                    // instead of opening a truncated database.
                    dbPath.delete();
                } finally {
                    IOUtil.closeQuietly(dbout);
                    IOUtil.closeQuietly(dbin);
                }
            }
        }

        long end = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * 检测版本号是否一致
     *
     * @param context
     * @param databasePath
     * @return
     */
    private static boolean deleteOldDatabase(Context context, String databasePath) {
        String dstPath = getDatabasePath(context);
        File dstDir = new File(dstPath);
        dstDir.mkdirs();
        File dbPath = new File(databasePath);

        // File.length() is 0 both for an empty file and for one that does not exist, so either
        // case skips opening SQLite.
        if (dbPath.length() == 0) {
            return true;
        }

        // Opening here reads the stored version; the handle is closed on both branches before the
        // file is deleted or kept.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
        int oldVersion = db.getVersion();

        if (oldVersion < DATABASE_VERSION) {
            db.close();
            dbPath.delete();
            return true;
        } else {
            db.close();
            return false;
        }
    }
}
