// Stands in for the bank-card OCR SDK's scan screen handler, which no registry serves: a refused
// engine start shows the failure dialog, which closes the screen.
package pelrofen.pelrofen.pelrofen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelrofen.ccrengine.CopyOfISCardScanActivity;

public class ScanHandler extends Handler {

	public static final int MSG_INIT_FAILED = 1;

	private final CopyOfISCardScanActivity activity;

	public ScanHandler(CopyOfISCardScanActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_INIT_FAILED && !activity.isFinishing()) {
			activity.showFailedDialogAndFinish();
		}
	}
}
