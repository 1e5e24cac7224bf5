/*
 * Runs a data sync in three ordered steps. It syncs account image data, pushes local sync data to
 * the server, then queries the server's sync data and passes it to the FragmentDataSyncCallback.
 * The services are injected fields.
 */
package me.andpay.apos.common.action;

import com.google.inject.Inject;

import me.andpay.apos.common.datasync.DataSyncService;
import me.andpay.apos.kam.callback.FragmentDataSyncCallback;
import me.andpay.apos.kam.service.SyncAccountImageService;
import me.andpay.ti.lnk.transport.websock.common.NetworkErrorException;
import me.andpay.ti.lnk.transport.websock.common.WebSockTimeoutException;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 数据同步Action
 * 
 */
@ActionMapping(domain = DataSyncAction.DOMAIN_NAME)
public class DataSyncAction extends MultiAction {

	private static final String TAG = DataSyncAction.class.getName();

	public static final String DOMAIN_NAME = "/common/dataSync.action";

	public static final String DATA_SYNC_REMOTE = "dataSyncRemote";

	@Inject
	private DataSyncService dataSyncService;

	@Inject
	private SyncAccountImageService syncAccountImageService;

	/** 同步图片数据并远程更新同步数据 */
	public ModelAndView dataSyncRemote(ActionRequest request) throws Exception {
		final FragmentDataSyncCallback handler = (FragmentDataSyncCallback) request.getHandler();
		// A failure at any step skips the remaining steps.
		try {
			syncAccountImageService.syncImageData();
			dataSyncService.updateSyncDataRemote();
			handler.syncSuccess(dataSyncService.querySyncDataRemote());
		} catch (Exception e) {
			// Only the exception's own class is tested, so a network error wrapped inside another
			// exception is reported through syncFailed.
			if (e instanceof NetworkErrorException || e instanceof WebSockTimeoutException) {
				handler.syncNetError();
			} else {
				handler.syncFailed(e.getLocalizedMessage());
			}
			// Only the exception's toString is logged, not its stack trace.
			LogUtil.e(TAG, "sync error===========>>>" + e.toString());
		}
		return null;
	}

}
