/*
 * Holds the outcome of evaluating a stage: a status, a stage code, two ratios, a list of strings
 * and a loose key-to-value map. Six typed info getters first return their own field. When that
 * field is null, they fall back to casting the value stored under a fixed key in the map, so a
 * caller may fill either the field through its setter or the map through setProperty. The map is
 * created lazily on the first setProperty call, and reads work even when it does not exist yet.
 */
package me.andpay.ac.term.api.nglcs.service.scenario;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.stage.BasicInfo;
import me.andpay.ac.term.api.nglcs.domain.stage.LoanApplicantInfo;
import me.andpay.ac.term.api.nglcs.domain.stage.LoanLineInfo;
import me.andpay.ac.term.api.nglcs.domain.stage.OpenAccountInfo;
import me.andpay.ac.term.api.nglcs.domain.stage.PcrReportInfo;
import me.andpay.ac.term.api.nglcs.domain.stage.ZmxyInfo;

public class EvalResult {
    private String evalStatus;

    private String stageCode;

    /**
     * Backing store for setProperty and getProperty, and the fallback source for the typed info
     * getters; it stays null until the first setProperty or setData call.
     */
    private Map<String, Object> data;

    private BasicInfo basicInfo;

    private LoanLineInfo loanLineInfo;

    private OpenAccountInfo openAccountInfo;

    private PcrReportInfo pcrReportInfo;

    private ZmxyInfo zmxyInfo;

    private LoanApplicantInfo loanApplicantInfo;

    private List<String> convictionSet;

    private Integer processRatio;

    private Integer basicInfoRatio;

    public String getStageCode() {
        return stageCode;
    }

    public void setStageCode(String stageCode) {
        this.stageCode = stageCode;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    /**
     * Creates a HashMap on first use, so the put never meets a null map; a repeated key overwrites
     * the earlier value.
     */
    public void setProperty(String key, Object value) {
        if (this.data == null) {
            this.data = new HashMap<String, Object>();
        }
        this.data.put(key, value);
    }

    /**
     * Returns null both when no map exists yet and when the key is absent, so callers cannot tell
     * the two cases apart.
     */
    public Object getProperty(String key) {
        if (this.data == null) {
            return null;
        }

        return this.data.get(key);
    }

    public String getEvalStatus() {
        return evalStatus;
    }

    public void setEvalStatus(String evalStatus) {
        this.evalStatus = evalStatus;
    }

    /**
     * The field takes priority: after setBasicInfo(x), any map entry under base_info is ignored.
     * With the field null, the map value is cast, and an entry of another type under that key
     * throws ClassCastException.
     */
    public BasicInfo getBasicInfo() {
        if (basicInfo != null)
            return basicInfo;
        return (BasicInfo)getProperty("base_info");
    }

    public LoanLineInfo getLoanLineInfo() {
        if (loanLineInfo != null)
            return loanLineInfo;
        return (LoanLineInfo)getProperty("active_line");
    }

    public OpenAccountInfo getOpenAccountInfo() {
        if (openAccountInfo != null) {
            return openAccountInfo;
        }
        return (OpenAccountInfo)getProperty("open_account");
    }

    public PcrReportInfo getPcrReportInfo() {
        if (pcrReportInfo != null)
            return pcrReportInfo;
        return (PcrReportInfo)getProperty("pcr_report");
    }

    public ZmxyInfo getZmxyInfo() {
        if (zmxyInfo != null)
            return zmxyInfo;
        return (ZmxyInfo)getProperty("zmxy");
    }

    public LoanApplicantInfo getLoanApplicantInfo() {
        if (loanApplicantInfo != null)
            return loanApplicantInfo;
        return (LoanApplicantInfo)getProperty("query_loan_record");
    }

    public List<String> getConvictionSet() {
        return convictionSet;
    }

    public void setConvictionSet(List<String> convictionSet) {
        this.convictionSet = convictionSet;
    }

    /**
     * Passing null here re-enables the map fallback in getBasicInfo rather than hiding the value.
     */
    public void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public void setLoanLineInfo(LoanLineInfo loanLineInfo) {
        this.loanLineInfo = loanLineInfo;
    }

    public void setOpenAccountInfo(OpenAccountInfo openAccountInfo) {
        this.openAccountInfo = openAccountInfo;
    }

    public void setPcrReportInfo(PcrReportInfo pcrReportInfo) {
        this.pcrReportInfo = pcrReportInfo;
    }

    public void setZmxyInfo(ZmxyInfo zmxyInfo) {
        this.zmxyInfo = zmxyInfo;
    }

    public void setLoanApplicantInfo(LoanApplicantInfo loanApplicantInfo) {
        this.loanApplicantInfo = loanApplicantInfo;
    }

    public Integer getProcessRatio() {
        return processRatio;
    }

    public void setProcessRatio(Integer processRatio) {
        this.processRatio = processRatio;
    }

    public Integer getBasicInfoRatio() {
        return basicInfoRatio;
    }

    public void setBasicInfoRatio(Integer basicInfoRatio) {
        this.basicInfoRatio = basicInfoRatio;
    }
}
