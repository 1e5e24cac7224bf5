/*
 * Shows a personal credit report summary and switches between three panels in one layout: a normal
 * report, an overdue report with a timeline list, and a retry view for failed loads. On create it
 * builds the title bar and sends an asynchronous query keyed by the stored login name, with a
 * callback that receives this activity. The public success and fail methods pick the panel and
 * fill it from the returned summary and optional overdue result. Refresh images, analysis buttons
 * and the retry view hand their events to CreditReportEventController, while refreshReport limits
 * a new report to once every seven days through a stored timestamp.
 */
package me.andpay.apos.cordova.creditinvest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.applicant.OverdueResult;
import me.andpay.ac.term.api.pcr.PCRSummaryInfo;
import me.andpay.ac.term.api.pcr.QueryPCRSimpleBasicInfoCond;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.roundcornerprogressbar.RoundCornerTextProgressBar;
import me.andpay.apos.common.activity.AposSingleActivity;
import me.andpay.apos.cordova.creditinvest.adapter.OverdueCreditAdapter;
import me.andpay.apos.cordova.creditinvest.callback.impl.PCRCallbackImpl;
import me.andpay.apos.cordova.creditinvest.event.CreditReportEventController;
import me.andpay.apos.cordova.creditinvest.model.OverdueCreditItem;
import me.andpay.apos.cordova.creditinvest.utils.CreditUtil;
import me.andpay.apos.fln.activity.CreditWebViewActivity;
import me.andpay.apos.fln.mock.DataGenerateFactory;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.native_credit_report_layout)
public class NativeCreditReportActivity extends AposSingleActivity {

	private static final String LOG_TAG = "NativeCreditReportActivity";
	/**
	 * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000, computed in int arithmetic and
	 * still below the int limit, then widened to long.
	 */
	private static final long SEVEN_DAYS = 7*24*60*60*1000;

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	@InjectView(R.id.view_normal_credit)
	private View normalCreditView;
	@InjectView(R.id.view_overdue_credit)
	private ScrollView overdueCreditView;
	
