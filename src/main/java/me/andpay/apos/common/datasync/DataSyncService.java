/*
 * Keeps a local store of changed records and exchanges it with the server's personal finance
 * service. A change passed to synchronizedData travels over the default EventBus to
 * onEventBackgroundThread, which inserts or updates a FinancialData row keyed by data id, owner
 * and type. updateSyncDataRemote uploads the stored rows and then deletes them.
 * querySyncDataRemote downloads records newer than a per-party mark and hands each one to its
 * type's processor, along with the DAO that processor needs. The current party comes from the app
 * context attribute "party", and both remote methods keep their progress marks as app config
 * attributes.
 */
package me.andpay.apos.common.datasync;

import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.pfs.PerFinData;
import me.andpay.ac.term.api.pfs.PerFinService;
import me.andpay.ac.term.api.pfs.QueryPerFinDataCond;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.datasync.constant.DataTypes;
import me.andpay.apos.common.datasync.model.DataSyncRequest;
import me.andpay.apos.common.datasync.processor.DataSyncProcessor;
import me.andpay.apos.common.datasync.processor.DataSyncProcessorFactory;
import me.andpay.apos.common.datasync.processor.impl.DataSyncUserAccountProcessor;
import me.andpay.apos.dao.CategoryDictDao;
import me.andpay.apos.dao.FinancialDataDao;
import me.andpay.apos.dao.GoodsInvertoryDao;
import me.andpay.apos.dao.InvertoryDao;
import me.andpay.apos.dao.JournalEntryDao;
import me.andpay.apos.dao.UserAccountBookDao;
import me.andpay.apos.dao.UserAccountDao;
import me.andpay.apos.dao.model.FinancialData;
import me.andpay.apos.dao.model.QueryFinancialDataCond;
import me.andpay.apos.kam.service.JournalEntryService;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.LogUtil;

public class DataSyncService {

    private static final String TAG = DataSyncService.class.getName();
    
    @Inject
    private AposContext aposContext;
    
    /**
     * A lnk service: the RPC module's listener fills it when the injector makes this service.
     */
    private PerFinService perFinService;
    
    @Inject
    private FinancialDataDao financialDataDao;
    @Inject
    private CategoryDictDao categoryDictDao;
    @Inject
    private GoodsInvertoryDao goodsInvertoryDao;
    @Inject
    private InvertoryDao invertoryDao;
    @Inject
    private UserAccountDao userAccountDao;
    @Inject
    private UserAccountBookDao userAccountBookDao;
    @Inject
    private JournalEntryDao journalEntryDao;
    @Inject
    private JournalEntryService journalEntryService;
    
    /**
     * Null until the first synchronizedData call, which takes the default bus and registers this
     * service on it; the null check makes that registration happen only once.
     */
    private EventBus dataProcessorEventBus;
    
    /**
     * @desc 同步数据
     * @field data
     * 具体的数据对象
     * @field dataStatus
     * 数据状态，保存在DataStatus类中
     */
    public void synchronizedData(Object data, String dataStatus) {
        if (dataProcessorEventBus == null) {
            dataProcessorEventBus = EventBus.getDefault();
            dataProcessorEventBus.register(this);
        }
        LogUtil.d(TAG, "recevieData===>" + JSON.getDefault().toJSONString(data));
        EventMessage eventMessage = new EventMessage(data, dataStatus);
        // EventBus delivers this to onEventBackgroundThread: in this thread when it is not the main
        // thread, so the change is stored before this method returns; from the main thread, on
        // EventBus's one background thread, in the order posted.
        dataProcessorEventBus.post(eventMessage);
    }    
    
