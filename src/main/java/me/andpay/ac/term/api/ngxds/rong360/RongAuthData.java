/*
 * Extends RongAuthInfo with an authorization time, a map of mobile log data and a data id; this is
 * the type getRongAuthData returns.
 */
package me.andpay.ac.term.api.ngxds.rong360;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;
import java.util.Map;

public class RongAuthData extends RongAuthInfo {

    /**
     * Jackson skips this field when serializing and deserializing, so it never appears in JSON.
     */
    @JsonIgnore
    private String dataId;

    private Date time;

    private Map<String,Object> mobileLogData;

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Map<String, Object> getMobileLogData() {
        return mobileLogData;
    }

    public void setMobileLogData(Map<String, Object> mobileLogData) {
        this.mobileLogData = mobileLogData;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
}
