// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype.module.common.swiper;

public class SwipResult {
    private final Account account;
    private final byte[] firstTrackData;
    private final byte[] secondTrackData;
    private final byte[] thirdTrackData;
    private final String validDate;
    private final String serviceCode;
    private final byte[] ksn;
    public SwipResult(Account account, SwiperReadModel[] readModels, byte[] firstTrackData, byte[] secondTrackData, byte[] thirdTrackData, byte[] encTrackData, String validDate, String serviceCode, byte[] ksn, byte[] extInfo) {
        this.account = account;
        this.firstTrackData = firstTrackData;
        this.secondTrackData = secondTrackData;
        this.thirdTrackData = thirdTrackData;
        this.validDate = validDate;
        this.serviceCode = serviceCode;
        this.ksn = ksn;
    }
    public SwipResultType getRsltType() {
        return secondTrackData == null ? SwipResultType.FAILED : SwipResultType.SUCCESS;
    }
    public Account getAccount() {
        return account;
    }
    public byte[] getFirstTrackData() {
        return firstTrackData;
    }
    public byte[] getSecondTrackData() {
        return secondTrackData;
    }
    public byte[] getThirdTrackData() {
        return thirdTrackData;
    }
    public String getValidDate() {
        return validDate;
    }
    public String getServiceCode() {
        return serviceCode;
    }
    public byte[] getKsn() {
        return ksn;
    }
}
