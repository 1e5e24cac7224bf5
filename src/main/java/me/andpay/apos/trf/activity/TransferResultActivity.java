/*
 * Shows the outcome of a submitted transfer in one of three states, read from intent extras:
 * success, timeout (shown as "submitted"), or failure, where failure can also show network-error
 * help. The isSuccess and isTimeOut flags pick the icon, text, title-bar right action and button
 * behaviour, and the same three-way split selects the page name for the analytics start/stop
 * events in onStart and onStop. The success path and the timeout title-bar return both clear the
 * cached payer data in the app context before finishing the flow. A network-error failure goes
 * back one flow step so the user can retry.
 */
package me.andpay.apos.trf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposSingleActivity;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.kam.util.UUIDUtil;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.trf.event.TransferResultEventControl;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.trf_result_layout)
public class TransferResultActivity extends AposSingleActivity {
    @InjectView(R.id.trf_result_titlebar)
    public TiTitleBar titleBar;

    //操作结果图片
    @InjectView(R.id.biz_submit_success_img)
    public ImageView resultImage;

    //操作结果文字
    @InjectView(R.id.biz_submit_tilte_text)
    public TextView resultText;

    //操作结果信息
    @InjectView(R.id.biz_submit_detail_text)
    public TextView detailText;

    // 返回按钮
    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = false,
            toEventController = TransferResultEventControl.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.trf_return_modify_btn)
    public Button backButton;
    //网络异常区域
    @InjectView(R.id.com_net_error_layout)
    @EventDelegate(delegateClass = View.OnClickListener.class,  isPassFastClick=true, toEventController = TransferResultEventControl.class)
    public View netErrorView;

    /**
     * These two views hold the network-error help steps. doCreate fills them with HTML so that
     * each label renders in bold.
     */
    @InjectView(R.id.com_net_error_enum_tv1)
    private TextView com_net_error_enum_tv1;

    @InjectView(R.id.com_net_error_enum_tv2)
    private TextView com_net_error_enum_tv2;

    /**
     * These are read once from the intent in doCreate. isSuccess is checked first, isTimeOut
     * matters only when not successful, and isNetworkError matters only when neither is set.
     */
    private boolean isSuccess;
    private boolean isTimeOut;
    private boolean isNetworkError;
    private String message;
    private String title;
    private String buttonName;

    /**
     * onStart sets both values and onStop reads them, so each visible period gets a fresh trace id
     * and a measured residence time.
     */
    private String traceNo =null;
    private long startTime = 0;

    @Inject
    private TxnControl txnControl;


    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
        com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));

        Intent intent = getIntent();
        // Note that the network-error flag is read from the "networkError" key, not
        // "isNetworkError".
        isSuccess  = ResourceUtil.getIntentBoolean(intent, "isSuccess");
        message =  ResourceUtil.getIntentStr(intent, "message");
        title =  ResourceUtil.getIntentStr(intent, "title");
        buttonName =  ResourceUtil.getIntentStr(intent, "buttonName");
        isTimeOut = ResourceUtil.getIntentBoolean(intent, "isTimeOut");
        isNetworkError = ResourceUtil.getIntentBoolean(intent, "networkError");

        // Example: isSuccess=false, isTimeOut=false, networkError=true gives the tip icon, "转账失败"
        // and a visible network help area. With isTimeOut=true the network flag is ignored and the
        // text is "提交成功".
        if (isSuccess) {
            resultImage.setImageResource(R.drawable.com_salesslip_succeed_img);
            resultText.setText("转账成功");
            netErrorView.setVisibility(View.GONE);
        }else{
            resultImage.setImageResource(R.drawable.com_salesslip_tip_img);
            // The help area is hidden by default on failure too. The only case that shows it is a
            // non-timeout failure with a network error.
            netErrorView.setVisibility(View.GONE);
            if(isTimeOut){
                resultText.setText("提交成功");
            }else {
                if (isNetworkError) {
                    netErrorView.setVisibility(View.VISIBLE);
                }
                resultText.setText("转账失败");
            }
        }

        // The right-hand title-bar action is offered only when the transfer did not succeed.
        initTitleBar(!isSuccess);
        detailText.setText(message);
        backButton.setText(buttonName);
        backButton.setEnabled(true);
    }

    /**
     * The listener is chosen from isTimeOut alone. hasRightOperation then decides whether it is
     * attached, so on success it is built but not used.
     */
    private void initTitleBar(boolean hasRightOperation){
        titleBar.setTitle(title);
        OnPublishEventClickListener listener ;
        if(isTimeOut){
            listener = new OnPublishEventClickListener("titleBar_returnBtn", this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener(){
                @Override
                public void doClick(View view){
                    // The cached payer and payee data is cleared before finishing, so that the
                    // next transfer starts from flushed data.
                    cleanTransferData();
                    TiFlowControlImpl.instanceControl().nextSetup(TransferResultActivity.this, "finish");
                }
            });
        }else{
            listener = new OnPublishEventClickListener("titleBar_retryBtn", this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener(){
                @Override
                public void doClick(View view){
                    // Going back one flow step returns the user to the previous transfer step to
                    // swipe the card again.
                    TiFlowControlImpl.instanceControl().previousSetup(TransferResultActivity.this);
                }
            });
        }


        if(hasRightOperation){
            if(isTimeOut){
                titleBar.setRightOperationTv("返回", listener);
            }else {
                titleBar.setRightOperationTv("重新刷卡", listener);
            }
        }else{
            titleBar.setRightOperationNull();
        }
    }


    /**
     * The button's behaviour follows the state. Success clears the data and finishes the flow.
     * Timeout opens the transfer record list. A non-timeout failure goes back a step on a network
     * error and otherwise finishes. Each branch also publishes a click event under its page name.
     */
    public void onNextButtonClick(){
        if(isSuccess){
            cleanTransferData();
            TiFlowControlImpl.instanceControl().nextSetup(this,  "finish");
            EventPublisherManager.getInstance().publishViewOnClickEvent("trfSuccessPage", "returnBtn");
        }else {
            if(isTimeOut){
                // On timeout this activity is not finished, so it stays in place beneath the
                // record list while the user checks the outcome.
                startActivity(new Intent(this, TransferRecordActivity.class));
                EventPublisherManager.getInstance().publishViewOnClickEvent("trfTimeOutPage", "queryBtn");
            }else {
                EventPublisherManager.getInstance().publishViewOnClickEvent("trfFailedPage", "returnBtn");
                if(isNetworkError){
                    TiFlowControlImpl.instanceControl().previousSetup(this);
                }else {
                    TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
                }
            }
        }

    }

    /**
     * The two flush flags are set to true and the payer id, name and phone are removed from the
     * app context.
     */
    private void cleanTransferData(){
        TiContext appContext = getAppContext();
        Boolean flush = true;
        appContext.setAttribute("vas_transfer_payee_flush_data", flush);
        getAppContext().setAttribute("vas_transfer_payer_flush_data", flush);
        getAppContext().removeAttribute("vas_transfer_payer_id");
        getAppContext().removeAttribute("vas_transfer_payer_name");
        getAppContext().removeAttribute("vas_transfer_payer_phone");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The hardware back key always takes the "finish" transition. Unlike the title-bar
                // return on timeout, it does not call cleanTransferData.
                TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

	@Override
	public void onStart() {
		super.onStart();

		// A new UUID on each start links this start event to the stop event published in onStop.
		traceNo = UUIDUtil.getUUID();
		startTime = System.currentTimeMillis();

		if(isSuccess){
			EventPublisherManager.getInstance().publishActivityStartEvent("trfSuccessPage", traceNo, startTime);
		}else{
            if(isTimeOut){
                EventPublisherManager.getInstance().publishActivityStartEvent("trfTimeOutPage", traceNo, startTime);
            }else {
                EventPublisherManager.getInstance().publishActivityStartEvent("trfFailedPage", traceNo, startTime);
            }
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		long curTime = System.currentTimeMillis();
		// Residence time is the wall-clock gap since onStart. For example, a start at 1000 ms and
		// a stop at 4500 ms gives 3500 ms.
		long residenceTime = curTime - startTime;
		if(isSuccess){
			EventPublisherManager.getInstance().publishActivityStopEvent("trfSuccessPage", traceNo, curTime, residenceTime);
		}else{
            if(isTimeOut){
                EventPublisherManager.getInstance().publishActivityStopEvent("trfTimeOutPage", traceNo, curTime, residenceTime);
            }else {
                EventPublisherManager.getInstance().publishActivityStopEvent("trfFailedPage", traceNo, curTime, residenceTime);
            }
		}
	}

}
