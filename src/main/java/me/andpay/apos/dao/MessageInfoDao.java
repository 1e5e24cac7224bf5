/*
 * Stores pushed messages in a local SQLite table and serves unread counts, paged lists, existence
 * checks, mark-as-read and bulk delete for a bizType and appid. Every method first asks
 * PushMessageHelper for the current party id from the application context object and adds it to
 * the filter, so results cover only that party's rows. isRead holds 0 for unread and 1 for read.
 * Each query closes its cursor before returning.
 */
package me.andpay.apos.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.apos.cfc.common.message.util.PushMessageHelper;
import me.andpay.apos.dao.model.MessageInfo;
import me.andpay.apos.dao.model.QueryMessageInfoCond;
import me.andpay.ma.sqlite.core.GenSqLiteDao;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.support.TiApplication;

public class MessageInfoDao extends GenSqLiteDao<MessageInfo, QueryMessageInfoCond, Integer>{
	
	@Inject
	TiApplication tiApplication;

    public MessageInfoDao(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context,name,factory, version, MessageInfo.class);
    }

    /**
     * Counts unread rows for one bizType, grouped by appid, and returns a map from appid to count;
     * an appid with no unread rows is absent rather than zero.
     */
    public Map<String, Integer> getUnreadMessageNumber(String bizType){
    	SQLiteDatabase db = getWritableDatabase();
    	String partyId = PushMessageHelper.getPartyId(TiApplication.getContextObject());
    	StringBuffer sqlBuffer = new StringBuffer();

    	sqlBuffer.append("SELECT ").append("bizType, appid, COUNT(*) ");
    	sqlBuffer.append("FROM ").append("MessageInfo");
    	sqlBuffer.append(" WHERE bizType = ? AND isRead = ? AND partyId = ?");
    	sqlBuffer.append(" GROUP BY ").append("bizType, appid");
    	Cursor cursor = db.rawQuery(sqlBuffer.toString(), new String[]{bizType, "0", partyId});
    	
    	Map<String, Integer> unreadMessageNumberMap = new HashMap<String, Integer> ();
    	while (cursor.moveToNext()) {
    		String bizTypeTemp = cursor.getString(0);
    		String appid = cursor.getString(1);
    		int unreadMessageNumber = cursor.getInt(2);
    		// Keyed by appid alone, which is enough because the WHERE clause fixes bizType to one
    		// value.
    		unreadMessageNumberMap.put(appid, unreadMessageNumber);
		}
    	
    	cursor.close();
    	return unreadMessageNumberMap;
    }
    
    /**
     * Counts unread rows for bizType, narrowed to one appid only when appid is not blank;
     * otherwise every appid under the bizType is counted.
     */
    public int getUnreadMessageNumber(String bizType, String appid){
    	
    	SQLiteDatabase db = getWritableDatabase();
    	String partyId = PushMessageHelper.getPartyId(TiApplication.getContextObject());
    	StringBuffer sqlBuffer = new StringBuffer();
    	sqlBuffer.append("SELECT ").append("COUNT(*) ");
    	sqlBuffer.append("FROM ").append("MessageInfo");
    	sqlBuffer.append(" WHERE bizType = ? AND isRead = ? AND partyId = ?");
    	
    	if(StringUtil.isNotBlank(appid)){
    		sqlBuffer.append("AND appid = ?");
    	}
    	
    	// The argument array must match the placeholders, so the same blank check picks four or
    	// three values.
    	Cursor cursor = db.rawQuery(
    			sqlBuffer.toString(), 
    			StringUtil.isNotBlank(appid)? new String[]{bizType, "0", partyId, appid}:
    				new String[]{bizType, "0", partyId}
    			);
    	int unreadMessageNumber = 0;
    	// COUNT(*) without GROUP BY yields one row, so the loop reads that single value.
    	while (cursor.moveToNext()){
    		unreadMessageNumber = cursor.getInt(0);
    	}
    	cursor.close();
    	return unreadMessageNumber;
    }

    /**
     * Returns up to number messages, newest first by idMessageInfo. number is appended into the
     * SQL, so limit 0,20 means offset 0 and at most 20 rows.
     */
    public List<MessageInfo> queryNewNMessages(String bizType, String appid, int number){
        SQLiteDatabase db = getWritableDatabase();
    	String partyId = PushMessageHelper.getPartyId(TiApplication.getContextObject());
        Cursor cursor = db.rawQuery("select * from ("+
        		"select * from MessageInfo where bizType = ? and appid = ? AND partyId = ? order by idMessageInfo desc) limit 0," + number
                , new String[]{bizType, appid, partyId});
        List<MessageInfo> messageInfoList = new ArrayList<MessageInfo>();
        while (cursor.moveToNext()) {
            MessageInfo messageInfo = new MessageInfo();
            // Columns are read by position, so this mapping depends on the table's column order
            // under select *.
            messageInfo.setIdMessageInfo(cursor.getInt(0));
            messageInfo.setBizType(cursor.getString(1));
            messageInfo.setMsgId(cursor.getString(2));
            messageInfo.setTitle(cursor.getString(3));
            messageInfo.setDescription(cursor.getString(4));
            messageInfo.setMsgPackage(cursor.getString(5));
            messageInfo.setIsRead(cursor.getInt(6));
            messageInfo.setAppid(cursor.getString(7));
            messageInfo.setPartyId(cursor.getString(8));
            messageInfoList.add(messageInfo);
        }
        cursor.close();
        return messageInfoList;
    }

    public boolean hasSpecifiedMessage(String bizType, String appid, String msgId) {
    	SQLiteDatabase db = getWritableDatabase();
    	String partyId = PushMessageHelper.getPartyId(TiApplication.getContextObject());
        Cursor cursor = db.rawQuery("select * from MessageInfo where bizType = ? and appid = ? and partyId = ? and msgId = ?"
               , new String[]{bizType, appid, partyId, msgId});
        // Only the row count is used, and the cursor is closed on both paths.
        if(cursor.getCount()>0){
        	cursor.close();
        	return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Pages back through older messages: only rows with idMessageInfo below lastMessageId, newest
     * first, up to number rows. With lastMessageId 50 and number 10, it returns at most ten ids
     * below 50.
     */
    public List<MessageInfo> queryHistoryNMessage(String bizType, String appid, int number, Integer lastMessageId) {
        SQLiteDatabase db = getWritableDatabase();
        String partyId = PushMessageHelper.getPartyId(TiApplication.getContextObject());
        Cursor cursor = db.rawQuery("select * from ("+
        		"select * from MessageInfo where bizType = ? and appid = ? and idMessageInfo < ? AND partyId = ? order by idMessageInfo desc) limit 0," + number
                , new String[]{bizType, appid, String.valueOf(lastMessageId), partyId});
        List<MessageInfo> messageInfoList = new ArrayList<MessageInfo>();
        while (cursor.moveToNext()) {
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.setIdMessageInfo(cursor.getInt(0));
            messageInfo.setBizType(cursor.getString(1));
            messageInfo.setMsgId(cursor.getString(2));
            messageInfo.setTitle(cursor.getString(3));
            messageInfo.setDescription(cursor.getString(4));
            messageInfo.setMsgPackage(cursor.getString(5));
            messageInfo.setIsRead(cursor.getInt(6));
            messageInfo.setAppid(cursor.getString(7));
            messageInfo.setPartyId(cursor.getString(8));
            messageInfoList.add(messageInfo);
        }
        cursor.close();
        return messageInfoList;
    }
    
	/**
	 * Marks every unread message of this bizType, appid and party as read. Returns true once the
	 * statement runs and false after printing a SQLException; it does not report how many rows
	 * changed.
	 */
	public boolean updateUnreadMessageNumber(String bizType, String appid) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			String partyId = PushMessageHelper.getPartyId(TiApplication.getContextObject());
			db.execSQL("update MessageInfo set isRead = 1 where bizType =? and appid = ? AND partyId = ? and isRead = 0",
					new String[]{bizType, appid, partyId});
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Deletes all messages, read or unread, for this bizType, appid and party, and reports success
	 * the same way as updateUnreadMessageNumber.
	 */
	public boolean deleteInstrumentMessages(String bizType, String appid) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			String partyId = PushMessageHelper.getPartyId(TiApplication.getContextObject());
			db.execSQL("delete from MessageInfo where bizType =? and appid = ? AND partyId = ?",
					new String[]{bizType, appid, partyId});
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

}
