/*
 * Runs a T+0 settlement screen: a list whose hand-built header shows the remaining quota, the net
 * amount and the transaction count, and a bottom area for applying. doCreate builds the header and
 * calls queryAll, which sends an async getUsableT0StlInfo request with a callback that is handed
 * this activity. The public show methods switch among four layouts: list, progress, no-data and
 * network-error. showAboveListView compares each new UsableT0StlInfo with the one held in
 * t0StlUsableInfo to choose between plain text and an animated amount, then stores the new one;
 * applyT0Stl later submits that stored value.
 */
package me.andpay.apos.cfc.rts.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.tpz.UsableT0StlInfo;
import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.adapter.T0StlAdapter;
import me.andpay.apos.cfc.rts.callback.impl.T0StlApplyCallbackImpl;
import me.andpay.apos.cfc.rts.callback.impl.T0StlQueryCallbackImpl;
import me.andpay.apos.cfc.rts.callback.impl.T0StlTxnUpdateCallbackHandler;
import me.andpay.apos.cfc.rts.event.T0StlTxnCommonClickController;
import me.andpay.apos.cfc.rts.event.T0StlTxnRefreshController;
import me.andpay.apos.cfc.rts.form.QueryT0StlCondForm;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.animation.AmtIntcreaseNoCurrencyAnimation;
import me.andpay.apos.common.helper.WebRouteHelper;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * T+0 Settlement List
 */
@ContentView(R.layout.stl_t0_layout)
public class T0StlActivity extends AposBaseActivity {
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	/**
	 * Pull-to-refresh operations on this layout are routed to T0StlTxnRefreshController instead of
	 * being handled in this class.
	 */
	@EventDelegate(delegateClass =  PullToRefreshLayout.IOperationListener.class, toEventController = T0StlTxnRefreshController.class)
	@InjectView(R.id.pull_container)
	public PullToRefreshLayout refresh_layout;

	@InjectView(R.id.list_view)
	public TiSectionListView list_view;
	
