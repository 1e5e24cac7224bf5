/*
 * Groups the injected task instances into batches and hands each batch to the TaskManager in a
 * single addTasks call. Three entry points build batches for app start, pre-login initialisation
 * and login. A fourth entry point resubmits only the task that every login batch also carries.
 * Every batch is a fresh list built by private builder methods, so one injected instance goes into
 * every batch that lists it. For example, the display-config task is in both the start-app batch
 * and the init background batch. Within a list, tasks are handed over in the order they are added.
 */
package me.andpay.apos.lam.manager;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.lam.task.AutoQuotaChangeTask;
import me.andpay.apos.lam.task.CleanPayTxnInfoTask;
import me.andpay.apos.lam.task.DownloadICCardParamsTask;
import me.andpay.apos.lam.task.GetBuyDeviceStateTask;
import me.andpay.apos.lam.task.GetCreditErrMsgConfigTask;
import me.andpay.apos.lam.task.GetDynamicOfficeTask;
import me.andpay.apos.lam.task.GetPartyMSRTask;
import me.andpay.apos.lam.task.GetPartySettleInfoTask;
import me.andpay.apos.lam.task.GuidanceGetBitmapTask;
import me.andpay.apos.lam.task.HintCreditAndLoanTask;
import me.andpay.apos.lam.task.PagerRouterLoaderTask;
import me.andpay.apos.lam.task.ProvideAgreementSignTask;
import me.andpay.apos.lam.task.ProvideTxnSignTask;
import me.andpay.apos.lam.task.ProvideWeexTxnSignTask;
import me.andpay.apos.lam.task.QueryLoginCampaignMapTask;
import me.andpay.apos.lam.task.QueryTxnFieldDefineSetTask;
import me.andpay.apos.lam.task.QueryUnloginCampaignMapTask;
import me.andpay.apos.lam.task.RefreshCardReaderTypeTask;
import me.andpay.apos.lam.task.RefreshFlexFieldDefinesTask;
import me.andpay.apos.lam.task.RefreshWealthWindowTask;
import me.andpay.apos.lam.task.SaveCampaignRateParamsTask;
import me.andpay.apos.lam.task.SaveCreditReportStatusTask;
import me.andpay.apos.lam.task.SaveFastPayParamsTask;
import me.andpay.apos.lam.task.SavePcrReportTask;
import me.andpay.apos.lam.task.SavePublicPinKeyTask;
import me.andpay.apos.lam.task.SaveScanCodeParamsTask;
import me.andpay.apos.lam.task.SaveTermParamsTask;
import me.andpay.apos.lam.task.SaveUnLoginTermParamsTask;
import me.andpay.apos.lam.task.ShowAuditStatusOrPatchTask;
import me.andpay.apos.lam.task.ShowChallengeTxnTask;
import me.andpay.apos.lam.task.ShowSettleRulesPageTask;
import me.andpay.apos.lam.task.SynchronizeProductTask;
import me.andpay.apos.lam.task.SynchronizedKeepAccountsTask;
import me.andpay.apos.lam.task.TimeServiceTask;
import me.andpay.apos.lam.task.ViewDisplayConfigTask;
import me.andpay.apos.lam.task.ViewLoginDisplayConfigTask;
import me.andpay.mobile.task.core.Task;
import me.andpay.mobile.task.core.TaskManager;

/**
 * Keeps no state beyond the injected manager and tasks; each public method only builds a list and
 * submits it.
 */
public class TaskCollector {

	/**
	 * Receives every batch; the collector never runs a task itself.
	 */
	@Inject
	private TaskManager taskManager;
	@Inject
	private RefreshFlexFieldDefinesTask refreshFlexFieldDefinesTask;
	@Inject
	private SaveCreditReportStatusTask saveCreditReportStatusTask;
	@Inject
	private SavePublicPinKeyTask savePublicPinKeyTask;
	@Inject
	private GetBuyDeviceStateTask mGetBuyDeviceStateTask;
	@Inject
	private AutoQuotaChangeTask autoQuotaChangeTask;
	@Inject
	private SaveUnLoginTermParamsTask saveUnLoginTermParamsTask;
	@Inject
	private SaveTermParamsTask saveTermParamsTask;
	@Inject
	private ShowChallengeTxnTask showChallengeTxnTask;
	@Inject
	private RefreshWealthWindowTask refreshWealthWindowTask;
	@Inject
	private SynchronizedKeepAccountsTask synchronizedKeepAccountsTask;
	@Inject
	private CleanPayTxnInfoTask cleanPayTxnInfoTask;
	@Inject
	private GuidanceGetBitmapTask guidanceGetBitmapTask;
	@Inject
	private DownloadICCardParamsTask downloadICCardParamsTask;
	@Inject
	private SaveScanCodeParamsTask mSaveScanCodeParamsTask;
	@Inject
	private SynchronizeProductTask synchronizeProductTask;
	@Inject
	private GetPartySettleInfoTask getPartySettleInfoTask;
	@Inject
	private SaveFastPayParamsTask mSaveFastPayParamsTask;
	@Inject
	private SavePcrReportTask savePcrReportTask;
	@Inject
	private ShowSettleRulesPageTask showSettleRulesPageTask;
	@Inject
	private ProvideTxnSignTask provideTxnSignTask;
	@Inject
	private ProvideWeexTxnSignTask provideWeexTxnSignTask;
	@Inject
	private ProvideAgreementSignTask provideAgreementSignTask;
	@Inject
	private RefreshCardReaderTypeTask refreshCardReaderTypeTask;
	@Inject
	private HintCreditAndLoanTask hintCreditAndLoanTask;
	@Inject
	private SaveCampaignRateParamsTask saveCampaignRateParamsTask;
	@Inject
	private QueryTxnFieldDefineSetTask queryTxnFieldDefineSetTask;
	@Inject
	private PagerRouterLoaderTask pagerRouterLoaderTask;
	@Inject
	private ShowAuditStatusOrPatchTask showAuditStatusOrPatchTask;
	@Inject
	private ViewDisplayConfigTask mViewDisplayConfigTask;
	@Inject
	private ViewLoginDisplayConfigTask mViewLoginDisplayConfigTask;
	@Inject
	private GetDynamicOfficeTask getDynamicOfficeTask;
	@Inject
	private GetPartyMSRTask mGetPartyMSRTask;
	@Inject
	private GetCreditErrMsgConfigTask getCreditErrMsgConfigTask;
	@Inject
	private QueryUnloginCampaignMapTask queryUnloginCampaignMapTask;
	@Inject
	private QueryLoginCampaignMapTask queryLoginCampaignMapTask;
	@Inject
	private TimeServiceTask timeServiceTask;

