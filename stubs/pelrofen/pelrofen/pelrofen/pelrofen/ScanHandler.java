// Stands in for the bank-card OCR SDK's focus loop, which no registry serves: message 100 focuses
// the camera and comes again two seconds later.
package pelrofen.pelrofen.pelrofen.pelrofen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelrofen.ccrengine.bigkey.ISBaseScanActivity;

public class ScanHandler extends Handler {

	private final ISBaseScanActivity activity;

	public ScanHandler(ISBaseScanActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100 && !activity.isFinishing()) {
			focus(activity);
			sendEmptyMessageDelayed(100, 2000);
		}
	}

	static void focus(ISBaseScanActivity activity) {
		try {
			if (activity.mCamera != null) {
				activity.mCamera.autoFocus(null);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
