package me.andpay.apos.tam.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiPasswordBar;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.scm.ScmProvider;
import me.andpay.apos.scm.adapter.CardReaderListAdapter;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.tam.callback.impl.TamBluetoothSearchCallback;
import me.andpay.apos.tam.cmview.PasswordKeyBoardView;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.event.PasswordEditWatcherEventControl;
import me.andpay.apos.tam.event.TxnCardReaderCommonClickControl;
import me.andpay.apos.tam.event.TxnDeviceListItemClickControl;
import me.andpay.apos.tam.event.TxnSubmitEventControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ma.mposdriver.module.bluetooth.SearchBluetoothService;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 刷卡交易界面：连接刷卡器、读卡、输密码并提交。界面随交易状态变化，各状态的显示和动作由
 * TxnControl 交给对应的状态处理器。
 */
@ContentView(R.layout.tam_txn_layout)
public class TxnAcitivty extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	public TiTitleBar titleBar;

	/** 整个交易内容区，输密码时变色 */
	@InjectView(R.id.tam_txn_lay)
	public View txnLay;

	/** 状态标头 */
	@InjectView(R.id.tam_txn_header_lay)
	public View headerView;

	@InjectView(R.id.tam_txn_status_head_tv)
	public TextView statusHeadTv;

	/** 金额区 */
	@InjectView(R.id.tam_txn_pur_lay)
	public RelativeLayout purLayout;

	@InjectView(R.id.tam_txn_amt_tv)
	public TextView amtTxnView;

	@InjectView(R.id.tam_txn_amt_img)
	public ImageView amtImageView;

	@InjectView(R.id.tam_txn_goods_lay)
	public View goodsLay;

	@InjectView(R.id.tam_txn_goods_img)
	public ImageView goodsImg;

	public Bitmap goodsMap;

	@InjectView(R.id.tam_txn_content_lay)
	public View txnContentLay;

	@InjectView(R.id.tam_txn_bottom_img)
	public ImageView txnBottomImage;

	/** 刷卡器上输密码的动图 */
	@InjectView(R.id.tam_txn_gif_view)
	public SimpleDraweeView gifView;

	/** 卡号和发卡行 */
	@InjectView(R.id.tam_card_no_layout)
	public View tam_card_no_layout;

	@InjectView(R.id.tam_card_no_tv)
	public TextView tam_card_no_tv;

	@InjectView(R.id.tam_bank_name_tv)
	public TextView tam_bank_name_tv;

	@InjectView(R.id.tam_bank_img)
	public ImageView tam_bank_img;

	/** 手机上输密码 */
	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = PasswordEditWatcherEventControl.class)
	@InjectView(R.id.tam_txn_pwd_et)
	public EditText pwdTextView;

	@InjectView(R.id.tam_txn_password_bar)
	public TiPasswordBar passwordBar;

	@InjectView(R.id.tam_txn_keyboard)
	public PasswordKeyBoardView solfKeyBoard;

	@EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = TxnSubmitEventControl.class)
	@InjectView(R.id.tam_txn_submit_btn)
	public Button submitBtn;

	/** 连接刷卡器 */
	@InjectView(R.id.scm_device_match_animation)
	public View animationView;

	@InjectView(R.id.tam_device_prepare_lay)
	public View devicePrepareLay;

	@InjectView(R.id.tam_device_prepare_img)
	public ImageView devicePrepareImg;

	@InjectView(R.id.tam_device_insert_tv)
	public TextView deviceInsertTv;

	@InjectView(R.id.tam_bluetooth_lay)
	public View bluetoothLay;

	@InjectView(R.id.tam_bluetooth_name_tv)
	public TextView bluetoothNameTv;

	@InjectView(R.id.tam_device_list_lay)
	public View deviceListLay;

	@EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = TxnDeviceListItemClickControl.class)
	@InjectView(R.id.scm_device_match_list)
	public ListView deviceList;

	/** 匹配失败 */
	@InjectView(R.id.tam_bluetooth_match_failed_lay)
	public View bluetoothMatchFailedLay;

	@InjectView(R.id.tam_audio_match_failed_lay)
	public View audioMatchFailedLay;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnCardReaderCommonClickControl.class)
	@InjectView(R.id.scm_cardreader_1)
	public Button aposOneBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnCardReaderCommonClickControl.class)
	@InjectView(R.id.scm_cardreader_1s)
	public Button aposOneSBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnCardReaderCommonClickControl.class)
	@InjectView(R.id.scm_cardreader_2)
	public Button aposTwoBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnCardReaderCommonClickControl.class)
	@InjectView(R.id.scm_cardreader_6)
	public Button aposSixBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnCardReaderCommonClickControl.class)
	@InjectView(R.id.scm_rematch_bluetooth_btn)
	public Button rematchBluetoothBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnCardReaderCommonClickControl.class)
	@InjectView(R.id.scm_rematch_audio_btn)
	public Button rematchAudioBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnCardReaderCommonClickControl.class)
	@InjectView(R.id.scm_device_connect_demo_tv)
	public TextView connectDemoTv;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnCardReaderCommonClickControl.class)
	@InjectView(R.id.scm_audio_problem_feedback_text)
	public TextView audioFeedbackTv;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnCardReaderCommonClickControl.class)
	@InjectView(R.id.scm_bluetooth_problem_feedback_text)
	public TextView bluetoothFeedbackTv;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnCardReaderCommonClickControl.class)
	@InjectView(R.id.scm_audio_buy_device_text)
	public TextView audioBuyDeviceTv;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = TxnCardReaderCommonClickControl.class)
	@InjectView(R.id.scm_bluetooth_buy_device_text)
	public TextView bluetoothBuyDeviceTv;

	/** 回调中使用的加载框 */
	public CommonDialog dialog;

	/** 已选定刷卡器、正在连接时锁住选择 */
	public boolean clickLock;

	@Inject
	public TxnControl txnControl;

	@Inject
	private CardReaderManager cardReaderManager;

	@Inject
	private ScmCardReaderSetControl cardReaderSetControl;

	private CardReaderListAdapter cardReaderListAdapter;

	private SearchBluetoothService bluetoothService;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle(getResources().getString(R.string.tam_top_swip_str));
		titleBar.setLeftOperationBack(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txnControl.reInput();
			}
		});
		titleBar.setRightOperationTv("切换", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopSearch();
				// 未选连接方式（没有设置过刷卡器）时匹配失败页无可选，转去设置刷卡器
				if (cardReaderManager.getCommunicationMode() != DeviceCommunicationTypes.COMM_BLUETOOTH && cardReaderManager.getCommunicationMode() != DeviceCommunicationTypes.COMM_AUDIO) {
					Map<String, String> keyValue = new HashMap<String, String>();
					keyValue.put(ScmProvider.SCM_DEVICE_MATCH_STATUS, ScmProvider.SCM_DEVICE_MATCH_STATUS_DEFAULT);
					nextSetup("finish2", keyValue);
					setFlowContextData(cardReaderSetControl.init());
					txnControl.releaseResource();
					return;
				}
				txnControl.changeTxnStatus("P", TxnAcitivty.this);
			}
		});
		titleBar.setRightOperationTvVisiable(false);
		cardReaderListAdapter = new CardReaderListAdapter(this, new ArrayList<>());
		deviceList.setAdapter(cardReaderListAdapter);

		EventBus.getDefault().register(this);

		TxnContext txnContext = txnControl.getTxnContext();
		// 刷卡收款只带显示金额时，交易金额由显示金额得出
		if (txnContext != null && txnContext.getSalesAmt() == null
				&& StringUtil.isNotBlank(txnContext.getAmtFomat())) {
			txnContext.setSalesAmt(new BigDecimal(txnContext.getAmtFomat()
					.replace("￥", "").replace(",", "").trim()));
		}
		if (txnContext != null) {
			txnControl.changeTxnStatus(StringUtil.isBlank(txnContext.getTxnStatus()) ? "A"
					: txnContext.getTxnStatus(), this);
		}
	}

	/**
	 * 从流程的后续界面回到本界面（如失败页重新刷卡）时，按记下的状态恢复。
	 */
	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		TxnContext txnContext = txnControl.getTxnContext();
		if (txnContext != null && txnControl.getCurrActivity() != this
				&& StringUtil.isNotBlank(txnContext.getTxnStatus())) {
			txnControl.changeTxnStatus(txnContext.getTxnStatus(), this);
		}
	}

	/**
	 * 切换状态前把连接、输密码相关的界面恢复到初始样子。
	 */
	public void resetConnectView() {
		clickLock = false;
		statusHeadTv.setVisibility(View.GONE);
		amtTxnView.setVisibility(View.VISIBLE);
		animationView.clearAnimation();
		animationView.setVisibility(View.GONE);
		devicePrepareLay.setVisibility(View.GONE);
		deviceListLay.setVisibility(View.GONE);
		bluetoothMatchFailedLay.setVisibility(View.GONE);
		audioMatchFailedLay.setVisibility(View.GONE);
		gifView.setVisibility(View.GONE);
		tam_card_no_layout.setVisibility(View.GONE);
		pwdTextView.setVisibility(View.GONE);
		passwordBar.setVisibility(View.GONE);
		solfKeyBoard.hideKeyboard();
		titleBar.setRightOperationTvVisiable(false);
		headerView.setBackgroundColor(getResources().getColor(R.color.common_background_4));
	}

	public CardReaderListAdapter getCardReaderListAdapter() {
		return cardReaderListAdapter;
	}

	/**
	 * 搜索附近的蓝牙刷卡器，结果交给 TamBluetoothSearchCallback。
	 */
	public void startSearch() {
		cardReaderManager.setBluetoothMSRPrefix(TermParamsUtil.getBluetoothMsrPrefix(getTiApplication()));
		bluetoothService = new SearchBluetoothService(getApplicationContext(), cardReaderManager);
		bluetoothService.setBluetoothSearchListener(new TamBluetoothSearchCallback(this, cardReaderManager, txnControl));
		AMDispatchTools.dispatchToBackground(new AMBlock() {
			@Override
			public void invokeBlock() {
				bluetoothService.getBluetoothSearchListener().onSeachDevice();
				bluetoothService.searchBluetooth();
			}
		});
	}

	public void stopSearch() {
		if (bluetoothService != null) {
			bluetoothService.stopSearch();
		}
	}

	/**
	 * 刷卡器打开的结果（在驱动线程上回调）：成功进入等待刷卡，失败进入匹配失败。
	 */
	public void openDeviceResult(final ACDOpenDeviceResult result) {
		AMDispatchTools.dispatchToMain(new AMBlock() {
			@Override
			public void invokeBlock() {
				if (result != null && result.isSuccess()) {
					clickLock = false;
					txnControl.changeTxnStatus("C", TxnAcitivty.this);
				} else {
					openDeviceError(result == null ? null : result.getErrorCode());
				}
			}
		});
	}

	public void openDeviceError(String errorCode) {
		clickLock = false;
		txnControl.changeTxnStatus("P", this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键与标题栏返回相同：放弃本笔交易
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopSearch();
			txnControl.reInput();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 刷卡器断开（驱动经 CardReaderManager 发出 16716052）：正在等待刷卡或在刷卡器上输密码时，
	 * 提示断开并进入匹配失败，可重新连接。
	 */
	public void onEventMainThread(Integer msg) {
		TxnContext txnContext = txnControl.getTxnContext();
		if (msg == 16716052 && txnContext != null && txnControl.getCurrActivity() == this
				&& ("C".equals(txnContext.getTxnStatus()) || "N".equals(txnContext.getTxnStatus())
						|| "H".equals(txnContext.getTxnStatus()))) {
			ToastTools.centerToast(this, "刷卡器已断开连接");
			txnControl.changeTxnStatus("P", this);
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		stopSearch();
		super.onDestroy();
	}
}
