/*
 * Collects public record strings in one list, replaced wholesale by setRecord or grown by
 * appending single entries or whole lists.
 */
package me.andpay.credit.api.report.query;

import java.util.ArrayList;
import java.util.List;

import me.andpay.cordova.plugin.network.ActionResponse;

public class CRPublicRecordResult extends ActionResponse{

    private List<String> recordList;
    
    public List<String> getRecord(){
        return recordList;
    }
    
    public void setRecord(List<String> recordList){
        this.recordList = recordList;
    }
    
    /**
     * Lazily creates the list, so getRecord returns null until a record is added or set.
     */
    public void addRecord(String record){
        if(recordList == null){
            recordList = new ArrayList<String>();
        }
        recordList.add(record);
    }

    public void addRecord(List<String> pubRecordList) {
        if(recordList == null){
            recordList = new ArrayList<String>();
        }
        recordList.addAll(pubRecordList);
    }
    
}
