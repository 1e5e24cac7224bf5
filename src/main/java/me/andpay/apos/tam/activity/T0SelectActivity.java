/*
 * Lets the user choose between the T0 and T1 settlement rows, or confirm T0 when it is already the
 * default. initView reads PreT0Context from the flow and shows one of two layouts with the T0 fee.
 * Clicks on the choice rows, the question row, the switch and the confirm button go to
 * T0SelectCommonClickControl. setDefaultT0Stl and submitT0 send asynchronous requests, show a
 * progress dialog and leave the outcome to their callbacks, which can call hideProcessDialog,
 * nextSuccessStep or showRetryT0Dialog. The hardware back key is swallowed, and initTitleBar sets
 * no back operation.
 */
package me.andpay.apos.tam.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.callback.impl.PreT0SettlementCallbackImpl;
import me.andpay.apos.tam.callback.impl.T0SelectSetT0CallbackIml;
import me.andpay.apos.tam.event.T0SelectCommonClickControl;
import me.andpay.apos.tam.flow.model.PreT0Context;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.tam_t0_select_layout)
public class T0SelectActivity extends AposBaseActivity{
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	@EventDelegate(delegateClass = View.OnClickListener.class,
			toEventController = T0SelectCommonClickControl.class)
	@InjectView(R.id.t0_select_lay)
	private View t0Lay;
	
	/**
	 * Fee shown in the selection layout when T0 is not the default.
	 */
	@InjectView(R.id.t0_select_fee_tv)
	public TextView t0SelectFeeTv;
	
	@EventDelegate(delegateClass = View.OnClickListener.class,
			toEventController = T0SelectCommonClickControl.class)
	@InjectView(R.id.t1_select_lay)
	private View t1Lay;
	
	@EventDelegate(delegateClass = View.OnClickListener.class,
			toEventController = T0SelectCommonClickControl.class)
	@InjectView(R.id.question_lay)
	private View questionLay;
	
	@InjectView(R.id.answer_lay)
	public View answerLay;
	
	@InjectView(R.id.arrow_selector_iv)
	public ImageView arrowIv;
	
	@EventDelegate(delegateClass = View.OnClickListener.class,
			toEventController = T0SelectCommonClickControl.class)
	@InjectView(R.id.t0_switch_iv)
	public ImageView t0SwitchIv;
	
	@InjectView(R.id.t0_switch_lay)
	private View t0SwitchLay;
	
	@InjectView(R.id.t0_sure_lay)
	private View t0SureLay;
	
	/**
	 * Fee shown in the confirm layout when T0 is already the default.
	 */
	@InjectView(R.id.t0_fee_tv)
	public TextView t0FeeTv;
	
	@EventDelegate(delegateClass = View.OnClickListener.class,
			toEventController = T0SelectCommonClickControl.class)
	@InjectView(R.id.t0_sure_btn)
	private Button t0SureBtn;
	
	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		initView();
	}

	@Override
	public void onResumeProcess() {
		super.onResumeProcess();
	}
	
	private void initTitleBar(){
		titleBar.setTitle("选择到账方式");
	}
	
	private void initView(){
		PreT0Context context = TiFlowControlImpl.instanceControl().getFlowContextData(PreT0Context.class);
		// Exactly one of the two layouts ends up visible; both branches show the same getT0Fee
		// value, each in its own text view.
		if(context.isDefaultT0Open()){
			t0FeeTv.setText(context.getT0Fee().toString());
			showT0SureLay();
		}else{
			t0SelectFeeTv.setText(context.getT0Fee().toString());
			showT0SelectLay();
		}
	}
	
	public void setDefaultT0Stl(boolean defaultT0){
		EventRequest request = generateSubmitRequest(this);
		request.callBack(new T0SelectSetT0CallbackIml(this));
		request.open("/tam/PreT0Select.action", "setDefaultT0Stl", EventRequest.Pattern.async);
		Map<String, Object> submitData = new HashMap<String, Object>();
		// The boolean choice is the only value submitted; the progress dialog opened after submit
		// is left for hideProcessDialog to close.
		submitData.put("setDefaultT0Key", defaultT0);
		request.submit(submitData);
		showProcessDialog();
	}
	
	private void showT0SelectLay(){
		// The title changes with the layout: the selection layout uses the same title initTitleBar
		// sets, and the confirm layout uses its own.
		titleBar.setTitle("选择到账方式");
		t0SwitchLay.setVisibility(View.VISIBLE);
		t0SureLay.setVisibility(View.GONE);
	}
	
	
	
	private void showT0SureLay(){
		titleBar.setTitle("确认即时到账");
		t0SwitchLay.setVisibility(View.GONE);
		t0SureLay.setVisibility(View.VISIBLE);
	}
	
	public void showProcessDialog() {
		ProcessDialogUtil.showSafeDialog(this);
	}

	public void hideProcessDialog() {
		ProcessDialogUtil.closeDialog();
	}
	
	public void nextSuccessStep(){
		// Advances the flow along its "success" transition.
		nextSetup("success");
	}
	
	public void submitT0(){
		PreT0Context context = TiFlowControlImpl.instanceControl().getFlowContextData(PreT0Context.class);
		// The amount is sent as the context's formatted string, together with the transaction id.
		String amt = context.getAmtFormat();
		EventRequest request = generateSubmitRequest(this);
		request.open("/tam/rtSettlement.action", "applySingleT0Stl", EventRequest.Pattern.async);
		request.getSubmitData().put("txnId", context.getTxnId());
		request.getSubmitData().put("amt", amt);
		request.callBack(new PreT0SettlementCallbackImpl(this));
		request.submit();
		showProcessDialog();
	}
	
	public void showRetryT0Dialog(){
		// Closes the progress dialog that submitT0 left open before prompting.
		hideProcessDialog();
		final PromptDialog dialog = new PromptDialog(this, "温馨提示","网络连接失败，请重试");
		// The prompt cannot be cancelled, so its confirm button is the only way out, and that
		// button resubmits using fresh values read from the context.
		dialog.setCancelable(false);
		dialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				submitT0();
			}
		});
		dialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes the back key, so the user cannot leave this step with it;
			// other keys keep their default handling.
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
