/*
 * Copies a prebuilt SQLite database named PageRouterConfig from the app assets into the app's
 * databases directory. The public copyDatabase calls the private one, which first asks
 * deleteOldDatabase whether any existing file may be replaced. A file of length zero counts as
 * replaceable, and so does one whose SQLite user version is below DATABASE_VERSION, which is
 * deleted first. The copy itself runs only when no file exists at the target path.
 */
package me.andpay.ma.pagerouter.loader.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.andpay.ti.util.IOUtil;

/**
 * 拷贝本地数据库
 */
public class DataBaseUtil {
    private static final String DB_NAME = "PageRouterConfig";

    private static final int BUFFER_SIZE = 2048;

    /**
     * 数据库存储路径
     */
    private static String getDatabasePath(Context context) {
        String packageName = context.getPackageName();
        // With Environment.getDataDirectory() returning /data, as it usually does, and package
        // com.example.app, this gives /data/data/com.example.app/databases.
        return "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + packageName + "/databases";
    }

    /**
     * Minimum user version an existing database must have to be kept; with 1, a file reporting
     * version 0 is deleted and copied again.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * 拷贝数据库到手机
     */
    public static void copyDatabase(Context context) {

        // Every exception is caught and dropped, so callers get no sign of whether the copy
        // happened.
        try {
            copyDatabase(context, DB_NAME);
        } catch (Exception e) {
        }
    }


    /**
     * 将数据库文件从assets拷到目录中
     *
     * @throws Exception
     */
    private static void copyDatabase(Context context, String dbName) throws Exception {
        String path = getDatabasePath(context) + "/" + dbName;
        // Stop when an existing database is recent enough to keep.
        if (!deleteOldDatabase(context, path))
            return;

        File dirFile = new File(getDatabasePath(context));
        dirFile.mkdirs();
        File file = new File(path);
        if (!dirFile.exists() && !dirFile.mkdir()) {
            throw new Exception("创建失败");
        }

        boolean database = file.exists();

        InputStream is = null;
        FileOutputStream fos = null;
        // Copy only when no file is present at the path.
        if (!database) {
            try {
                is = context.getResources().getAssets().open(dbName);
                fos = new FileOutputStream(path);

                // Streams the asset in 2048-byte chunks until read returns zero or less; read
                // gives -1 at the end of the stream.
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }

                fos.flush();
                fos.close();
                is.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // On a read or write error the partial file is removed; a missing asset is only
                // logged.
                file.delete();
            } finally {
                // Closing again here covers the exception paths, where the explicit closes above
                // were skipped.
                IOUtil.closeQuietly(fos);
                IOUtil.closeQuietly(is);
            }
        }
    }

    /**
     * 判断旧版本是否有数据库如有旧则删除旧数据库文件
     *
     * @param context
     * @param path    数据库文件路径
     * @return true 数据库为刚创建的空数据库或者没有旧数据库文件
     */
    private static boolean deleteOldDatabase(Context context, String path) {
        File dirFile = new File(getDatabasePath(context));
        dirFile.mkdirs();
        File file = new File(path);
        // File.length is also 0 for a missing file, so both missing and empty files count as
        // replaceable without opening SQLite.
        if (file.length() == 0) {
            return true;
        }
        // Opens the existing file to read its SQLite user version; below DATABASE_VERSION the file
        // is closed and deleted before returning true.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        if (db.getVersion() < DATABASE_VERSION) {
            db.close();
            file.delete();
            return true;
        }
        db.close();
        return false;
    }
}
