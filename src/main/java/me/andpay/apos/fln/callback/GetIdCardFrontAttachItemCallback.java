/*
 * Delivers the ID card front attachment item, or an error message if fetching it fails.
 */
package me.andpay.apos.fln.callback;

import me.andpay.ac.term.api.open.MicroAttachmentItem;

public interface GetIdCardFrontAttachItemCallback {
    void getIdCardFrontSuccess(MicroAttachmentItem item);

    void getIdCardFrontFailed(String errorMsg);
}
