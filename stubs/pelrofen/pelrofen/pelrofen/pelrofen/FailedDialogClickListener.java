// Stands in for the bank-card OCR SDK's failure dialog button, which no registry serves: closes the
// scan screen.
package pelrofen.pelrofen.pelrofen.pelrofen;

import android.app.Activity;
import android.content.DialogInterface;

public class FailedDialogClickListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	public FailedDialogClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