    /**
     * Runs off the main thread, one change after another in the order they were posted. Every
     * exception, including a missing processor or party, is caught and logged, so a failed change
     * is dropped without notice.
     */
    public void onEventBackgroundThread(EventMessage eventMessage) {
        try {
            Object data = eventMessage.getData();
            // A post with null data is ignored: no processor lookup happens and no row is written.
            if (data == null) {
                return;
            }
            // The processor is found by the exact runtime class of the data, so only the model
            // classes registered in the factory's class map match; an instance of a subclass finds
            // none.
            DataSyncProcessor dataSyncProcessor = DataSyncProcessorFactory.getDataSyncProcessor(eventMessage.getData().getClass());
            DataSyncRequest request = dataSyncProcessor.genDataSysnRequest(eventMessage.getData(), eventMessage.getDataStatus());
            
            // The party id is the owner both in the lookup and in the saved row, so each party's
            // rows are kept apart.
            PartyInfo partyInfo = (PartyInfo) aposContext.getAppContext().getAttribute("party");
            
            LogUtil.d(TAG, request.getDataType() + ":" + request.getStatus() + "===>" + JSON.getDefault().toJSONString(eventMessage));
            //接收通知后保存到FinancialData
            QueryFinancialDataCond cond = new QueryFinancialDataCond();
            cond.setDataId(request.getDataId());
            cond.setDataOwner(partyInfo.getPartyId());
            cond.setDataType(request.getDataType());
            // Offset 0 and at most one row: a later change to the same record reuses that row, so
            // only its newest JSON and status wait for upload. For example, a create followed by
            // an update of one record leaves a single row holding the second change.
            List<FinancialData> datas = financialDataDao.query(cond, 0L, 1L);
            
            FinancialData financialData = null;
            if (datas.isEmpty()) {
                financialData = new FinancialData();
            } else {
                financialData = datas.get(0);
            }
            
            Date updateTime = new Date();
            
            String clientData = JSON.getDefault().toJSONString(data);
            
            financialData.setDataId(request.getDataId());
            // Time is stored as a 14-digit yyyyMMddHHmmss string, precise to the second, the same
            // form the sync marks use.
            financialData.setUpdateTime(DateUtil.format("yyyyMMddHHmmss", updateTime));
            // The whole data object is kept as JSON, not just the request fields.
            financialData.setFinancialData(clientData);
            financialData.setDataOwner(partyInfo.getPartyId());
            financialData.setDataType(request.getDataType());
            financialData.setStatus(request.getStatus());
            
            // The earlier query result decides between insert and update, so a row found there is
            // overwritten in place.
            if (datas.isEmpty()) {
                financialDataDao.insert(financialData);
            } else {
                financialDataDao.update(financialData);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "syncData error", e);
        }
    }
    
    /**
     * Uploads every stored row matched by the upload mark, then removes those rows locally; a
     * blank stored mark is passed on as null.
     */
    public void updateSyncDataRemote() {
        String updateTime = (String) aposContext.getAppConfig().getAttribute("data_sync_update_version");
        String oldUpdateTime = StringUtil.isBlank(updateTime) ? null : updateTime;
        List<PerFinData> perFinDatas = new ArrayList<PerFinData>();
        
        QueryFinancialDataCond cond = new QueryFinancialDataCond();
        cond.setBeginUpdateTime(oldUpdateTime);
        cond.setSorts("updateTime-");
        
        List<FinancialData> financialDatas = financialDataDao.query(cond, 0L, -1L);
        for (FinancialData financialData : financialDatas) {
            PerFinData perFinData = new PerFinData();
            BeanUtils.copyProperties(financialData, perFinData);
            // Each copied entry gets the current time as its update time, replacing the value
            // copied from the row.
            perFinData.setUpdateTime(new Date());
            
            perFinDatas.add(perFinData);
        }
        
        // When no row matches, nothing is sent and the mark stays as it was.
        if (!perFinDatas.isEmpty()) {
            // Local rows are deleted only after syncDataBatch returns; if it throws, the exception
            // leaves this method before any delete, so the rows and the old mark remain for the
            // next call.
            perFinService.syncDataBatch(perFinDatas);
            for (FinancialData financialData : financialDatas) {
                financialDataDao.delete(financialData.getIdData());
            }
            // The new mark is the upload time set on the first entry, formatted to the second, not
            // any row's stored update time.
            aposContext.getAppConfig().setAttribute("data_sync_update_version", DateUtil.format("yyyyMMddHHmmss", perFinDatas.get(0).getUpdateTime()));
        }
    }
    
