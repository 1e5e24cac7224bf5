/*
 * Lets the user pick one of two phone-number types before moving on in a password-reset flow, and
 * records the choice in `isNowUsed`. Each row has a marker image that is shown only while that row
 * is chosen. `setUsedState` and `setNotUsedState` keep the marker images, the rows' selected flags
 * and `isNowUsed` in step. Clicks on both rows and on the confirm button are sent through
 * `@EventDelegate` to `SelectPhoneTypeClickEventController`. `doCreate` selects the first row by
 * default and takes `phone` from the intent's "phoneNumber" extra.
 */
package me.andpay.apos.lam.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.lam.event.SelectPhoneTypeClickEventController;
import me.andpay.apos.lam.form.ResetPasswordForm;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * @ClassName: SelectPhoneTypeActivity
 * @Description: 选择手机号类型界面
 */
@ContentView(R.layout.lam_select_phone_type_layout)
@FormBind(formBean=ResetPasswordForm.class)
public class SelectPhoneTypeActivity extends AposBaseActivity implements ValueContainer {
	//---------------------------Fields-------------------------------
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	/**
	 * First row; its clicks go to the shared click controller, as do the second row's and the
	 * confirm button's.
	 */
	@EventDelegate(delegateClass=OnClickListener.class,
			isPassFastClick=true,toEventController=SelectPhoneTypeClickEventController.class)
	@InjectView(R.id.lam_select_phone_type_rl1)
	public RelativeLayout lam_select_phone_type_rl1;
	
	@InjectView(R.id.lam_select_phone_type_img1)
	private ImageView lam_select_phone_type_img1;
	
	@EventDelegate(delegateClass=OnClickListener.class,
			isPassFastClick=true,toEventController=SelectPhoneTypeClickEventController.class)
	@InjectView(R.id.lam_select_phone_type_rl2)
	private RelativeLayout lam_select_phone_type_rl2;
	
	@InjectView(R.id.lam_select_phone_type_img2)
	private ImageView lam_select_phone_type_img2;
	
	@EventDelegate(delegateClass=OnClickListener.class,isNeedFormBean=true,
			toEventController=SelectPhoneTypeClickEventController.class)
	@InjectView(R.id.lam_select_phone_type_comfirm_btn)
	private Button lam_select_phone_type_comfirm_btn;
	
	/**
	 * True means the first row is chosen and false means the second; starts true and is reset to
	 * true by `setUsedState` on each creation.
	 */
	public boolean isNowUsed = true;
	
	/**
	 * Not assigned anywhere in this class.
	 */
	public CommonDialog dialog;
	
	/**
	 * Stays null when the activity is started without extras or without a "phoneNumber" extra.
	 */
	public String phone;
	
	//---------------------------Methods------------------------------
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		
		initTitleBar();
		
		// Every creation starts from the first row, so any earlier choice is not restored.
		setUsedState();
		
		// Both the intent and its extras are checked, because `getExtras` can return null.
		if (getIntent() != null && getIntent().getExtras() != null) {
			phone = getIntent().getExtras().getString("phoneNumber");
		}
	}
	
	private void initTitleBar() {
		OnClickListener onclickListener = new OnClickListener() {
			public void onClick(View v) {
				//返回上一页
				TiFlowControlImpl.instanceControl().previousSetup(SelectPhoneTypeActivity.this);
			}
		};
		titleBar.setTitle("选择类型");
		// The back action steps the current flow back by one step instead of just finishing this
		// activity.
		titleBar.setLeftOperationBack("返回", onclickListener);
	}
	
	/**
	 * Shows the first marker, removes the second with GONE so it takes no space, and marks only
	 * the first row selected, so exactly one row looks chosen.
	 */
	public void setUsedState(){
		isNowUsed = true;
		lam_select_phone_type_img1.setVisibility(View.VISIBLE);
		lam_select_phone_type_img2.setVisibility(View.GONE);
		
		lam_select_phone_type_rl1.setSelected(true);
		lam_select_phone_type_rl2.setSelected(false);
	}
	
	/**
	 * Mirror of `setUsedState`: the second marker and row become the visible, selected pair and
	 * `isNowUsed` becomes false.
	 */
	public void setNotUsedState(){
		isNowUsed = false;
		lam_select_phone_type_img2.setVisibility(View.VISIBLE);
		lam_select_phone_type_img1.setVisibility(View.GONE);
		
		lam_select_phone_type_rl1.setSelected(false);
		lam_select_phone_type_rl2.setSelected(true);
	}

}
