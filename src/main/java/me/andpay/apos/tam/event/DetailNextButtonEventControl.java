/*
 * Handles clicks on the transaction detail screen. A tap on the credentials camera layout moves
 * the flow along its "success2" branch. Any other clicked view sends the user back to the home
 * page through the activity's transaction control.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import com.google.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.common.service.UpLoadFileService;
import me.andpay.apos.tam.activity.TxnDetailActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class DetailNextButtonEventControl extends AbstractEventController {
  @Inject
  private UpLoadFileService upLoadFileServce;

  public void onClick(Activity activity, FormBean bean, View view) {
    if(view.getId() == R.id.tam_credentials_camera_layout){
      TxnDetailActivity txnActivity = (TxnDetailActivity)activity;
      TiFlowControlImpl.instanceControl().nextSetup(txnActivity, "success2");
    }else{
      // Every click other than the camera layout ends here, including views the screen gives no
      // special meaning.
      TxnDetailActivity txnActivity = (TxnDetailActivity)activity;
      txnActivity.txnControl.backHomePage(activity);
    }
  }
}