	/**
	 * Submits three tasks at app start: page routing, display config and dynamic office, in that
	 * order.
	 */
	public void sumbitStartAppTask(){
		List<Task> tl = new ArrayList<Task>();
		tl.add(pagerRouterLoaderTask);
		tl.add(mViewDisplayConfigTask);
		tl.add(getDynamicOfficeTask);
		taskManager.addTasks(tl);
	}

	/**
	 * Builds the pre-login batch from one foreground task followed by three background tasks, so
	 * four entries go to addTasks together.
	 */
	public void submitInitTasks() {
		List<Task> tl = new ArrayList<Task>();
		tl.addAll(generateInitForegroundTasks());
		tl.addAll(generateInitBackgroundTasks());
		taskManager.addTasks(tl);
	}

	/**
	 * Puts five foreground tasks first, then the challenge-transaction task from
	 * generateAlwaysExistTasks, then twenty-three background tasks. That makes 29 tasks in one
	 * addTasks call.
	 */
	public void submitLoginTasks() {
		List<Task> tl = new ArrayList<Task>();
		tl.addAll(generateLoginForegroundTasks());
		tl.addAll(generateAlwaysExistTasks());
		tl.addAll(generateLoginBackgroundTasks());
		taskManager.addTasks(tl);
	}

	/**
	 * Resubmits only the challenge-transaction task, without rebuilding the rest of the login
	 * batch.
	 */
	public void submitAlwaysExistTasksAgain() {
		List<Task> tl = generateAlwaysExistTasks();
		taskManager.addTasks(tl);
	}

	/**
	 * Shared by submitLoginTasks and submitAlwaysExistTasksAgain, so a task added here goes into
	 * both batches.
	 */
	private List<Task> generateAlwaysExistTasks() {
		List<Task> tl = new ArrayList<Task>();
		tl.add(showChallengeTxnTask);
		return tl;
	}

	/**
	 * Supplies the only entry placed ahead of the init background tasks in submitInitTasks.
	 */
	private List<Task> generateInitForegroundTasks() {
		List<Task> tl = new ArrayList<Task>();
		tl.add(hintCreditAndLoanTask);
		return tl;
	}

	/**
	 * These five are appended in this order, ahead of the shared task and the background list.
	 */
	private List<Task> generateLoginForegroundTasks() {
		List<Task> tl = new ArrayList<Task>();
		tl.add(showSettleRulesPageTask);
		tl.add(showAuditStatusOrPatchTask);
		tl.add(provideTxnSignTask);
		tl.add(provideWeexTxnSignTask);
		tl.add(provideAgreementSignTask);
		return tl;
	}

	/**
	 * A new login-time task needs an injected field and an entry in this list; its position here
	 * sets its place in the submitted batch.
	 */
	private List<Task> generateLoginBackgroundTasks() {
		List<Task> tl = new ArrayList<Task>();
		tl.add(queryTxnFieldDefineSetTask);
		tl.add(saveCampaignRateParamsTask);
		tl.add(mViewLoginDisplayConfigTask);
		tl.add(refreshFlexFieldDefinesTask);
		tl.add(savePublicPinKeyTask);
		tl.add(getPartySettleInfoTask);
		tl.add(downloadICCardParamsTask);
		tl.add(refreshCardReaderTypeTask);
		tl.add(refreshWealthWindowTask);
		tl.add(synchronizedKeepAccountsTask);
		tl.add(saveTermParamsTask);
		tl.add(mSaveScanCodeParamsTask);
		tl.add(mSaveFastPayParamsTask);
		tl.add(synchronizeProductTask);
		tl.add(cleanPayTxnInfoTask);
		tl.add(savePcrReportTask);
		tl.add(autoQuotaChangeTask);
		tl.add(mGetPartyMSRTask);
		tl.add(mGetBuyDeviceStateTask);
		tl.add(getCreditErrMsgConfigTask);
		tl.add(queryLoginCampaignMapTask);
		tl.add(timeServiceTask);
		tl.add(guidanceGetBitmapTask);
		return tl;
	}

	/**
	 * mViewDisplayConfigTask is also in sumbitStartAppTask, so the same instance is handed over
	 * again when init runs.
	 */
	private List<Task> generateInitBackgroundTasks() {
		List<Task> tl = new ArrayList<Task>();
		tl.add(mViewDisplayConfigTask);
		tl.add(queryUnloginCampaignMapTask);
		tl.add(saveUnLoginTermParamsTask);
		return tl;
	}
}
