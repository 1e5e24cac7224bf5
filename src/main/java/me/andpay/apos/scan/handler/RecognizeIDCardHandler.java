/*
 * The handler ScanCardHandlerFactory returns for the "realname_idcard_front" mode; it adds no
 * behaviour of its own.
 */
package me.andpay.apos.scan.handler;

import me.andpay.apos.scan.ScanIDCardActivity;

class RecognizeIDCardHandler extends BaseScanIDCardHandler {

    public RecognizeIDCardHandler(ScanIDCardActivity scanIDCardActivity) {
        super(scanIDCardActivity);
    }


}
