// Stands in for the bank-card OCR SDK's tap-to-focus, which no registry serves.
package pelrofen.pelrofen.pelrofen.pelrofen;

import android.view.View;

import com.pelrofen.ccrengine.bigkey.ISBaseScanActivity;

public class PreviewClickListener implements View.OnClickListener {

	private final ISBaseScanActivity activity;

	public PreviewClickListener(ISBaseScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ScanHandler.focus(activity);
	}
}
