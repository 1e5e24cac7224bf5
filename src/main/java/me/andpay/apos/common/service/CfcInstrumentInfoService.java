/*
 * Reads and writes instrument records through the injected DAO, keyed by app id and, in most
 * methods, party id. Every single-record lookup builds a query condition sorted by ascending id
 * and asks for one row, so when several rows match, the one with the lowest id is the one used.
 * insertOrUpdateCfcInstrument picks insert or update by looking up that row, and
 * updateCfcInstrument copies the found row's id onto the passed object before saving.
 * updateCfcInstrumentAttribute edits an existing row through integer field codes declared as
 * constants here.
 */
package me.andpay.apos.common.service;

import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

import me.andpay.apos.dao.CfcInstrumentInfoDao;
import me.andpay.apos.dao.model.CfcInstrumentInfo;
import me.andpay.apos.dao.model.QueryCfcInstrumentInfoCond;

public class CfcInstrumentInfoService {
    /**
     * Field codes used as keys of the value map in updateCfcInstrumentAttribute; each code picks
     * exactly one setter there.
     */
    public static final int INSTRUMENT_ICON = 0;
    public static final int INSTRUMENT_NAME = 1;
    public static final int INSTRUMENT_TYPE = 2;
    public static final int INSTRUMENT_BRIEF = 3;
    public static final int INSTRUMENT_INTRODUCE = 4;
    public static final int INSTRUMENT_PHONE = 5;
    public static final int INSTRUMENT_ATTENTION = 6;
    public static final int INSTRUMENT_MENU = 7;
    @Inject
    CfcInstrumentInfoDao cfcInstrumentInfoDao;

    /**
     * Matches on app id alone, across all parties, and returns the lowest-id row, or null when
     * nothing matches.
     */
    public CfcInstrumentInfo getCfcInstrument(String appId) {
        QueryCfcInstrumentInfoCond cond = new QueryCfcInstrumentInfoCond();
        cond.setAppId(appId);
        cond.setSorts("+id");
        List<CfcInstrumentInfo> infoList = cfcInstrumentInfoDao.query(cond, 0, 1);
        if (infoList.size() > 0) {
            return infoList.get(0);
        }
        return null;
    }

    /**
     * Same lookup narrowed to one party; returns null when no row matches both ids.
     */
    public CfcInstrumentInfo getCfcInstrument(String appId, String partyId) {
        QueryCfcInstrumentInfoCond cond = new QueryCfcInstrumentInfoCond();
        cond.setAppId(appId);
        cond.setPartyId(partyId);
        cond.setSorts("+id");
        List<CfcInstrumentInfo> infoList = cfcInstrumentInfoDao.query(cond, 0, 1);
        if (infoList.size() > 0) {
            return infoList.get(0);
        }
        return null;
    }

    public List<CfcInstrumentInfo> getAllCfcInstruments(String partyId) {
        QueryCfcInstrumentInfoCond cond = new QueryCfcInstrumentInfoCond();
        cond.setPartyId(partyId);
        cond.setSorts("+id");
        // A limit of Integer.MAX_VALUE fetches every row for the party, in ascending id order.
        return cfcInstrumentInfoDao.query(cond, 0, Integer.MAX_VALUE);
    }

    /**
     * Deletes only the lowest-id matching row, so duplicate rows for the same app and party
     * remain. It is synchronized on the same lock as insertOrUpdateCfcInstrument.
     */
    public synchronized void removeCfcInstrument(String appId, String partyId) {
        QueryCfcInstrumentInfoCond cond = new QueryCfcInstrumentInfoCond();
        cond.setAppId(appId);
        cond.setPartyId(partyId);
        cond.setSorts("+id");
        List<CfcInstrumentInfo> infoList = cfcInstrumentInfoDao.query(cond, 0, 1);
        if (infoList.size() > 0) {
            CfcInstrumentInfo instrumentInfo = infoList.get(0);
            cfcInstrumentInfoDao.delete(instrumentInfo.getId());
        }
    }

