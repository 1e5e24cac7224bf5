/*
 * Two static registries of processors, filled once when the class loads. One is keyed by model
 * class for changes posted from the app, the other by data type name for records downloaded from
 * the server. Each map holds its own instance per type, so the processor found by class and the
 * one found by name are separate objects, and a DAO set on one is not seen by the other. Lookups
 * of an unregistered key return null.
 */
package me.andpay.apos.common.datasync.processor;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.common.datasync.constant.DataTypes;
import me.andpay.apos.common.datasync.processor.impl.DataSyncCategoryDictProcessor;
import me.andpay.apos.common.datasync.processor.impl.DataSyncGoodsInvertoryProcessor;
import me.andpay.apos.common.datasync.processor.impl.DataSyncInvetoryProcessor;
import me.andpay.apos.common.datasync.processor.impl.DataSyncJournalEntryProcessor;
import me.andpay.apos.common.datasync.processor.impl.DataSyncUserAccountProcessor;
import me.andpay.apos.common.datasync.processor.impl.DataSyncUserAcountBookProcessor;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.apos.dao.model.Invertory;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.dao.model.UserAccountBook;

public class DataSyncProcessorFactory {
  
  public static Map<Class<?>, DataSyncProcessor> dataSyncProcessorMap = new HashMap<Class<?>, DataSyncProcessor>();
  
  public static Map<String, DataSyncProcessor> dataSyncProcessorStringMap = new HashMap<String, DataSyncProcessor>();
  
  static {
    dataSyncProcessorMap.put(UserAccountBook.class, new DataSyncUserAcountBookProcessor());
    dataSyncProcessorMap.put(UserAccount.class, new DataSyncUserAccountProcessor());
    dataSyncProcessorMap.put(JournalEntry.class, new DataSyncJournalEntryProcessor());
    dataSyncProcessorMap.put(GoodsInvertory.class, new DataSyncGoodsInvertoryProcessor());
    // The class key here is Invertory while its name key below is DataTypes.Inventory; both lead
    // to a DataSyncInvetoryProcessor.
    dataSyncProcessorMap.put(Invertory.class, new DataSyncInvetoryProcessor());
    dataSyncProcessorMap.put(CategoryDict.class, new DataSyncCategoryDictProcessor());
    
    dataSyncProcessorStringMap.put(DataTypes.UserAccountBook, new DataSyncUserAcountBookProcessor());
    dataSyncProcessorStringMap.put(DataTypes.UserAccount, new DataSyncUserAccountProcessor());
    dataSyncProcessorStringMap.put(DataTypes.JournalEntry, new DataSyncJournalEntryProcessor());
    dataSyncProcessorStringMap.put(DataTypes.GoodsInvertory, new DataSyncGoodsInvertoryProcessor());
    dataSyncProcessorStringMap.put(DataTypes.Inventory, new DataSyncInvetoryProcessor());
    dataSyncProcessorStringMap.put(DataTypes.CategoryDict, new DataSyncCategoryDictProcessor());
  }
  
  /**
   * HashMap lookup on the exact Class object; a subclass or any unregistered class gives null.
   */
  public static DataSyncProcessor getDataSyncProcessor(Class<?> typeClass) {
    return dataSyncProcessorMap.get(typeClass);
  }
  
  /**
   * Keyed by the DataTypes string values; matching is exact and case-sensitive, so an unknown type
   * name gives null.
   */
  public static DataSyncProcessor getDataSyncProcessorString(String typeClass) {
    return dataSyncProcessorStringMap.get(typeClass);
  }
}
