/*
 * Shows the details of one value-added transfer record, which the caller passes as
 * Jackson-serialized bytes in the "vasTxnRecord" intent extra. doCreate sets up the title bar
 * first. Then, if an intent is present, it deserializes the record and fills each labelled view.
 * The status icon comes from the transaction flag. Amounts and the payee and payer fields come
 * from the request map stored on the record. The time, transaction id, payer card number and
 * issuer come from the record's own getters. Both the title-bar back action and the hardware back
 * key simply finish the activity.
 */
package me.andpay.apos.trf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import me.andpay.ac.term.api.vas.txn.model.VasTxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposSingleActivity;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 转账明细 Activity
 */
@ContentView(R.layout.trf_transfer_detail_layout)
public class TransferDetailActivity extends AposSingleActivity{


	@InjectView(R.id.trf_transfer_detail_titlebar)
	public TiTitleBar titleBar;
	//转账状态
	@InjectView(R.id.trf_detail_status_hint_img)
	public ImageView statusImage;
	//金额
	@InjectView(R.id.trf_transfer_detail_amount_text)
	public TextView amountText;
	//转账日期
	@InjectView(R.id.trf_transfer_detail_date_text)
	public TextView dateText;
	//转账编号
	@InjectView(R.id.trf_transfer_detail_id_text)
	public TextView vasTxnIdText;
	//手续费
	@InjectView(R.id.trf_transfer_detail_charge_text)
	public TextView chargeText;
	//刷卡金额
	@InjectView(R.id.trf_transfer_swiping_amount_text)
	public TextView swipingText;
	//收款人户名
	@InjectView(R.id.trf_transfer_to_account_name_text)
	public TextView toAccountNameText;
	//收款人账号
	@InjectView(R.id.trf_transfer_to_account_number_text)
	public TextView toAccountNumberText;
	//收款人开户行
	@InjectView(R.id.ttrf_transfer_to_account_institution_text)
	public TextView toAccountInstitutionText;
	//付款人卡号
	@InjectView(R.id.trf_transfer_payer_number_text)
	public TextView payerNumberText;
	//付款人开户行
	@InjectView(R.id.ttrf_transfer_payer_institution_text)
	public TextView payerInstitutionText;
	//付款人姓名
	@InjectView(R.id.trf_transfer_payer_name_text)
	public TextView payerNameText;
	// 付款人身份证号
	@InjectView(R.id.trf_transfer_payer_id_text)
	public TextView payerIdText;
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);

		initTitleBar();

		Intent intent = getIntent();
		// Without an intent, only the title bar is set up and the detail views keep their layout
		// defaults.
		if(intent != null){
			fillTransferDetailData(intent);
		}

	}

	private void initTitleBar(){

		View.OnClickListener leftBtnListener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				TransferDetailActivity.this.finish();
			}

		};

		titleBar.setTitle("转账明细");
		// The back operation only finishes this activity and hands no result back to the caller.
		titleBar.setLeftOperationBack("返回", leftBtnListener);
	}

	/**
	 * 用 Intent 中序列化的转账记录填充界面
	 * @param intent
	 */
	private void fillTransferDetailData(Intent intent){

		JacksonSerializer serializer = JacksonSerializer.newPrettySerializer();
		// The extra must hold bytes that deserialize to a VasTxnRecord. Every view below is filled
		// from this single object and from its request map.
		VasTxnRecord vasTxnRecord = serializer.deserialize(VasTxnRecord.class, intent.getByteArrayExtra(
				"vasTxnRecord"));

		//获取刷卡的交易状态
		String txnFlag = vasTxnRecord.getTxnFlag();
		// Flag "S" picks the success icon and "P" the in-transfer icon. Any other value, including
		// null, falls through to the error icon. Calling equals on the constant keeps a null flag
		// from throwing.
		if("S".equals(txnFlag)){
			statusImage.setImageResource(R.drawable.com_icon_hint_succeed_img);
		}else if("P".equals(txnFlag)){
			statusImage.setImageResource(R.drawable.com_icon_hint_transfer_img);
		}else {
			statusImage.setImageResource(R.drawable.com_icon_hint_error_img);
		}
		//获取之前提交的请求报文
		Map<String, String> requestMap =  vasTxnRecord.getVasRequestContent();
		//获取转账金额
		amountText.setText(StringConvertor.convert2Currency(requestMap.get("transferAmt")));
		//转账时间
		dateText.setText(getFormatDateStr(vasTxnRecord.getTxnTime()));
		//转账交易编号
		vasTxnIdText.setText(vasTxnRecord.getTxnId());
		//转账手续费
		chargeText.setText(StringConvertor.convert2Currency(requestMap.get("transferFee")));
		//刷卡金额
		swipingText.setText(StringConvertor.convert2Currency(requestMap.get("payAmt")));
		//转入账户户名
		toAccountNameText.setText(requestMap.get("shortInAcctHolder"));
		//转入账户账号
		String toAccountNumberStr = SegmentStringUtil.segmentInputString(requestMap.get("shortInAcctNo"), 4, 8, 12, 16);
		// The payee account number is first split with break points 4, 8, 12 and 16, then passed
		// with 6 and 4 to subStringImputString. The payer card number below goes through the same
		// two steps, so both numbers display alike.
		toAccountNumberText.setText(SegmentStringUtil.subStringImputString(toAccountNumberStr, 6, 4));
		//到账人开户行
		toAccountInstitutionText.setText(requestMap.get("inBankName"));
		//付款人卡号
		String payerNumberStr = SegmentStringUtil.segmentInputString(vasTxnRecord.getShortCardNo(), 4, 8, 12, 16);
		payerNumberText.setText(SegmentStringUtil.subStringImputString(payerNumberStr, 6, 4));
		//付款人开户行
		payerInstitutionText.setText(vasTxnRecord.getIssuerName());
		//付款人姓名
		payerNameText.setText(requestMap.get("shortAcctHolder"));
		//付款人身份证号
		String idStr = SegmentStringUtil.segmentInputString(requestMap.get("shortCertNo"), 6, 14);
		// The ID number uses break points 6 and 14, then 5 and 2, rather than the 4-digit grouping
		// used for the two card numbers above.
		payerIdText.setText(SegmentStringUtil.subStringImputString(idStr,5,2));
	}

	/**
	 * The lint warning is suppressed because the formatter uses the default locale, and the result
	 * follows the device's default time zone. A new formatter is built on each call, so no
	 * SimpleDateFormat instance, which is not thread-safe, is shared.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getFormatDateStr(Date date){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}

	/**
	 * 将卡号按每 4 位一组用空格分隔
	 */
	private String segmentCardNo(String cardNo) {
		if(cardNo == null){
			return "";
		}

		if(cardNo.length() < 4){
			return cardNo;
		}

		StringBuffer returnStr = new StringBuffer();

		int index = 0;

		while(index < cardNo.length()){
			returnStr.append(" ");
			int next = index + 4;
			if(next > cardNo.length()){
				returnStr.append(cardNo.substring(index, cardNo.length()));
			}else{
				returnStr.append(cardNo.substring(index, next));
			}
			index = next;
		}
		return returnStr.toString().trim();
	}

	/**
	 * The back key finishes this screen and returns true so the default handling does not also
	 * run. All other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				return true;

			default:
				return super.onKeyDown(keyCode, event);
		}
	}
}
