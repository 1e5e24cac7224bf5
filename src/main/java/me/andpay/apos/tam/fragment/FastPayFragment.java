/*
 * Runs the fast-pay amount screen: the user types an amount on a custom keypad, and a fast-pay
 * press starts a chain of asynchronous steps: real-name check, location, settlement trial,
 * bind-card photo switch, optional bound-card lookup, and finally starting a flow with a filled
 * FastPayTxnContext. Each server step submits an EventRequest with a FastPayTxnCallbackImpl bound
 * to this fragment, and the public ...Success methods take each reply and start the next step. The
 * trial results are kept in trialTxnStlResponses and read again when the flow context is built.
 * The fastPayEnable and isStop fields, together with the typed amount, decide the keypad confirm
 * state in changeSureButton. App-context attributes carry shared data: "party",
 * "fastPayBizParaSet", "next_txn" and "partySettleInfo".
 */
package me.andpay.apos.tam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.info.mc.AnnouncementCond;
import me.andpay.ac.term.api.txn.TrialTxnStlRequest;
import me.andpay.ac.term.api.txn.TrialTxnStlResponse;
import me.andpay.ac.term.api.txn.fastpay.BoundCard;
import me.andpay.ac.term.api.txn.fastpay.GetBoundCardListRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.AmtEditTextView;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.FastPaySolfKeyBoardView;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiMarqueeLayout;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.callback.impl.MarqueeCallbackImpl;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.constant.MessageConstant;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.common.util.CacheUtil;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.common.util.PrivillegeUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.tam.activity.FastPayIntroActivity;
import me.andpay.apos.tam.callback.impl.FastPayTxnCallbackImpl;
import me.andpay.apos.tam.event.FragmentFastPayAmtEventControl;
import me.andpay.apos.tam.event.FragmentFastPayEditWatcherEventControl;
import me.andpay.apos.tam.event.FragmentFastPayEventController;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.apos.tam.helper.PaymentHelper;
import me.andpay.apos.tam.model.PrepareBoundCard;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.InjectView;

@FormBind(formBean = TxnForm.class)
public class FastPayFragment extends AposBaseFragment implements ValueContainer, FastPaySolfKeyBoardView.OnFastPayKeyboardListener {

	private String TAG = getClass().getSimpleName();

	@Inject
	private AposContext aposContext;

	/**
	 * Created in doViewCreated; the marquee handler and changeSureButton call it, so they rely on
	 * the view having been created first.
	 */
	public FastPaySolfKeyBoardView mFastPaySolfKeyBoardView;

	@InjectView(R.id.tam_foot_lay)
	public RelativeLayout rootView;
	
	@EventDelegateArray({
		@EventDelegate(delegateClass = OnTouchListener.class, toEventController = FragmentFastPayAmtEventControl.class),
		@EventDelegate(delegateClass = OnFocusChangeListener.class, toEventController = FragmentFastPayAmtEventControl.class),
		@EventDelegate(delegateClass = TextWatcher.class, delegate = "addTextChangedListener", toEventController = FragmentFastPayEditWatcherEventControl.class) 
	})
	@InjectView(R.id.tam_amt_txnview)
	public AmtEditTextView amtEditText;
	
	@InjectView(R.id.fastpay_intro_view)
	private RelativeLayout fastPayIntroView;

	@InjectView(R.id.fastpay_content_row1_tv)
	private TextView fastPayContentTv1;

	@InjectView(R.id.fastpay_content_row2_tv)
	private TextView fastPayContentTv2;

	@InjectView(R.id.fastpay_content_row3_tv)
	private TextView fastPayContentTv3;

	@InjectView(R.id.fastpay_content_row4_tv)
	private TextView fastPayContentTv4;

	@InjectView(R.id.fastpay_content_row5_tv)
	private TextView fastPayContentTv5;
	
