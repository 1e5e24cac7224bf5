/*
 * Shows a screen asking the user to renew one of two credit checks, chosen by the first entry of
 * the evaluation result's conviction set, which arrives as JSON in the "loanEvalResult" extra.
 * Every exit goes through sendUpdateEvent, which posts an UpdateReportEvent of a given type on the
 * AMEventBusFactory bus and then finishes the activity. For "pcr_report" the button opens a report
 * activity for result, and a RESULT_OK under updatePrcReport posts "pcr". For "zmxy" the button
 * submits an async generateParams request. Its outcome comes back through onDecryptSuccess or
 * onDecryptFiled, or as a "zmxyAuth" JsPostMessage on greenrobot's default EventBus, which this
 * activity joins in doCreate and leaves in onDestroy.
 */
package me.andpay.apos.fln.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.ac.term.api.xds.zmxy.DecryptParamRequest;
import me.andpay.ac.term.api.xds.zmxy.ZMXYResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.CreditUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.webview.nativeimpl.model.JsPostMessage;
import me.andpay.apos.fln.base.UpdateReportEvent;
import me.andpay.apos.fln.event.WithdrawUpdateEventController;
import me.andpay.apos.zmxy.callback.impl.DecryptCallbackImpl;
import me.andpay.apos.zmxy.callback.impl.GenerateParamsCallbackImpl;
import me.andpay.mobile.eventbus.AMEventBusFactory;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 信用通提额的时候判断人行征信报告是否过期，芝麻信用是否失效两个条件都不满足，更新文案。
 * 
 */
@ContentView(R.layout.fln_withdraw_update_layout)
public class WithdrawUpdateActivity extends AposBaseActivity{

	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	@InjectView(R.id.fln_withdraw_update_title)
	private TextView titleText;
	
	@InjectView(R.id.fln_withdraw_update_logo_image)
	private ImageView logonImage;
	
	@InjectView(R.id.fln_withdraw_update_text)
	private TextView noticeText;
	
	//提交不规范额按钮
	@EventDelegate(delegateClass=OnClickListener.class,toEventController=WithdrawUpdateEventController.class)
	@InjectView(R.id.fln_withdraw_update_btn)
	private Button updateButton;
	
	//提额评估结果
	private EvalResult evalResult;
	
	/**
	 * Created on the first showProgressDialog call and reused for every later progress message, so
	 * one dialog instance serves the whole screen.
	 */
	private CommonDialog commonDialog;
	
