package me.andpay.apos.tqm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.rcs.TxnCollectDetail;
import me.andpay.ac.term.api.txn.data.TermTxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.dao.TxnFlagMapping;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tcm.flow.model.ChallengeContext;
import me.andpay.apos.tcm.model.PhotoChallengeModelGenerator;
import me.andpay.apos.tqm.action.NewQueryTxnAction;
import me.andpay.apos.tqm.callback.impl.QuerySingleTxnCallbackImpl;
import me.andpay.apos.tqm.event.ChallengeOnclickController;
import me.andpay.apos.tqm.event.FillSignController;
import me.andpay.apos.tqm.event.MapLayoutOnclickController;
import me.andpay.apos.tqm.event.RePostVoucherOnclickController;
import me.andpay.apos.tqm.event.TxnDetailClickController;
import me.andpay.apos.tqm.event.TxnDetailPhotoClickController;
import me.andpay.apos.tqm.event.TxnDetailPostVoucherClickController;
import me.andpay.apos.tqm.event.TxnDetailQQOnlineServiceClickController;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 交易详情
 * <p>由列表页带 "payTxnInfo"（PayTxnInfo 的 JSON）打开，或在流程里带 "txnId" 打开；打开后按交易号向服务端
 * 查询一次，以服务端结果为准。</p>
 */
@ContentView(R.layout.tqm_txn_detail_layout)
public class TxnDetailActivity extends AposBaseActivity {

	/**
	 * 备注页的请求码，与 TxnDetailClickController 一致
	 */
	private static final int REQUEST_CODE_REMARK = 1001;

