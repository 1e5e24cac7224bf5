/*
 * Decodes a Base64-encoded image, such as a QR code, into a Bitmap scaled to a square size that
 * fits the screen, or returns null if decoding or scaling fails.
 */
package me.andpay.apos.tam.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import me.andpay.apos.common.util.DensityUtil;

public class QRCodeTxnHelper {
	
	public static Bitmap initQRCodeUrl(Context context, String qrCodeImage) {
		
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(qrCodeImage, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
			
			// 获得图片的宽高
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			
			// 设置想要的大小
			int newWidth = 0;
			int newHeight = 0;
			// Displays narrower than 720 px get half the display width, so 600 px gives 300×300.
			// Wider displays get 210 dp converted to pixels.
			if (DensityUtil.getDisplayWidth(context) < 720) {
				newWidth = DensityUtil.getDisplayWidth(context) / 2;
				newHeight = DensityUtil.getDisplayWidth(context) / 2;
			} else {
				newWidth = DensityUtil.dip2px(context, 210.0F);
				newHeight = DensityUtil.dip2px(context, 210.0F);
			}
			
			// 计算缩放比例
			float scaleWidth = ((float) newWidth) / bitmapWidth;
			float scaleHeight = ((float) newHeight) / bitmapHeight;
			
			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			
			// 得到新的图片
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
		} catch (Exception e) {
			// Any failure yields null, including bad Base64 and an undecodable image, whose null
			// bitmap throws at getWidth.
			bitmap = null;
		}
		return bitmap;
	}
	
}
