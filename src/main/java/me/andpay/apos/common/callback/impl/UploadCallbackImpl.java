/*
 * Routes upload results back to the screen that started the upload. The activity given at
 * construction is tested against six known activity types, and the matching one receives either
 * the uploaded item or the failure message. An activity of any other type gets nothing, so both
 * outcomes are silently dropped for it.
 */
package me.andpay.apos.common.callback.impl;

import me.andpay.apos.cfc.rts.activity.ShowApplyT0PhotoActivity;
import me.andpay.apos.common.callback.UploadCallback;
import me.andpay.apos.common.webview.WebViewActivity;
import me.andpay.apos.fln.activity.UploadRepayPictureActivity;
import me.andpay.apos.scm.activity.ProblemFeedbackActivity;
import me.andpay.apos.scm.activity.RaiseQuotaActivity;
import me.andpay.apos.tam.activity.ShowBankCardActivity;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class UploadCallbackImpl implements UploadCallback {
  /**
   * Declared as TiActivity so one callback type can serve every uploading screen; the concrete
   * class picks the branch at call time.
   */
  private TiActivity tiActivity;

  public UploadCallbackImpl(TiActivity tiActivity) {
    this.tiActivity = tiActivity;
  }

  @Override
  public void uploadSuccess(AttachmentItem attachmentItem) {
    // The types are checked in a fixed order and the chain stops at the first match, so only one
    // handler runs. A new uploading screen needs a branch here and a matching one in uploadFailed.
    if (tiActivity instanceof UploadRepayPictureActivity) {
      ((UploadRepayPictureActivity) tiActivity).onUploadFileSuccess(attachmentItem);
    } else if (tiActivity instanceof ShowApplyT0PhotoActivity) {
      ((ShowApplyT0PhotoActivity) tiActivity).onUploadFileSuccess(attachmentItem);
    } else if(tiActivity instanceof RaiseQuotaActivity) {
      ((RaiseQuotaActivity)tiActivity).onUploadFileSuccess(attachmentItem);
    } else if(tiActivity instanceof ProblemFeedbackActivity) {
      ((ProblemFeedbackActivity)tiActivity).onUploadFileSuccess(attachmentItem);
    } else if(tiActivity instanceof ShowBankCardActivity) {
      ((ShowBankCardActivity)tiActivity).onUploadFileSuccess(attachmentItem);
    } else if(tiActivity instanceof WebViewActivity) {
      ((WebViewActivity)tiActivity).onUploadFileSuccess(attachmentItem);
    }
  }

  @Override
  public void uploadFailed(String message) {
    // Mirrors the success chain branch for branch, so each screen's success and failure handling
    // stay paired.
    if (tiActivity instanceof UploadRepayPictureActivity) {
      ((UploadRepayPictureActivity) tiActivity).uploadPictureFailed(message);
    } else if (tiActivity instanceof ShowApplyT0PhotoActivity) {
      ((ShowApplyT0PhotoActivity) tiActivity).uploadPictureFailed(message);
    } else if(tiActivity instanceof RaiseQuotaActivity) {
      ((RaiseQuotaActivity)tiActivity).uploadPictureFailed(message);
    } else if(tiActivity instanceof ProblemFeedbackActivity) {
      ((ProblemFeedbackActivity)tiActivity).uploadPictureFailed(message);
    } else if(tiActivity instanceof ShowBankCardActivity) {
      ((ShowBankCardActivity)tiActivity).uploadPictureFailed(message);
    } else if(tiActivity instanceof WebViewActivity) {
      ((WebViewActivity)tiActivity).uploadPictureFailed(message);
    }
  }
}
