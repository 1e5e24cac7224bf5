/*
 * Shows the payment menu and, on each resume, sets its title and shows or hides the credit and
 * transfer entries. The choice depends on which privilege keys the "party" object in the app
 * context holds. Clicks on both entries are routed by the event delegation annotations to
 * FragmentPaymentCommonClickController.
 */
package me.andpay.apos.pmm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.pmm.event.FragmentPaymentCommonClickController;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.InjectView;

/**
 * 
 * 付款页面的控制对象
 * 
 *
 */
public class PaymentFragment extends AposBaseFragment {

	@InjectView(R.id.com_titlebar)
	public TiTitleBar titleBar;
	
	@EventDelegate(delegateClass=View.OnClickListener.class, toEventController=FragmentPaymentCommonClickController.class)
	@InjectView(R.id.payment_credit_layout)
	public View payment_credit_layout;
	
	@InjectView(R.id.payment_middle_line)
	public View payment_middle_line;
	
	@EventDelegate(delegateClass=View.OnClickListener.class, toEventController=FragmentPaymentCommonClickController.class)
	@InjectView(R.id.payment_transfer_layout)
	public View payment_transfer_layout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passes false for attachToRoot because the fragment framework adds the returned view to
		// the container itself.
		return inflater.inflate(R.layout.pmm_payment_fragment, container, false);
	}

	@Override
	public void doViewCreated(View view, Bundle savedInstanceState) {
		super.doViewCreated(view, savedInstanceState);
	}

	@Override
	public void doActivityCreated(Bundle savedInstanceState) {
		super.doActivityCreated(savedInstanceState);
	}
	
	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		//初始化标题栏
		initTitleBar();
		// Runs on every resume rather than once, so privileges changed while the screen was away
		// are applied on return.
		initData();
	}
	
	/**
	 * 
	 * 标题栏初始化
	 * 
	 */
	private void initTitleBar(){
		titleBar.setTitle("付款");
	}
	
	private void initData(){
		PartyInfo partyInfo = (PartyInfo)getAppContext().getAttribute("party");
		Map<String,String> privilege = partyInfo.getPrivileges();
		// Only the presence of the key matters; the mapped value is never read.
		if(privilege.containsKey("A3")){
			//有转账
			payment_transfer_layout.setVisibility(View.VISIBLE);
		}else{
			// GONE rather than INVISIBLE, so a hidden entry takes no space in the layout.
			payment_transfer_layout.setVisibility(View.GONE);
		}
		if(privilege.containsKey("A4")){
			//有还款
			payment_credit_layout.setVisibility(View.VISIBLE);
		}else{
			payment_credit_layout.setVisibility(View.GONE);
		}
	}
	
}
