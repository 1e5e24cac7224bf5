package me.andpay.apos.cfc.common.cmview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

/**
 * Placeholder drawable for an image in html text; draws the bitmap once it has been loaded.
 */
public class URLDrawable extends BitmapDrawable {

	protected Bitmap bitmap;

	@Override
	public void draw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, getPaint());
		}
	}
}
