/*
 * Shows the quota-raising screen: a header with two current limits and a list of cards, one per
 * raising method, built from a quota index query. Each resume sends that query, and querySuccess
 * rebuilds the shared model list. For each record it compares the record id with the one saved per
 * party in app config to decide on a toast and on animating the header, then saves the new id. A
 * card click opens RaiseQuotaActivity or submits a raise request. The Zhima path may first fetch
 * authorization parameters, get the outcome as an EventBus JsPostMessage and query the score
 * before raising, and a successful raise reloads the index.
 */
package me.andpay.apos.scm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.cif.RaiseQuotaIndexResponse;
import me.andpay.ac.term.api.cif.RaiseQuotaInfo;
import me.andpay.ac.term.api.cif.RaiseQuotaRequest;
import me.andpay.ac.term.api.raiseQuota.RaiseQuotaResp;
import me.andpay.ac.term.api.xds.zmxy.DecryptParamRequest;
import me.andpay.ac.term.api.xds.zmxy.QueryScoreRequest;
import me.andpay.ac.term.api.xds.zmxy.ZMXYResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.NumAnimationUtil;
import me.andpay.apos.common.webview.nativeimpl.model.JsPostMessage;
import me.andpay.apos.scm.adapter.IncreaseAmountAdapter;
import me.andpay.apos.scm.callback.impl.IncreaseAmountCallbackImpl;
import me.andpay.apos.scm.event.IncreaseAmountEventController;
import me.andpay.apos.scm.model.IncreaseAmountModel;
import me.andpay.apos.zmxy.callback.impl.GenerateParamsCallbackImpl;
import me.andpay.apos.zmxy.callback.impl.QueryScoreCallbackImpl;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_increase_amount_layout)
public class IncreaseAmountActivity extends AposBaseActivity {
	@InjectView(R.id.scm_increase_amount_listview)
	private ListView listView;
	
	private IncreaseAmountAdapter amountAdapter;
	
