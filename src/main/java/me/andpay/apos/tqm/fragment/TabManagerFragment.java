/*
 * Shows the management tab for one card: it parses a PartyCard from the fragment arguments, fills
 * the billing day, repayment day and memo labels, and shows either the add-to-package row or the
 * remove-from-package row. Clicks on the five rows are routed by annotation to
 * FragmentTabManagerCilckController. The public methods open the day-picker popup, the
 * confirmation dialogs or the fast-pay binding route. The update, unbind, add and remove actions
 * each submit an async EventRequest to "/tqm/txnCard.action" with QueryTxnCardCallbackImpl as the
 * callback. The popup and the wheel picker exist only after doViewCreated has run.
 */
package me.andpay.apos.tqm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.bams.model.PartyCard;
import me.andpay.ac.term.api.bams.request.AddToPartyCardReq;
import me.andpay.ac.term.api.bams.request.RemovePartyCardReq;
import me.andpay.ac.term.api.bams.request.UnBindFastPayReq;
import me.andpay.ac.term.api.bams.request.UpdPartyCardReq;
import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.kam.activity.time.ScreenInfo;
import me.andpay.apos.tqm.activity.TxnCreditCardDetailActivity;
import me.andpay.apos.tqm.callback.impl.QueryTxnCardCallbackImpl;
import me.andpay.apos.tqm.event.FragmentTabManagerCilckController;
import me.andpay.apos.tqm.time.WheelTabManager;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.InjectView;

/**
 * 卡片管理页
 */
public class TabManagerFragment extends AposBaseFragment {

	@InjectView(R.id.tab_manager_billing_tv)
	private TextView billingTv;

	@InjectView(R.id.tab_manager_account_name_tv)
	private TextView accountNameTv;

	@InjectView(R.id.tab_manager_repay_tv)
	private TextView repayTv;

	@InjectView(R.id.tab_manager_add_package_desc_tv)
	private TextView addCardPackageDescTv;

