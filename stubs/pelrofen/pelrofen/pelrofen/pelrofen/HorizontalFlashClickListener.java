// Stands in for the bank-card OCR SDK's torch button, which no registry serves: switches the torch
// and its icon.
package pelrofen.pelrofen.pelrofen.pelrofen;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.pelrofen.ccrengine.bigkey.ISBaseScanActivity;

public class HorizontalFlashClickListener implements View.OnClickListener {

	private final ISBaseScanActivity activity;
	private final ImageView imageView;
	private final Bitmap offBitmap;
	private final Bitmap onBitmap;

	public HorizontalFlashClickListener(ISBaseScanActivity activity, ImageView imageView, Bitmap offBitmap, Bitmap onBitmap) {
		this.activity = activity;
		this.imageView = imageView;
		this.offBitmap = offBitmap;
		this.onBitmap = onBitmap;
	}

	@Override
	public void onClick(View v) {
		if (activity.mCamera == null) {
			return;
		}
		activity.isFlight = !activity.isFlight;
		if (activity.isFlight) {
			ISBaseScanActivity.turnLightOn(activity.mCamera);
			imageView.setImageBitmap(onBitmap);
		} else {
			ISBaseScanActivity.turnLightOff(activity.mCamera);
			imageView.setImageBitmap(offBitmap);
		}
	}
}