    /**
     * Synchronized so that two calls on this instance can't both see no row and both insert.
     * Example: with no row for (app, party) the object is inserted; with one it overwrites that
     * row.
     */
    public synchronized void insertOrUpdateCfcInstrument(CfcInstrumentInfo instrumentInfo) {
        CfcInstrumentInfo serviceInfo = getCfcInstrument(instrumentInfo.getAppId(), instrumentInfo.getPartyId());
        if (serviceInfo == null) {
            insertCfcInstrument(instrumentInfo);
        } else {
            updateCfcInstrument(instrumentInfo);
        }
    }

    public long insertCfcInstrument(CfcInstrumentInfo instrumentInfo) {
        // Clears the id so the DAO stores a new row; the DAO's insert result is returned
        // unchanged.
        instrumentInfo.setId(null);
        return cfcInstrumentInfoDao.insert(instrumentInfo);
    }

    public void updateCfcInstrument(CfcInstrumentInfo instrumentInfo) {
        QueryCfcInstrumentInfoCond cond = new QueryCfcInstrumentInfoCond();
        cond.setAppId(instrumentInfo.getAppId());
        cond.setPartyId(instrumentInfo.getPartyId());
        cond.setSorts("+id");
        List<CfcInstrumentInfo> infoList = cfcInstrumentInfoDao.query(cond, 0, 1);
        if (infoList.size() > 0) {
            // Taking the found row's id makes the update overwrite that row; if no row matches,
            // nothing is written.
            instrumentInfo.setId(infoList.get(0).getId());
            cfcInstrumentInfoDao.update(instrumentInfo);
        }
    }

    /**
     * Applies only the codes present in the map, leaving other fields as stored; unknown codes
     * fall through the switch. Values are cast to String, except INSTRUMENT_ATTENTION to Boolean,
     * so a value of the wrong type throws ClassCastException before anything is saved. Example:
     * {1: "Pay", 6: true} sets the name and the delete flag, then writes once.
     */
    public void updateCfcInstrumentAttribute(String appId, String partyId, Map<Integer, Object> valueMap) {
        QueryCfcInstrumentInfoCond cond = new QueryCfcInstrumentInfoCond();
        cond.setAppId(appId);
        cond.setPartyId(partyId);
        cond.setSorts("+id");
        List<CfcInstrumentInfo> infoList = cfcInstrumentInfoDao.query(cond, 0, 1);
        if (infoList.size() > 0) {
            CfcInstrumentInfo instrumentInfo = infoList.get(0);
            for (Integer fieldCode : valueMap.keySet()) {
                switch (fieldCode) {
                    case INSTRUMENT_ICON:
                        instrumentInfo.setAppIcon((String) valueMap.get(fieldCode));
                        break;
                    case INSTRUMENT_NAME:
                        instrumentInfo.setAppName((String) valueMap.get(fieldCode));
                        break;
                    case INSTRUMENT_TYPE:
                        instrumentInfo.setAppType((String) valueMap.get(fieldCode));
                        break;
                    case INSTRUMENT_BRIEF:
                        instrumentInfo.setAppBriefDesc((String) valueMap.get(fieldCode));
                        break;
                    case INSTRUMENT_INTRODUCE:
                        instrumentInfo.setAppIntroduce((String) valueMap.get(fieldCode));
                        break;
                    case INSTRUMENT_PHONE:
                        instrumentInfo.setContactPhoneNo((String) valueMap.get(fieldCode));
                        break;
                    case INSTRUMENT_ATTENTION:
                        instrumentInfo.setIeEnableDel((Boolean) valueMap.get(fieldCode));
                        break;
                    case INSTRUMENT_MENU:
                        instrumentInfo.setAppMenu((String) valueMap.get(fieldCode));
                        break;
                }
            }
            // One update after all fields are set, so the row is written once per call.
            cfcInstrumentInfoDao.update(instrumentInfo);
        }
    }


}