	/**
	 * Retry panel shown only by getPCRSummaryInfoFail; its OperationListener callbacks go to
	 * CreditReportEventController, not to this class.
	 */
	@EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = CreditReportEventController.class)
	@InjectView(R.id.com_common_getdata_layout)
	public TiCommonGetDataView tiCommonGetDataView;
	@InjectView(R.id.single_round_text_progress)
	private RoundCornerTextProgressBar singleTextProgressBar;
	@InjectView(R.id.total_round_text_progress)
	private RoundCornerTextProgressBar totalTextProgressBar;
	// 征信报告显示用户角色
	@InjectView(R.id.credit_report_name_center_name_img)
	private ImageView tagImg;
	@InjectView(R.id.overdue_credit_report_name_center_name_img)
	private ImageView tagImg_overdue;
	@InjectView(R.id.credit_report_name_center_name_tv)
	private TextView username;
	@InjectView(R.id.overdue_credit_report_name_center_name_tv)
	private TextView username_overdue;
	@InjectView(R.id.credit_report_name_center_description_tv)
	private TextView tagDesc;
	@InjectView(R.id.overdue_credit_report_name_center_description_tv)
	private TextView tagDesc_overdue;
	/**
	 * Refresh icon of the normal panel; its click goes to CreditReportEventController with
	 * isPassFastClick false, and refreshReport holds the seven-day check.
	 */
	@InjectView(R.id.credit_report_name_right_img)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = CreditReportEventController.class, isPassFastClick = false)
	private ImageView refreshImg;
	@InjectView(R.id.overdue_credit_report_name_right_img)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = CreditReportEventController.class, isPassFastClick = false)
	private ImageView refreshImg_overdue;
	@InjectView(R.id.credit_report_tips_credit_img)
	private ImageView navImg1;
	@InjectView(R.id.overdue_credit_report_tips_credit_img)
	private ImageView navImg1_overdue;
	@InjectView(R.id.credit_report_tips_limit_img)
	private ImageView navImg2;
	@InjectView(R.id.overdue_credit_report_tips_limit_img)
	private ImageView navImg2_overdue;
	@InjectView(R.id.credit_report_tips_loan_img)
	private ImageView navImg3;
	@InjectView(R.id.overdue_credit_report_tips_loan_img)
	private ImageView navImg3_overdue;
	@InjectView(R.id.credit_report_tips_credit_tv)
	private TextView navTv1;
	@InjectView(R.id.overdue_credit_report_tips_credit_tv)
	private TextView navTv1_overdue;
	@InjectView(R.id.credit_report_tips_limit_tv)
	private TextView navTv2;
	@InjectView(R.id.overdue_credit_report_tips_limit_tv)
	private TextView navTv2_overdue;
	@InjectView(R.id.credit_report_tips_loan_tv)
	private TextView navTv3;
	@InjectView(R.id.overdue_credit_report_tips_loan_tv)
	private TextView navTv3_overdue;
	@InjectView(R.id.credit_report_limit_title_tv)
	private TextView quatoHintTv;
	@InjectView(R.id.credit_report_limit_total_max_tv)
	private TextView totalMaxQuatoTv;
	@InjectView(R.id.credit_report_limit_single_max_tv)
	private TextView singleMaxQuatoTv;
	/**
	 * Analysis button; its clicks go to the event controller, and the overdue panel has its own
	 * copy below.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = false, toEventController = CreditReportEventController.class)
	@InjectView(R.id.com_next_step_btn)
	private Button analysisReportBtn;
	@EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = false, toEventController = CreditReportEventController.class)
	@InjectView(R.id.overdue_com_next_step_btn)
	private Button analysisReportBtn_overdue;
	@InjectView(R.id.credit_report_cute_img)
	private ImageView summaryCuteImg;
	@InjectView(R.id.overdue_credit_report_cute_img)
	private ImageView summaryCuteImg_overdue;
	
	/**
	 * Timeline list inside the overdue ScrollView; its adapter is rebuilt on each overdue result.
	 */
	@InjectView(R.id.axle_listview)
	private TiListView listView;
	
	
	/**
	 * Replaced on every overdue result, so it only reflects the latest OverdueResult.
	 */
	private OverdueCreditAdapter overdueCreditAdapter;
	/**
	 * Loading dialog shared by showProgressDialog and dismissProgressDialog; each show creates a
	 * new instance and drops the old one.
	 */
	private CommonDialog commonDialog;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		// The superclass call runs first, so the injected views are used only after it, before the
		// steps below.
		super.doCreate(savedInstanceState);
		initTitleBar();
		initData();
		// The query is sent last, after the title bar exists, because the result fills views that
		// must already be set up.
		queryPCRSummaryInfo();
	}


	private void initTitleBar() {
		View.OnClickListener leftBackListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The analytics event is published before finish so the back tap is still
				// recorded.
				EventPublisherManager
						.getInstance()
						.publishOriginalEvent(
								"v_ci_nativeCreditReportPage_titleBarBackBtn",
								null);
				NativeCreditReportActivity.this.finish();
			}
		};
		View.OnClickListener rightOriginReportListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventPublisherManager
						.getInstance()
						.publishOriginalEvent(
								"v_ci_nativeCreditReportPage_titleBarOriginReportBtn",
								null);
				// The preview button only opens OriginReportActivity and leaves this screen in the
				// back stack.
				Intent intent = new Intent(NativeCreditReportActivity.this,
						OriginReportActivity.class);
				NativeCreditReportActivity.this.startActivity(intent);
			}
		};

		titleBar.setTitle("个人信用报告");
		titleBar.setLeftOperationBack("返回", leftBackListener);
		titleBar.setRightOperationTv("报告预览", rightOriginReportListener);
	}

	public void queryPCRSummaryInfo() {
		// The login name comes from the app config attribute "login_his_user"; it is sent as is,
		// even when null.
		String loginName = (String) getAppConfig().getAttribute("login_his_user");
		EventRequest eventRequest = generateSubmitRequest(this);
		// Async pattern: submit returns at once and the result comes back through the callback set
		// below.
		eventRequest.open("/pcr/PCRAction.action", "queryPCRSummaryInfo", EventRequest.Pattern.async);
		QueryPCRSimpleBasicInfoCond queryPCRSimpleBasicInfoCond = new QueryPCRSimpleBasicInfoCond();
		queryPCRSimpleBasicInfoCond.setLoginName(loginName);
		eventRequest.getSubmitData().put("queryPCRSimpleBasicInfoCond", queryPCRSimpleBasicInfoCond);
		// The callback holds this activity, which gives the result path a handle on the public
		// success and fail methods.
		eventRequest.callBack(new PCRCallbackImpl(this));
		eventRequest.submit();
		// The loading dialog appears after submit, so the request is already in flight while it
		// shows.
		showProgressDialog();
	}

	public void showProgressDialog() {
		commonDialog = new CommonDialog(NativeCreditReportActivity.this, "正在加载...");
		// The isFinishing check keeps a dialog from being shown on an activity that is already
		// closing.
		if (null != commonDialog && !isFinishing()) {
			commonDialog.show();
		}
	}

	public void dismissProgressDialog() {
		// Uses cancel rather than dismiss; a null field, when no show has run yet, makes this a
		// no-op.
		if (null != commonDialog && !isFinishing()) {
			commonDialog.cancel();
		}
	}

	public void getPCRSummaryInfoSuccess(PCRSummaryInfo pcrSummaryInfo, OverdueResult overdueResult) {
		// A null summary returns without touching visibility, so the panels stay as they were
		// before the call.
		if (pcrSummaryInfo == null) {
			return;
		} 
		// A null overdue result selects the normal panel; any non-null result selects the overdue
		// panel even if its contents are empty.
		if(overdueResult == null){
			normalCreditView.setVisibility(View.VISIBLE);
			overdueCreditView.setVisibility(View.GONE);
			tiCommonGetDataView.setVisibility(View.GONE);
			initNormalCreditView(pcrSummaryInfo);
		}else{
			//埋点
			Map<String,String> eventData = new HashMap<String,String>();
			// Overdue days are turned into a string by concatenation, e.g. 15 becomes "15",
			// because the event data map holds only strings.
			eventData.put("overdueDays",overdueResult.getOverdueDays()+"");
			EventPublisherManager
					.getInstance()
					.publishOriginalEvent(
							"u_ci_nativeCreditReportPage_start",
							eventData);
			normalCreditView.setVisibility(View.GONE);
			overdueCreditView.setVisibility(View.VISIBLE);
			tiCommonGetDataView.setVisibility(View.GONE);
			
			//显示
			initOverdueCreditView(pcrSummaryInfo, overdueResult);
			//滚动条不获取焦点
			listView.setFocusable(false);
			//滚动条滚动到顶部
	        overdueCreditView.smoothScrollTo(0, 0);
		}
		
	}
	private void initOverdueCreditView(PCRSummaryInfo pcrSummaryInfo, OverdueResult overdueResult){
		// The timeline is built before the role check, so it shows even when the user type is
		// blank.
		initOverdueCreditAxle(overdueResult);
		// A blank user type skips every text and image below, leaving the layout's default
		// content.
		if (StringUtil.isNotBlank(pcrSummaryInfo.getUserType())) {
			String creditRole = pcrSummaryInfo.getUserType();
			username_overdue.setText(pcrSummaryInfo.getPersonName());
			tagDesc_overdue.setText(pcrSummaryInfo.getTagDesc());
			navTv1_overdue.setText(pcrSummaryInfo.getNavigation1());
			navTv2_overdue.setText(pcrSummaryInfo.getNavigation2());
			navTv3_overdue.setText(pcrSummaryInfo.getNavigation3());
			
			// Role codes "1", "2" and "3" pick the icon set; any other code keeps the texts but
			// leaves the images unchanged.
			if ("1".equalsIgnoreCase(creditRole)) {
				tagImg_overdue.setImageResource(R.drawable.com_investigation_xiaobai_img);
				navImg1_overdue.setImageResource(R.drawable.com_investigation_nocard_icon);
				navImg2_overdue.setImageResource(R.drawable.com_investigation_chart_icon);
				navImg3_overdue.setImageResource(R.drawable.com_investigation_rmb_icon);
				summaryCuteImg_overdue.setImageResource(R.drawable.com_pic_xiaobaisolgan_img);
			} else if ("2".equalsIgnoreCase(creditRole)) {
				tagImg_overdue.setImageResource(R.drawable.com_investigation_xiaozi_img);			
				navImg1_overdue.setImageResource(R.drawable.com_investigation_card_icon);
				navImg2_overdue.setImageResource(R.drawable.com_investigation_chart_icon);
				navImg3_overdue.setImageResource(R.drawable.com_investigation_fastloan_icon_img);
				summaryCuteImg_overdue.setImageResource(R.drawable.com_pic_zisolgan_img);
			} else if ("3".equalsIgnoreCase(creditRole)) {
				tagImg_overdue.setImageResource(R.drawable.com_investigation_tuhao_img);
				navImg1_overdue.setImageResource(R.drawable.com_investigation_card_icon);
				navImg2_overdue.setImageResource(R.drawable.com_investigation_chart_icon);
				navImg3_overdue.setImageResource(R.drawable.com_investigation_fastloan_icon_img);
				summaryCuteImg_overdue.setImageResource(R.drawable.com_pic_haosolgan_img);
			}
		}
	}
	
	private void initOverdueCreditAxle(OverdueResult overdueResult){
		// DataGenerateFactory turns the overdue result into the list rows; the adapter also gets
		// the list view itself.
		List<OverdueCreditItem> datas = DataGenerateFactory.getOverdueCreditItems(overdueResult);
		overdueCreditAdapter = new OverdueCreditAdapter(this, datas, listView);
		listView.setAdapter(overdueCreditAdapter);
	}

	private void initNormalCreditView(PCRSummaryInfo pcrSummaryInfo) {
		// Unlike the overdue panel, the normal panel also shows quota text, progress bars and a
		// role color below.
		if (StringUtil.isNotBlank(pcrSummaryInfo.getUserType())) {
			String creditRole = pcrSummaryInfo.getUserType();
			username.setText(pcrSummaryInfo.getPersonName());
			tagDesc.setText(pcrSummaryInfo.getTagDesc());
			navTv1.setText(pcrSummaryInfo.getNavigation1());
			navTv2.setText(pcrSummaryInfo.getNavigation2());
			navTv3.setText(pcrSummaryInfo.getNavigation3());

			quatoHintTv.setText(pcrSummaryInfo.getQuotaHint());
			// Value and unit are joined by plain string concatenation, so the unit must carry any
			// spacing.
			totalMaxQuatoTv.setText(pcrSummaryInfo.getMaxTotalQuota()
					+ pcrSummaryInfo.getTotalQuotaUnit());
			totalTextProgressBar.getTextProgress().setText(
					pcrSummaryInfo.getTotalQuota()
							+ pcrSummaryInfo.getTotalQuotaUnit());
			// Both quotas are cut to int before the percentage; multiplying by 100f forces float
			// division. Example: total 30, max 50 gives 30*100f/50 = 60.0, while 30/50 in int
			// would give 0.
			totalTextProgressBar.setProgress(pcrSummaryInfo.getTotalQuota().intValue()
					* 100f / pcrSummaryInfo.getMaxTotalQuota().intValue());

			singleMaxQuatoTv.setText(pcrSummaryInfo.getMaxSingleQuota()
					+ pcrSummaryInfo.getQuotaUnit());
			singleTextProgressBar.getTextProgress().setText(
					pcrSummaryInfo.getSingleQuota()
							+ pcrSummaryInfo.getQuotaUnit());
			// Same rule for the single quota: single 2 of max 8 gives 2*100f/8 = 25.0.
			singleTextProgressBar.setProgress(pcrSummaryInfo.getSingleQuota().intValue()
					* 100f / pcrSummaryInfo.getMaxSingleQuota().intValue());
			
			// Holds a color resource id chosen by role, not a color value; getColor resolves it
			// after the branches.
			int color = 0;
			
			if ("1".equalsIgnoreCase(creditRole)) {
				color = R.color.credit_backgroud_1;
				tagImg.setImageResource(R.drawable.com_investigation_xiaobai_img);
				navImg1.setImageResource(R.drawable.com_investigation_nocard_icon);
				navImg2.setImageResource(R.drawable.com_investigation_chart_icon);
				navImg3.setImageResource(R.drawable.com_investigation_rmb_icon);
				summaryCuteImg.setImageResource(R.drawable.com_pic_xiaobaisolgan_img);
			} else if ("2".equalsIgnoreCase(creditRole)) {
				color = R.color.credit_backgroud_2;
				tagImg.setImageResource(R.drawable.com_investigation_xiaozi_img);			
				navImg1.setImageResource(R.drawable.com_investigation_card_icon);
				navImg2.setImageResource(R.drawable.com_investigation_chart_icon);
				navImg3.setImageResource(R.drawable.com_investigation_fastloan_icon_img);
				summaryCuteImg.setImageResource(R.drawable.com_pic_zisolgan_img);
			} else if ("3".equalsIgnoreCase(creditRole)) {
				color = R.color.credit_backgroud_3;
				tagImg.setImageResource(R.drawable.com_investigation_tuhao_img);
				navImg1.setImageResource(R.drawable.com_investigation_card_icon);
				navImg2.setImageResource(R.drawable.com_investigation_chart_icon);
				navImg3.setImageResource(R.drawable.com_investigation_fastloan_icon_img);
				summaryCuteImg.setImageResource(R.drawable.com_pic_haosolgan_img);
			}
			// Both bars share the role color, so the two gauges always match.
			totalTextProgressBar.setProgressColor(getResources().getColor(color));
			singleTextProgressBar.setProgressColor(getResources().getColor(color));
		}
	}

	public void getPCRSummaryInfoFail() {
		// Both report panels are hidden and only the retry panel shows, whatever was visible
		// before.
		normalCreditView.setVisibility(View.GONE);
		overdueCreditView.setVisibility(View.GONE);
		tiCommonGetDataView.setVisibility(View.VISIBLE);

	}

	public void refreshReport() {

		// The stored last report time is read as a string of epoch milliseconds.
		String timeStr = CreditUtil.getLastReportTime(this);
		
		// A blank value leaves 0, so the elapsed time is the full current epoch time and the
		// update dialog always opens; a non-numeric value makes parseLong throw.
		long lastReportTime = 0;
		if(StringUtil.isNotBlank(timeStr)){
			lastReportTime = Long.parseLong(timeStr);
		}

		long currentTime = new Date().getTime();
		
		//一周内允许更新一次请求
		if ((currentTime - lastReportTime) <= SEVEN_DAYS ) {
			final PromptDialog promptDialog = new PromptDialog(this,
					"温馨提醒", "您目前的报告已为最新版，建议您不用频繁更新");
			// Not cancelable, so the dialog closes only through its confirm button.
			promptDialog.setCancelable(false);
			promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventPublisherManager
							.getInstance()
							.publishOriginalEvent(
									"v_ci_nativeCreditReportPage_noNeedRefreshDialogSureBtn",
									null);
					promptDialog.dismiss();
				}
			});
			promptDialog.show();
		} else {
			final OperationDialog dialog = new OperationDialog(this,
					"提示", "确定更新报告？");
			dialog.setCancelable(false);
			dialog.setSureButtonOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventPublisherManager
							.getInstance()
							.publishOriginalEvent(
									"v_ci_nativeCreditReportPage_needRefreshDialogSureBtn",
									null);

					dialog.dismiss();
					// The stored time and credit id are cleared before leaving, so the next report
					// starts from a blank state and the seven-day check passes.
					CreditUtil.removeLastReportTime(NativeCreditReportActivity.this);
					CreditUtil.removeCreditId(NativeCreditReportActivity.this);
					Intent it;
					// The service switch picks the flow: on opens CreditWebViewActivity with the
					// credit URL, off opens CreditInvestigationActivity with the login flag.
					if (CreditUtil.creditServiceSwitchOn(getTiApplication())) {
						it = new Intent(NativeCreditReportActivity.this,
								CreditWebViewActivity.class);
						it.putExtra("url", CreditUtil.getCreditUrl());
					} else {
						it = new Intent(NativeCreditReportActivity.this,
								CreditInvestigationActivity.class);
						it.putExtra("login", true);
					}

					NativeCreditReportActivity.this.startActivity(it);
					// Finishing here removes this report from the back stack, so back from the new
					// flow does not return to the old summary.
					NativeCreditReportActivity.this.finish();
				}
			});
			dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventPublisherManager
							.getInstance()
							.publishOriginalEvent(
									"v_ci_nativeCreditReportPage_needRefreshDialogCancelBtn",
									null);

					// Cancel only closes the dialog; the stored time and credit id stay as they
					// were.
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	private void initData() {

	}

}
