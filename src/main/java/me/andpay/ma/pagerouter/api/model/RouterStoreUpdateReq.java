package me.andpay.ma.pagerouter.api.model;

/**
 * Who asks for the route table: app code, device id, party and user.
 */
public class RouterStoreUpdateReq {

    private String appCode;

    private String duid;

    private String partyId;

    private String userName;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
