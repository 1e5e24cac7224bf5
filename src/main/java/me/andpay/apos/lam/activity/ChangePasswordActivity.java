/*
 * Hosts the password-change form. Each of the three password fields forwards its text changes to
 * the same PwdTextWatcherEventControl. The change button sends its click, together with the
 * FirstChangePasswordForm bound through @FormBind, to ChangePasswordEventControl. The activity
 * adds nothing to creation and blocks the hardware back key, so this page can only be left through
 * the controllers.
 */
package me.andpay.apos.lam.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposSingleActivity;
import me.andpay.apos.lam.event.ChangePasswordEventControl;
import me.andpay.apos.lam.event.PwdTextWatcherEventControl;
import me.andpay.apos.lam.form.FirstChangePasswordForm;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.lam_change_password_layout)
@FormBind(formBean = FirstChangePasswordForm.class)
public class ChangePasswordActivity extends AposSingleActivity implements ValueContainer{

	/**
	 * Hooked up through addTextChangedListener, so every edit to the old-password field reaches
	 * PwdTextWatcherEventControl; the event is declared with isNeedFormBean=false, so no form bean
	 * is requested for it.
	 */
	@EventDelegate(delegate = "addTextChangedListener",delegateClass=TextWatcher.class,toEventController=PwdTextWatcherEventControl.class,isNeedFormBean=false,type = EventDelegate.DelegateType.eventController )
	@InjectView(R.id.lam_old_password_edit)
	public TiCleanableEditText oldPwd;
	
	@EventDelegate(delegate = "addTextChangedListener",delegateClass=TextWatcher.class,toEventController=PwdTextWatcherEventControl.class,isNeedFormBean=false,type = EventDelegate.DelegateType.eventController )
	@InjectView(R.id.lam_new_password_edit)
	public TiCleanableEditText newPassword;
	
	@EventDelegate(delegate = "addTextChangedListener",delegateClass=TextWatcher.class,toEventController=PwdTextWatcherEventControl.class,isNeedFormBean=false,type = EventDelegate.DelegateType.eventController)
	@InjectView(R.id.lam_repeat_password_edit)
	public TiCleanableEditText rePassword;
	
	/**
	 * The only delegate declared with isNeedFormBean=true, so this click is the event that carries
	 * the bound FirstChangePasswordForm to ChangePasswordEventControl.
	 */
	@EventDelegateArray(
			value={
					@EventDelegate(delegateClass=View.OnClickListener.class,isNeedFormBean=true,toEventController=ChangePasswordEventControl.class,type = EventDelegate.DelegateType.eventController)
			}
	) 
	@InjectView(R.id.lam_changepwd_btn)
	public Button changePassword;
	
	@Override
	protected void doCreate(Bundle savedInstanceState){
		super.doCreate(savedInstanceState);
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back returns true without calling super, so the event counts as handled and the default
        // back behaviour never runs; every other key falls through to the superclass.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:{
                // back key is swallowed on this page
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
		
}