	private static final String CHALLENGE_FLOW = "tcm_personal_challenge_flow";

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.tqm_txn_detail_content_lay)
	private View contentLay;

	@InjectView(R.id.tqm_txn_detail_error_lay)
	private View errorLay;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnDetailClickController.class)
	@InjectView(R.id.meet_cond_retry_btn)
	private Button retryBtn;

	@InjectView(R.id.tqm_txn_detail_amount_tv)
	private TextView amountTv;

	@InjectView(R.id.tqm_txn_detail_status_tv)
	private TextView statusTv;

	@InjectView(R.id.tqm_txn_detail_type_tv)
	private TextView typeTv;

	@InjectView(R.id.tqm_txn_detail_card_tv)
	private TextView cardTv;

	@InjectView(R.id.tqm_txn_detail_time_tv)
	private TextView timeTv;

	@InjectView(R.id.tqm_txn_detail_txnid_tv)
	private TextView txnIdTv;

	@InjectView(R.id.tqm_txn_detail_refno_tv)
	private TextView refNoTv;

	@InjectView(R.id.tqm_txn_detail_traceno_tv)
	private TextView traceNoTv;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnDetailClickController.class)
	@InjectView(R.id.tqm_txn_detail_more_lay)
	private View moreLay;

	@InjectView(R.id.tqm_txn_detail_more_info_lay)
	private View moreInfoLay;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnDetailClickController.class)
	@InjectView(R.id.tqm_txn_detail_memo_lay)
	private View memoLay;

	@InjectView(R.id.tqm_txn_detail_memo_tv)
	private TextView memoTv;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnDetailClickController.class)
	@InjectView(R.id.tqm_online_lay)
	private View onlineLay;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ChallengeOnclickController.class)
	@InjectView(R.id.tqm_txn_detail_challenge_btn)
	private Button challengeBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FillSignController.class)
	@InjectView(R.id.tqm_txn_detail_sign_btn)
	private Button signBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnDetailPostVoucherClickController.class)
	@InjectView(R.id.tqm_txn_detail_voucher_lay)
	private View voucherLay;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = RePostVoucherOnclickController.class)
	@InjectView(R.id.tqm_txn_detail_repost_btn)
	private Button repostBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = MapLayoutOnclickController.class)
	@InjectView(R.id.tqm_txn_detail_map_lay)
	private View mapLay;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnDetailPhotoClickController.class)
	@InjectView(R.id.tqm_txn_detail_photo_lay)
	private View photoLay;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnDetailQQOnlineServiceClickController.class)
	@InjectView(R.id.tqm_txn_detail_qq_btn)
	private View qqBtn;

	public PayTxnInfo txnInfo;

	/**
	 * 获取补件数据时的进度框，由 ChallengeOnclickController 创建
	 */
	public CommonDialog dialog;

	/**
	 * 交易照片的本地路径
	 */
	public List<String> memoPicturesPath;

	private String txnId;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle("交易详情");
		titleBar.setLeftOperationBack("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 列表页放入的 JSON 可能是文字，也可能是字节
		Intent intent = getIntent();
		Object payTxnInfoJson = intent.getExtras() != null ? intent.getExtras().get("payTxnInfo") : null;
		if (payTxnInfoJson instanceof byte[]) {
			txnInfo = JacksonSerializer.newPrettySerializer().deserialize(PayTxnInfo.class, (byte[]) payTxnInfoJson);
		} else if (payTxnInfoJson instanceof String) {
			txnInfo = JacksonSerializer.newPrettySerializer().deserialize(PayTxnInfo.class, (String) payTxnInfoJson);
		} else if (CHALLENGE_FLOW.equals(TiFlowControlImpl.instanceControl().getCurrentFlowName())) {
			// 列表点开待补件的交易时，交易在补件流程里
			txnInfo = TiFlowControlImpl.instanceControl().getFlowContextData(ChallengeContext.class).getPayTxnInfo();
		}
		if (txnInfo != null) {
			txnId = txnInfo.getTxnId();
			showTxnInfo();
		} else {
			txnId = intent.getStringExtra("txnId");
		}
		queryDetail();
	}

	private void queryDetail() {
		if (StringUtil.isBlank(txnId)) {
			showQueryError();
			return;
		}
		QueryConditionForm form = new QueryConditionForm();
		form.setTxnId(txnId);
		EventRequest request = generateSubmitRequest(this);
		request.open("/tqm/newQueryTxn.action", NewQueryTxnAction.QUERY_SINGLETXN_AND_TXNRECORD_BY_REMOTE,
				EventRequest.Pattern.async);
		request.getSubmitData().put(NewQueryTxnAction.QUERY_CONDITION_FORM, form);
		request.callBack(new QuerySingleTxnCallbackImpl(this));
		request.submit();
	}

	public void querySingleTxnSuccess(PayTxnInfo payTxnInfo) {
		txnInfo = payTxnInfo;
		showTxnInfo();
	}

	/**
	 * 查询失败时，已有列表页带来的交易就照常显示，没有才显示重试页
	 */
	public void showQueryError() {
		if (txnInfo == null) {
			contentLay.setVisibility(View.GONE);
			errorLay.setVisibility(View.VISIBLE);
		}
	}

	public void retryQueryDetail() {
		errorLay.setVisibility(View.GONE);
		queryDetail();
	}

	public void clickMore() {
		moreInfoLay.setVisibility(moreInfoLay.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	private void showTxnInfo() {
		contentLay.setVisibility(View.VISIBLE);
		errorLay.setVisibility(View.GONE);

		amountTv.setText(StringConvertor.convert2Currency(txnInfo.getSalesAmt()));
		// 服务端的交易记录在时，状态与列表里的一样（已撤销、已退款等）
		TermTxnRecord record = txnInfo.getTermTxnRecord();
		if (record != null && StringUtil.isNotBlank(record.getTxnStatusDesc())) {
			statusTv.setText(record.getTxnStatusDesc());
		} else if (TxnFlagMapping.STATUS_SUCCESS.equals(txnInfo.getTxnStatus())) {
			statusTv.setText("交易成功");
		} else if (TxnFlagMapping.STATUS_FAILED.equals(txnInfo.getTxnStatus())) {
			statusTv.setText("交易失败");
		} else {
			statusTv.setText("处理中");
		}
		typeTv.setText(StringUtil.isNotBlank(txnInfo.getTxnTypeDesc()) ? txnInfo.getTxnTypeDesc() : "消费");
		cardTv.setText(StringUtil.nullAsEmpty(txnInfo.getIssuerName()) + " " + StringUtil.nullAsEmpty(txnInfo.getShortPan()));
		Date txnTime = StringUtil.parseToDate("yyyyMMddHHmmss", txnInfo.getTxnTime());
		timeTv.setText(txnTime != null ? StringUtil.format("yyyy/MM/dd HH:mm:ss", txnTime) : "");
		txnIdTv.setText(txnInfo.getTxnId());
		refNoTv.setText(StringUtil.nullAsEmpty(txnInfo.getRefNo()));
		traceNoTv.setText(StringUtil.nullAsEmpty(txnInfo.getTermTraceNo()));
		memoTv.setText(StringUtil.nullAsEmpty(txnInfo.getMemo()));

		// 风险调查的交易可补件
		List<String> tags = txnInfo.getTxnTags();
		challengeBtn.setVisibility(tags != null && tags.contains("R00") ? View.VISIBLE : View.GONE);
		// 退款没有持卡人签名，已撤销、已退款（列表的状态 3）的交易也不补签名
		signBtn.setVisibility(StringUtil.isBlank(txnInfo.getSignPic()) && !"0400".equals(txnInfo.getTxnType())
				&& (record == null || !"3".equals(record.getTxnStatus()))
				&& TxnFlagMapping.STATUS_SUCCESS.equals(txnInfo.getTxnStatus()) ? View.VISIBLE : View.GONE);
		mapLay.setVisibility(txnInfo.getLatitude() != null || txnInfo.getSpecLatitude() != null ? View.VISIBLE : View.GONE);

		memoPicturesPath = new ArrayList<String>();
		if (StringUtil.isNotBlank(txnInfo.getTranPicPath())) {
			memoPicturesPath.add(txnInfo.getTranPicPath());
		}
	}

	/**
	 * 没有交易照片时的提示
	 */
	public void initDialog() {
		new PromptDialog(this, "提示", "该笔交易没有照片").show();
	}

	public PayTxnInfo getTxnInfo() {
		return txnInfo;
	}

	public void onGetChallengeAuthDataSuccess(Map<String, String> map) {
		closeDialog();
		startChallengeFlow(map);
	}

	public void onGetChallengeAuthDataFailed() {
		closeDialog();
		ToastTools.centerToast(this, "获取补件数据失败，请稍后重试");
	}

	public void onGetTxnCollectDetailSuccess(TxnCollectDetail txnCollectDetail) {
		closeDialog();
		startChallengeFlow(txnCollectDetail != null ? txnCollectDetail.getCollectTunnels() : null);
	}

	public void onTxnCollectDetailFailed() {
		closeDialog();
		ToastTools.centerToast(this, "获取交易补件数据失败，请稍后重试");
	}

	/**
	 * 按补件通道生成拍照步骤，进入补件流程
	 */
	private void startChallengeFlow(Map<String, String> collectTunnels) {
		ChallengeContext context = new ChallengeContext();
		context.setPayTxnInfo(txnInfo);
		context.setTxnVoucherUrl(txnInfo.getTxnVoucherUrl());
		if (collectTunnels != null) {
			context.setTunnelDataMap(collectTunnels);
			context.setPhotoChallengeModel(PhotoChallengeModelGenerator.generateTxnPhotoChallengeModel(2, collectTunnels));
		}
		// 本页是补件流程的第一步；不在流程里打开时，以本页开始流程，再去拍照
		if (!CHALLENGE_FLOW.equals(TiFlowControlImpl.instanceControl().getCurrentFlowName())) {
			TiFlowControlImpl.instanceControl().initFlow(this, CHALLENGE_FLOW, null);
		}
		TiFlowControlImpl.instanceControl().setFlowContextData(context);
		TiFlowControlImpl.instanceControl().nextSetup(this, "success");
	}

	private void closeDialog() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_REMARK && resultCode == Activity.RESULT_OK && data != null) {
			String memo = data.getStringExtra("txnDetailRemarkKey");
			if (txnInfo != null) {
				txnInfo.setMemo(memo);
			}
			memoTv.setText(StringUtil.nullAsEmpty(memo));
		}
	}
}
