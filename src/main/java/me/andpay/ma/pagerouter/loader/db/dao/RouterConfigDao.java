/*
 * DAO for the RouterConfig table with a String key, which PageRouterDbStore uses as the URL;
 * generic CRUD comes from GenSqLiteDao.
 */
package me.andpay.ma.pagerouter.loader.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.andpay.ma.pagerouter.loader.db.PageRouterDbStore;
import me.andpay.ma.sqlite.core.GenSqLiteDao;
import me.andpay.timobileframework.util.LogUtil;

public class RouterConfigDao extends GenSqLiteDao<RouterConfig, QueryRouterConfigCond, String> {

  public RouterConfigDao(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
    super(context, name, cursorFactory, version, RouterConfig.class);
  }


  /**
   * Returns the newest updateTime, parsed with the same "yyyy-MM-dd HH:mm:ss" pattern used when
   * rows are written. It gives null when the table is empty, and also on any error, which is
   * logged under PageRouterDbStore's tag.
   */
  public Date getLastUpdateTime() {
    try {
      SQLiteDatabase db = getWritableDatabase();

      // Sorting this text column in descending order works because the pattern is fixed-width and
      // zero-padded, so text order equals time order.
      Cursor cursor = db.rawQuery("select * from RouterConfig order by updateTime desc limit 1;", null);

      String result = null;
      while (cursor.moveToNext()) {
        result = cursor.getString(cursor.getColumnIndex("updateTime"));
      }

      cursor.close();

      if (result == null) {
        return null;
      }

      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      return sdf.parse(result);
    } catch (Exception e) {
      LogUtil.e(PageRouterDbStore.TAG, "get lastUpdateTime error", e);
      return null;
    }
  }
}
