/*
 * Keeps info-flow cards in the local database, per owner key from FlowInfoCardHelper.
 * storageInfoFlowRecords replaces the owner's whole set: it deletes all of that owner's rows, then
 * inserts the new batch. Each inserted card carries the owner, the scope "APOS" and actions taken
 * from the record's bizActions map. Reads return cards in ascending id order, or the single newest
 * by updateTime for incremental sync.
 */
package me.andpay.apos.cfc.common.util;

import android.app.Application;
import android.database.SQLException;

import com.google.inject.Inject;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.base.iostype.IOSArray;
import me.andpay.ac.term.api.ifs.model.BizAction;
import me.andpay.ac.term.api.ifs.model.InfoFlowRecord;
import me.andpay.apos.dao.FlowInfoCardDao;
import me.andpay.apos.dao.model.FlowInfoCard;
import me.andpay.apos.dao.model.QueryFlowInfoCardCond;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.util.BeanUtils;

public class FlowInfoCardStorageCenter {
    private static final String TAG = "me.andpay.apos.cfc.common.util.FlowInfoCardStorageCenter";

    @Inject
    private FlowInfoCardHelper mFlowInfoCardHelper;

    @Inject
    private Application application;

    @Inject
    private FlowInfoCardDao mFlowInfoCardDao;

    /**
     * Returns an empty list instead of null when the owner has no cards.
     */
    public synchronized List<FlowInfoCard> queryAllFlowInfoCards() {
        QueryFlowInfoCardCond cond = new QueryFlowInfoCardCond();
        cond.setOwner(mFlowInfoCardHelper.getOwner());
        cond.setSorts("id+");
        List<FlowInfoCard> flowInfoCards = mFlowInfoCardDao.query(cond, 0L, -1L);
        return !CollectionUtil.isNotEmpty(flowInfoCards) ? Collections
            .<FlowInfoCard>emptyList() : flowInfoCards;
    }

    /**
     * Deletes only the current owner's rows. A SQLException returns false, so
     * storageInfoFlowRecords keeps the old cards and skips the insert.
     */
    public boolean deleteFlowInfoCard() {
        try {
            mFlowInfoCardDao
                .getWritableDatabase()
                .execSQL("delete from FlowInfoCard where owner =?",
                    new String[]{mFlowInfoCardHelper.getOwner()});
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Insert errors are swallowed, so one bad card does not stop the rest of the batch.
     */
    public void insertFlowInfoCard(FlowInfoCard flowInfoCard) {
        try {
            mFlowInfoCardDao.insert(flowInfoCard);
        } catch (Exception e) {
        }
    }

    /**
     * Sorts by updateTime descending and reads one row, so the first element is the newest. It
     * returns null when the owner has none.
     */
    public Date getLatestFlowInfoDate() {
        QueryFlowInfoCardCond cond = new QueryFlowInfoCardCond();
        cond.setOwner(mFlowInfoCardHelper.getOwner());
        cond.setSorts("updateTime-");
        List<FlowInfoCard> flowInfoCards = mFlowInfoCardDao.query(cond, 0L, 1L);
        if (CollectionUtil.isNotEmpty(flowInfoCards))
            return flowInfoCards.get(0).getUpdateTime();
        else
            return null;
    }

    /**
     * The main action is kept both as an object and as JSON text in mainActionJson. The JSON is
     * only written when the record has one.
     */
    public void insertFlowInfoCards(List<InfoFlowRecord> recordList) {
        for (InfoFlowRecord record : recordList) {
            FlowInfoCard flowInfoCard = BeanUtils.copyProperties(FlowInfoCard.class, record);
            flowInfoCard.setOwner(mFlowInfoCardHelper.getOwner());
            flowInfoCard.setAppScope("APOS");
            flowInfoCard.setMainAction(getMainAction(record));
            flowInfoCard.setFlowActions(getFlowActions(record));
            if (flowInfoCard.getMainAction() != null) {
                flowInfoCard.setMainActionJson(JacksonSerializer.newPrettySerializer()
                    .serializeAsString(flowInfoCard.getMainAction()));
            }
            insertFlowInfoCard(flowInfoCard);
        }
    }


    /**
     * A null or empty batch leaves the stored cards untouched rather than clearing them.
     */
    public synchronized void storageInfoFlowRecords(List<InfoFlowRecord> recordList) {
        if (CollectionUtil.isEmpty(recordList))
            return;

        boolean success = deleteFlowInfoCard();
        if (!success)
            return;

        insertFlowInfoCards(recordList);

    }

    /**
     * Null when the record or its map is missing. An empty list when there is no "BT" entry.
     */
    private List<BizAction> getFlowActions(InfoFlowRecord record) {
        if (record == null || record.getBizActions() == null)
            return null;

        IOSArray<BizAction> response = (IOSArray<BizAction>) record.getBizActions().get("BT");
        return response != null ? response.getArrayData() : Collections.<BizAction>emptyList();
    }

    /**
     * Only the first action under "MA" is used. Otherwise it returns null.
     */
    private BizAction getMainAction(InfoFlowRecord record) {
        if (record == null || record.getBizActions() == null)
            return null;

        IOSArray<BizAction> mainActionList = (IOSArray<BizAction>) record.getBizActions().get("MA");
        if(mainActionList != null && CollectionUtil.isNotEmpty(mainActionList.getArrayData())){
            return mainActionList.getArrayData().get(0);
        }

        return null;
    }
}