	/**
	 * Shown in place of the list when the index query fails or returns null; its operation
	 * listener events are routed to IncreaseAmountEventController.
	 */
	@EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = IncreaseAmountEventController.class)
	@InjectView(R.id.com_common_getdata_layout)
	public TiCommonGetDataView tiCommonGetDataView;
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	/**
	 * One dialog is created lazily and reused for every progress message; see showCommonDialog.
	 */
	private CommonDialog commonDialog;
	private TextView magneticLimit;
	private TextView monthLimit;
	
	/**
	 * Filled only through addModel and cleared in place on each successful query, so the list
	 * instance given to the adapter in initListView stays the one being filled.
	 */
	private List<IncreaseAmountModel> models = new ArrayList<IncreaseAmountModel>();
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		// Pairs with the unregister in onDestroy; the registration is what lets onEventMainThread
		// receive the Zhima authorization result.
		EventBus.getDefault().register(this);
		super.doCreate(savedInstanceState);
		initTitleBar();
		// The header is added before initListView sets the adapter; on older Android versions
		// calling addHeaderView after setAdapter throws.
		initHeadView();
		initListView();
	}
	
	private void initTitleBar() {
		View.OnClickListener backListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		};
		titleBar.setTitle("我要提额");
		titleBar.setLeftOperationBack("返回", backListener);
	}
	
	private void initHeadView(){
		View headView = LayoutInflater.from(this).inflate(R.layout.scm_increase_amount_header, null);
		magneticLimit = (TextView) headView.findViewById(R.id.scm_increase_amount_magnetic_limit);
		monthLimit = (TextView) headView.findViewById(R.id.scm_increase_amount_month_limit);
		listView.addHeaderView(headView);
	}
	
	private void initListView() {
		this.amountAdapter = new IncreaseAmountAdapter(this, getModels(), getIncreaseAmountListener());
		listView.setAdapter(amountAdapter);
	}
	
	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		// Runs on every resume, including the return from RaiseQuotaActivity or an authorization
		// page, so the cards and limits are reloaded each time the screen comes back.
		initData();
	}
	
	/**
	 * 主动查询提额信息
	 */
	public void initData() {
		showCommonDialog("正在加载数据...");
		EventRequest request = generateSubmitRequest(this);
		// Asynchronous; the result arrives later through IncreaseAmountCallbackImpl while the
		// progress dialog stays open.
		request.open("/scm/quotaRate.action", "getIncreaseAmount", EventRequest.Pattern.async);
		request.callBack(new IncreaseAmountCallbackImpl(this));
		request.submit();
		publishEvent("u_ed_raiseQuotaPage_queryQuotaInfo_start", null);
	}
	
	public void querySuccess(RaiseQuotaIndexResponse response){
		closeCommonDialog();
		// A null response is treated like a failure: the retry view replaces the list, with no
		// message dialog.
		if(response == null){
			showCommonGetDataView();
			return;
		}
		String serializer = JacksonSerializer.newPrettySerializer().serializeAsString(RaiseQuotaIndexResponse.class, response);
		Map<String, String> map = new HashMap<String, String>();
		map.put("data", serializer);
		publishEvent("u_ed_raiseQuotaPag_queryQuotaInfo_success", map);
		hideCommonGetDataView();
		getModels().clear();
		// Assumes the "party" attribute is already in the app context; its privileges map decides
		// which cards are built.
		PartyInfo partyInfo            = (PartyInfo)getAppContext().getAttribute("party");
		Map<String, String> privileges = partyInfo.getPrivileges();
		// Becomes true when at least one record counts as new, which lets numAnimation animate the
		// header limits.
		boolean flag                   = false;
		for (RaiseQuotaInfo info : response.getResult()) {
			if("zmf_raise_quota".equals(info.getBizType())){
				if(hasZhimaPrivileges(privileges)){//有芝麻权限，展示芝麻模块
					addZhiMaModel(info, response);
					// isRecordIdSame returns true when no id is saved for this party or the saved
					// id differs, so the toast and flag fire once per new record; the id is saved
					// right after, making the next load return false.
					if (isRecordIdSame("increase_amount_zhima_id", String.valueOf(info.getRecordId()))) {
						// The toast appears only when both limits are unchanged from the previous
						// ones, i.e. the new record raised nothing.
						if(showInreaseMeassage(response))
							ToastTools.centerToast(this, StringUtil.isNotBlank(info.getMessage()) ? info.getMessage()
									: "很抱歉，您的芝麻认证未达到提额要求，请过段时间再试，或尝试其他提额方式。");
						flag = true;
					}
					getAppConfig().setAttribute("increase_amount_zhima_id" + partyInfo.getPartyId(), String.valueOf(info.getRecordId()));
				}
			}else if("pcr_raise_quota".equals(info.getBizType())){
				if(hasPrivileges(privileges))//有人行权限，展示人行模块
					addRenHangModle(info, response);
				// Unlike the Zhima branch, the record id check and save here run even without the
				// privilege; only building the card depends on it.
				if (isRecordIdSame("increase_amount_renhang_id", String.valueOf(info.getRecordId()))) {
					if(showInreaseMeassage(response))
						ToastTools.centerToast(this, StringUtil.isNotBlank(info.getMessage()) ? info.getMessage()
								: "很抱歉，您的征信认证未达到提额要求，请过段时间再试，或尝试其他提额方式。");
					flag = true;
				}
				getAppConfig().setAttribute("increase_amount_renhang_id" + partyInfo.getPartyId(), String.valueOf(info.getRecordId()));
			}else if("company_auth".equals(info.getBizType())){//展示企业模块
					addCompanyModel(info, response);
					// A company record only sets the flag when its result is "P"; "I" or "R"
					// records are saved but never animate.
					if("P".equals(info.getResult()) && isRecordIdSame("increase_amount_company_id", String.valueOf(info.getRecordId()))){//认证通过且记录有变化
						flag = true;
					}
					getAppConfig().setAttribute("increase_amount_company_id" + partyInfo.getPartyId(), String.valueOf(info.getRecordId()));
			}
		}
		//记录有变化时播放数字动画，否则直接显示金额
		numAnimation(response, flag);
	}
	
	private void numAnimation(RaiseQuotaIndexResponse res, Boolean flag){
		if(flag){
			// Animates only when the new value is strictly greater; null values or an equal or
			// lower value are set as plain text.
			if (isMoreThan(res.getCurMonthlyTxnAmtQuotaPerCc(), res.getPreMonthlyTxnAmtQuotaPerCc())) {
				// The display string is parsed back, e.g. 150000 becomes "15" and then 15.0f,
				// animated over 300.
				NumAnimationUtil.startAnim(this.magneticLimit, Float.valueOf(getBigDecimalQutoa(res.getCurMonthlyTxnAmtQuotaPerCc())), 300);
			}else{
				magneticLimit.setText(getBigDecimalQutoa(res.getCurMonthlyTxnAmtQuotaPerCc()));
			}
			
			if (isMoreThan(res.getCurMonthlyTxnAmtQuota(), res.getPreMonthlyTxnAmtQuota())) {
				NumAnimationUtil.startAnim(this.monthLimit, Float.valueOf(getBigDecimalQutoa(res.getCurMonthlyTxnAmtQuota())), 300);
			}else{
				monthLimit.setText(getBigDecimalQutoa(res.getCurMonthlyTxnAmtQuota()));
			}
		}else{
			magneticLimit.setText(getBigDecimalQutoa(res.getCurMonthlyTxnAmtQuotaPerCc()));
			monthLimit.setText(getBigDecimalQutoa(res.getCurMonthlyTxnAmtQuota()));
		}
	}
	
	private boolean showInreaseMeassage(RaiseQuotaIndexResponse res){
		// True only when both per-card and monthly quotas equal their previous values; any null
		// makes it false.
		return isBigDecimalEquals(res.getCurMonthlyTxnAmtQuotaPerCc(), res.getPreMonthlyTxnAmtQuotaPerCc())
				&& isBigDecimalEquals(res.getCurMonthlyTxnAmtQuota(), res.getPreMonthlyTxnAmtQuota());
	}
	
	/**
	 * Used for failures of the index query: the retry view is shown and the raw message, possibly
	 * null, goes into the event map.
	 */
	public void queryError(String message){
		showCommonGetDataView();
		closeCommonDialog();
		showMsgDialog(StringUtil.isBlank(message) ? "加载数据失败" : message);
		Map<String, String> map = new HashMap<String, String>();
		map.put("message", message);
		publishEvent("u_ed_raiseQuotaPag_queryQuotaInfo_failed", map);
	}
	
	/**
	 * Privilege keys are checked by presence only; the mapped value is ignored.
	 */
	private boolean hasPrivileges(Map<String, String> privileges) {
		return privileges.containsKey("B8");
	}
	
	private boolean hasZhimaPrivileges(Map<String, String> privileges) {
		return privileges.containsKey("Z01");
	}
	
	/**
	 * 发起提额申请成功
	 */
	public void raiseSuccess(RaiseQuotaResp response){
		// After a successful raise the whole index is reloaded, which rebuilds the cards and
		// compares record ids again.
		publishEvent("u_ed_raiseQuotaPag_raiseQuota_success", null);
		initData();
	}
	/**
	 * 加载信息失败
	 */
	public void getError(String message){
		// Used for raise failures: the current list stays visible, and a blank message is replaced
		// with the default before both the dialog and the event use it.
		closeCommonDialog();
		if(StringUtil.isBlank(message))
			message = "加载数据失败";
		showMsgDialog(message);
		Map<String, String> map = new HashMap<String, String>();
		map.put("message", message);
		publishEvent("u_ed_raiseQuotaPag_raiseQuota_failed", map);
	}
	
	private void addZhiMaModel(RaiseQuotaInfo info, RaiseQuotaIndexResponse response){
		IncreaseAmountModel model = new IncreaseAmountModel();
		model.setType("increase_zhi_ma");
		model.setDescribe("芝麻认证最高可提额至");
		model.setIcon(R.drawable.com_zhima_logo_img);
		model.setMagneticLimit(getBigDecimalQutoa(info.getMonthlyTxnAmtQuotaPerCc()));
		model.setMonthLimit(getBigDecimalQutoa(info.getMonthlyTxnAmtQuota()));
		// A null flag counts as false; the flag decides whether a click raises directly or first
		// requests authorization.
		model.setFlag(getBooleanValue(info.getFlag()));
		model.setStatusColor(R.drawable.scm_increase_amount_btn_shape);
		model.setMaxQuota(response.isMaxQuota());
		// An authorization time switches the button text and adds a status line with the date as
		// year/month/day.
		if(info.getAuthTime() == null){//未认证
			model.setIncreaseDescribe("芝麻开门");
			model.setStatus("");
		}else{//已认证
			model.setIncreaseDescribe("再次认证");
			model.setStatus("已认证：" + getSimpleDateFormat().format(info.getAuthTime()));
		}
		addModel(model);
	}
	
	private void addRenHangModle(RaiseQuotaInfo info, RaiseQuotaIndexResponse response){
		IncreaseAmountModel model = new IncreaseAmountModel();
		model.setType("increase_ren_hang");
		model.setDescribe("人行征信认证最高可提额至");
		model.setIcon(R.drawable.com_people_bank_logo);
		model.setMagneticLimit(getBigDecimalQutoa(info.getMonthlyTxnAmtQuotaPerCc()));
		model.setMonthLimit(getBigDecimalQutoa(info.getMonthlyTxnAmtQuota()));
		// For this card the flag alone decides whether a click does anything; see
		// creditIncreaseAmount.
		model.setFlag(getBooleanValue(info.getFlag()));
		model.setStatusColor(R.drawable.scm_increase_amount_btn_shape);
		model.setMaxQuota(response.isMaxQuota());
		if(info.getAuthTime() == null){//未认证
			model.setIncreaseDescribe("获取报告");
			model.setStatus("");
		}else{//已认证
			model.setIncreaseDescribe("再次认证");
			model.setStatus("已获取：" + getSimpleDateFormat().format(info.getAuthTime()));
		}
		addModel(model);
	}
	
	/**
	 * The company card sets no per-card limit, and its button style and flag depend on the review
	 * result code.
	 */
	private void addCompanyModel(RaiseQuotaInfo info, RaiseQuotaIndexResponse response){
		IncreaseAmountModel model = new IncreaseAmountModel();
		model.setType("increase_company");
		model.setDescribe("企业认证最高可提额至");
		model.setIcon(R.drawable.com_staff_img);
		model.setMonthLimit(getBigDecimalQutoa(info.getMonthlyTxnAmtQuota()));
		model.setMaxQuota(response.isMaxQuota());
		if(info.getAuthTime() == null){//未提交
			if("I".equals(info.getResult())){//待认证
				model.setStatusColor(R.drawable.scm_increase_amount_btn_ing_shape);
				addCompanyModleData(model, "", false, "待审核");
			}else{//还未提交,可以支持提交
				model.setStatusColor(R.drawable.scm_increase_amount_btn_shape);
				addCompanyModleData(model, "提交资料", false, "");
			}
		}else{//有提交记录
			if("I".equals(info.getResult())){//待认证
				model.setStatusColor(R.drawable.scm_increase_amount_btn_ing_shape);
				addCompanyModleData(model, "", false, "待审核");
			}else if ("P".equals(info.getResult())){//认证通过
				model.setStatusColor(R.drawable.scm_increase_amount_btn_shape);
				addCompanyModleData(model, "再次认证", true, "已通过：" + getSimpleDateFormat().format(info.getAuthTime()));
			}else if ("R".equals(info.getResult())){//被拒绝
				model.setStatusColor(R.drawable.scm_increase_amount_btn_red_shape);
				addCompanyModleData(model, "再次认证", true, "已拒绝：" + getSimpleDateFormat().format(info.getAuthTime()));
			}
		}
		addModel(model);
	}
	
	private void addCompanyModleData(IncreaseAmountModel model, String increaseDescribe, boolean flag,String status){
			model.setIncreaseDescribe(increaseDescribe);
			model.setFlag(flag);
			model.setStatus(status);
	}
	
	/**
	 * Each card type is reported as "0", "1" or "2" in the click event; an unknown type sends an
	 * empty string and triggers no action.
	 */
	private IncreaseAmountListener getIncreaseAmountListener(){
		return new IncreaseAmountListener(){
			@Override
			public void onClick(IncreaseAmountModel model) {
				String type = model.getType();
				String iType = "";
				if("increase_zhi_ma".equals(type)){
					getZhiMaStatus(model);
					iType = "0";
				}else if ("increase_ren_hang".equals(type)) {//人行征信
					creditIncreaseAmount(model);
					iType = "1";
				}else if ("increase_company".equals(type)) {//企业认证
					Intent intent = new Intent(IncreaseAmountActivity.this, RaiseQuotaActivity.class);
					startActivity(intent);
					iType = "2";
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("type", iType);
				publishEvent("v_ed_raiseQuotaPage_actionBtn", map);
			}
		};
	}
	
	public interface IncreaseAmountListener {
		public void onClick(IncreaseAmountModel model);
	}
	
	/**
	 * 申请提额
	 */
	private void raiseRequest(String type){
		showCommonDialog("正在加载数据...");
		RaiseQuotaRequest request = new RaiseQuotaRequest();
		// Maps a card type to the request type; any other value leaves the request type unset.
		if("increase_zhi_ma".equals(type))
			request.setType("zmf_raise_quota");
		else if ("increase_ren_hang".equals(type))
			request.setType("pcr_raise_quota");
		else if ("increase_company".equals(type))
			request.setType("company_auth");
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/scm/quotaRate.action", "increaseAmount", EventRequest.Pattern.async);
		eventRequest.callBack(new IncreaseAmountCallbackImpl(this));
		// The callback is the same class as the index query; a success ends in raiseSuccess, a
		// failure in getError.
		eventRequest.getSubmitData().put("increase_amount_param", request);
		eventRequest.submit();
		publishEvent("u_ed_raiseQuotaPage_raiseQuota_start", null);
	}
	
	/**
	 * Recreates the list if it is ever null, so callers never need a null check.
	 */
	private List<IncreaseAmountModel> getModels() {
		if(models == null)
			models = new ArrayList<IncreaseAmountModel>();
		return models;
	}
	
	private void addModel(IncreaseAmountModel model){
		getModels().add(model);
		// The adapter is notified after every single add, so the list redraws once per card.
		getAmountAdapter().notifyDataSetChanged();
	}
	
	/**
	 * 芝麻提额：已可提额时直接申请，否则先获取授权参数
	 */
	private void getZhiMaStatus(IncreaseAmountModel model) {
		// With the flag set the raise is sent at once; otherwise authorization parameters are
		// requested first with the stored settle info.
		if(model.isFlag())
			raiseRequest(model.getType());
		else{
			showCommonDialog("授权中...");
			PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");
			EventRequest eventRequest = generateSubmitRequest(this);
			eventRequest.getSubmitData().put("partySettleInfo", partySettleInfo);
			eventRequest.open("/zmxy/zmxy.action", "generateParams", EventRequest.Pattern.async);
			eventRequest.callBack(new GenerateParamsCallbackImpl(this));
			eventRequest.submit();
		}
	}
	/**
	 * 人行征信
	 */
	private void creditIncreaseAmount(IncreaseAmountModel model) {
		// Without the flag the click does nothing beyond the analytics event.
		if(model.isFlag())
			raiseRequest(model.getType());
	}
	
	/**
	 * 芝麻授权后，查询芝麻分
	 */
	public void queryScore(Bundle params, String isDecrypted) {
		PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");
		// Without stored settle info the flow stops silently after closing any open dialog.
		if (null == partySettleInfo) {
			closeCommonDialog();
			return;
		}
		showCommonDialog("芝麻分获取中...");
		DecryptParamRequest decryptParamRequest = new DecryptParamRequest();
		// When called from onEventMainThread, params and isDecrypted are null, so the encrypted
		// parameter and sign stay unset.
		if(params != null){
			decryptParamRequest.setEncryptParam(params.getString("params"));
			decryptParamRequest.setSign(params.getString("sign"));
		}
		decryptParamRequest.setName(partySettleInfo.getCertName());
		decryptParamRequest.setCertNo(partySettleInfo.getCertNo());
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
	 * A score query that succeeds goes straight on to the Zhima raise request.
	 */
	public void queryScoreSuccess(ZMXYResponse response) {
		closeCommonDialog();
		raiseRequest("increase_zhi_ma");
	}
	
	/**
	 * 芝麻认证
	 */
	public void zmxyAuthenticate(Map<String, String> params) {
		// Only closes the progress dialog; the given parameters are not read.
		closeCommonDialog();
	}
	
	public void error(String message) {
		closeCommonDialog();
		// Shows the raw message in a prompt with no title, unlike showMsgDialog.
		new PromptDialog(IncreaseAmountActivity.this, null, message).show();
	}
	
	/**
	 * Null amounts display as "0" instead of failing in the division.
	 */
	private String getBigDecimalQutoa(BigDecimal b){
		if(b == null)
			return "0";
		return getResultData(b);
	}
	
	private void showCommonDialog(String msg) {
		if (commonDialog == null) {
			// The constructor text is always replaced by setMsg just below; the dialog is shown
			// only if not already showing, so repeated calls just change its text.
			commonDialog = new CommonDialog(this, "正在加载数据...");
		}
		commonDialog.setMsg(msg);
		if (!commonDialog.isShowing()) {
			commonDialog.show();
		}
	}
	
	private void closeCommonDialog() {
		if (commonDialog != null && commonDialog.isShowing()) {
			commonDialog.cancel();
		}
	}
	
	private void showMsgDialog(String message){
		new PromptDialog(this, "提示", message).show();
	}
	
	private SimpleDateFormat getSimpleDateFormat(){
		// A new formatter is built on each call, giving dates as year/month/day with slashes.
		return new SimpleDateFormat("yyyy/MM/dd");
	}
	
	private String getResultData(BigDecimal response){
		// Divides by 10000 and trims zeros: 150000 gives "15", 12345 gives "1.2345", and 200000
		// gives 20, which stripTrailingZeros turns into 2E+1 and toPlainString back into "20".
		return getPrettyNumber(response.divide(new BigDecimal("10000")));
	}
	
	private String getPrettyNumber(BigDecimal result){
		return result.stripTrailingZeros().toPlainString();
	}
	
	/**
	 * Despite its name, returns true when the saved id is blank or differs from recordId, e.g.
	 * saved "41" and new "42" gives true, saved "42" gives false; keys are suffixed with the party
	 * id.
	 */
	private boolean isRecordIdSame(String key, String recordId){
		PartyInfo partyInfo                   = (PartyInfo)getAppContext().getAttribute("party");
		String value = (String) getAppConfig().getAttribute(key + partyInfo.getPartyId());
		if(StringUtil.isNotBlank(value) && value.equals(recordId)){
			return false;
		}
		return true;
	}
	
	private boolean isMoreThan(BigDecimal currentData, BigDecimal preData){
		if(currentData == null || preData == null)
			return false;
		// Strictly greater only; BigDecimal compareTo ignores scale, so 15 and 15.00 are not more
		// than each other.
		return  currentData.compareTo(preData) == 1;
	}
	
	private boolean isBigDecimalEquals(BigDecimal b1, BigDecimal b2){
		// Either value null counts as not equal, which suppresses the no-increase toast.
		if(b1 == null || b2 == null)
			return false;
		return  b1.compareTo(b2) == 0;
	}
	
	private void showCommonGetDataView(){
		this.tiCommonGetDataView.setVisibility(View.VISIBLE);
		this.listView.setVisibility(View.GONE);
	}
	
	private void hideCommonGetDataView(){
		this.listView.setVisibility(View.VISIBLE);
		this.tiCommonGetDataView.setVisibility(View.GONE);
	}
	
	private boolean getBooleanValue(Boolean b){
		if(b == null)
			return false;
		return b;
	}
	
	private IncreaseAmountAdapter getAmountAdapter(){
		return this.amountAdapter;
	}
	
	private void publishEvent(String name, Map<String, String> value){
		EventPublisherManager.getInstance().publishOriginalEvent(name, value);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back simply finishes the screen and consumes the key; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
     }
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	public void onEventMainThread(JsPostMessage postMessage) {
		// Only "zmxyAuth" messages are handled; other message types are ignored.
		if (postMessage != null && postMessage.getMessageType().equals("zmxyAuth")) {
			boolean isSuccess = postMessage.getData().getSuccess();
			String resultCode = postMessage.getData().getResultCode();
			String resultView = postMessage.getData().getResultView();
			if (isSuccess) {// 授权成功
				// A success arriving while the activity is finishing is dropped, so no dialog or
				// request starts on a closing screen.
				if (isFinishing())
					return;
				queryScore(null, null);
				return;
			}
			
			// Result codes other than "FAIL" and "CANCEL" produce no feedback.
			if ("FAIL".equals(resultCode)) {
				ToastTools.centerToast(getTiApplication(), StringUtil.isNotBlank(resultView) ? resultView : "芝麻信用授权失败");
			} else if ("CANCEL".equals(resultCode)) {
				ToastTools.centerToast(getTiApplication(), StringUtil.isNotBlank(resultView) ? resultView : "芝麻信用授权取消");
			}
		}
	}
}
