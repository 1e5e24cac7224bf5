package me.andpay.apos.common.util;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Plays a gif resource in a Fresco drawee view.
 */
public class APOSGifUtil {

	public static void startFrescoGif(SimpleDraweeView draweeView, int gifResId) {
		String uri = "res://" + draweeView.getContext().getPackageName() + "/" + gifResId;
		DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
				.setAutoPlayAnimations(true).setOldController(draweeView.getController()).build();
		draweeView.setController(controller);
	}
}
