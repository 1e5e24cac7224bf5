/*
 * Reports attachment retrieval, picture upload as a success flag, attachment upload success, and
 * server or network errors.
 */
package me.andpay.apos.seb.callback;

import me.andpay.ti.util.AttachmentItem;

public interface SignAgreementCallback {

    void serverError(String error);

    void networkError(String error);

    void getAttachmentItem(AttachmentItem attachmentItem);

    void uploadPicture(boolean isSuccess);

    void uploadAttachmentItemSuccess();
}
