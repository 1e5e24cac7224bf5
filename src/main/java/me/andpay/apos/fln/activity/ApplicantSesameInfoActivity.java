/*
 * Drives the Sesame Credit (芝麻信用) step of the loan application: starting authorization, receiving
 * its outcome, querying the score and showing the score with a grade. startQuerySesameScore sends
 * an asynchronous generateParams request. The authorization outcome arrives as a "zmxyAuth"
 * JsPostMessage on the EventBus, and on success queryScore sends an asynchronous queryScore
 * request. onQueryScaleSuccess caches a successful ZMXYResponse in the response field. That field
 * is replayed on resume and copied into the flow's EvalResult by savePartyInfo. The EventBus
 * registration made in doCreate is undone in onDestroy, and the two must stay paired.
 */
package me.andpay.apos.fln.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.nglcs.domain.stage.ZmxyInfo;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.ac.term.api.xds.zmxy.DecryptParamRequest;
import me.andpay.ac.term.api.xds.zmxy.QueryScoreRequest;
import me.andpay.ac.term.api.xds.zmxy.ZMXYResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.cmview.roundcornerprogressbar.RoundCornerBottomTextProgressBar;
import me.andpay.apos.common.webview.nativeimpl.model.JsPostMessage;
import me.andpay.apos.fln.base.FlnApplicantInfoActivity;
import me.andpay.apos.fln.callback.impl.FlnFaceFlowCallbackImpl;
import me.andpay.apos.fln.event.ApplicantSesameInfoEventController;
import me.andpay.apos.fln.flow.context.ActiveFlowContext;
import me.andpay.apos.fln.helper.ApplyPartyProcessHelper;
import me.andpay.apos.fln.helper.FlnFaceFlowHelper;
import me.andpay.apos.fln.model.PopupItem;
import me.andpay.apos.zmxy.callback.impl.GenerateParamsCallbackImpl;
import me.andpay.apos.zmxy.callback.impl.QueryScoreCallbackImpl;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fln_applicant_sesame_layout)
public class ApplicantSesameInfoActivity extends FlnApplicantInfoActivity {
	@InjectView(R.id.fln_applicant_family_root_lay)
	private RelativeLayout rootLay;

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.fln_applicant_sesame_progress_bar)
	private RoundCornerBottomTextProgressBar progressBar;

	// 信用评分阐述文本
	@InjectView(R.id.fln_loan_sesame_info_help_text)
	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true, toEventController = ApplicantSesameInfoEventController.class)
	private TextView helpText;

	@InjectView(R.id.fln_loan_sesame_info_pre_btn)
	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true, toEventController = ApplicantSesameInfoEventController.class)
	private Button preButton;

	@InjectView(R.id.fln_loan_sesame_info_next_btn)
	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true, toEventController = ApplicantSesameInfoEventController.class)
	private Button nextButton;

	@InjectView(R.id.sesame_open_button)
	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true, toEventController = ApplicantSesameInfoEventController.class)
	private Button openButton;

	@InjectView(R.id.sesame_open_notice_text)
	private TextView noticeText;

	@InjectView(R.id.sesame_score_text)
	private TextView scoreText;

	// 芝麻信用评分-承接业务数据
	private ZMXYResponse response;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		// Registration enables onEventMainThread to receive JsPostMessage events. onDestroy is
		// where it is removed.
		EventBus.getDefault().register(this);
		super.doCreate(savedInstanceState);

		initTitleBar();
		// Assigns the inherited helper field used by the face-verification flow.
		initFlnFaceFlowHelper();
		
		String helpText_str = helpText.getText().toString();
		SpannableStringBuilder helpText_builder = new SpannableStringBuilder(helpText_str);
		ForegroundColorSpan helpText_red = new ForegroundColorSpan(getResources().getColor(R.color.common_text_3));
		// 设置高亮文本
		helpText_builder.setSpan(helpText_red, 0, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		helpText.setText(helpText_builder);
	}

	private void initTitleBar() {
		titleBar.setTitle("芝麻信用");

		OnClickListener contactsListener = new OnClickListener() {
			public void onClick(View v) {
				feedback();
			}
		};

		titleBar.setRightOperationTv("联系客服", contactsListener);

		OnClickListener backListener = new OnClickListener() {
			public void onClick(View v) {
				goHome();
			}
		};
		titleBar.setLeftOperationBack("返回", backListener);
	}

	private void initFlnFaceFlowHelper() {
		helper = new FlnFaceFlowHelper(this, new FlnFaceFlowCallbackImpl(this));
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();

		// showProcess first resets the view to the not-yet-opened state. response is only cached
		// after a successful query, so replaying it always restores the score display.
		showProcess();
		if (response != null) {
			onQueryScaleSuccess(response);
		}
	}

	private void showProcess() {
		ActiveFlowContext activeFlowContext = getFlowContextData(ActiveFlowContext.class);
		if (activeFlowContext == null) {
			return;
		}

		int process = ApplyPartyProcessHelper.calculateApplyPartyPercent(activeFlowContext.getEvalResult());
		progressBar.setProgress(process);

		// Default state: show the notice and open button, hide the score and disable next. The
		// block below switches this only when a stored score exists.
		noticeText.setVisibility(View.VISIBLE);
		openButton.setVisibility(View.VISIBLE);
		scoreText.setVisibility(View.GONE);
		nextButton.setEnabled(false);

		EvalResult evalResult = activeFlowContext.getEvalResult();
		if (evalResult == null) {
			return;
		}

		if (evalResult.getZmxyInfo() == null) {
			return;
		}

		ZmxyInfo zmxyInfo = evalResult.getZmxyInfo();

		// A stored score overrides the computed progress with a fixed 80. For example, a stored
		// score of "620" shows "您的芝麻分620,信用良好!".
		if (zmxyInfo != null && StringUtil.isNotBlank(zmxyInfo.getScore())) {
			noticeText.setVisibility(View.GONE);
			openButton.setVisibility(View.GONE);
			scoreText.setVisibility(View.VISIBLE);
			scoreText.setText("您的芝麻分" + zmxyInfo.getScore() + "," + getCreditGrade(zmxyInfo.getScore()) + "!");
			nextButton.setEnabled(true);
			progressBar.setProgress(80);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data, String... args) {

	}

	@Override
	protected void savePartyInfo() {
		// Nothing is saved unless a successful query happened in this activity's lifetime. A score
		// loaded only from EvalResult is not rewritten.
		if (response == null)
			return;

		ActiveFlowContext activeFlowContext = getFlowContextData(ActiveFlowContext.class);
		EvalResult evalResult = activeFlowContext.getEvalResult();

		ZmxyInfo zmxyInfo = evalResult.getZmxyInfo();
		if (zmxyInfo == null) {
			// A newly created ZmxyInfo is attached through setZmxyInfo and also under the "zmxy"
			// property.
			zmxyInfo = new ZmxyInfo();
			evalResult.setZmxyInfo(zmxyInfo);
			evalResult.setProperty("zmxy", zmxyInfo);
		}

		zmxyInfo.setSuccess(response.isSuccess());
		zmxyInfo.setScore(response.getScore());
	}

	public void zmxyAuthenticate(Map<String, String> result) {

	}

	/**
	 * 启动芝麻信用评分
	 * 
	 * 
	 */
	public void startQuerySesameScore() {
		showProgressDialog("授权中...");

		// 获取填全的成员信息
		PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");

		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.getSubmitData().put("partySettleInfo", partySettleInfo);
		eventRequest.open("/zmxy/zmxy.action", "generateParams", EventRequest.Pattern.async);
		eventRequest.callBack(new GenerateParamsCallbackImpl(this));
		eventRequest.submit();

	}

	/**
	 * 查询芝麻信用评分
	 * 
	 * @param msg
	 * @param isDecrypted
	 */
	public void queryScore(Bundle msg, String isDecrypted) {
		// From the EventBus path, msg and isDecrypted are both null. The encrypted parameter and
		// sign are then left unset, and only the identity fields are filled.
		showProgressDialog("芝麻分获取中...");

		// 获取填全的成员信息
		PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");

		DecryptParamRequest decryptParamRequest = new DecryptParamRequest();

		if (msg != null) {
			decryptParamRequest.setEncryptParam(msg.getString("params"));
			decryptParamRequest.setSign(msg.getString("sign"));
		}

		decryptParamRequest.setName(partySettleInfo.getCertName());
		decryptParamRequest.setCertNo(partySettleInfo.getCertNo());
		// The same name, certificate number and certificate type go into both request objects. The
		// server-side action receives both along with isDecrypted.
		decryptParamRequest.setCertType("01");

		QueryScoreRequest queryScoreRequest = new QueryScoreRequest();
		queryScoreRequest.setName(partySettleInfo.getCertName());
		queryScoreRequest.setCertNo(partySettleInfo.getCertNo());
		queryScoreRequest.setCertType("01");

		EventRequest eventRequest = generateSubmitRequest(this);

		eventRequest.getSubmitData().put("decryptParamRequest", decryptParamRequest);
		eventRequest.getSubmitData().put("queryScoreRequest", queryScoreRequest);
		eventRequest.getSubmitData().put("isDecrypted", isDecrypted);

		eventRequest.open("/zmxy/zmxy.action", "queryScore", EventRequest.Pattern.async);
		eventRequest.callBack(new QueryScoreCallbackImpl(this));
		eventRequest.submit();
	}

	/**
	 * 查询芝麻分结果
	 * 
	 * @param response
	 */
	public void onQueryScaleSuccess(ZMXYResponse response) {
		dismissProgressDialog();

		// On success the response is cached for resume and saving. On failure the cached value is
		// left unchanged and the result message is shown instead.
		if (response.isSuccess()) {
			this.response = response;
			noticeText.setVisibility(View.GONE);
			openButton.setVisibility(View.GONE);
			scoreText.setVisibility(View.VISIBLE);
			scoreText.setText("您的芝麻分" + response.getScore() + "," + getCreditGrade(response.getScore()) + "!");
			nextButton.setEnabled(true);
		} else {
			onQueryScaleFiled(response.getResultMsg());
		}
	}

	/**
	 * 查询失败
	 */
	public void onQueryScaleFiled(String msg) {
		// openButton visibility is left as it was. Only the notice is hidden and the message is
		// shown in the score text slot.
		dismissProgressDialog();
		noticeText.setVisibility(View.GONE);
		scoreText.setVisibility(View.VISIBLE);
		scoreText.setText(msg);

		nextButton.setEnabled(false);
	}

	/**
	 * 获取信用评分级别
	 * 
	 * @param score
	 * @return
	 */
	private String getCreditGrade(String score) {
		// Grades by bands: below 550, 550–599, 600–649, 650–699, and 700 or more. For example,
		// "680" gives "信用优秀". A non-numeric score throws NumberFormatException.
		int intScore = Integer.parseInt(score);

		if (intScore < 550) {
			return "信用较差";
		} else if (intScore < 600) {
			return "信用中等";
		} else if (intScore < 650) {
			return "信用良好";
		} else if (intScore < 700) {
			return "信用优秀";
		}

		return "信用极好";
	}

	/**
	 * EventBus delivers this on the main thread. Only "zmxyAuth" messages are handled here.
	 */
	public void onEventMainThread(JsPostMessage msg) {
		if (msg != null && msg.getMessageType().equals("zmxyAuth")) {
			boolean isSuccess = msg.getData().getSuccess();
			String resultCode = msg.getData().getResultCode();
			String resultView = msg.getData().getResultView();

			// On success the score is queried unless the activity is finishing. FAIL and CANCEL
			// show resultView, or a default text when it is blank. Any other result code is
			// ignored.
			if (isSuccess) { // 授权成功
				if (!isFinishing()) {
					queryScore(null, null);
				}
			} else if ("FAIL".equals(resultCode)) {
				ToastTools.centerToast(getTiApplication(),
						StringUtil.isNotBlank(resultView) ? resultView : "芝麻信用授权失败");
			} else if ("CANCEL".equals(resultCode)) {
				ToastTools.centerToast(getTiApplication(),
						StringUtil.isNotBlank(resultView) ? resultView : "芝麻信用授权取消");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);
	}

	/**
	 * This screen has no text input, popups or location lookup, so these base-class hooks are left
	 * empty.
	 */
	@Override
	protected void hideSystemKeyboard() {

	}

	@Override
	protected void showAsDropDown(PopupWindow popupWindow) {

	}

	@Override
	public void locationSuccess(TiLocation location) {

	}

	@Override
	protected void processOnItemClickEvent(PopupItem item) {

	}

	@Override
	protected boolean onlyGotoNext() {
		// Answers false here, unlike the personal-info screen, which answers true.
		return false;
	}
}
