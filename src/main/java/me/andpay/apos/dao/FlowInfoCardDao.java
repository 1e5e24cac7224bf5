/*
 * Gives SQLite access to FlowInfoCard rows, keyed by an Integer id and queried with
 * QueryFlowInfoCardCond. GenSqLiteDao does the work; this class only binds the entity class.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.dao.model.FlowInfoCard;
import me.andpay.apos.dao.model.QueryFlowInfoCardCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class FlowInfoCardDao extends GenSqLiteDao<FlowInfoCard, QueryFlowInfoCardCond, Integer> {

	public FlowInfoCardDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, FlowInfoCard.class);
	}

}