	/**
	 * Click events on this row and the four below go to FragmentTabManagerCilckController instead
	 * of a listener in this class.
	 */
	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true, toEventController = FragmentTabManagerCilckController.class)
	@InjectView(R.id.tab_manager_billing_rl)
	private RelativeLayout billingRl;

	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true, toEventController = FragmentTabManagerCilckController.class)
	@InjectView(R.id.tab_manager_repay_rl)
	private RelativeLayout repayRl;

	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true, toEventController = FragmentTabManagerCilckController.class)
	@InjectView(R.id.tab_manager_set_account_name_rl)
	private RelativeLayout setAccountNameRl;

	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true, toEventController = FragmentTabManagerCilckController.class)
	@InjectView(R.id.tab_manager_add_card_package_rl)
	private RelativeLayout addCardPackageRl;

	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true, toEventController = FragmentTabManagerCilckController.class)
	@InjectView(R.id.tab_manager_remove_card_package_rl)
	private RelativeLayout removeCardPackageRl;

	/**
	 * Built in initTimePicker and read when the popup's right title-bar text is tapped; null until
	 * doViewCreated runs.
	 */
	private WheelTabManager wheelMain;

	/**
	 * Created once per view creation in initTimePopupWindow; dismissTimePopupWindow guards against
	 * it still being null.
	 */
	private PopupWindow timePopupWindow;

	/**
	 * Anchor for the popup, looked up in the host activity's layout rather than in this fragment's
	 * own view.
	 */
	private LinearLayout parentLay;

	/**
	 * Card shown by this tab; stays null when the arguments lack a non-blank partyCardKey, and
	 * initData then leaves every label as the layout defines it.
	 */
	private PartyCard partyCard;

	/**
	 * Suffix added to memo names longer than five characters.
	 */
	private final String ellipsis = "...";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tqm_tab_manager_fragment, container, false);
	}

	@Override
	public void doViewCreated(View rootView, Bundle savedInstanceState) {
		super.doViewCreated(rootView, savedInstanceState);

		// 获取参数
		if (getArguments() != null) {
			// The argument carries the whole card as a JSON string, which is parsed into a
			// PartyCard.
			String partyCardKey = getArguments().getString("partyCardKey");
			if (StringUtil.isNotBlank(partyCardKey)) {
				partyCard = JSON.getDefault().parseToObject(partyCardKey, PartyCard.class);
			}
		}

		// The card must be parsed first, because both initData and the wheel setup inside
		// initTimePopupWindow read their values from partyCard.
		initData();
		initTimePopupWindow();
	}

	/**
	 * 设置高亮文字
	 */
	private void setSpannableStr(TextView tv, int start, int end) {
		// The text is trimmed before the span is applied, so start and end index into the trimmed
		// text; the end index is exclusive.
		String str = StringUtil.trim(tv.getText().toString());
		SpannableStringBuilder stylestring = new SpannableStringBuilder(str);
		// SPAN_EXCLUSIVE_INCLUSIVE also colours any text inserted later at the end of the span.
		stylestring.setSpan(new ForegroundColorSpan(Color.parseColor("#2e74e6")), start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv.setText(stylestring);
	}

	private void initData() {
		if (partyCard != null) {
			Map<String, String> extAttrMap = partyCard.getExtAttrMap();
			if (MapUtil.isNotEmpty(extAttrMap)) {
				// 账单日
				if (MapUtil.containsKey(extAttrMap, "billDay")) {
					String billDay = MapUtil.get(extAttrMap, "billDay");
					billingTv.setText("每月" + billDay + "日");
				} else {
					billingTv.setText("点此设置");
				}

				// 还款日
				if (MapUtil.containsKey(extAttrMap, "repayDay")) {
					String repayDay = MapUtil.get(extAttrMap, "repayDay");
					repayTv.setText("每月" + repayDay + "日");
				} else {
					repayTv.setText("点此设置");
				}

				// 备注名
				if (MapUtil.containsKey(extAttrMap, "memo")) {
					String memoName = MapUtil.get(extAttrMap, "memo");
					// A seven-character memo such as "ABCDEFG" becomes "ABCDE..."; names of five
					// characters or fewer are shown unchanged.
					if (StringUtil.isNotBlank(memoName) && memoName.length() > 5) {
						memoName = memoName.substring(0, 5) + ellipsis;
					}
					accountNameTv.setText(memoName);
				} else {
					accountNameTv.setText("");
				}
			} else {
				// 账单日
				billingTv.setText("点此设置");
				// 还款日
				repayTv.setText("点此设置");
				// 备注名称
				accountNameTv.setText("");
			}

			// A card id means the card is already in the package, so only the remove row is shown.
			// Otherwise the add row is shown, and characters 12 to 14 of its description are
			// highlighted.
			if (partyCard.getCardId() != null) {
				removeCardPackageRl.setVisibility(View.VISIBLE);
				addCardPackageRl.setVisibility(View.GONE);
			} else {
				removeCardPackageRl.setVisibility(View.GONE);
				addCardPackageRl.setVisibility(View.VISIBLE);
				setSpannableStr(addCardPackageDescTv, 12, 15);
			}
		}
	}

	private void setTextStyle(TextView messageTv) {
		// The early return lets this be called with whatever getMessageTv returns.
		if (messageTv == null) {
			return;
		}

		String text = messageTv.getText().toString();
		// For the unbind message "解绑后将从卡包-本人卡移除", the phrase starts at index 5 and has length 6,
		// so characters 5 to 10 are coloured.
		int start = StringUtil.indexOf(text, "卡包-本人卡");
		int length = StringUtil.length("卡包-本人卡");
		setSpannableStr(messageTv, start, start + length);
	}

	private void initTimePopupWindow() {
		// The host activity's layout must contain this id; the popup is anchored to it.
		parentLay = (LinearLayout) getActivity().findViewById(R.id.tqm_credit_card_detail_lay);

		View timeLay = getLayoutInflater().inflate(R.layout.tqm_tab_manager_time_popupwindow, null);
		LinearLayout timeLine = (LinearLayout) timeLay.findViewById(R.id.body);
		LinearLayout shadowLay = (LinearLayout) timeLay.findViewById(R.id.kam_time_popupwindow_shadow);
		TextView rightOperationTv = (TextView) timeLay.findViewById(R.id.kam_time_popupwindow_titlebar_rightOperation_tv);
		TextView leftOperationTv = (TextView) timeLay.findViewById(R.id.kam_time_popupwindow_titlebar_leftOperation_tv);

		// Tapping the shadow or the left title-bar text closes the popup without saving; the right
		// title-bar text saves through updatePinnedTime.
		shadowLay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissTimePopupWindow();
			}
		});

		leftOperationTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissTimePopupWindow();
			}
		});

		rightOperationTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePinnedTime();
			}
		});

		// The wheel is built inside the popup body before the PopupWindow wraps it.
		initTimePicker(timeLine);
		// The popup is full screen and focusable. The transparent background drawable is what lets
		// outside touches reach the window, so setOutsideTouchable takes effect.
		timePopupWindow = new PopupWindow(timeLay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		timePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		timePopupWindow.setOutsideTouchable(true);
		timePopupWindow.setTouchable(true);
		timePopupWindow.update();
	}

	public void showTimePopupwindow() {
		// Because the window matches its parent's size, showing it at the top covers the whole
		// screen, including the shadow area that closes it.
		timePopupWindow.showAtLocation(parentLay, Gravity.TOP, 0, 0);
	}

	public void updatePinnedTime() {
		String billingDay = wheelMain.getBillingDay();
		String repayDay = wheelMain.getRepayDay();
		// Zero is the wheel's starting value when no day was stored, so "0" means no day was
		// picked. Equal days are also rejected: billing "5" with repay "5" shows the prompt, and
		// the popup stays open.
		if ("0".equals(billingDay) || "0".equals(repayDay) || billingDay.equals(repayDay)) {
			PromptDialog promptDialog = new PromptDialog(getActivity(), "提示", "请选择有效日期");
			promptDialog.setCancelable(false);
			promptDialog.show();
			return;
		}

		dismissTimePopupWindow();
		// The memo is passed as null, so this update sends only the two day keys.
		updatePartyCard(wheelMain.getBillingDay(), wheelMain.getRepayDay(), null);
	}

	/**
	 * Only non-blank values go into updParams, so a null argument leaves that field out of the
	 * request instead of clearing it.
	 */
	private void updatePartyCard(String billDay, String repayDay, String acctName) {
		EventRequest req = generateSubmitRequest(this);

		UpdPartyCardReq updPartyCardReq = new UpdPartyCardReq();
		updPartyCardReq.setCardNo(partyCard.getCardNo());
		Map<String, String> updParams = new HashMap<String, String>();
		if (StringUtil.isNotBlank(billDay)) {
			updParams.put("billDay", billDay);
		}
		if (StringUtil.isNotBlank(repayDay)) {
			updParams.put("repayDay", repayDay);
		}
		if (StringUtil.isNotBlank(acctName)) {
			updParams.put("memo", acctName);
		}
		updPartyCardReq.setUpdParams(updParams);

		// The request object is placed in the submit data under its own key, then routed to
		// updateTxnCard; the result goes to QueryTxnCardCallbackImpl.
		req.getSubmitData().put("updPartyCardReq", updPartyCardReq);
		req.open("/tqm/txnCard.action", "updateTxnCard", EventRequest.Pattern.async);
		req.callBack(new QueryTxnCardCallbackImpl(this));
		req.submit();
	}

	private void initTimePicker(View timeLine) {
		ScreenInfo screenInfo = new ScreenInfo(getActivity());
		wheelMain = new WheelTabManager(timeLine);
		// Screen height and text size must be set before initDateTimePicker lays out the wheels.
		wheelMain.screenheight = screenInfo.getHeight();
		int textSize = DensityUtil.sp2px(getActivity(), 16);
		wheelMain.setTextSize(textSize);

		// Days default to zero when the card or key is missing. Stored values are parsed as
		// decimal integers, so "25" becomes 25.
		int billingDay = 0;
		int repayDay = 0;
		if (partyCard != null) {
			Map<String, String> extAttrMap = partyCard.getExtAttrMap();
			if (MapUtil.isNotEmpty(extAttrMap)) {
				// 账单日
				if (MapUtil.containsKey(extAttrMap, "billDay")) {
					String billDay = MapUtil.get(extAttrMap, "billDay");
					billingDay = Integer.parseInt(billDay);
				}
				// 还款日
				if (MapUtil.containsKey(extAttrMap, "repayDay")) {
					String repayDayString = MapUtil.get(extAttrMap, "repayDay");
					repayDay = Integer.parseInt(repayDayString);
				}
			}
		}

		wheelMain.initDateTimePicker(billingDay, repayDay);
	}

	/**
	 * Called from the confirm button of showUnbindFastPayDialog; it identifies the card by its
	 * card number.
	 */
	private void goUnBindFastPay() {
		EventRequest req = generateSubmitRequest(this);

		UnBindFastPayReq unBindFastPayReq = new UnBindFastPayReq();
		unBindFastPayReq.setCardNo(partyCard.getCardNo());
		req.getSubmitData().put("unBindFastPayReq", unBindFastPayReq);
		req.open("/tqm/txnCard.action", "unBindFastPay", EventRequest.Pattern.async);
		req.callBack(new QueryTxnCardCallbackImpl(this));
		req.submit();
	}

	public void goBindFastPay() {
		// Nothing happens unless this fragment is still active and hosted by
		// TxnCreditCardDetailActivity; the card number comes from that activity, not from
		// partyCard.
		if (ActivityUtil.isActive(this)) {
			if (getActivity() instanceof TxnCreditCardDetailActivity) {
				TxnCreditCardDetailActivity detailActivity = (TxnCreditCardDetailActivity) getActivity();
				String cardNo = detailActivity.getCardNo();

				Map<String, String> params = new HashMap<String, String>();
				params.put("channel", "cm");
				params.put("encType", "s3");
				params.put("encCardNo", cardNo);
				params.put("titleColor", "#2E74E6");
				// The params map is passed as it stands to the page router for the bind-card
				// route.
				PageRouterModuleManager.openWithRoute(getActivity(), "app://urlrouter/card/bindCard", params);
			}
		}
	}

	public void addCardPackage() {
		EventRequest req = generateSubmitRequest(this);

		AddToPartyCardReq addToPartyCardReq = new AddToPartyCardReq();
		// Adding uses the card number, while removeCardPackage identifies the card by its card id.
		addToPartyCardReq.setCardNo(partyCard.getCardNo());
		req.getSubmitData().put("addToPartyCardReq", addToPartyCardReq);
		req.open("/tqm/txnCard.action", "addToPartyCard", EventRequest.Pattern.async);
		req.callBack(new QueryTxnCardCallbackImpl(this));
		req.submit();
	}

	private void removeCardPackage() {
		EventRequest req = generateSubmitRequest(this);

		RemovePartyCardReq removePartyCardReq = new RemovePartyCardReq();
		removePartyCardReq.setCardId(partyCard.getCardId());
		req.getSubmitData().put("removePartyCardReq", removePartyCardReq);
		req.open("/tqm/txnCard.action", "removePartyCard", EventRequest.Pattern.async);
		req.callBack(new QueryTxnCardCallbackImpl(this));
		req.submit();
	}

	public void showUnbindFastPayDialog() {
		final PromptDialog promptDialog = new PromptDialog(getActivity(), "温馨提示", "解绑后将从卡包-本人卡移除");
		promptDialog.setCancelable(false);
		promptDialog.setButtonText("再想想");
		// The labels are swapped relative to the listeners: the "sure" button reads "再想想" and only
		// dismisses, while the "cancel" button reads "确认解绑" and performs the unbind.
		promptDialog.setCanelButtonText("确认解绑");
		promptDialog.setCancelButtonTextColor("#ff333333");
		promptDialog.setMessageColor("#ff333333");
		promptDialog.setTitleColor("#ff333333");
		promptDialog.setSureButtonTextColor("#ff2e74e6");
		promptDialog.showCancelButton();
		// This runs after the message is set, so setTextStyle finds the phrase in the final text.
		setTextStyle(promptDialog.getMessageTv());

		promptDialog.setSureButtonOnclickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				promptDialog.dismiss();
			}
		});
		promptDialog.setCanelButtonOnclickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the async request starts.
				promptDialog.dismiss();
				goUnBindFastPay();
			}
		});

		promptDialog.show();
	}

	public void showRemoveCardPackageDialog() {
		final PromptDialog promptDialog = new PromptDialog(getActivity(), "温馨提示", "移出卡包后该卡在卡包不可见， 是否确认移出？");
		promptDialog.setCancelable(false);
		promptDialog.setButtonText("再想想");
		// As in the unbind dialog, the cancel button carries the confirm text and triggers
		// removeCardPackage.
		promptDialog.setCanelButtonText("确认移出");
		promptDialog.setCancelButtonTextColor("#ff333333");
		promptDialog.setMessageColor("#ff333333");
		promptDialog.setTitleColor("#ff333333");
		promptDialog.setSureButtonTextColor("#ff2e74e6");
		promptDialog.showCancelButton();

		promptDialog.setSureButtonOnclickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				promptDialog.dismiss();
			}
		});
		promptDialog.setCanelButtonOnclickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				promptDialog.dismiss();
				removeCardPackage();
			}
		});

		promptDialog.show();
	}

	public void dismissTimePopupWindow() {
		// This can run before the popup exists, for example from a click that arrives before
		// doViewCreated.
		if (timePopupWindow != null) {
			timePopupWindow.dismiss();
		}
	}

	@Override
	public void doActivityCreated(Bundle savedInstanceState) {
		super.doActivityCreated(savedInstanceState);
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		// Only request code 1000 is handled. Its result extra carries the updated card as JSON,
		// which is handed to the host activity's queryTxnCardSuccess while that activity is
		// active.
		if (1000 == requestCode) {
			if (data != null && data.hasExtra("partyCardKey")) {
				String partyCardKey = data.getStringExtra("partyCardKey");
				if (StringUtil.isNotBlank(partyCardKey)) {
					PartyCard newPartyCard = JSON.getDefault().parseToObject(partyCardKey, PartyCard.class);
					if (getActivity() instanceof TxnCreditCardDetailActivity) {
						TxnCreditCardDetailActivity detailActivity = (TxnCreditCardDetailActivity) getActivity();
						if (ActivityUtil.isActive(detailActivity)) {
							detailActivity.queryTxnCardSuccess(newPartyCard);
						}
					}
				}
			}
		}
	}

	public PartyCard getPartyCard() {
		return partyCard;
	}

	/**
	 * Only the labels and rows are re-rendered; the wheel keeps the days it was given when the
	 * view was created.
	 */
	public void refreshPartyCard(PartyCard partyCard) {
		this.partyCard = partyCard;
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