	/**
	 * This label, the checkbox text, the apply button, the error and no-data layouts and the
	 * header count row all send clicks to the same T0StlTxnCommonClickController.
	 */
	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true, toEventController = T0StlTxnCommonClickController.class)
	@InjectView(R.id.stl_t0_bottom_checkbox_pre_tv)
	private View stl_t0_bottom_checkbox_pre_tv;

	@InjectView(R.id.stl_t0_bottom_checkbox)
	public CheckBox stl_t0_bottom_checkbox;

	@InjectView(value = R.id.stl_t0_bottom_ptl_layout)
	private View stl_t0_bottom_ptl_layout;
	
	// this text_view is confirmation for t+0 settlement, it will show when
	// isEnable is false
	@InjectView(value = R.id.stl_t0_bottom_tv)
	private TextView stl_t0_bottom_tv;

	@InjectView(R.id.stl_t0_bottom_checkbox_tv)
	@EventDelegate(delegateClass = OnClickListener.class, toEventController = T0StlTxnCommonClickController.class)
	private View stl_t0_bottom_checkbox_tv;
	
	@EventDelegate(delegateClass = OnClickListener.class, toEventController = T0StlTxnCommonClickController.class)
	@InjectView(R.id.stl_t0_bottom_btn)
	private View stl_t0_bottom_btn;

	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true, toEventController = T0StlTxnCommonClickController.class)
	@InjectView(value = R.id.com_net_error_layout)
	private View com_net_error_layout;

	@InjectView(R.id.com_progressing_layout)
	private View com_progress_layout;


	@InjectView(R.id.com_list_layout)
	private View com_list_view;

	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true, toEventController = T0StlTxnCommonClickController.class)
	@InjectView(value = R.id.com_no_data_layout)
	private View com_no_data_layout;
	/** first network error hint **/
	@InjectView(R.id.com_net_error_enum_tv1)
	private TextView com_net_error_enum_tv1;

	/** second network error hint **/
	@InjectView(R.id.com_net_error_enum_tv2)
	private TextView com_net_error_enum_tv2;

	/**
	 * Holds the info last drawn by showAboveListView and is null before the first result. The next
	 * result is compared against it to decide whether amounts animate, and applyT0Stl submits it
	 * as is.
	 */
	public UsableT0StlInfo t0StlUsableInfo;
	
	/**
	 * Nothing in this class assigns it except setAdapter, yet loadMoreData dereferences it on the
	 * non-load-more path, so it must be set before that path runs.
	 */
	public T0StlAdapter adapter;

	// list_view_header
	private TextView stl_t0_max_apply_amt_tv;
	private TextView stl_t0_max_amt_tv;
	private TextView stl_t0_amt_tv;
	
	private ImageView stl_t0_right_img;
	
	/**
	 * This field has no InjectView because it lives in the header inflated by initListHeaderView;
	 * it is assigned there by findViewById.
	 */
	@EventDelegate(delegateClass = OnClickListener.class, toEventController = T0StlTxnCommonClickController.class)
	private View stl_t0_count_layout;
	
	private TextView stl_t0_count;
	private TextView stl_t0_count_tv2;
	private TextView stl_t0_count_tv;

	/**
	 * Created anew on each applyT0Stl call and made non-cancelable, so the user cannot dismiss it
	 * with the back button while the apply request is pending.
	 */
	public CommonDialog dialog;

	protected void doCreate(Bundle savedInstanceState) {
		// The header is inflated and its view fields are assigned before the base doCreate runs,
		// so they exist before the list gets the header and before the first query can fill them.
		View inflate = initListHeaderView();
		super.doCreate(savedInstanceState);
		setStatusBar(R.color.common_background_42);
		initTitlebar();
		refresh_layout.initView();
		list_view.addHeaderView(inflate);

		// The first load goes through queryAll, so the progress layout is shown until a result
		// arrives.
		queryAll();

		Object obj = getAppConfig().getAttribute("t0_stl_help");
		String helpInfo = (String) obj;
		StringUtil.isEmpty(helpInfo);
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		// Any non-blank value of this app-context flag triggers one full reload. It is removed
		// before querying so that later resumes do not reload again until something sets it anew.
		Object result = this.getAppContext().getAttribute("fresh_t0stl_flag");
		if(result != null && StringUtil.isNotBlank(result.toString())){
			this.getAppContext().removeAttribute("fresh_t0stl_flag");
			queryAll();
		}
	};

	private View initListHeaderView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with a null parent because the view is attached as a list header afterwards,
		// not placed in a container here.
		View inflate = inflater.inflate(R.layout.stl_t0_list_header, null);
		
		stl_t0_max_apply_amt_tv = (TextView) inflate.findViewById(R.id.stl_t0_max_apply_amt_tv);
		stl_t0_max_amt_tv = (TextView) inflate.findViewById(R.id.stl_t0_max_amt_tv);
		stl_t0_amt_tv = (TextView) inflate.findViewById(R.id.stl_t0_amt_tv);
		
		stl_t0_right_img = (ImageView) inflate.findViewById(R.id.stl_t0_right_img);
		
		stl_t0_count_layout = inflate.findViewById(R.id.stl_t0_count_layout);
		stl_t0_count = (TextView) inflate.findViewById(R.id.stl_t0_count);
		stl_t0_count_tv = (TextView) inflate.findViewById(R.id.stl_t0_count_tv);
		stl_t0_count_tv2 = (TextView) inflate.findViewById(R.id.stl_t0_count_tv2);
		return inflate;
	}

	private void initTitlebar() {
		OnClickListener cancel = new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		};

		// Attached to the right-side image below, where it opens the T+0 help page.
		OnClickListener titleBarLeftOper  = new OnClickListener() {

			@Override
			public void onClick(View v) {
				WebRouteHelper.goT0HelpPage(T0StlActivity.this);
			}
		};

		titleBar.setTitle("即时到账");
		titleBar.setTitleBarBackground(R.color.common_background_42);
		titleBar.setLeftOperationBack("返回", cancel);

		titleBar.setRightOperationImg(R.drawable.com_instant_credit_help, titleBarLeftOper);

		// Both network-error hints are rendered through Html.fromHtml so that the leading label of
		// each appears in bold.
		com_net_error_enum_tv1.setText(Html
				.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
		com_net_error_enum_tv2.setText(Html
				.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));
	}

	/**
	 * Scrolls the refresh container back to the top, allows pull-down refresh only, and sends an
	 * empty query form.
	 */
	public void queryAll() {
		refresh_layout.scrollTo(0, 0);
		refresh_layout.setPullRefreshEnable(true);
		refresh_layout.setPullLoadEnable(false);
		sendQueryT0StlForm(new QueryT0StlCondForm());
	}

	/**
	 * Unlike sendRefreshQueryT0StlForm, this also switches to the progress layout. The callback is
	 * always told isLoadMore is false.
	 */
	public void sendQueryT0StlForm(QueryT0StlCondForm queryT0StlForm) {
		EventRequest eventRequest = this.generateSubmitRequest(this);
		eventRequest.getSubmitData().put("t0StlQueryForm", queryT0StlForm);
		eventRequest.open("/stl/t0stl.action", "getUsableT0StlInfo", EventRequest.Pattern.async);
		eventRequest.callBack(new T0StlQueryCallbackImpl(this, queryT0StlForm,false));
		eventRequest.submit();
		showProgressView();
	}

	/**
	 * Sends the same usable-info request with a fresh empty form, but leaves the current layout
	 * visible. The given flag is passed on to the callback.
	 */
	public void sendRefreshQueryT0StlForm(boolean isLoadMore) {
		QueryT0StlCondForm queryT0StlForm = new QueryT0StlCondForm();
		EventRequest eventRequest = this.generateSubmitRequest(this);
		eventRequest.getSubmitData().put("t0StlQueryForm", queryT0StlForm);
		eventRequest.open("/stl/t0stl.action", "getUsableT0StlInfo", EventRequest.Pattern.async);
		eventRequest.callBack(new T0StlQueryCallbackImpl(this, queryT0StlForm,isLoadMore));
		eventRequest.submit();
	}

	/**
	 * With true, this only re-queries the usable info. With false, it asks queryT0StlRecord for
	 * older records. Min id is cleared and max id is set to the adapter's smallest loaded control
	 * id; for example, if that id is 120 the form carries max 120 and min null.
	 */
	public void loadMoreData(boolean isLoadMore) {
		if(isLoadMore){
			this.sendRefreshQueryT0StlForm(isLoadMore);
			return;
		}
		EventRequest eventRequest = this.generateSubmitRequest(this);
		eventRequest.open("/stl/t0stl.action", "queryT0StlRecord", EventRequest.Pattern.async);
		QueryT0StlCondForm queryT0StlCondForm = this.getAdapter().getQueryT0StlCondForm();
		queryT0StlCondForm.setMinIdT0StlCtrl(null);
		queryT0StlCondForm.setMaxIdT0StlCtrl(this.getAdapter().getMinIdT0StlCtrl());
		eventRequest.getSubmitData().put("t0StlQueryForm", this.getAdapter().getQueryT0StlCondForm());
		eventRequest.callBack(new T0StlTxnUpdateCallbackHandler(this,isLoadMore));
		eventRequest.submit();
	}

	/**
	 * The submit data is a new map rather than getSubmitData, and carries the stored
	 * t0StlUsableInfo together with the given form. The dialog is shown before submit so that it
	 * is already up when the request starts.
	 */
	public void applyT0Stl(QueryT0StlCondForm maxIdT0StlCtrlForm) {
		EventRequest eventRequest = this.generateSubmitRequest(this);
		eventRequest.open("/stl/t0stl.action", "applyT0Stl", EventRequest.Pattern.async);

		 dialog = new CommonDialog(this, getResources().getString(R.string.stl_submiting_str));
	        dialog.setCancelable(false);
	        dialog.show();

		eventRequest.callBack(new T0StlApplyCallbackImpl(this, 0));
		Map<String, Object> submitData = new HashMap<String, Object>();
		submitData.put("t0StlUsableInfo", t0StlUsableInfo);
		submitData.put("t0StlQueryForm", maxIdT0StlCtrlForm);
		eventRequest.submit(submitData);
	}

	/**
	 * Each show method makes exactly one of the four layouts visible and hides the other three.
	 * This one also redraws the header from the given info.
	 */
	public void showListView(UsableT0StlInfo usableT0StlInfo) {
		com_list_view.setVisibility(View.VISIBLE);
		com_progress_layout.setVisibility(View.GONE);
		com_no_data_layout.setVisibility(View.GONE);
		com_net_error_layout.setVisibility(View.GONE);
		showAboveListView(usableT0StlInfo);
	}

	public void showProgressView() {
		com_list_view.setVisibility(View.GONE);
		com_no_data_layout.setVisibility(View.GONE);
		com_net_error_layout.setVisibility(View.GONE);
		com_progress_layout.setVisibility(View.VISIBLE);
	}

	public void showNoDataView() {
		com_no_data_layout.setVisibility(View.VISIBLE);
		com_list_view.setVisibility(View.GONE);
		com_net_error_layout.setVisibility(View.GONE);
		com_progress_layout.setVisibility(View.GONE);
	}

	/**
	 * Stops the pull-refresh indicator first so that it does not stay active behind the error
	 * layout.
	 */
	public void showNetErrorView() {
		refresh_layout.stopRefresh();
		com_net_error_layout.setVisibility(View.VISIBLE);
		com_no_data_layout.setVisibility(View.GONE);
		com_list_view.setVisibility(View.GONE);
		com_progress_layout.setVisibility(View.GONE);
	}

	/**
	 * A null result leaves the header untouched and does not replace t0StlUsableInfo.
	 */
	private void showAboveListView(UsableT0StlInfo usableT0StlInfo) {
		if(usableT0StlInfo==null){
			return;
		}
		if (usableT0StlInfo!=null&&usableT0StlInfo.getOnlyICTxn()) {
			stl_t0_max_apply_amt_tv.setText(getResources().getString(R.string.stl_settle_only_ic_str));
		} else {
			stl_t0_max_apply_amt_tv.setText(getResources().getString(R.string.stl_settle_str));
		}
		
		// When both the old and new quota exist and are equal, the text is set directly with no
		// animation; when they differ, the amount animates. In both cases a value above 100000
		// shows the fixed over-100k text instead; for example, 150000 compares as 1 and gets that
		// text.
		if (t0StlUsableInfo != null && t0StlUsableInfo.getRemainQuota()!=null&&usableT0StlInfo!=null&&usableT0StlInfo.getRemainQuota()!=null) {			
			if(t0StlUsableInfo.getRemainQuota().compareTo(usableT0StlInfo.getRemainQuota()) == 0){
				if(isMoreThan(usableT0StlInfo.getRemainQuota())){
					stl_t0_max_amt_tv.setText("大于10万");
				}else{
					stl_t0_max_amt_tv.setText(StringConvertor.convert2Currency(usableT0StlInfo.getRemainQuota()));
				}
			}else{
				if(isMoreThan(usableT0StlInfo.getRemainQuota())){
					stl_t0_max_amt_tv.setText("大于10万");
				}else{
					startAnimation(stl_t0_max_amt_tv, usableT0StlInfo.getRemainQuota().doubleValue());
				}
			}
		} else {
			// Runs on the first result or when either quota is missing. A present quota animates
			// or shows the over-100k text, and a null one shows zero.
			if(usableT0StlInfo.getRemainQuota() != null){
				if(isMoreThan(usableT0StlInfo.getRemainQuota())){
					stl_t0_max_amt_tv.setText("大于10万");
				}else{
					startAnimation(stl_t0_max_amt_tv, usableT0StlInfo.getRemainQuota().doubleValue());
				}
			}else{
				stl_t0_max_amt_tv.setText(StringConvertor.convert2Currency(0.0));
			}
			
		}

		// Net amount is txnAmts minus the absolute value of txnFees, so amounts 1000 with fees -6
		// or 6 both give 994. When unchanged, it is formatted as currency and the "￥" sign is
		// stripped to match the animated text.
		if (t0StlUsableInfo != null && t0StlUsableInfo.getTxnAmts() !=null&&usableT0StlInfo!=null&&usableT0StlInfo.getTxnAmts()!=null&&usableT0StlInfo.getTxnFees()!=null) {
			if(t0StlUsableInfo.getTxnAmts().compareTo(usableT0StlInfo.getTxnAmts()) == 0){
				stl_t0_amt_tv.setText(StringConvertor.convert2Currency(usableT0StlInfo.getTxnAmts().subtract(usableT0StlInfo.getTxnFees().abs())));
				String str = stl_t0_amt_tv.getText().toString();
				stl_t0_amt_tv.setText(str.replace("￥", ""));
			}else{
				startAnimation(stl_t0_amt_tv, usableT0StlInfo.getTxnAmts().subtract(usableT0StlInfo.getTxnFees().abs()).doubleValue());
			}
		} else {
			// Here a null fee counts as zero, so amounts 1000 with no fee animate to 1000. Null
			// amounts show zero with the currency sign removed.
			if(usableT0StlInfo.getTxnAmts() != null){
				startAnimation(stl_t0_amt_tv, usableT0StlInfo.getTxnAmts().subtract(usableT0StlInfo.getTxnFees() == null ? BigDecimal.ZERO : usableT0StlInfo.getTxnFees().abs()).doubleValue());
			}else{
				stl_t0_amt_tv.setText(StringConvertor.convert2Currency(0.0));
				String str = stl_t0_amt_tv.getText().toString();
				stl_t0_amt_tv.setText(str.replace("￥", ""));
			}
		}

		// Stored only after both amount fields are drawn, so the comparisons above always see the
		// previous result.
		t0StlUsableInfo = usableT0StlInfo;
		// When T0 settlement is enabled, the description is hidden and the button enabled, and the
		// count row is active only for a count above 0. Otherwise the button is disabled, a
		// non-blank description is shown, and the row is active for any non-null count other than
		// 0.
		if (usableT0StlInfo.getIsEnableT0Stl()) {
			stl_t0_bottom_tv.setVisibility(View.GONE);
			stl_t0_bottom_btn.setEnabled(true);
			if (usableT0StlInfo.getTxnCount() != null && usableT0StlInfo.getTxnCount()
					.intValue() > 0) {
				setSingleEnabled(true, usableT0StlInfo);
			} else {
				setSingleEnabled(false, usableT0StlInfo);
			}
		} else {
			if (StringUtil.isBlank(usableT0StlInfo.getDescription())) {
				stl_t0_bottom_tv.setVisibility(View.GONE);
			} else {
				stl_t0_bottom_tv.setVisibility(View.VISIBLE);
				stl_t0_bottom_tv.setText(usableT0StlInfo.getDescription());
			}
			stl_t0_bottom_btn.setEnabled(false);
			if(usableT0StlInfo.getTxnCount() != null){
				if(usableT0StlInfo.getTxnCount().intValue() != 0){
					setSingleEnabled(true, usableT0StlInfo);
				}else {
					setSingleEnabled(false, usableT0StlInfo);
				}
			}else{
				setSingleEnabled(false, usableT0StlInfo);
			}
		}

	}

	/**
	 * Counts the text view up to the given number over 500 ms.
	 */
	private void startAnimation(TextView text, double number) {
		AmtIntcreaseNoCurrencyAnimation anim = new AmtIntcreaseNoCurrencyAnimation(this, text, number);
		anim.setDuration(500);
		anim.startAnimation();
	}
	
	/**
	 * When true, shows the real count and the arrow and makes the row clickable with a selector
	 * background. When false, shows "0", hides the arrow and disables the row on a flat
	 * background.
	 */
	private void setSingleEnabled(boolean isenable, UsableT0StlInfo usableT0StlInfo) {
		if(isenable){
			stl_t0_right_img.setVisibility(View.VISIBLE);
			stl_t0_count_tv.setVisibility(View.VISIBLE);
			stl_t0_count_tv2.setVisibility(View.GONE);
			stl_t0_count_tv.setText(usableT0StlInfo.getTxnCount() + "");
			stl_t0_count_layout.setEnabled(true);
			stl_t0_count_layout.setBackgroundResource(R.drawable.com_background_42to1_selector);
			stl_t0_count.setTextColor(Color.parseColor("#ffa6c4f5"));
			stl_t0_count_tv.setTextColor(getResources().getColor(R.color.button_text1_selector));
		}else{
			stl_t0_right_img.setVisibility(View.GONE);
			stl_t0_count_tv.setVisibility(View.GONE);
			stl_t0_count_tv2.setVisibility(View.VISIBLE);
			stl_t0_count_tv2.setText("0");
			stl_t0_count_layout.setEnabled(false);
			stl_t0_count_layout.setBackgroundResource(R.color.common_background_42);
			stl_t0_count.setTextColor(Color.parseColor("#ffa6c4f5"));
			stl_t0_count_tv2.setTextColor(getResources().getColor(R.color.common_text_1));
		}
		
	}

	public TiSectionListView getList_lv() {
		return list_view;
	}

	public PullToRefreshLayout getRefresh_layout() {
		return refresh_layout;
	}

	public T0StlAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(T0StlAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 判断是否大于10万
	 * @param num
	 * @return
	 */
	private boolean isMoreThan(BigDecimal num){
		// The comparison is strict, so exactly 100000 compares as 0 and is still shown as a
		// number.
		return num.compareTo(new BigDecimal("100000")) == 1;
	}
}
