package me.andpay.apos.scm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.ac.term.api.ic.ICAppPara;
import me.andpay.ac.term.api.ic.ICCaPubKey;
import me.andpay.apos.R;
import me.andpay.apos.cardreader.CardReaderResourceSelector;
import me.andpay.apos.cardreader.InitAllICParamsAndPublicKey;
import me.andpay.apos.cardreader.listener.CardReaderSuccessOpenDeviceListener;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.dao.model.BriefDeviceInfo;
import me.andpay.apos.scm.event.CardReaderAdapterSuccessStartButtonController;
import me.andpay.apos.scm.event.CardReaderTestSwiperController;
import me.andpay.apos.scm.event.DeviceUpdateClickEventController;
import me.andpay.apos.scm.event.ICParamsLoadEventController;
import me.andpay.apos.scm.event.RecheckDeviceButtonController;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.apos.scm.service.BriefDeviceInfoService;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.api.InitIcCardResult;
import me.andpay.ma.mposdriver.api.model.ACDCardReaderInfo;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 读卡器适配成功：记下（绑定）设备编号，检测设备与密钥状态，可试刷、更新IC卡参数、重新检测或开始使用
 */
@ContentView(R.layout.scm_cardreader_adapter_success_layout)
public class CardReaderAdapterSuccessActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.scm_adapter_success_head_tv)
	private TextView headTv;

	@InjectView(R.id.scm_adapter_success_ksn_tv)
	private TextView ksnTv;

	@InjectView(R.id.scm_adapter_success_power_tv)
	private TextView powerTv;

	@InjectView(R.id.scm_adapter_success_key_tv)
	private TextView keyTv;

	//试刷
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = CardReaderTestSwiperController.class)
	@InjectView(R.id.scm_test_swiper_btn)
	public Button testSwiperBtn;

	//开始使用
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = CardReaderAdapterSuccessStartButtonController.class)
	@InjectView(R.id.scm_adapter_success_start_btn)
	public Button startBtn;

	//重新检测
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = RecheckDeviceButtonController.class)
	@InjectView(R.id.scm_adapter_success_recheck_btn)
	public Button recheckBtn;

	//更新IC卡参数
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ICParamsLoadEventController.class)
	@InjectView(R.id.scm_adapter_success_ic_params_btn)
	public TextView icParamsBtn;

	//设备更新
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = DeviceUpdateClickEventController.class)
	@InjectView(R.id.scm_adapter_success_update_btn)
	public TextView updateBtn;

	public CommonDialog dialog;

	/** 最近一次检测得到的设备信息 */
	public ACDCardReaderInfo deviceInfo;

	@Inject
	private CardReaderManager cardReaderManager;

	@Inject
	private BriefDeviceInfoService briefDeviceInfoService;

	private CardReaderSetContext cardReaderSetContext;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle("读卡器设置");
		titleBar.setLeftOperationBack("返回", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TiFlowControlImpl.instanceControl().nextSetup(CardReaderAdapterSuccessActivity.this, "finish1");
			}
		});
		cardReaderSetContext = TiFlowControlImpl.instanceControl().getFlowContextData(CardReaderSetContext.class);
		bindDevice();
		checkDevice();
	}

	/**
	 * 把匹配成功的设备记入本地设备列表，同一设备编号只保留一条
	 */
	private void bindDevice() {
		if (cardReaderSetContext == null || StringUtil.isBlank(cardReaderSetContext.getKsn())) {
			return;
		}
		BriefDeviceInfo info = new BriefDeviceInfo();
		info.setKsn(cardReaderSetContext.getKsn());
		briefDeviceInfoService.addBriefDeviceInfo(info);
	}

	/**
	 * 重新打开设备读取设备信息，结果由CardReaderSuccessOpenDeviceListener在后台线程交回
	 */
	public void checkDevice() {
		resetView();
		if (dialog == null) {
			dialog = new CommonDialog(this, "正在检测设备...");
			dialog.setCancelable(false);
		} else {
			dialog.setMsg("正在检测设备...");
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
		// The Bluetooth reader is opened by its stored identifier; an audio reader has none.
		final String identifier = cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH ? (String) getAppConfig().getAttribute(
				CardReaderResourceSelector.getBluetoothIdKey(cardReaderManager.getCardReaderType())) : null;
		cardReaderManager.asynOpenDevice(identifier, new CardReaderSuccessOpenDeviceListener(this));
	}

	public void takeOpenDeviceResultSuccess(ACDOpenDeviceResult openDeviceResult) {
		ACDCardReaderInfo info;
		if (openDeviceResult != null && openDeviceResult.isSuccess()) {
			info = cardReaderManager.getDeviceInfo();
			info.setSuccess(true);
			info.setKsn(openDeviceResult.getKsn());
		} else {
			info = new ACDCardReaderInfo();
			info.setSuccess(false);
		}
		deviceInfo = info;
		AMDispatchTools.dispatchToMain(new AMBlock() {

			@Override
			public void invokeBlock() {
				if (dialog != null) {
					dialog.cancel();
				}
				checkResult(deviceInfo);
			}
		});
	}

	/**
	 * 显示检测结果：设备编号、电量和密钥是否已灌装；检测失败时只能重新检测
	 */
	public void checkResult(ACDCardReaderInfo info) {
		if (info == null || !info.isSuccess()) {
			checkFaild(info);
			return;
		}
		headTv.setText(cardReaderManager.getCardReadCnName() + "适配成功");
		ksnTv.setText("设备编号：" + info.getKsn());
		if (cardReaderSetContext != null && StringUtil.isNotBlank(cardReaderSetContext.getPower())) {
			powerTv.setVisibility(View.VISIBLE);
			powerTv.setText("电量：" + cardReaderSetContext.getPower() + "%" + (cardReaderSetContext.isCharging() ? "（充电中）" : ""));
		} else {
			powerTv.setVisibility(View.GONE);
		}
		keyTv.setText(info.isInitMasterKey() && info.isInitDataKey() && info.isInitPinKey() ? "密钥已灌装" : "密钥未灌装");
		testSwiperBtn.setVisibility(View.VISIBLE);
		startBtn.setVisibility(View.VISIBLE);
		icParamsBtn.setVisibility(cardReaderManager.isSupportIC() ? View.VISIBLE : View.GONE);
		updateBtn.setVisibility(View.VISIBLE);
		recheckBtn.setVisibility(View.GONE);
	}

	public void checkFaild(ACDCardReaderInfo info) {
		headTv.setText("设备检测失败");
		ksnTv.setText(info != null && StringUtil.isNotBlank(info.getErrorCode()) ? info.getErrorCode() : "请确认设备已打开并靠近手机后重新检测");
		powerTv.setVisibility(View.GONE);
		keyTv.setText("");
		testSwiperBtn.setVisibility(View.GONE);
		startBtn.setVisibility(View.GONE);
		icParamsBtn.setVisibility(View.GONE);
		updateBtn.setVisibility(View.GONE);
		recheckBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 检测或下载进行中：清掉上次的结果，隐藏全部操作
	 */
	public void resetView() {
		headTv.setText("正在检测设备...");
		ksnTv.setText("");
		keyTv.setText("");
		powerTv.setVisibility(View.GONE);
		testSwiperBtn.setVisibility(View.GONE);
		startBtn.setVisibility(View.GONE);
		recheckBtn.setVisibility(View.GONE);
		icParamsBtn.setVisibility(View.GONE);
		updateBtn.setVisibility(View.GONE);
	}

	/**
	 * 把下载到的IC卡参数和公钥写入刷卡器（后台线程），完成后回到检测结果
	 */
	public void initICCardAllParams(final List<ICAppPara> appParas, final List<ICCaPubKey> capubKeys) {
		AMDispatchTools.dispatchToBackground(new AMBlock() {

			@Override
			public void invokeBlock() {
				final InitIcCardResult result = InitAllICParamsAndPublicKey.initIcCardAllParams(cardReaderManager, appParas, capubKeys);
				AMDispatchTools.dispatchToMain(new AMBlock() {

					@Override
					public void invokeBlock() {
						if (isFinishing()) {
							return;
						}
						if (dialog != null && dialog.isShowing()) {
							dialog.cancel();
						}
						checkResult(deviceInfo);
						if (result.isSuccess()) {
							ToastTools.centerToast(CardReaderAdapterSuccessActivity.this, "设备数据更新成功");
						} else {
							new PromptDialog(CardReaderAdapterSuccessActivity.this, null, result.getErrorMsg()).show();
						}
					}
				});
			}
		});
	}
}
