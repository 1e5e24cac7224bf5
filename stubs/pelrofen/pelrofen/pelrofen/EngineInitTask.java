// Stands in for the bank-card OCR SDK's engine start task, which no registry serves: starts the
// scan screen's engine and reports a refused start to the screen's handler.
package pelrofen.pelrofen.pelrofen;

import com.pelrofen.ccrengine.CopyOfISCardScanActivity;

public class EngineInitTask implements Runnable {

	private final CopyOfISCardScanActivity activity;

	private final String appKey;

	public EngineInitTask(CopyOfISCardScanActivity activity, String appKey) {
		this.activity = activity;
		this.appKey = appKey;
	}

	@Override
	public void run() {
		int code = activity.engine.init(activity, appKey);
		if (code != 0) {
			CopyOfISCardScanActivity.getHandler(activity).obtainMessage(ScanHandler.MSG_INIT_FAILED, code, 0).sendToTarget();
		}
	}
}
