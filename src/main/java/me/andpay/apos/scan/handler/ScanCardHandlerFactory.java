/*
 * Picks an ID card handler for a recognition mode: only "realname_idcard_front" yields one, and
 * any other mode, null included, returns null.
 */
package me.andpay.apos.scan.handler;

import me.andpay.apos.scan.ScanIDCardActivity;

public class ScanCardHandlerFactory {

    public static BaseScanIDCardHandler createBaseScanIDCardHandler(String recog_mode, ScanIDCardActivity scanIDCardActivity){
        if("realname_idcard_front".equals(recog_mode)){
            return new RecognizeIDCardHandler(scanIDCardActivity);
        }
        return null;
    }

}
