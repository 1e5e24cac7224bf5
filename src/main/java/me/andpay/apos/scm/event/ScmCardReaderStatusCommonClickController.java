/*
 * Dispatches every tap on the card-reader status screen by view id. Some taps open the device
 * list, feedback or purchase pages, and some run rematching or searching. Card-reader type buttons
 * swap the selected reader, store its type code and load the driver. The status changes go through
 * ScmCardReaderStatusActivity.changeCardReaderStatus with the strings "matching" and "searching".
 * The four type buttons on the activity share one selection: setCardReader clears the one for the
 * manager's current type before selecting the tapped one. Most branches also publish an analytics
 * event with a per-button name and parameters.
 */
package me.andpay.apos.scm.event;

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
import me.andpay.apos.scm.activity.DeviceListActivity;
import me.andpay.apos.scm.activity.ProblemFeedbackActivity;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.AudioUtil;
import me.andpay.timobileframework.util.PropertiesUtil;

/**
 * 收款设置的事件控制层
 * 
 */
public class ScmCardReaderStatusCommonClickController extends
		AbstractEventController {

	/**
	 * Both injected fields are used only by setCardReader. They must be populated before the first
	 * type-button tap.
	 */
	@Inject
	private CardReaderManager cardReaderManager;
	@Inject
	private AposContext aposContext;

	@Override
	public void onClick(Activity activity, FormBean formBean, View eventView) {

		ScmCardReaderStatusActivity scmCardReaderStatusActivity = (ScmCardReaderStatusActivity) activity;

		// An id not listed here falls through to default and is ignored.
		switch (eventView.getId()) {
		case R.id.scm_audio_device_repair_btn: // 音频设备 设备管理
			Intent intent1 = new Intent(scmCardReaderStatusActivity,
					DeviceListActivity.class);
			activity.startActivity(intent1);

			EventPublisherManager.getInstance().publishOriginalEvent(
					"v_scm_cardReaderMatchPage_deviceRepairBtn",
					null);
			break;
		case R.id.scm_bluetooth_device_repair_btn: // 蓝牙设备 设备管理
			Intent intent2 = new Intent(scmCardReaderStatusActivity,
					DeviceListActivity.class);
			activity.startActivity(intent2);
			EventPublisherManager.getInstance().publishOriginalEvent(
					"v_scm_cardReaderMatchPage_deviceRepairBtn",
					null);
			break;
		case R.id.scm_rematch_audio_btn: // 音频设备 重新匹配
			// Audio rematching requires a plugged-in headset jack. Without one, a toast is shown
			// and the status does not change.
			if (!AudioUtil.isHeadsetInsert(scmCardReaderStatusActivity)) {
				ToastTools.centerToast(scmCardReaderStatusActivity,
						"请插入设备至手机音频口");
			} else {
				scmCardReaderStatusActivity
						.changeCardReaderStatus("matching");
			}
			break;
		case R.id.scm_rematch_bluetooth_btn: // 蓝牙设备 重新匹配
			scmCardReaderStatusActivity
					.changeCardReaderStatus("matching");
			break;
		// The "finish" transition is passed to the activity's nextSetup.
		case R.id.scm_set_ok_btn: // 设置完成，回到进入设置之前的页面
			scmCardReaderStatusActivity.nextSetup("finish");
			break;
		case R.id.scm_last_match_device_name_lay:
			scmCardReaderStatusActivity
					.changeCardReaderStatus("matching");
			break;

		case R.id.scm_audio_problem_feedback_text:
			// When the web help centre is open, the method returns here, so the feedback analytics
			// event below is published only for the native feedback screen.
			if (TermParamsUtil.isWebHelpCenterOpen(scmCardReaderStatusActivity
					.getTiApplication())) {
				TermParamsUtil
						.jumpToHelpCenterPageUrl(
								scmCardReaderStatusActivity,
								scmCardReaderStatusActivity.getTiApplication(),
								"helpCenterContactSite",
								null);
				return;
			} else {
				Intent intent = new Intent(scmCardReaderStatusActivity,
						ProblemFeedbackActivity.class);
				intent.putExtra("type", "M");
				activity.startActivity(intent);
			}
			// This HashMap comes from the framework cache package rather than java.util. It is
			// used here only through the Map interface.
			Map<String, String> eventParams1 = new HashMap<String, String>();
			eventParams1.put("isBluetooth", "NO");
			EventPublisherManager.getInstance().publishOriginalEvent(
					"v_scm_cardReaderMatchPage_feedBackBtn", eventParams1);
			break;

		case R.id.scm_bluetooth_problem_feedback_text:
			if (TermParamsUtil.isWebHelpCenterOpen(scmCardReaderStatusActivity
					.getTiApplication())) {
				TermParamsUtil
						.jumpToHelpCenterPageUrl(
								scmCardReaderStatusActivity,
								scmCardReaderStatusActivity.getTiApplication(),
								"helpCenterContactSite",
								null);
				return;
			} else {
				Intent intent = new Intent(scmCardReaderStatusActivity,
						ProblemFeedbackActivity.class);
				intent.putExtra("type", "M");
				activity.startActivity(intent);
			}
			// The bluetooth variant differs from the audio one only in isBluetooth being "YES".
			Map<String, String> eventParams2 = new HashMap<String, String>();
			eventParams2.put("isBluetooth", "YES");
			EventPublisherManager.getInstance().publishOriginalEvent(
					"v_scm_cardReaderMatchPage_feedBackBtn", eventParams2);

			break;
		// The buttons map to reader type codes: 1 for scm_cardreader_1, 7 for 1s, 2 for 2 and 6
		// for 6. These are the same codes setCardReader compares against.
		case R.id.scm_cardreader_1:// sdk 1

			setCardReader(scmCardReaderStatusActivity, 1, scmCardReaderStatusActivity.aposOneBtn);
			break;

		case R.id.scm_cardreader_1s:// sdk 1s

			setCardReader(scmCardReaderStatusActivity, 7, scmCardReaderStatusActivity.aposOneSBtn);
			break;


		case R.id.scm_cardreader_2:// sdk 2

			setCardReader(scmCardReaderStatusActivity, 2, scmCardReaderStatusActivity.aposTwoBtn);
			break;

		case R.id.scm_cardreader_6:// sdk 6
			setCardReader(scmCardReaderStatusActivity, 6, scmCardReaderStatusActivity.aposSixBtn);
			break;

		case R.id.scm_device_research_btn://设备未识别,重新识别
			scmCardReaderStatusActivity.changeCardReaderStatus("searching");
			break;

		// This button publishes type "1" under the bluetooth page event. The two text links below
		// publish type "2" under their own page's event.
		case R.id.scm_buy_device:// 购买设备
			goToBuy(scmCardReaderStatusActivity);
			Map<String, String> eventParams3 = new HashMap<String, String>();
			eventParams3.put("type", "1");
			EventPublisherManager.getInstance().publishOriginalEvent(
					"v_scm_cardReaderBluetoothPage_buyDevice", eventParams3);
			break;
		case R.id.scm_audio_buy_device_text:// 购买设备
			goToBuy(scmCardReaderStatusActivity);
			Map<String, String> eventParams4 = new HashMap<String, String>();
			eventParams4.put("type", "2");
			EventPublisherManager.getInstance().publishOriginalEvent(
					"v_scm_cardReaderAudioPage_buyDevice", eventParams4);
			break;
		case R.id.scm_bluetooth_buy_device_text:// 购买设备
			goToBuy(scmCardReaderStatusActivity);
			Map<String, String> eventParams5 = new HashMap<String, String>();
			eventParams5.put("type", "2");
			EventPublisherManager.getInstance().publishOriginalEvent(
					"v_scm_cardReaderBluetoothPage_buyDevice", eventParams5);
			break;
		case R.id.scm_device_connect_demo_tv:// 连接示例
			Intent demoIntent = new Intent(scmCardReaderStatusActivity,
					CommonWebViewActivity.class);
			// The device identity is appended lowercased. For example, Build values "Xiaomi",
			// "Xiaomi", "MI 8" give "?manufacturer=xiaomi&brand=xiaomi&model=mi 8" after the
			// configured base URL. The values are not URL-encoded, so spaces pass through as they
			// are.
			demoIntent.putExtra("url",
					PropertiesUtil
							.getStringValue("device_match_notice_common_url")
							+ "?manufacturer="
							+ Build.MANUFACTURER.toLowerCase()
							+ "&brand="
							+ Build.BRAND.toLowerCase()
							+ "&model="
							+ Build.MODEL.toLowerCase());
			demoIntent.putExtra("title", "图例");
			scmCardReaderStatusActivity.startActivity(demoIntent);
			break;
		default:
			break;
		}

	}

	/**
	 * <p>
	 * Description: 设置选择的刷卡器
	 * </p>
	 */
	private void setCardReader(ScmCardReaderStatusActivity activity,
							   int CARDREADER_TYPE, Button cardreaderBtn) {
		// Only the button matching the manager's current type is cleared. A current type outside
		// 1, 2, 6 and 7 clears none, and the tapped button is selected regardless.
		int type = cardReaderManager.getCardReaderType();
		if (type == 7) {
			activity.aposOneSBtn.setSelected(false);
		} else if (type == 1) {
			activity.aposOneBtn.setSelected(false);
		} else if (type == 2) {
			activity.aposTwoBtn.setSelected(false);
		} else if (type == 6) {
			activity.aposSixBtn.setSelected(false);
		}
		cardreaderBtn.setSelected(true);

		// 记录刷卡器类型
		aposContext.getAppConfig().setAttribute(
				"card_reader_type",
				CARDREADER_TYPE);
		// The type is saved to the app config before the driver loads. Even if the headset check
		// below fails, the choice and the driver stay switched.
		cardReaderManager.loadCardreaderDriver(activity.getApplicationContext(),
				CARDREADER_TYPE);
		// Every type button is gated on the audio headset, so without a plugged-in device the
		// status stays where it was.
		if (!AudioUtil.isHeadsetInsert(activity)) {
			ToastTools.centerToast(activity, "请插入设备至手机音频口");
			return;
		}
		activity.changeCardReaderStatus("matching");
	}

	/**
	 * Asks UrlUtil for the order-system URL with code "05". A blank result means nothing opens,
	 * and the callers still publish their purchase event.
	 */
	private void goToBuy(ScmCardReaderStatusActivity scmCardReaderStatusActivity) {

		String url = UrlUtil.getOrderSystemUrl(scmCardReaderStatusActivity.getTiApplication(),
				"05");
		if (StringUtil.isNotBlank(url)) {
			PageRouterModuleManager.openWithRoute(scmCardReaderStatusActivity, url, null);
		}
	}
}