	/**
	 * Request code for the report activity; onActivityResult turns a RESULT_OK under this code
	 * into the "pcr" event type.
	 */
	public static final int updatePrcReport = 1100;
	/**
	 * Request code that onActivityResult turns into the "rong360" event type when the result is
	 * RESULT_OK.
	 */
	public static final int updateRong360 = 1101;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		// Joining greenrobot's default bus is what delivers JsPostMessage to onEventMainThread;
		// onDestroy unregisters to match.
		EventBus.getDefault().register(this);
		super.doCreate(savedInstanceState);
		initTitleBar();
		String evalResultString = getIntent().getStringExtra("loanEvalResult");
		// If evalResult ends up null, getStageCode returns "", and neither onResumeProcess nor
		// buttonClick changes anything, so the layout defaults stay.
		evalResult = JacksonSerializer.newPrettySerializer().deserialize(EvalResult.class, evalResultString);
	}

	private void initTitleBar() {
		OnClickListener backOnClickListener = new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Backing out posts the "back" type and finishes, so whoever listens for
				// UpdateReportEvent also learns that the user left without updating.
				sendUpdateEvent("back");
			}
		};
		titleBar.setTitle("信用通");
		titleBar.setLeftOperationBack("返回", backOnClickListener);
	}


	@Override
	protected void onResumeProcess() {
		// Runs on every resume and re-applies the stage's icon and texts; a stage code other than
		// the two known ones leaves the layout as inflated.
		String stageCode = getStageCode();
		if (StringUtil.isNotBlank(stageCode)) {
			if ("pcr_report".equals(stageCode)) {
				//人行报告征信过期
				logonImage.setBackgroundResource(R.drawable.com_speed_credit_loan_bank_big_icon);
				titleBar.setTitle("人行报告");
				titleText.setText("人行报告已过期");
				noticeText.setText("检测到您信用状况发生变化，\n请更新人行征信报告。");
				updateButton.setText("更新报告");
			}else if("zmxy".equals(stageCode)){
				//芝麻信用过期
				logonImage.setBackgroundResource(R.drawable.com_speed_credit_loan_zhima_icon);
				titleBar.setTitle("芝麻信用");
				titleText.setText("芝麻授权已失效");
				noticeText.setText("检测到您的芝麻授权已失效，请重新授权。");
				updateButton.setText("芝麻授权");
			}
		}
	}
	
	//更新不规范按钮
	public void buttonClick(){
		String stageCode = getStageCode();
		if (StringUtil.isNotBlank(stageCode)) {
			if ("pcr_report".equals(stageCode)) {
				//人行报告征信过期
				Intent intent = new Intent();
				String action;
				String url;
				//对应的大数据接口 h5 版本
				if(CreditUtil.creditServiceSwitchOn(getTiApplication())){
					action=IntentUtil.convertAction(this,"fln.activity.CreditWebViewActivity");
					url = CreditUtil.getCreditUrl();
					intent.putExtra("url", url);
				}else {
					action=IntentUtil.convertAction(this,"cordova.creditinvest.CreditInvestigationActivity");
				}
				intent.setAction(action);
				intent.putExtra("flnWithdrawTag", true);
				// The outcome returns in onActivityResult under updatePrcReport.
				startActivityForResult(intent, updatePrcReport);
				
				// Publishes a named event with no payload once the report screen has been
				// launched.
				EventPublisherManager.getInstance().publishOriginalEvent("v_fln_pcrOutDatePage_updateButton", null);
			}else if ("zmxy".equals(stageCode)) {
				startQuerySesameScore();
				EventPublisherManager.getInstance().publishOriginalEvent("v_fln_seasameOutDatePage_authButton", null);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result keeps this screen open and posts nothing, so the user can
		// press the button again.
		if(resultCode != Activity.RESULT_OK){
			return;
		}
		if(requestCode == updatePrcReport){
			//人行征信更新成功
			sendUpdateEvent("pcr");
		}else if (requestCode == updateRong360) {
			sendUpdateEvent("rong360");
		}
	}
	

	
	/**
	 * Posting and then finishing means the screen never stays after an outcome is reported; this
	 * goes to the AMEventBusFactory bus, not the greenrobot bus used for incoming messages.
	 */
	private void sendUpdateEvent(String type){
		UpdateReportEvent event = new UpdateReportEvent ();
		event.setType(type);
		AMEventBusFactory.getDefaultEeventBus().post(event);
		finish();
	}
	
	
	/**
	 * 查询芝麻分数
	 */
	public void startQuerySesameScore(){
		// The dialog shown here is dismissed by onDecryptSuccess or onDecryptFiled.
		showProgressDialog("授权中...");
		
		// Read from the app context and passed on as is; this method does not dereference it.
		PartySettleInfo partySettleInfo = (PartySettleInfo) this.getAppContext()
				.getAttribute("partySettleInfo");
		
		EventRequest eventRequest = generateSubmitRequest(this);
		
		Map<String,Object> submitData = eventRequest.getSubmitData();
		
		submitData.put("partySettleInfo", partySettleInfo);
		
		// Async call to generateParams; the reply goes to GenerateParamsCallbackImpl, which holds
		// this activity.
		eventRequest.open("/zmxy/zmxy.action", "generateParams",
				EventRequest.Pattern.async);

		eventRequest.callBack(new GenerateParamsCallbackImpl(this));

		eventRequest.submit();
	}
	
	
	/**
	 * The dialog is built once with the first message, and later calls only replace the text.
	 * Showing is skipped while it is already visible or while the activity is finishing, so no
	 * dialog is attached to a closing window.
	 */
	public void showProgressDialog(String msg) {
		if (this.commonDialog == null) {
			this.commonDialog = new CommonDialog(this, msg);
		} 
        commonDialog.setMsg(msg);
        if (this.commonDialog != null && !this.commonDialog.isShowing() && !this.isFinishing()) {
            this.commonDialog.show();
        }
    }

    /**
     * 关闭PROGRESSDIALOG
     */
    public void dismissProgressDialog() {
        // Not cancelled once finishing, matching the guard in showProgressDialog.
        if (this.commonDialog != null && !this.isFinishing()) {
            this.commonDialog.cancel();
        }
    }
    
    /**
     * Builds a DecryptParamRequest from the bundle's "params" and "sign" (left unset for a null
     * bundle) plus the cert name and number, with cert type "01". It submits the request
     * asynchronously to DecryptCallbackImpl. partySettleInfo must be present in the app context,
     * because its fields are read directly.
     */
    private void decryptAndVerifySign(Bundle data) {
    	showProgressDialog("授权中...");
		PartySettleInfo partySettleInfo = (PartySettleInfo)getAppContext().getAttribute(
				"partySettleInfo");
				
		DecryptParamRequest decryptParamRequest = new DecryptParamRequest();
		
		if(data != null) {
			decryptParamRequest.setEncryptParam(data.getString("params"));
			decryptParamRequest.setSign(data.getString("sign"));
		}
		
		decryptParamRequest.setName(partySettleInfo.getCertName());
		decryptParamRequest.setCertNo(partySettleInfo.getCertNo());
		decryptParamRequest.setCertType("01");
		
		
		EventRequest eventRequest = generateSubmitRequest(this);
        Map<String, Object> submitData = eventRequest.getSubmitData();
		submitData.put("decryptParamRequest", decryptParamRequest);
		eventRequest.open("/zmxy/zmxy.action", "decryptAndVerifySign", 
				EventRequest.Pattern.async);
		
		eventRequest.callBack(new DecryptCallbackImpl(this));
		eventRequest.submit();
		
	}
    
	/**
	 * The response is not read: dismissing the dialog and posting "sesame" is the whole success
	 * path.
	 */
	public void onDecryptSuccess(ZMXYResponse response) {
		
		dismissProgressDialog();
		
		sendUpdateEvent("sesame");
		
	}
	
	
	/**
	 * On failure the screen stays open and shows the message in an untitled PromptDialog, so the
	 * user can retry.
	 */
	public void onDecryptFiled(String errorMsg) {
		dismissProgressDialog();
		PromptDialog promptDialog = new PromptDialog(this,null,errorMsg);
		promptDialog.show();
	}
    
	
	
	/**
	 * 获取提额不规范停靠的阶段 
	 */
	private String getStageCode(){
		if(evalResult != null) {
			List<String> codeList = evalResult.getConvictionSet();
			if(codeList != null && codeList.size() > 0){
				return codeList.get(0);
			}
		}
		return "";
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	public void zmxyAuthenticate(Map<String, String> result) {
	}
	
	
	/**
	 * Handles only "zmxyAuth" messages. Success posts "sesame" unless the activity is already
	 * finishing, which keeps an ended screen from reporting twice. "FAIL" and "CANCEL" show a
	 * toast with the result view text or a default text. Any other failure code shows nothing and
	 * keeps the screen.
	 */
	public void onEventMainThread(JsPostMessage jsPostMessage) {
		if (jsPostMessage != null) {
			if (jsPostMessage.getMessageType().equals("zmxyAuth")) {
				boolean deSuccess = jsPostMessage.getData().getSuccess();
				String resultCode = jsPostMessage.getData().getResultCode();
				String resultView = jsPostMessage.getData().getResultView();
				if (deSuccess) { // 如果处理成功

					if (!this.isFinishing()) {
						sendUpdateEvent("sesame");
					}

				} else { // 失败
					if ("FAIL".equals(resultCode)) {
						resultView = StringUtil.isNotBlank(resultView) ? resultView
								: "芝麻信用授权失败";
						ToastTools.centerToast(getTiApplication(),
								resultView);
					} else if ("CANCEL".equals(resultCode)) {
						resultView = StringUtil.isNotBlank(resultView) ? resultView
								: "芝麻信用授权取消";
						ToastTools.centerToast(
								this.getTiApplication(), resultView);
					}
				}
			}
		}
	}
	
	
	
	
	
}
