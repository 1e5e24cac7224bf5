// Stands in for the bank-card OCR SDK's close button, which no registry serves: closes the scan
// screen.
package pelrofen.pelrofen.pelrofen.pelrofen;

import android.app.Activity;
import android.view.View;

public class VerticalCloseClickListener implements View.OnClickListener {

	private final Activity activity;

	public VerticalCloseClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
