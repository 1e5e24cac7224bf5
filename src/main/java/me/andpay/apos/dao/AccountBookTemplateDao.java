/*
 * Gives SQLite access to AccountBookTemplate rows, keyed by an Integer id and queried with
 * QueryAccountBookTemplateCond. GenSqLiteDao does the work; this class only binds the entity
 * class.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.AccountBookTemplate;
import me.andpay.apos.dao.model.QueryAccountBookTemplateCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class AccountBookTemplateDao extends GenSqLiteDao<AccountBookTemplate, QueryAccountBookTemplateCond, Integer> {

	public AccountBookTemplateDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, AccountBookTemplate.class);
	}

}
