package me.andpay.apos.tam.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.tam.WatchPicturesUtil;
import me.andpay.apos.tam.callback.impl.PostVoucherMemoCallback;
import me.andpay.apos.tam.callback.impl.RealTimeFeeSettlementCallbackImpl;
import me.andpay.apos.tam.callback.impl.RealTimeSettlementCallbackImpl;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.event.NewTxnEventControl;
import me.andpay.apos.tam.event.PostVcEditWatcherEventControl;
import me.andpay.apos.tam.event.PostVcEventControl;
import me.andpay.apos.tam.event.ShowRulesEventControl;
import me.andpay.apos.tam.flow.model.PostVoucherContext;
import me.andpay.apos.tam.form.PostVoucherForm;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 凭条页：显示交易结果（金额、卡、时间、手续费、到账信息），可查看电子凭条二维码、添加备注、申请即时到账，
 * 完成后进入交易详情，或直接开始新交易。
 */
@FormBind(formBean = PostVoucherForm.class)
@ContentView(R.layout.tam_post_voucher_layout)
public class PostVoucherActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	public TiTitleBar titleBar;

	@EventDelegate(delegateClass = View.OnTouchListener.class, toEventController = PostVcEditWatcherEventControl.class)
	@InjectView(R.id.tam_voucher_main_scroll)
	public ScrollView mainScroll;

	@InjectView(R.id.tam_voucher_amt_tv)
	public TextView amtTv;

	@InjectView(R.id.tam_voucher_card_tv)
	public TextView cardTv;

	@InjectView(R.id.tam_voucher_time_tv)
	public TextView timeTv;

	@InjectView(R.id.tam_voucher_txnid_tv)
	public TextView txnIdTv;

	@InjectView(R.id.tam_voucher_fee_tv)
	public TextView feeTv;

	@InjectView(R.id.tam_voucher_settle_tv)
	public TextView settleTv;

	@InjectView(R.id.tam_voucher_t0_failed_tv)
	public TextView t0FailedTv;

	@InjectView(R.id.tam_voucher_makeup_tv)
	public TextView makeUpTv;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = PostVcEventControl.class)
	@InjectView(R.id.tam_credentials_camera_layout)
	public View cameraLayout;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = PostVcEventControl.class)
	@InjectView(R.id.tam_credentials_qrcode_lauout)
	public View qrcodeLayout;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = PostVcEventControl.class)
	@InjectView(R.id.tam_credentials_fee_btn)
	public Button feeBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ShowRulesEventControl.class)
	@InjectView(R.id.tam_voucher_rules_tv)
	public TextView rulesTv;

	@InjectView(R.id.tam_voucher_t0_btn)
	public Button t0Btn;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = NewTxnEventControl.class)
	@InjectView(R.id.tam_voucher_new_txn_btn)
	public Button newTxnBtn;

	@InjectView(R.id.tam_voucher_finish_btn)
	public Button finishBtn;

	@Inject
	public TxnControl txnControl;

	public PostVoucherContext postVoucherContext;

	/** 电子凭条链接 */
	public String qrUrl;

	/** 持卡人联系电话（交易结果中的联系人），没有时为空 */
	public String realPhone;

	/** 备注照片路径 */
	public List<String> memoPicturesPath = new ArrayList<String>();

	/** 输入备注的对话框 */
	public Dialog memoDialog;

	/** 即时到账提交中 */
	public CommonDialog t0SubmitDialog;

	private CampaignInfo chargeCampaign;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle("交易凭条");
		postVoucherContext = getFlowContextData(PostVoucherContext.class);
		if (postVoucherContext != null) {
			showVoucher(postVoucherContext);
		}
		finishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextSetup("success");
			}
		});
		t0Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRealTimeFeeDialog();
			}
		});
	}

	private void showVoucher(PostVoucherContext context) {
		amtTv.setText(context.getFormatedAmt());
		cardTv.setText(StringUtil.nullAsEmpty(context.getIssuerName()) + " "
				+ StringUtil.nullAsEmpty(context.getShortCardNo()));
		if (context.getTermTxnTime() != null) {
			timeTv.setText(StringUtil.format("yyyy-MM-dd HH:mm:ss", context.getTermTxnTime()));
		}
		txnIdTv.setText(context.getTxnId());
		if (context.getTxnFee() != null) {
			feeTv.setText(StringConvertor.convert2Currency(context.getTxnFee()));
		}
		String settleMessage = StringUtil.isNotBlank(context.getEstimateSettleTimeMessage())
				? context.getEstimateSettleTimeMessage() : context.getSettleValueDateMessage();
		settleTv.setText(StringUtil.nullAsEmpty(settleMessage));
		if (StringUtil.isNotBlank(context.getT0FailedMsg()) && !context.isT0SuccessFlag()) {
			t0FailedTv.setVisibility(View.VISIBLE);
			t0FailedTv.setText(context.getT0FailedMsg());
		} else {
			t0FailedTv.setVisibility(View.GONE);
		}
		// 已即时到账或没有即时到账手续费时不能再申请
		t0Btn.setVisibility(context.getT0Fee() != null && !context.isT0SuccessFlag() ? View.VISIBLE : View.GONE);
		newTxnBtn.setVisibility(context.isHasNewTxnButton() ? View.VISIBLE : View.GONE);
		qrUrl = context.getTxnVoucherUrl();
		qrcodeLayout.setVisibility(StringUtil.isNotBlank(qrUrl) ? View.VISIBLE : View.GONE);
		realPhone = MapUtil.get(context.getContactInfos(), "0");
	}

	/**
	 * 添加备注的对话框，确定后保存到服务端。
	 */
	public void initDialog() {
		memoDialog = new Dialog(this, R.style.Theme_dialog_style);
		memoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		memoDialog.setContentView(R.layout.tam_voucher_memo_dialog);
		final EditText memoEt = (EditText) memoDialog.findViewById(R.id.tam_voucher_memo_et);
		memoDialog.findViewById(R.id.tam_voucher_memo_sure_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventRequest request = generateSubmitRequest(PostVoucherActivity.this);
				request.open("/tam/postvc.action", "postTxnMemo", EventRequest.Pattern.async);
				request.getSubmitData().put("txn_id", postVoucherContext.getTxnId());
				request.getSubmitData().put("txn_memo", memoEt.getText().toString());
				request.getSubmitData().put("txn_memo_type", "tam");
				request.callBack(new PostVoucherMemoCallback(PostVoucherActivity.this));
				request.submit();
			}
		});
		memoDialog.show();
	}

	/**
	 * 申请本笔交易即时到账（收取即时到账手续费）
	 */
	public void showRealTimeFeeDialog() {
		final OperationDialog dialog = new OperationDialog(this, "即时到账",
				"本笔交易申请即时到账，手续费" + StringConvertor.convert2Currency(postVoucherContext.getT0Fee()), true);
		dialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				t0SubmitDialog = new CommonDialog(PostVoucherActivity.this, "提交中...");
				t0SubmitDialog.show();
				EventRequest request = generateSubmitRequest(PostVoucherActivity.this);
				request.open("/tam/rtSettlement.action", "applySingleT0Stl", EventRequest.Pattern.async);
				request.getSubmitData().put("txnId", postVoucherContext.getTxnId());
				request.getSubmitData().put("amt", postVoucherContext.getFormatedAmt());
				request.callBack(new RealTimeSettlementCallbackImpl(PostVoucherActivity.this));
				request.submit();
			}
		});
		dialog.show();
	}

	/**
	 * 回答本笔交易是否即时到账
	 */
	public void showRealTimeToAccountDialog() {
		final OperationDialog dialog = new OperationDialog(this, "即时到账", "是否确认本笔交易即时到账", true);
		dialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				t0SubmitDialog = new CommonDialog(PostVoucherActivity.this, "提交中...");
				t0SubmitDialog.show();
				EventRequest request = generateSubmitRequest(PostVoucherActivity.this);
				request.open("/tam/rtSettlement.action", "realTimeSettlement", EventRequest.Pattern.async);
				request.getSubmitData().put("txnId", postVoucherContext.getTxnId());
				request.getSubmitData().put("answerToRequest", Boolean.TRUE);
				request.callBack(new RealTimeFeeSettlementCallbackImpl(PostVoucherActivity.this));
				request.submit();
			}
		});
		dialog.show();
	}

	public CampaignInfo getChargeCampaign() {
		return chargeCampaign;
	}

	public void getSuccess(List<CampaignInfo> list) {
		if (CollectionUtil.isNotEmpty(list)) {
			CampaignUtil.showCampaign(list, this, null, null);
		}
	}

	public void getObtainChargeSuccess(List<CampaignInfo> list) {
		chargeCampaign = CollectionUtil.getElement(list, 0);
		feeBtn.setVisibility(chargeCampaign != null ? View.VISIBLE : View.GONE);
	}

	public void getPayAfterDrawSuccess(List<CampaignInfo> list) {
		getSuccess(list);
	}

	public void getAmountSuccess(boolean isMakeUp) {
		makeUpTv.setVisibility(isMakeUp ? View.VISIBLE : View.GONE);
	}

	public void getAmountFaild(String errorMsg) {
		makeUpTv.setVisibility(View.GONE);
	}

	/**
	 * 查看备注照片的页面（请求码 10）返回删改后的照片列表。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == WatchPicturesUtil.POSTVOUNCHER_TO_WATCHPICTURE_REQUESTCODE && data != null && data.hasExtra("memoPicturesPath")) {
			byte[] bytes = data.getByteArrayExtra("memoPicturesPath");
			memoPicturesPath = JacksonSerializer.newPrettySerializer().deserialize(List.class, bytes);
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 交易已完成，返回即进入交易详情
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			nextSetup("success");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
