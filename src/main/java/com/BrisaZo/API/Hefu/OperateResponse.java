/*
 * Holds what a user operation returned: KSN, mode and, depending on the constructor, track data,
 * PIN data and IC card data. Fields not passed in stay null, and no setters exist.
 */
package com.BrisaZo.API.Hefu;

public class OperateResponse
{
    private String allTrackData;
    private ICCardDataInfo icCardData;
    private String ksn;
    private int mode;
    private String pinData;

    public OperateResponse() {}

    /**
     * Routes a single data string by mode. For example, new OperateResponse(ksn, d, 1) gives
     * getpinData() == d and getallTrackData() == null, while mode 0 gives the reverse.
     */
    public OperateResponse(String ksn, String data, int mode)
    {
        // mode 1 carries PIN data, any other mode carries track data
        if (mode == 1)
            this.pinData = data;
        else
            this.allTrackData = data;
        this.ksn = ksn;
        this.mode = mode;
    }

    public OperateResponse(String ksn, String allTrackData, String pinData, int mode)
    {
        this.allTrackData = allTrackData;
        this.ksn = ksn;
        this.mode = mode;
        this.pinData = pinData;
    }

    /**
     * Only this constructor sets icCardData; after the others, getICCardDataInfo() returns null.
     */
    public OperateResponse(String ksn, String allTrackData, String pinData, ICCardDataInfo icCardData, int mode)
    {
        this.allTrackData = allTrackData;
        this.ksn = ksn;
        this.mode = mode;
        this.pinData = pinData;
        this.icCardData = icCardData;
    }

    public ICCardDataInfo getICCardDataInfo()
    {
        return this.icCardData;
    }

    public String getallTrackData()
    {
        return this.allTrackData;
    }

    public String getksn()
    {
        return this.ksn;
    }

    public int getmode()
    {
        return this.mode;
    }

    public String getpinData()
    {
        return this.pinData;
    }
}
