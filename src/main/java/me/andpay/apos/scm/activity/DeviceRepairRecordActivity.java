/*
 * Shows the progress of one device repair request as a three-step timeline: submitted, being
 * handled, new device sent. The request arrives as a JSON string in the "partyMSRInfo" intent
 * extra. doCreate decodes it into partyMSRInfo, then initViews restyles the step dots, colours and
 * texts from its reStatus code and fills in the timestamps and the inbound shipment number. The
 * title bar's back button closes the page and publishes an analytics event, and a RESULT_OK result
 * for Request_Code also closes it.
 */
package me.andpay.apos.scm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.andpay.ac.term.api.cif.PartyMSRInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposSingleActivity;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_repair_record_layout)
public class DeviceRepairRecordActivity extends AposSingleActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.scm_repair_submit_time)
	private TextView scm_repair_submit_time;
	
	@InjectView(R.id.scm_repair_submit_express)
	private TextView scm_repair_submit_express;
	
	@InjectView(R.id.scm_repair_repairing_time)
	private TextView scm_repair_repairing_time;
	
	@InjectView(R.id.scm_repair_submit_dot)
	private View scm_repair_submit_dot;

	@InjectView(R.id.scm_repair_submit_des)
	private TextView scm_repair_submit_des;
    
	@InjectView(R.id.scm_repair_repairing_dot)
	private View scm_repair_repairing_dot;
    
	@InjectView(R.id.scm_repair_repairing_des)
	private TextView scm_repair_repairing_des;
	
	@InjectView(R.id.scm_repair_resend_dot)
	private View scm_repair_resend_dot;
	
	@InjectView(R.id.scm_repair_resend_des)
	private TextView scm_repair_resend_des;
        
	@InjectView(R.id.scm_repair_submit_layout)
	private RelativeLayout scm_repair_submit_layout;
        
	@InjectView(R.id.scm_repair_repairing_layout)
	private RelativeLayout scm_repair_repairing_layout;
	
	@InjectView(R.id.scm_repair_resend_layout)
	private RelativeLayout scm_repair_resend_layout;
	
	@InjectView(R.id.scm_repair_repairing_line)
	private View scm_repair_repairing_line;
	
    
	/**
	 * Null when the intent lacks the extra, in which case initViews leaves the layout as inflated.
	 */
	public PartyMSRInfo partyMSRInfo;
	
	/**
	 * Request code checked in onActivityResult, where a RESULT_OK result carrying it closes this
	 * page. It is a non-final static, so any change to it affects every instance.
	 */
	public static int Request_Code = 100;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		// initData must run before initViews, because initViews reads the partyMSRInfo set here.
		initData();
		initTitleBar();
		initViews();
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initData(){
		Intent it = getIntent();
		if(it != null){
			if(it.hasExtra("partyMSRInfo")){
				String partyMSRInfoStr = it.getStringExtra("partyMSRInfo");
				// Parses the JSON string into a PartyMSRInfo. The extra key must match the one the
				// sender used.
				partyMSRInfo = JacksonSerializer.newPrettySerializer().deserialize(PartyMSRInfo.class, partyMSRInfoStr);
			}
		}
	}
	private void initTitleBar(){
		titleBar.setTitle("报修记录");
		
		View.OnClickListener backListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// finish() only schedules the close, so the event is still published after it.
				EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_recordPage_backBtn",
						null);
			}
		};
		titleBar.setLeftOperationBack("返回", backListener);
		
	}
	
	private void initViews(){
		// With no record nothing is restyled, and the layout keeps its defaults.
		if(partyMSRInfo == null){
			return;
		}
		// Status "0" gives only the submit step the common_text_9 dot and text colour, and the
		// later steps show pending texts.
		if("0".equals(partyMSRInfo.getReStatus())){
			scm_repair_submit_dot.setBackgroundResource(R.drawable.com_text9_oval_shape);
			scm_repair_submit_des.setTextColor(getResources().getColor(R.color.common_text_9));
			scm_repair_submit_time.setTextColor(getResources().getColor(R.color.common_text_9));
			scm_repair_submit_express.setTextColor(getResources().getColor(R.color.common_text_9));
			
			scm_repair_repairing_des.setText("您的报修申请待受理");
			scm_repair_resend_des.setText("新设备待寄出，设备寄出后请在APP首页点击右上角消息页，查看单号信息。");
		}else if("1".equals(partyMSRInfo.getReStatus()) || "3".equals(partyMSRInfo.getReStatus())){
			scm_repair_repairing_des.setTextColor(getResources().getColor(R.color.common_text_9));
			scm_repair_repairing_time.setTextColor(getResources().getColor(R.color.common_text_9));
			scm_repair_repairing_dot.setBackgroundResource(R.drawable.com_text9_oval_shape);
			if("1".equals(partyMSRInfo.getReStatus())){
				scm_repair_repairing_des.setText("您的报修申请已受理");
				scm_repair_resend_des.setText("新设备待寄出，设备寄出后请在APP首页点击右上角消息页，查看单号信息。");
				scm_repair_repairing_line.setVisibility(View.VISIBLE);
				scm_repair_resend_layout.setVisibility(View.VISIBLE);
				
			}else{
				scm_repair_resend_layout.setVisibility(View.GONE);
				scm_repair_repairing_line.setVisibility(View.GONE);
				scm_repair_repairing_des.setText("收货逾期关闭\n您的设备超过30天仍未寄达示例，本次报修关闭，详情请咨询客服 4000-000-000");
			}
		}else if("2".equals(partyMSRInfo.getReStatus())){
			scm_repair_resend_dot.setBackgroundResource(R.drawable.com_text9_oval_shape);
			scm_repair_resend_des.setTextColor(getResources().getColor(R.color.common_text_9));
			scm_repair_repairing_des.setText("设备已维修");
		}
		
		// The handling-step time comes from updateTime for status "3" and from receivedTime
		// otherwise. For example, a status "1" record with receivedTime set shows it as
		// "yyyy.MM.dd HH:mm", and a null time leaves the label's layout text.
		if("3".equals(partyMSRInfo.getReStatus())){
			if(partyMSRInfo.getUpdateTime() != null){
				scm_repair_repairing_time.setText(DateUtil.format("yyyy.MM.dd HH:mm", partyMSRInfo.getUpdateTime()));
			}
		}else{
			if(partyMSRInfo.getReceivedTime() != null){
				scm_repair_repairing_time.setText(DateUtil.format("yyyy.MM.dd HH:mm", partyMSRInfo.getReceivedTime()));
			}
		}
		
		if(partyMSRInfo.getApplyRepairTime() != null){
			scm_repair_submit_time.setText(DateUtil.format("yyyy.MM.dd HH:mm", partyMSRInfo.getApplyRepairTime()));
		}
		
		// The shipment number is shown only when non-empty, prefixed with a label.
		if(StringUtil.isNotEmpty(partyMSRInfo.getShipmentNoIn())){
			scm_repair_submit_express.setText("快递单号 " + partyMSRInfo.getShipmentNoIn());
		}
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// Non-OK results were already dropped above, so only a RESULT_OK carrying Request_Code
		// finishes the page.
		if (requestCode == Request_Code) {
			finish();
		}
	}
	
}
