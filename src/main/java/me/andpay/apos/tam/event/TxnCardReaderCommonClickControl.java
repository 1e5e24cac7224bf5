/*
 * Handles clicks on the card-reader selection and matching screen of the transaction activity.
 * Reader buttons switch the selected reader, record its type code in the app config and load the
 * matching driver. When a device is plugged into the audio jack, they also move the transaction to
 * status "B". Other buttons re-match, open a device-connection guide page, route to help or
 * feedback, or open the device order page, publishing tracking events for feedback and purchase
 * clicks.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.google.inject.Inject;

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.CommonWebViewActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.common.util.UrlUtil;
import me.andpay.apos.scm.activity.ProblemFeedbackActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.AudioUtil;
import me.andpay.timobileframework.util.PropertiesUtil;

public class TxnCardReaderCommonClickControl extends AbstractEventController {

	@Inject
	private CardReaderManager cardReaderManager;

	@Inject
	private AposContext aposContext;

	@Inject
	private TxnControl txnControl;

	/**
	 * The activity is cast to TxnAcitivty, so this handler only works for that activity. Each
	 * reader button passes its own type code and button; for example, the 1s button passes code 7.
	 * Unknown view ids reach default and do nothing.
	 */
	public void onClick(Activity activity, FormBean formBean, View view) {

		TxnAcitivty txnActivity = (TxnAcitivty) activity;

		switch (view.getId()) {
			case R.id.scm_cardreader_2:
				setCardReader(txnActivity, 2, txnActivity.aposTwoBtn);
				break;
			case R.id.scm_cardreader_1:
				setCardReader(txnActivity, 1, txnActivity.aposOneBtn);
				break;
			case R.id.scm_cardreader_1s:
				setCardReader(txnActivity, 7, txnActivity.aposOneSBtn);
				break;
			case R.id.scm_cardreader_6:
				setCardReader(txnActivity, 6, txnActivity.aposSixBtn);
				break;
			case R.id.scm_rematch_bluetooth_btn:
				txnControl.changeTxnStatus("B", txnActivity);
				break;
			case R.id.scm_device_connect_demo_tv:
				Intent intent = new Intent(txnActivity, CommonWebViewActivity.class);
				// The guide URL is the configured base followed by lowercased manufacturer, brand
				// and model query parameters taken from android.os.Build.
				intent.putExtra("url", PropertiesUtil.getStringValue("device_match_notice_common_url") + "?manufacturer=" + Build.MANUFACTURER.toLowerCase() + "&brand=" + Build.BRAND.toLowerCase() + "&model=" + Build.MODEL.toLowerCase());
				intent.putExtra("title", "图例");
				txnActivity.startActivity(intent);
				break;
			case R.id.scm_rematch_audio_btn:
				// Audio re-matching needs a device in the audio jack; without one, a centered
				// toast asks for it and the status is left unchanged.
				if (!AudioUtil.isHeadsetInsert(txnActivity)) {
					ToastTools.centerToast(txnActivity, "请插入设备至手机音频口");
					return;
				}
				txnControl.changeTxnStatus("B", txnActivity);
				break;
			case R.id.scm_audio_problem_feedback_text:
				Map<String, String> data = new HashMap<String, String>();
				data.put("isBluetooth","NO");
				// The event is published before the destination is chosen, so it fires whichever
				// page ends up opening.
				EventPublisherManager.getInstance().publishOriginalEvent("v_scm_cardReaderMatchPage_feedBackBtn", data);
				// When the web help center is enabled, its contact page replaces the native
				// feedback screen and the method returns early.
				if (TermParamsUtil.isWebHelpCenterOpen(txnActivity.getTiApplication())) {
					TermParamsUtil.jumpToHelpCenterPageUrl(txnActivity, txnActivity.getTiApplication(), "helpCenterContactSite", null);
					return;
				}
				Intent problemIntent = new Intent(txnActivity, ProblemFeedbackActivity.class);
				problemIntent.putExtra("type", "M");
				txnActivity.startActivity(problemIntent);
				break;
			case R.id.scm_bluetooth_problem_feedback_text:
				Map<String, String> data2 = new HashMap<String, String>();
				data2.put("isBluetooth","YES");
				EventPublisherManager.getInstance().publishOriginalEvent("v_scm_cardReaderMatchPage_feedBackBtn", data2);
				if (TermParamsUtil.isWebHelpCenterOpen(txnActivity.getTiApplication())) {
					TermParamsUtil.jumpToHelpCenterPageUrl(txnActivity, txnActivity.getTiApplication(), "helpCenterContactSite", null);
					return;
				}
				Intent problemIntent2 = new Intent(txnActivity, ProblemFeedbackActivity.class);
				problemIntent2.putExtra("type", "M");
				txnActivity.startActivity(problemIntent2);
				break;
			case R.id.scm_audio_buy_device_text:
				// goToBuy runs first, and the tracking event is published even when no order URL
				// is configured.
				goToBuy(txnActivity);
				Map<String, String> data3 = new HashMap<String, String>();
				data3.put("type","2");
				EventPublisherManager.getInstance().publishOriginalEvent("v_scm_cardReaderAudioPage_buyDevice", data3);
				break;
			case R.id.scm_bluetooth_buy_device_text:
				goToBuy(txnActivity);
				Map<String, String> data4 = new HashMap<String, String>();
				data4.put("type","2");
				EventPublisherManager.getInstance().publishOriginalEvent("v_scm_cardReaderBluetoothPage_buyDevice", data4);
				break;
		default:
			break;
		}

	}

	/**
	 * Moves the selection highlight from the reader the manager currently reports to selectedBtn.
	 * A current code other than 7, 1, 2 or 6 leaves no button deselected.
	 */
	private void setCardReader(TxnAcitivty txnActivity, int cardReaderType, Button selectedBtn) {

		int cardreader_type = cardReaderManager.getCardReaderType();

		if (cardreader_type == 7) {
			txnActivity.aposOneSBtn.setSelected(false);
		} else if (cardreader_type == 1) {
			txnActivity.aposOneBtn.setSelected(false);
		} else if (cardreader_type == 2) {
			txnActivity.aposTwoBtn.setSelected(false);
		} else if (cardreader_type == 6) {
			txnActivity.aposSixBtn.setSelected(false);
		}

		selectedBtn.setSelected(true);

		// The type is saved and its driver loaded before the headset check, so the choice persists
		// even when the method stops at the toast below.
		aposContext.getAppConfig().setAttribute("card_reader_type", cardReaderType);

		cardReaderManager.loadCardreaderDriver(txnActivity.getApplicationContext(), cardReaderType);

		if (!AudioUtil.isHeadsetInsert(txnActivity)) {
			ToastTools.centerToast(txnActivity, "请插入设备至手机音频口");
			return;
		}

		txnControl.changeTxnStatus("B",txnActivity);
	}

	/**
	 * Opens the order-system page for code "05" through the page router; a blank URL makes the
	 * click do nothing.
	 */
	private void goToBuy(TxnAcitivty txnActivity) {
		String orderUrl = UrlUtil.getOrderSystemUrl(txnActivity.getTiApplication(), "05");
		if (StringUtil.isNotBlank(orderUrl)) {
			PageRouterModuleManager.openWithRoute(txnActivity, orderUrl, null);
		}
	}
}
