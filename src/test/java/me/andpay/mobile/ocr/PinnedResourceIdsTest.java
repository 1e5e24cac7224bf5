package me.andpay.mobile.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinnedResourceIdsTest {

	@Test
	public void libraryIdsNameTheAppResources() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals(me.andpay.apos.R.drawable.com_idcard_icon, R.drawable.com_idcard_icon);
		assertEquals("com_idcard_icon", res.getResourceEntryName(R.drawable.com_idcard_icon));
		// DetectIDCardView decodes this one as a bitmap.
		assertNotNull(BitmapFactory.decodeResource(res, R.drawable.com_idcard_icon));
		int attr = R.styleable.DetectIDCardView[R.styleable.DetectIDCardView_idCardDrawable];
		assertEquals("attr/idCardDrawable", res.getResourceTypeName(attr) + "/" + res.getResourceEntryName(attr));
		// The product icon number in TxnProductCallbackImpl's res:// URI.
		assertEquals("drawable", res.getResourceTypeName(2131231533));
	}
}
