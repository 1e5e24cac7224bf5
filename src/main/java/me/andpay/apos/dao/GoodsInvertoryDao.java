/*
 * Stores GoodsInvertory rows keyed by a String id. The overloads can mirror each insert, update or
 * delete to DataSyncService, tagged C, U or D.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.andpay.apos.common.datasync.DataSyncService;
import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.apos.dao.model.QueryGoodsInvertoryCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

public class GoodsInvertoryDao extends GenSqLiteDao<GoodsInvertory, QueryGoodsInvertoryCond, String> {
	
	/**
	 * Injected through setDataSyncService; it must be set before any call that passes isSyncStable
	 * as true.
	 */
	private DataSyncService dataSyncService;

	public GoodsInvertoryDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, GoodsInvertory.class);
	}

	public int update(GoodsInvertory object, boolean isSyncStable) {
		// After the write, the row is re-read by goods id, so the sync receives what was actually
		// stored rather than the caller's object.
		int update = super.update(object);
		if(isSyncStable)
			dataSyncService.synchronizedData(this.get(object.getGoodsId()), "U");
		return update;
	}
	
	public long insert(GoodsInvertory object, boolean isSyncStable) {
		// The caller's object is sent as-is after the insert, with the C tag.
		long insert = super.insert(object);
		if(isSyncStable)
			dataSyncService.synchronizedData(object, "C");
		return insert;
	}
	
	public long delete(String id, boolean isSyncStable) {
		// The row is fetched before deletion, because after super.delete there would be no row
		// left to report to the sync service.
		GoodsInvertory object = this.get(id);
		if(isSyncStable)
			dataSyncService.synchronizedData(object, "D");
		return super.delete(id);
	}

	public void setDataSyncService(DataSyncService dataSyncService) {
		this.dataSyncService = dataSyncService;
	}
	 
}
