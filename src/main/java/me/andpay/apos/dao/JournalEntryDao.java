/*
 * Reads and writes journal entries in a local SQLite table through the generic DAO and adds chart
 * statistics built from raw SQL. Each statistics method turns the QueryPlotForm's statistics code
 * into a stored journalType letter, matches journalTime by prefix with LIKE, limits rows to the
 * form's owner, and maps every cursor row into a chart object. The write methods wrap the
 * inherited insert, update and delete. When asked, they pass the affected entry and an operation
 * code to the DataSyncService, which is set through the setter.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.common.datasync.DataSyncService;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.dao.model.QueryJournalEntryCond;
import me.andpay.apos.kam.form.QueryPlotForm;
import me.andpay.apos.kam.model.CategoryChartData;
import me.andpay.apos.kam.model.MonthlyChartData;
import me.andpay.ma.sqlite.core.GenSqLiteDao;

/**
 * 记账业务数据访问类
 * 
 * 继承{@link me.andpay.ma.sqlite.core.GenSqLiteDao}类，在增删改3种数据库操作时，引入数据同步策略。
 * 
 */
public class JournalEntryDao extends
		GenSqLiteDao<JournalEntry, QueryJournalEntryCond, String> {

	/**
	 * Set only through setDataSyncService and used only by the three write methods when their flag
	 * is true.
	 */
	private DataSyncService dataSyncService;

	public JournalEntryDao(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version, JournalEntry.class);

	}

	/**
	 * Sums journalAmt per category for one type, period prefix and owner, largest sum first;
	 * journalTime and journalType are not grouped, so SQLite takes them from one row of each
	 * group.
	 */
	public List<CategoryChartData> getStatisticsExpDataOld(
			QueryPlotForm queryPlotForm) {
		Cursor cursor = null;

		StringBuffer countSql = new StringBuffer();
		countSql.append("SELECT ").append("journalTime, ")
				.append("journalType,").append("journalCategory,");
		countSql.append("sum(journalAmt) sum  ");
		countSql.append("FROM ").append("JournalEntry");
		countSql.append(" where journalType = ? and journalTime like ? and journalOwner = ? GROUP BY ")
				.append("journalCategory ORDER BY sum DESC");
		
		
		// Code 1 maps to A, 2 to B, any other code to null. The time gets a trailing %, so 201503
		// becomes 201503% and matches any journalTime starting with 201503.
		String[] values = { queryPlotForm.getStatisticsType().equals("1")?"A":queryPlotForm.getStatisticsType().equals("2")?"B":null
				, queryPlotForm.getStatisticsTime() + "%",queryPlotForm.getJournalOwner()};

		cursor = getWritableDatabase().rawQuery(countSql.toString(),
				values);

		List<CategoryChartData> resultList = new ArrayList<CategoryChartData>();
		CategoryChartData categoryChartData = null;
		while (cursor.moveToNext()) {
			categoryChartData = new CategoryChartData();
			String journalTime = cursor.getString(0);
			String journalType = cursor.getString(1);
			String journalCategory = cursor.getString(2);
			String journalAmt = cursor.getString(3);
			// The chart receives the form's code as its type, not the stored letter.
			categoryChartData.setJournalType(queryPlotForm.getStatisticsType());
			categoryChartData.setCateAmt(new BigDecimal(journalAmt));
			categoryChartData.setTime(journalTime);
			categoryChartData.setJournalCategory(journalCategory);
			resultList.add(categoryChartData);
		}
		cursor.close();
		return resultList;

	}
	
	
	/**
	 * Returns one item per matching entry with no grouping, so entries in the same category appear
	 * as separate items.
	 */
	public List<CategoryChartData> getStatisticsExpData(
			QueryPlotForm queryPlotForm) {
		Cursor cursor = null;

		StringBuffer countSql = new StringBuffer();
		countSql.append("SELECT ").append("journalTime, ")
				.append("journalType,").append("journalCategory,")
				.append("journalAmt ");
		countSql.append("FROM ").append("JournalEntry");
		countSql.append(" where journalType = ? and journalTime like ? and journalOwner = ?");
		
		
		String[] values = { queryPlotForm.getStatisticsType().equals("1")?"A":queryPlotForm.getStatisticsType().equals("2")?"B":null
				, queryPlotForm.getStatisticsTime() + "%",queryPlotForm.getJournalOwner()};

		cursor = getWritableDatabase().rawQuery(countSql.toString(),
				values);

		List<CategoryChartData> resultList = new ArrayList<CategoryChartData>();
		CategoryChartData categoryChartData = null;
		while (cursor.moveToNext()) {
			categoryChartData = new CategoryChartData();
			String journalTime = cursor.getString(0);
			String journalType = cursor.getString(1);
			String journalCategory = cursor.getString(2);
			String journalAmt = cursor.getString(3);
			
			categoryChartData.setJournalType(queryPlotForm.getStatisticsType());
			// Rounds to two decimals with halves going up: 12.345 becomes 12.35 and 12.344 becomes
			// 12.34.
			categoryChartData.setCateAmt(new BigDecimal(journalAmt).setScale(2, BigDecimal.ROUND_HALF_UP));
			categoryChartData.setTime(journalTime);
			categoryChartData.setJournalCategory(journalCategory);
			resultList.add(categoryChartData);
		}
		cursor.close();
		return resultList;

	}

	/**
	 * Totals each journal type per six-character time prefix for the owner, with no type filter,
	 * so each period gives one row per type present.
	 */
	public List<MonthlyChartData> getStatisticsCompareData(
			QueryPlotForm queryPlotForm) {
		Cursor cursor = null;

		StringBuffer countSql = new StringBuffer();
		// substr keeps the first six characters, so an entry whose time starts with 20150312 is
		// counted under 201503.
		countSql.append("SELECT ").append("substr(journalTime,1,6), ")
				.append("journalType,");
		countSql.append("sum(journalAmt) sum  ");
		countSql.append("FROM ").append("JournalEntry");
		countSql.append(" where journalTime like ? and journalOwner = ? GROUP BY ")
				.append("substr(journalTime,1,6), journalType");
		
		String[] values = { queryPlotForm.getStatisticsTime() + "%" ,queryPlotForm.getJournalOwner()};

		cursor = getWritableDatabase().rawQuery(countSql.toString(),
				values);

		List<MonthlyChartData> resultList = new ArrayList<MonthlyChartData>();
		MonthlyChartData monthlyChartData = null;
		while (cursor.moveToNext()) {
			monthlyChartData = new MonthlyChartData();
			String journalTime = cursor.getString(0);
			String journalType = cursor.getString(1);
			String journalAmt = cursor.getString(2);
			// Type A fills the expense total and B fills the income total; a row of any other type
			// is still added with only default values.
			if(journalType.equals("A")){
				monthlyChartData.setTime(journalTime);
				monthlyChartData.setJournalType(journalType); //A
				monthlyChartData.setSumExpenseAmt(new BigDecimal(journalAmt));
			}else if(journalType.equals("B")){
				monthlyChartData.setTime(journalTime);
				monthlyChartData.setJournalType(journalType); //B
				monthlyChartData.setSumIncomeAmt(new BigDecimal(journalAmt));
			}
			resultList.add(monthlyChartData);
		}
		cursor.close();
		return resultList;

	}

	/**
	 * Same monthly grouping as getStatisticsCompareData, but limited to one type chosen by codes 3
	 * and 4 instead of 1 and 2.
	 */
	public List<MonthlyChartData> getStatisticsMonthData(
			QueryPlotForm queryPlotForm) {
		Cursor cursor = null;

		StringBuffer countSql = new StringBuffer();
		countSql.append("SELECT ").append("substr(journalTime,1,6), ")
				.append("journalType,");
		countSql.append("sum(journalAmt) sum  ");
		countSql.append("FROM ").append("JournalEntry");
		countSql.append(" where journalType = ? and journalTime like ? and journalOwner = ? GROUP BY ")
				.append("substr(journalTime,1,6), journalType");
		
		
		String[] values = {queryPlotForm.getStatisticsType().equals("3")?"A":queryPlotForm.getStatisticsType().equals("4")?"B":null , queryPlotForm.getStatisticsTime() + "%",queryPlotForm.getJournalOwner()};

		cursor = getWritableDatabase().rawQuery(countSql.toString(),
				values);

		List<MonthlyChartData> resultList = new ArrayList<MonthlyChartData>();
		MonthlyChartData monthlyChartData = null;
		while (cursor.moveToNext()) {
			monthlyChartData = new MonthlyChartData();
			String journalTime = cursor.getString(0);
			String journalType = cursor.getString(1);
			String journalAmt = cursor.getString(2);
			if(journalType.equals("A")){
				monthlyChartData.setTime(journalTime);
				// Records the form's code rather than the letter read from the row.
				monthlyChartData.setJournalType(queryPlotForm.getStatisticsType());
				monthlyChartData.setSumExpenseAmt(new BigDecimal(journalAmt));
			}else if(journalType.equals("B")){
				monthlyChartData.setTime(journalTime);
				monthlyChartData.setJournalType(queryPlotForm.getStatisticsType());
				monthlyChartData.setSumIncomeAmt(new BigDecimal(journalAmt));
			}
			resultList.add(monthlyChartData);
		}
		cursor.close();
		return resultList;

	}
	

	/**
	 * Updates, then reads the row back by journalId, so the sync service receives the stored state
	 * with code U rather than the caller's object.
	 */
	public int update(JournalEntry data, boolean synchronizedData) {

		int result = super.update(data);

		if (synchronizedData) {

			dataSyncService.synchronizedData(
					this.get(data.getJournalId()), "U");
		}

		return result;

	}

	public long insert(JournalEntry data, boolean synchronizedData) {

		long result = super.insert(data);

		if (synchronizedData) {
			// Passes the caller's own object with code C, after the insert has returned.
			dataSyncService.synchronizedData(data, "C");
		}

		return result;

	}

	public long delete(String primaryKey, boolean synchronizedData) {

		// Loads the entry before deleting, since it cannot be read afterwards; the D sync is sent
		// before the row is removed.
		JournalEntry condition = this.get(primaryKey);
		if (synchronizedData) {
			dataSyncService.synchronizedData(condition, "D");
		}

		return super.delete(primaryKey);
	}

	public void setDataSyncService(DataSyncService dataSyncService) {
		this.dataSyncService = dataSyncService;
	}

}