	@InjectView(R.id.fastpay_content_row6_tv)
	private TextView fastPayContentTv6;
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick=true, toEventController = FragmentFastPayEventController.class)
	@InjectView(R.id.fastpay_com_sure_btn)
	private Button fastPayIntroBtn;
	
	@InjectView(R.id.com_marquee)
	private TiMarqueeLayout com_marquee;
	
	@Inject
	private PaymentHelper mPaymentHelper;

	private Handler handler;

	/**
	 * True between the marquee close-start and close-end messages; while set, changeSureButton
	 * passes false as the first keypad flag whatever the amount is.
	 */
	private boolean isStop = false;

	/**
	 * Created lazily on first use and then reused by every later show and dismiss.
	 */
	private CommonDialog commonDialog;

	/**
	 * Assigned only after a location with nonzero longitude and latitude arrives.
	 */
	private TiLocation mTiLocation;

	private MarqueeCallbackImpl marqueeCallbackImpl;
	
	/**
	 * Starts true, so the keypad behaves as enabled until getFastPayParaSetSuccess replaces it
	 * from the "fastpayFlag" parameter.
	 */
	private boolean fastPayEnable = true;

	public OnPublishEventClickListener leftListener;

	/**
	 * 收款结算试算集合
	 */
	private List<TrialTxnStlResponse> trialTxnStlResponses;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores party info only when the fragment is recreated and the app context has lost it;
		// it reads the JSON that onSaveInstanceState wrote under "partyInfo".
		if(savedInstanceState != null){
			PartyInfo partyInfo = (PartyInfo)getAppContext().getAttribute("party");
			if(partyInfo == null){
				if (savedInstanceState != null) {
					String partyJsonStr = savedInstanceState.getString("partyInfo");
					if(StringUtil.isNotBlank(partyJsonStr)){
						partyInfo = JacksonSerializer.newPrettySerializer().deserialize(PartyInfo.class, partyJsonStr);
						getAppContext().setAttribute("party", partyInfo);
					}
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tam_fastpay_first_fragment, parent, false);

		return view;
	}

	@Override
	public void doViewCreated(View view, Bundle savedInstanceState) {
		super.doViewCreated(view, savedInstanceState);

		// Location is initialised here without a callback; requestLocation later uses the callback
		// overload to get a fix for the payment.
		mPaymentHelper.initLocation(getTiApplication());
		
		initTitleBar();

		// Must run before getMarquee, because getMarquee hands the handler field to
		// MarqueeCallbackImpl; in the reverse order that callback would receive null.
		initHandler();

		getMarquee();

		// The keypad is bound to rootView with this fragment as its listener, which is how
		// fastPayClick gets invoked.
		mFastPaySolfKeyBoardView = FastPaySolfKeyBoardView.instance(getActivity(), rootView, this);
		mFastPaySolfKeyBoardView.showKeyboard(amtEditText);
		
		// Launches the intro activity only when no intro flag is stored for this user and party;
		// goFastPayIntroView does nothing if the fast-pay parameter set is not yet cached.
		showTipsView();
	}

	private void showTipsView() {
		if(!hasFastPayIntro()){
			goFastPayIntroView();
		}
	}

	@Override
	public void onResumeProcess() {
		super.onResumeProcess();
		// Clears the amount when the previous screen asked for a fresh transaction.
		fleshView();

		if(PrivillegeUtil.showFastPay(getActivity())){
			// The parameter-set query runs only when PrivillegeUtil allows fast pay; otherwise
			// fastPayEnable keeps its current value.
			checkFastPayState();
		}

	}

	/**
	 * 查询快捷支付开关状态
	 */
	private void checkFastPayState() {

		EventRequest eventRequest = generateSubmitRequest(this);
		// Submitted with an empty data map; the reply reaches this fragment through
		// FastPayTxnCallbackImpl.
		eventRequest.open("/tam/fastPayTxn.action", "getFastPayParaSet", EventRequest.Pattern.async);

		eventRequest.callBack(new FastPayTxnCallbackImpl(this));

		Map<String, Object> datas = new HashMap<String, Object>();

		eventRequest.submit(datas);
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// Uses the same ScanCodeFragment key that initHandler registered the handler under, so the
		// registration made by this fragment is removed.
		MessageUtil.getInstance().UnRegisterHandler(ScanCodeFragment.class.getName());
		if(marqueeCallbackImpl != null){
			marqueeCallbackImpl.cancelHandler();
		}
	}

	private void initTitleBar() {
		titleBar.setTitle("银联快捷");

		OnClickListener rightListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The help icon shows the intro panel inside this screen rather than opening
				// FastPayIntroActivity.
				showFastPayIntroView(false);
			}
		};
		titleBar.setRightOperationImg(R.drawable.com_instant_credit_help, rightListener );
		titleBar.setTitleBarBackground(R.color.tam_purchase_first_bg);
		OnClickListener leftListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		};
		titleBar.setLeftOperationBack("返回", leftListener);
		titleBar.setLeftOperationImgBg(R.drawable.com_background_titlebar_back_selector);
	}

	private void getMarquee() {
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/common/marquee.action", "queryMarquee", EventRequest.Pattern.async);
		// The marquee callback keeps the handler so it can post the MARQUEE_* messages handled in
		// initHandler; onDestroy cancels it through this field.
		marqueeCallbackImpl = new MarqueeCallbackImpl(handler);
		eventRequest.callBack(marqueeCallbackImpl);

		Map<String, Object> datas = new HashMap<String, Object>();

		AnnouncementCond cond = new AnnouncementCond();

		//查询根据收款的BusType查询公告
		Set<String> busTypes = new HashSet<String>();
		// Restricts the announcement query to a single business type.
		busTypes.add("FASTPAY_RECEIVE_PAYMENT");
		cond.setBusTypes(busTypes);

		datas.put("announcementCond", cond);
		eventRequest.submit(datas);

	}
	private void initHandler() {
		// Handles four marquee messages: show with text, hide, and the start and end of a closing
		// period.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MessageConstant.MARQUEE_VISIABLE:
					String marqueeMessage = (String)msg.obj;
					com_marquee.setVisibility(View.VISIBLE);
					com_marquee.setMarqueeTv(marqueeMessage);
					com_marquee.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_top_in));
					break;
				case MessageConstant.MARQUEE_INVISIABLE:
					com_marquee.setVisibility(View.GONE);
					com_marquee.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_top_out));
					break;
				// While closing starts, the marquee delete icon is hidden and the keypad confirm
				// button is disabled; the end case reverses both and clears isStop.
				case MessageConstant.MARQUEE_FUNCTION_CLOSE_START:
					isStop = true;
					com_marquee.setDeleteImgVisiable(false);
					mFastPaySolfKeyBoardView.changeSureButton(false, "请刷卡");
					break;
				case MessageConstant.MARQUEE_FUNCTION_CLOSE_END:
					isStop = false;
					com_marquee.setDeleteImgVisiable(true);
					mFastPaySolfKeyBoardView.changeSureButton(true, "请刷卡");
					break;
				default:
					break;
				}
			}
		};
		// Registered under the ScanCodeFragment class name, which is the key onDestroy
		// unregisters.
		MessageUtil.getInstance().RegisterHandler(handler, ScanCodeFragment.class.getName());

	}

	private void fleshView() {
		// "next_txn" is a one-shot flag: it is removed before clearing, so later resumes keep the
		// typed amount.
		Object isNextTxn = getAppContext().getAttribute("next_txn");

		//点击下一笔刷新界面
		if (isNextTxn != null && isNextTxn.toString().equals("next_txn")) {
			getAppContext().removeAttribute("next_txn");

			clear();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {// Save Instance State here
			PartyInfo partyInfo = (PartyInfo)getAppContext().getAttribute("party");
			if (partyInfo != null) {
				// Saves the party as JSON so that onCreate can put it back into the app context
				// after the process is recreated.
				outState.putString("partyInfo",
						JacksonSerializer.newPrettySerializer().serializeAsString(partyInfo.getClass(), partyInfo));
			}
		}
	}

	/**
	 * 定位
	 * 
	 */
	public void requestLocation() {
		// The progress dialog opened here is closed by both requestLocationSuccess and
		// requestLocationFailed.
		showProgressDialog();
		mPaymentHelper.initLocation(getTiApplication(), new LocationCallback() {
			@Override
			public void locationSuccess(TiLocation mTiLocation) {
				FastPayFragment.this.requestLocationSuccess(mTiLocation);
			}

			@Override
			public void locationFailed(String errorId) {
				FastPayFragment.this.requestLocationFailed(errorId);
			}
		});
	}

	/**
	 * 清除金额
	 */
	public void clear(){
		// Empties the text and the view's own state, then refocuses and puts the cursor at the end
		// of the text.
		amtEditText.setText("");
		amtEditText.clear();
		amtEditText.requestFocus();
		Selection.setSelection(amtEditText.getEditableText(), amtEditText.length());
	}

	public void showDialog(String string) {
		final PromptDialog dialog = new PromptDialog(getActivity(), ResourceUtil.getString(getActivity(), R.string.com_show_str), string);
		dialog.setSureButtonOnclickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}


	@Override
	public void fastPayClick() {
		EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_PurchaseFragment_fastPayBtn", null);
		// Location, and so the rest of the payment chain, is requested only when real-name
		// validation passes.
		if(mPaymentHelper.validateRealName(FastPayFragment.this)){
			requestLocation();
		}
	}

	public void changeSureButton() {
		// When the host activity is gone or finishing, the method only logs and leaves the keypad
		// unchanged.
		if(getActivity()==null||getActivity().isFinishing()){

			LogUtil.d(TAG, "changeSureButton");

		}else {

			String str = amtEditText.getText().toString();

			// The amount counts as entered unless it is empty, the placeholder string, or one of
			// the zero forms "￥0.", "￥0.0", "￥0.00". For example, "￥12.50" with isStop false gives
			// (fastPayEnable, fastPayEnable), while "￥0.00" gives (false, fastPayEnable).
			if (str.length() > 0 && !str.toString().equals(getResources().getString(R.string.com_amt_str))
					&& !str.equals("￥0.") && !str.equals("￥0.0") && !str.equals("￥0.00")) {
				if(isStop){
					mFastPaySolfKeyBoardView.changeSureButton(false, fastPayEnable);
				}else {
					mFastPaySolfKeyBoardView.changeSureButton(fastPayEnable, fastPayEnable);
				}
			} else {
				mFastPaySolfKeyBoardView.changeSureButton(false, fastPayEnable);
			}

		}
	}

	/**
	 * 显示进度条
	 */
	public void showProgressDialog() {

		// Lazily builds the dialog on first call; it is shown only while the activity is not
		// finishing.
		if (commonDialog == null) {
			commonDialog = new CommonDialog(getActivity(), "正在加载...");
		}

		if (commonDialog != null&&!getActivity().isFinishing()) {
			commonDialog.show();
		}
	}

	/**
	 * 取消进度条
	 */
	public void dismissProgressDialog() {
		// Skipped when the activity is finishing, and also when the dialog was never created.
		if (commonDialog != null&&!getActivity().isFinishing()) {
			commonDialog.cancel();
		}
	}

	/**
	 * 获取地理位置失败
	 * @param txnErrorId
	 */
	public void requestLocationFailed(String txnErrorId) {
		dismissProgressDialog();
		ToastTools.centerToast(getActivity(), "获取定位信息失败，无法进行交易");
	}
	
	/**
	 * 获取地理位置成功
	 * @param mTiLocation
	 */
	public void requestLocationSuccess(TiLocation mTiLocation) {
		dismissProgressDialog();
		// A coordinate of exactly zero is treated as a failed fix; for example, latitude 0 with a
		// valid longitude still shows the failure toast and stops the chain.
		if(mTiLocation==null||mTiLocation.getSpecLongitude() == 0 || mTiLocation.getSpecLatitude() == 0){
			ToastTools.centerToast(getActivity(), "获取定位信息失败，无法进行交易");
			return;
		}
		this.mTiLocation=mTiLocation;
		// Only a usable fix moves the chain on to the settlement trial.
		trialFastPayTxnData();
	}
	
	/**
	 * 交易试算
	 */
	private void trialFastPayTxnData() {

		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/tam/fastPayTxn.action", "trialTxnStl", EventRequest.Pattern.async);

		eventRequest.callBack(new FastPayTxnCallbackImpl(FastPayFragment.this));

		Map<String, Object> datas = new HashMap<String, Object>();

		// The trial request is placed under the "trial_txn_stl_request_extra" key.
		datas.put("trial_txn_stl_request_extra", buildTrialTxnStlRequest());

		eventRequest.submit(datas);
		
		// The dialog is shown after submission and stays open across the following steps until one
		// of them dismisses it.
		showProgressDialog();
	}

	/**
	 * 构造试算参数
	 * @return
	 */
	private TrialTxnStlRequest buildTrialTxnStlRequest() {
		TrialTxnStlRequest trialTxnStlRequest = new TrialTxnStlRequest();
		// The parsed amount is rounded half up to two decimals; for example, a parsed 12.345
		// becomes 12.35.
		trialTxnStlRequest.setTxnAmt(APOSNumberFormat.parse(amtEditText.getText().toString()).setScale(2, RoundingMode.HALF_UP));
		trialTxnStlRequest.setTxnType("0200");
		trialTxnStlRequest.setTxnMode("F");
		trialTxnStlRequest.setSettleType("2");
		return trialTxnStlRequest;
	}
	
	private void showQRcodeAndFastPayNotAvaliableDialog(String message) {
		PromptDialog dialog = new PromptDialog(this.getActivity(), 
				"提示", message);
		// The dialog cannot be dismissed with the back key, and no button listener is attached
		// here.
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * 收款结算试算成功
	 * @param trialTxnStlResponses
	 */
	public void trialTxnStlSuccess(List<TrialTxnStlResponse> trialTxnStlResponses) {
		
		// An empty or null result only closes the progress dialog; the stored trial list keeps its
		// previous value.
		if(CollectionUtil.isEmpty(trialTxnStlResponses)){
			dismissProgressDialog();
			return ;
		}
		
		//记录当前交易的收款结算试算结果
		this.trialTxnStlResponses = trialTxnStlResponses;
		
		// Reads entries 0 and 1, so this path expects at least two responses. A null flag counts
		// as disabled, and when both are disabled the message shown comes from entry 1.
		if(!Boolean.TRUE.equals(trialTxnStlResponses.get(0).isStlEnabled()) && !Boolean.TRUE.equals(trialTxnStlResponses.get(1).isStlEnabled())){
			//关闭在loading
			dismissProgressDialog();
			showQRcodeAndFastPayNotAvaliableDialog(trialTxnStlResponses.get(1).getRespMsg());
			return;
		}

		// The progress dialog stays open; getBindCardPhotoSwitchSuccess decides when it closes.
		getBindCardSwitch();
		// Refreshes the confirm button while the bind-card switch query is pending.
		changeSureButton();
	}
	
	private void getBindCardSwitch() {
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/tam/fastPayTxn.action", "getBindCardSwitch",
				EventRequest.Pattern.async);

		eventRequest.callBack(new FastPayTxnCallbackImpl(this));

		// Submitted with no data map, unlike the other queries.
		eventRequest.submit();
	}
	
	/**
	 * 查询证件照开关成功
	 * 
	 * @param bindCardPhotoSwitch 0-开启;1-关闭
	 */
	public void getBindCardPhotoSwitchSuccess(String bindCardPhotoSwitch) {
		
		// 如果开启证件照,查询已绑定卡信息;如果关闭,直接开启任务(跳过绑卡,证件照页面)
		String ocrOpenFlag = "0";
		// Only the exact value "0" (switch on) looks up bound cards and keeps the dialog open. Any
		// other value, blank included, closes it, starts the flow with photo taking on, and
		// reports ocrOpen as "1".
		if (StringUtil.isNotBlank(bindCardPhotoSwitch) && "0".equals(bindCardPhotoSwitch)) {
			getBoundCardList();
		} else {
			// 关闭在loading
			dismissProgressDialog();
			createFastPayFlow(trialTxnStlResponses);
			ocrOpenFlag = "1";
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ocrOpen", ocrOpenFlag);
		
		// The analytics event reports "0" when bound cards will be fetched and "1" when the flow
		// starts directly.
		EventPublisherManager.getInstance().publishOriginalEvent("u_fp_authConfigPage_prepareBindCard_start", params);
		
	}

	/**
	 * 查询已绑定卡列表
	 */
	private void getBoundCardList() {
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/tam/fastPayTxn.action", "getBoundCardList", EventRequest.Pattern.async);

		eventRequest.callBack(new FastPayTxnCallbackImpl(this));

		Map<String, Object> datas = new HashMap<String, Object>();

		// Sends an empty GetBoundCardListRequest under the "get_bound_card_list_extra" key.
		datas.put("get_bound_card_list_extra", new GetBoundCardListRequest());

		eventRequest.submit(datas);
	}
	
	/**
	 * 查询绑卡列表成功
	 * 
	 * @param boundCardList
	 */
	public void getBoundCardListSuccess(List<BoundCard> boundCardList) {

		FastPayTxnContext fastPayTxnContext;
		String flowName = "tam_fastpay_flow";
		// "tam_fastpay_flow" is chosen only with the X3 privilege and when trial entry 0 is
		// enabled; otherwise the user goes through the select-mode flow.
		if (PrivillegeUtil.hasPrivillege(getContext(),"X3")
				&& Boolean.TRUE.equals(trialTxnStlResponses.get(0).isStlEnabled())) {
			fastPayTxnContext = buildFastPayTxnContextByFlow(flowName,trialTxnStlResponses);
		} else {
			flowName = "tam_fastpay_select_mode_flow";
			fastPayTxnContext = buildFastPayTxnContextByFlow(flowName,trialTxnStlResponses);
		}

		String boundCardFlag;
		// 已绑定银行卡信息为空,默认开启绑新卡
		if (CollectionUtil.isEmpty(boundCardList)) {
			// With no bound cards the channel is preset to binding a new card; a non-empty list is
			// handed to the flow as is, with the channel left unset.
			fastPayTxnContext.setFastPayChannel(FastPayTxnContext.FastPayChannel.BIND_NEW_CARD);
			boundCardFlag = "0";
			fastPayTxnContext.setHasBoundCard(false);
		} else {
			fastPayTxnContext.setHasBoundCard(true);
			fastPayTxnContext.setBoundCardList(boundCardList);
			boundCardFlag = "1";
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("boundCards", boundCardFlag);
		
		// Same event name as in getBindCardPhotoSwitchSuccess, but carrying the "boundCards" flag
		// instead of "ocrOpen".
		EventPublisherManager.getInstance().publishOriginalEvent("u_fp_authConfigPage_prepareBindCard_start", params);
		
		// This path turns photo taking off, while createFastPayFlow turns it on.
		fastPayTxnContext.setTakePhoto(false);
		startFastPayFlow(fastPayTxnContext, flowName);
	}
	
	/**
	 * 创建快捷支付流程
	 * 
	 * @param trialTxnStlResponses
	 */
	private void createFastPayFlow(List<TrialTxnStlResponse> trialTxnStlResponses) {
		FastPayTxnContext fastPayTxnContext;
		String flowName = "tam_fastpay_flow";
		// Uses the same flow choice as getBoundCardListSuccess, but sets takePhoto to true because
		// the bound-card lookup was skipped.
		if (PrivillegeUtil.hasPrivillege(getContext(),"X3") && Boolean.TRUE.equals(trialTxnStlResponses.get(0).isStlEnabled())) {
			fastPayTxnContext = buildFastPayTxnContextByFlow("tam_fastpay_flow", trialTxnStlResponses);
		} else {
			flowName = "tam_fastpay_select_mode_flow";
			fastPayTxnContext = buildFastPayTxnContextByFlow(flowName, trialTxnStlResponses);
		}
		fastPayTxnContext.setTakePhoto(true);
		
		startFastPayFlow(fastPayTxnContext, flowName);
	}
	
	private FastPayTxnContext buildFastPayTxnContextByFlow(String flowName,List<TrialTxnStlResponse> trialTxnStlResponses) {
		FastPayTxnContext fastPayTxnContext = buildFastPayTxnContext(trialTxnStlResponses);
		// Only "tam_fastpay_flow" gets the fixed settle type and the single entry-0 response; the
		// select-mode flow receives just the full list set in buildFastPayTxnContext.
		if(flowName.equals("tam_fastpay_flow")){
			fastPayTxnContext.setSettleType("2");
			//收款结算试算响应
			fastPayTxnContext.setTrialTxnStlResponse(trialTxnStlResponses.get(0));
		}
		return fastPayTxnContext;
	}
	
	private void startFastPayFlow(FastPayTxnContext fastPayTxnContext, String flowName) {
		// The context is attached to the flow just started on the shared TiFlowControlImpl
		// instance.
		TiFlowControlImpl.instanceControl().startFlow(this.getActivity(), flowName);
		TiFlowControlImpl.instanceControl().setFlowContextData(fastPayTxnContext);
	}

	/**
	 * 构造FastPayTxnContext实例
	 * 
	 * @return
	 */
	private FastPayTxnContext buildFastPayTxnContext(List<TrialTxnStlResponse> trialTxnStlResponses) {
		FastPayTxnContext fastPayTxnContext = new FastPayTxnContext();
		// Every context carries the full trial list, whichever flow it is for.
		fastPayTxnContext.setmTrialTxnStlResponses(trialTxnStlResponses);

		fastPayTxnContext.setTxnType("0200");
		fastPayTxnContext.setTxnMode("F");

		// Builds the display amount by removing "￥", scaling to two decimals half up and adding
		// the prefix back; for example, "￥8.5" becomes "￥8.50".
		String amt = amtEditText.getText().toString().replace("￥", "");
		BigDecimal bigDecimal = new BigDecimal(amt).setScale(2, BigDecimal.ROUND_HALF_UP);
		amt = StringConvertor.filterEmptyString("￥" + bigDecimal.toString());
		fastPayTxnContext.setAmtFomat(amt);
		// The numeric sales amount goes through APOSNumberFormat, the same parse and rounding that
		// buildTrialTxnStlRequest uses.
		fastPayTxnContext.setSalesAmt(APOSNumberFormat.parse(amtEditText.getText().toString()).setScale(2, RoundingMode.HALF_UP));

		PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");
		// When settlement info is cached, the cardholder name is prefilled from its certificate
		// name; otherwise no PrepareBoundCard is set.
		if(partySettleInfo != null){
			PrepareBoundCard prepareBoundCard = new PrepareBoundCard();
			prepareBoundCard.setCardHoldername(partySettleInfo.getCertName());
			fastPayTxnContext.setPrepareBoundCard(prepareBoundCard);
		}

		return fastPayTxnContext;
	}

	/**
	 * 快捷支付参数查询成功
	 * 
	 * @param bizParaSet
	 */
	public void getFastPayParaSetSuccess(BizParaSet bizParaSet) {
		// A null set leaves fastPayEnable and the cached parameters unchanged.
		if (bizParaSet == null) {
			return;
		}
		// Cached here for getFastPayBizParaSet, which the intro panel and the intro activity
		// launch both read.
		aposContext.getAppContext().setAttribute("fastPayBizParaSet", bizParaSet);
		// Only the exact value "1" enables fast pay; a missing key or any other value disables it.
		fastPayEnable = "1".equals(bizParaSet.getBizParas().get("fastpayFlag"));
		changeSureButton();  
	}

	/**
	 * 隐藏快捷联系新功能说明
	 */
	public void dismissFastPayIntroView() {
		if(getActivity().isFinishing()){
			return;
		}
		fastPayIntroView.setVisibility(View.GONE);
		// Persisting the flag stops showTipsView from launching the intro again for this user and
		// party.
		saveFastPayIntro();
	}

	/**
	 * 显示快捷隐藏新功能说明
	 */
	public void showFastPayIntroView(boolean isUserInvokeBtn) {
		if(getActivity().isFinishing()){
			return;
		}
		BizParaSet bizParaSet = getFastPayBizParaSet();
		// With no cached parameters the panel is hidden instead of being shown empty.
		if(bizParaSet == null || bizParaSet.getBizParas() == null){
			fastPayIntroView.setVisibility(View.GONE);
			return;
		}
		fastPayIntroView.setVisibility(View.VISIBLE);
		// The info map is built for the APOS or NPOS app variant; in any other app the panel
		// becomes visible with its rows unchanged.
		if(AppUtil.isAposApp(getActivity())){
			showAposFastPayInfoView(bizParaSet);
		}else if (AppUtil.isNposApp(getActivity())) {
			showNposFastPayInfoView(bizParaSet);
		}
	}

	public void goFastPayIntroView() {
		BizParaSet bizParaSet = getFastPayBizParaSet();
		if(bizParaSet == null || bizParaSet.getBizParas() == null){
			return;
		}
		Intent intent = new Intent(getActivity(), FastPayIntroActivity.class);
		startActivity(intent);
	}

	private void showAposFastPayInfoView(BizParaSet bizParaSet){
		Map<Integer, String> fastPayInfoMap = TxnUtil.getAposFastPayInfo(bizParaSet);
		showFastPayInfoView(fastPayInfoMap);
	}

	private void showNposFastPayInfoView(BizParaSet bizParaSet){
		Map<Integer, String> fastPayInfoMap = TxnUtil.getNposFastPayInfo(bizParaSet);
		showFastPayInfoView(fastPayInfoMap);
	}

	private void showFastPayInfoView(Map<Integer, String> fastPayInfoMap){
		List<TextView> textViews = getFastPayTextView();
		Set<Integer> keys = fastPayInfoMap.keySet();
		// Map keys are 1-based row numbers: key 3 fills fastPayContentTv3, and keys above 6 are
		// skipped. Rows missing from the map keep their previous state.
		for (Iterator<Integer> it = keys.iterator(); it.hasNext();) {
			Integer index = it.next();
			String fastPayInfo = fastPayInfoMap.get(index);
			if(index > textViews.size()){
				continue;
			}
			// 说明序号从1开始
			TextView textView = textViews.get(index - 1);
			if(StringUtil.isNotBlank(fastPayInfo)){
				textView.setVisibility(View.VISIBLE);
				// The text is rendered as HTML, so markup in the parameter values shows as
				// styling.
				textView.setText(Html.fromHtml(fastPayInfo));
			}else {
				textView.setVisibility(View.GONE);
			}
		}
	}

	private List<TextView> getFastPayTextView(){
		// The order here defines the 1-based row numbering used by showFastPayInfoView.
		List<TextView> textViews = new ArrayList<TextView>();
		textViews.add(fastPayContentTv1);
		textViews.add(fastPayContentTv2);
		textViews.add(fastPayContentTv3);
		textViews.add(fastPayContentTv4);
		textViews.add(fastPayContentTv5);
		textViews.add(fastPayContentTv6);
		return textViews;
	}

	private BizParaSet getFastPayBizParaSet(){
		return (BizParaSet) getAppContext().getAttribute("fastPayBizParaSet");
	}

	public boolean hasFastPayIntro() {
		String username = CacheUtil.getLoginUserName(getTiApplication());
		String partyId = CacheUtil.getPartyId(getTiApplication());
		// The key joins user name, party id and a suffix, so each user and party pair keeps its
		// own flag; any non-blank value counts as seen.
		String hasIntro = (String) getAppConfig().getAttribute(username + partyId + "has_fast_pay_intro_activity");
		return StringUtil.isNotBlank(hasIntro);
	}


	public void saveFastPayIntro() {
		String username = CacheUtil.getLoginUserName(getTiApplication());
		String partyId = CacheUtil.getPartyId(getTiApplication());
		// Writes the flag that hasFastPayIntro checks, using the same key.
		getAppConfig().setAttribute(username + partyId + "has_fast_pay_intro_activity", "true");
	}
}
