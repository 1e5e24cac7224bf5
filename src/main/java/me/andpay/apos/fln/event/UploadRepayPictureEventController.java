/*
 * Handles events on the repayment screenshot upload screen. Text edits refresh the next button's
 * state. Each of three clicks calls an activity method and then publishes a matching analytics
 * event id.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.fln.activity.UploadRepayPictureActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * 上传还款截图的事件控制器
 */
public class UploadRepayPictureEventController extends AbstractEventController{
  /**
   * The before and during hooks are empty; only afterTextChanged acts.
   */
  public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {

  }

  public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
  }

  public void afterTextChanged(Activity activity, FormBean formBean, Editable editable) {
    // The instanceof check turns a text change from another activity into a no-op. onClick instead
    // casts directly and throws ClassCastException for another activity.
    if(activity instanceof UploadRepayPictureActivity){
      UploadRepayPictureActivity uploadRepayPictureActivity =  (UploadRepayPictureActivity) activity;
      uploadRepayPictureActivity.setNextBtnStatus();
    }
  }

  public void onClick(Activity activity, FormBean formBean, View view) {
    UploadRepayPictureActivity uploadRepayPictureActivity = (UploadRepayPictureActivity)activity;
    int id = view.getId();
    if (id == R.id.next_btn) {
      // Each branch pairs one activity action with one event id, and unknown view ids neither act
      // nor log.
      uploadRepayPictureActivity.showconfirmSubmitDialog();
      sendEvent("v_fln_uploadRepayLoanPicturePage_submit");
    } else if (id == R.id.not_own_tv) {
      uploadRepayPictureActivity.notOwnTvCliecked();
      sendEvent("v_fln_uploadRepayLoanPicturePage_notOneself");
    } else if (id == R.id.upload_repay_screenshot) {
      uploadRepayPictureActivity.obtainRepayPicture();
      sendEvent("v_fln_uploadRepayLoanPicturePage_picture");
    }
  }
  /**
   * Publishes the id through the shared EventPublisherManager singleton with a null payload.
   */
  private void sendEvent(String id){
    EventPublisherManager.getInstance().publishOriginalEvent(id, null);
  }
}