    /**
     * Returns true when the server sent at least one record and both passes finished, and false
     * when it sent null or an empty list.
     */
    public boolean querySyncDataRemote() {
        
        PartyInfo partyInfo = (PartyInfo) aposContext.getAppContext().getAttribute("party");
        // The download mark key is prefixed with the party id, so each party keeps its own mark.
        String queryTime = (String) aposContext.getAppConfig().getAttribute(partyInfo.getPartyId()+"_data_sync_query_version");
        String oldQueryTime = StringUtil.isBlank(queryTime) ? null : queryTime;
        
        QueryPerFinDataCond cond = new QueryPerFinDataCond();
        cond.setDataOwner(partyInfo.getPartyId());
        cond.setStartUpdateTime(StringUtil.parseToDate("yyyyMMddHHmmss", oldQueryTime));
        
        List<PerFinData> datas = perFinService.queryData(cond, 0L, -1);
        if (datas != null && datas.size() > 0) {
            // 先处理流水和库存，再处理账本、账户、商品库存和分类
            for (int i = 0; i < datas.size(); i++) {
                if (DataTypes.JournalEntry.equals(datas.get(i).getDataType()) || DataTypes.Inventory.equals(datas.get(i).getDataType())) {
                    dataSyncProcessor(datas.get(i));
                }
            }
            
            for (int i = 0; i < datas.size(); i++) {
                if (DataTypes.UserAccountBook.equals(datas.get(i).getDataType()) || DataTypes.UserAccount.equals(datas.get(i).getDataType()) 
                        || DataTypes.GoodsInvertory.equals(datas.get(i).getDataType()) || DataTypes.CategoryDict.equals(datas.get(i).getDataType())) {
                    dataSyncProcessor(datas.get(i));
                }
            }
            
            // The next start time is the update time of the first record in the returned list. It
            // is saved only after both passes finish, so a processor that throws leaves the old
            // mark in place.
            aposContext.getAppConfig().setAttribute(partyInfo.getPartyId()+"_data_sync_query_version", DateUtil.format("yyyyMMddHHmmss", datas.get(0).getUpdateTime()));
            return true;
        }
        
        return false;
    }
    
    /**
     * Each processor instance is shared through the factory's static map, so setDaoData replaces
     * the DAO on that shared object for every later call.
     */
    private void dataSyncProcessor(PerFinData data) {
        DataSyncProcessor dataSyncProcessor = DataSyncProcessorFactory.getDataSyncProcessorString(data.getDataType());
        if (DataTypes.JournalEntry.equals(data.getDataType())) {
            dataSyncProcessor.setDaoData(this.journalEntryDao);
        } else if (DataTypes.Inventory.equals(data.getDataType())) {
            dataSyncProcessor.setDaoData(this.invertoryDao);
        } else if (DataTypes.UserAccountBook.equals(data.getDataType())) {
            dataSyncProcessor.setDaoData(this.userAccountBookDao);
        } else if (DataTypes.UserAccount.equals(data.getDataType())) {
            dataSyncProcessor.setDaoData(this.userAccountDao);
            ((DataSyncUserAccountProcessor) dataSyncProcessor).setJournalEntryService(journalEntryService);
        } else if (DataTypes.GoodsInvertory.equals(data.getDataType())) {
            dataSyncProcessor.setDaoData(this.goodsInvertoryDao);
        } else if (DataTypes.CategoryDict.equals(data.getDataType())) {
            dataSyncProcessor.setDaoData(this.categoryDictDao);
        }
        dataSyncProcessor.handleData(data);
    }
    
    /**
     * Carries a change and its status so the EventBus post reaches onEventBackgroundThread, the
     * handler that takes this type.
     */
    private class EventMessage {
        
        private String dataStatus;
        private Object data;

        public EventMessage(Object data, String dataStatus) {
            this.data = data;
            this.dataStatus = dataStatus;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public String getDataStatus() {
            return dataStatus;
        }

    }

}
