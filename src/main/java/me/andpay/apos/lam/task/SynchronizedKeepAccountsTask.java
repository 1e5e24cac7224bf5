/*
 * Seeds the local bookkeeping tables when the current party's account data is not yet marked
 * initialized, using per-table init flags kept through PushMessageHelper. When
 * dataSyncService.querySyncDataRemote() returns false, it bulk-inserts the category dictionary,
 * the party's accounts and the templates, each only if its flag is unset; when it returns true,
 * only templates are inserted and the master and party flags are set without inserting. Image sync
 * tasks are generated once, guarded by their own flag. The task runs only for parties whose
 * privileges contain "A8".
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import me.andpay.apos.cfc.common.message.util.PushMessageHelper;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.datasync.DataSyncService;
import me.andpay.apos.kam.service.BactchInsertService;
import me.andpay.apos.kam.service.SyncAccountImageService;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;

public class SynchronizedKeepAccountsTask extends AposLoginTask<Void>{
	
	private static final String taskTag = SynchronizedKeepAccountsTask.class.getName();
	
	@Inject
	private TiApplication tiApplication;
	
	@Inject
	private BactchInsertService bactchInsertService;
	
	@Inject
	private DataSyncService dataSyncService;

	@Inject
	private SyncAccountImageService syncAccountImageService;

	
	public SynchronizedKeepAccountsTask() {
		super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);

	}

	@Override
	public Void executeTask() {
		try{
		   // A missing party makes this line throw, and the catch turns that into ERROR status.
		   String partyId=((PartyInfo)aposContext.getAppContext().getAttribute("party")).getPartyId();
		   boolean isMasterDataInit = PushMessageHelper.getIsKamTableInit(tiApplication);
		   boolean isAccountDataInit = PushMessageHelper.getKamTableInit(tiApplication, partyId);
		   boolean isTemplateDataInit = PushMessageHelper.getKamTableInit(tiApplication, "account_batch_insert_template");
		   boolean synAccountImageDataInit = PushMessageHelper.getKamTableInit(tiApplication, "sync_account_image");

		   // Once the party's flag is set the whole block is skipped, so later runs only set
		   // FINISH.
		   if(!isAccountDataInit)
		   {
				if(!dataSyncService.querySyncDataRemote()) {

					if(!isMasterDataInit){
						bactchInsertService.batchInsertFatherCategoryDict(tiApplication);
						// Each flag is set right after its insert, so if a later insert throws,
						// earlier steps stay marked and only the failed and later steps run again
						// next time.
						PushMessageHelper.setIsKamTableInit(tiApplication, true);
					}
					if(!isAccountDataInit){
						bactchInsertService.batchInsert(tiApplication, partyId);
						PushMessageHelper.setKamTableInit(tiApplication, partyId);
					}
					if(!isTemplateDataInit){
						bactchInsertService.batchInsertTemplate(tiApplication);
						PushMessageHelper.setKamTableInit(tiApplication, "account_batch_insert_template");
					}
				}else {

					// When querySyncDataRemote returns true, the master and party tables are
					// marked initialized below without any local insert.
					if(!isTemplateDataInit){
						bactchInsertService.batchInsertTemplate(tiApplication);
						PushMessageHelper.setKamTableInit(tiApplication, "account_batch_insert_template");
					}
					PushMessageHelper.setIsKamTableInit(tiApplication, true);
					PushMessageHelper.setKamTableInit(tiApplication, partyId);
				}
				// Runs in both branches, so the image sync tasks are generated at most once per
				// install of the flag.
				if(!synAccountImageDataInit){
					syncAccountImageService.generateSyncTasks();
					PushMessageHelper.setKamTableInit(tiApplication, "sync_account_image");
				}
			}

			setTaskStatus(TaskStatus.FINISH);
		}catch(Throwable throwable){

			setTaskStatus(TaskStatus.ERROR);
		}
		return null;
	}

	@Override
	public void afterExecuteTask(Void result) {
		
		super.afterExecuteTask(result);
		
		taskManager.dealWithTaskEvent(generateTaskEvent());
		
		LogUtil.d(taskTag, "has finished");
	}

	@Override
	public boolean canExecuteTask() {		
		addPartyIdToTaskName();
		
		PartyInfo partyInfo = (PartyInfo) aposContext.getAppContext().getAttribute(
				"party");
		if (partyInfo == null) {
			return false;
		}
		return partyInfo.getPrivileges().containsKey("A8");
	}

	@Override
	public void beforeExecuteTask() {
		super.beforeExecuteTask();
	}
}
