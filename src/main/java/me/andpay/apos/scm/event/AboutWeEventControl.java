/*
 * Handles clicks on the about-us screen: one view starts an update check, and another opens the
 * company web page. The update path builds an UpdateManager, gives it a ScmUpdateCallback and
 * starts the check, then shows a progress dialog kept in a field. The inner callback closes that
 * dialog when the check completes or fails. When no new version exists it shows the no-update
 * prompt itself; otherwise it hands off to DefaultUpdateCallback.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.update.DefaultUpdateCallback;
import me.andpay.apos.common.update.UpdateManager;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

import roboguice.inject.InjectResource;

public class AboutWeEventControl extends AbstractEventController{
  
  @InjectResource(R.string.scm_help_update_operation_str)
  private String promptMsg;
  
  @InjectResource(R.string.scm_help_update_new_str)
  private String noUpdateMsg;
  
  /**
   * Shared with the inner callback, which cancels it. Each update click replaces it with a new
   * dialog.
   */
  private CommonDialog dialog;
  
  
  @Override
  public void onClick(Activity activity, FormBean formBean, View view) {
    int id = view.getId();
    switch (id) {
      case R.id.scm_about_us_update_layout:
        UpdateManager manager = new UpdateManager(activity);
        ScmUpdateCallback cb = new ScmUpdateCallback(activity, manager);
        manager.setCallBack(cb);
        manager.checkUpdate();
        dialog = new CommonDialog(activity, this.promptMsg);
        dialog.show();
        break;
      case R.id.scm_about_us_url:
        String url = ResourceUtil.getString(activity, R.string.config_company_url_str);
        Intent intent= new Intent();        
        // The VIEW action with the parsed URI lets the system pick an app to display the page.
        intent.setAction("android.intent.action.VIEW");    
        Uri content_url = Uri.parse(url);   
        intent.setData(content_url);  
        activity.startActivity(intent);
        break;
    }
  }
  
  
  class ScmUpdateCallback extends DefaultUpdateCallback {

    private Activity activity;
    
    public ScmUpdateCallback(Activity activity, UpdateManager updateManagerParam) { 
      super(activity, updateManagerParam, UpdateType.SCM);
      this.activity = activity;
    }
    
    @Override
    public void checkUpdateCompleted(Boolean haveNewVersionParam) {
      AboutWeEventControl.this.dialog.cancel();
      
      // With no new version it shows the injected no-update message and returns without calling
      // the parent handler.
      if (!haveNewVersionParam) {
        PromptDialog promptDialog = new PromptDialog(activity, null, AboutWeEventControl.this.noUpdateMsg);
        promptDialog.show();
        return;
      }
      
      super.checkUpdateCompleted(haveNewVersionParam);
    }
    
    @Override
    public void processThrowable(ThrowableInfo throwableInfoParam) {
      // The dialog is closed before the parent handles the error, just as on the completed path.
      AboutWeEventControl.this.dialog.cancel();
      super.processThrowable(throwableInfoParam);
    }
  }
}
