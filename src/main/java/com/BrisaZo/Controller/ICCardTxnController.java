/*
 * Reply interface for IC card callbacks: hand card data back, or choose an application by its
 * bytes.
 */
package com.BrisaZo.Controller;

import com.BrisaZo.API.Hefu.ICCardDataInfo;

public abstract interface  ICCardTxnController
{
    public abstract void secondIssuance(ICCardDataInfo icCardData);

    public abstract void selectApplication(byte[] application);
}
