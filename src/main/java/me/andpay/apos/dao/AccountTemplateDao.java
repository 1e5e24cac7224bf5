/*
 * Gives SQLite access to AccountTemplate rows, keyed by an Integer id and queried with
 * QueryAccountTemplateCond. GenSqLiteDao does the work; this class only binds the entity class.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.AccountTemplate;
import me.andpay.apos.dao.model.QueryAccountTemplateCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class AccountTemplateDao extends GenSqLiteDao<AccountTemplate, QueryAccountTemplateCond, Integer> {

	public AccountTemplateDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, AccountTemplate.class);
	}

}
