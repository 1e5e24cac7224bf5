/*
 * Stores CategoryDict rows keyed by a String id. The overloads can mirror each insert, update or
 * delete to DataSyncService, tagged C, U or D.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.common.datasync.DataSyncService;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.dao.model.QueryCategoryDictCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class CategoryDictDao extends GenSqLiteDao<CategoryDict, QueryCategoryDictCond, String> {
	
	/**
	 * Injected through setDataSyncService; it must be set before any call that passes isSyncStable
	 * as true.
	 */
	private DataSyncService dataSyncService;

	public CategoryDictDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, CategoryDict.class);
	}

	public int update(CategoryDict object, boolean isSyncStable) {
		// After the write, the row is re-read by category id, so the sync receives the stored
		// state rather than the caller's object.
		int update = super.update(object);
		if(isSyncStable)
			dataSyncService.synchronizedData(this.get(object.getCategoryId()), "U");
		return update;
	}
	
	public long insert(CategoryDict object, boolean isSyncStable) {
		long insert = super.insert(object);
		if(isSyncStable)
			dataSyncService.synchronizedData(object, "C");
		return insert;
	}
	
	public long delete(String id, boolean isSyncStable) {
		// The row is read before it is removed, because afterwards there would be nothing left to
		// hand to the sync service.
		CategoryDict object = this.get(id);
		if(isSyncStable)
			dataSyncService.synchronizedData(object, "D");
		return super.delete(id);
	}

	public void setDataSyncService(DataSyncService dataSyncService) {
		this.dataSyncService = dataSyncService;
	}
	 
}
