/*
 * Callback interface registered through setUserOperateListener. It receives connection changes,
 * progress, operation data, send confirmations, errors, timeouts and the IC card transaction
 * steps.
 */
package com.BrisaZo.API.Hefu;

import com.BrisaZo.Controller.ICCardTxnController;
import com.BrisaZo.Data.ErrorCode;

import java.util.Map;

public abstract interface  UserOperateListener
{
    public abstract void DataReceive(OperateResponse response);

    public abstract void onDataReceiveing(int progress);

    public abstract void onDeviceConnect();

    public abstract void onDeviceDisconnect();

    public abstract void onError(ErrorCode errorCode);

    public abstract void onICFinished(boolean success, ICCardDataInfo icCardData);

    /**
     * The ICCardTxnController argument here and in onRequestSelectApplication is how the
     * implementer answers, through secondIssuance or selectApplication.
     */
    public abstract void onICRequestOnline(ICCardTxnController controller, ICCardDataInfo icCardData);

    public abstract void onICSwipeRefuse();

    public abstract void onProgress(Map<String, String> data, int progress);

    public abstract void onRequestSelectApplication(ICCardTxnController controller, ICCardDataInfo icCardData);

    public abstract void onSendDataSuccess(int length);

    public abstract void onTimeout(int type);
}
