/*
 * Fetches a static scan-code string from the server, draws it as a QR image and lets the user save
 * the rendered layout to the photo album. doCreate sets up the title bar, registers a handler in
 * MessageUtil under this class's name, and submits an async request to /scm/paycode.action with a
 * PayCodeCallbackImpl built on this activity. getSuccess and error handle the reply, and each
 * closes the loading dialog that was opened at submit. Saving runs savePayCodeImg on a background
 * thread, which reports success by sending message code 0xff0023 through MessageUtil to the
 * registered handler, and the handler shows a toast.
 */
package me.andpay.apos.scm.activity;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;

import me.andpay.ac.term.api.txn.scancode.GenStaticCodeReq;
import me.andpay.ac.term.api.txn.scancode.GenStaticCodeResp;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.util.ImageUtil;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.common.util.QRCodeUtil;
import me.andpay.apos.common.util.ScreenShotUtil;
import me.andpay.apos.scm.callback.impl.PayCodeCallbackImpl;
import me.andpay.apos.scm.event.PayCodeEventController;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 二维码收款
 */
@ContentView(R.layout.scm_pay_code_layout)
public class PayCodeActivity extends AposBaseActivity{
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	// 异步加载组件
	@EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, 
			toEventController = PayCodeEventController.class)
	@InjectView(R.id.com_common_getdata_layout)
	public TiCommonGetDataView tiCommonGetDataView;
	
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = PayCodeEventController.class)
	@InjectView(R.id.scm_pay_code_save_btn)
	private Button scm_pay_code_save_btn;
	
	@InjectView(R.id.scm_pay_code_scroll)
	private View scm_pay_code_scroll;
	
	@InjectView(R.id.scm_pay_code_layout)
	private View scm_pay_code_layout;
	
	@InjectView(R.id.scm_pay_code_qr_img)
	private ImageView scm_pay_code_qr_img;
	
	private CommonDialog commonDialog;
	
	/**
	 * Kept in a field so the scanner client's callbacks can reach the connection that is created
	 * after them.
	 */
	private MediaScannerConnection msc=null; 
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		initHandler();
		initData();
	}
	
	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
	}
	
	private void initTitleBar() {
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayCodeActivity.this.finish();
			}
		};
		titleBar.setLeftOperationBack("返回", onClickListener);
		titleBar.setTitle("我的收款码");
	}
	
	private void initHandler() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Matches the code that savePayCodeImg and insertPictureStorage send under this
				// class's name.
				if (msg.what == 0xff0023) {
					ToastTools.centerToast(PayCodeActivity.this, "已保存到手机相册");
				}
			}
		};
		// The key is the class name, the same key sendMessage uses below, so background saves
		// reach this handler.
		MessageUtil.getInstance().RegisterHandler(handler, PayCodeActivity.class.getName());
	}

	public void initData() {
		// Both the retry view and the QR area stay hidden until the reply arrives: success shows
		// the scroll area and error shows the retry view.
		tiCommonGetDataView.setVisibility(View.GONE);
		scm_pay_code_scroll.setVisibility(View.GONE);
		EventRequest req = generateSubmitRequest(this);
		GenStaticCodeReq payCodeReq = new GenStaticCodeReq();
		// The request carries fixed pay-type, code-type and product-code values.
		payCodeReq.setPayType("0");
		payCodeReq.setCodeType("01");
		payCodeReq.setProductCode("01010201");
		req.open("/scm/paycode.action", "getPayCodeData", EventRequest.Pattern.async);
		req.getSubmitData().put("param_pay_code", payCodeReq);
		req.callBack(new PayCodeCallbackImpl(this));
		req.submit();
		// Shown after submit; getSuccess or error closes it.
		showCommonDialog("正在加载数据");
	}

	public void getSuccess(GenStaticCodeResp payCodeResp) {
		closeCommonDialg();
		scm_pay_code_scroll.setVisibility(View.VISIBLE);
		// A null or blank code goes to the else branch, which still renders the QR image for an
		// empty string at the same width.
		if (payCodeResp != null && payCodeResp.getScanCodeStaticCode() != null
				&& StringUtil.isNotBlank(payCodeResp.getScanCodeStaticCode())) {
			// The QR bitmap is sized to the display width reported by DensityUtil.
			Bitmap qrcode = QRCodeUtil.createQRCode(payCodeResp.getScanCodeStaticCode(),
					DensityUtil.getDisplayWidth(this));
			scm_pay_code_qr_img.setImageBitmap(qrcode);
		} else {
			Bitmap qrcode = QRCodeUtil.createQRCode("", DensityUtil.getDisplayWidth(this));
			scm_pay_code_qr_img.setImageBitmap(qrcode);
			
		}
	}

	public void error(String msg) {
		closeCommonDialg();
		// Falls back to a generic failure text when the server message is blank.
		ToastTools.centerToast(this, StringUtil.isNotBlank(msg) ? msg : "加载数据失败");
		tiCommonGetDataView.setVisibility(View.VISIBLE);
	}
	
	public void startSavePayCodeImg() {
		// The screenshot and file writes run off the UI thread; the toast comes back through the
		// handler.
		AMDispatchTools.dispatchToBackground(new AMBlock() {	
			@Override
			public void invokeBlock() {
				savePayCodeImg();
			}
		});
	}
	
	private void savePayCodeImg() {
		// Uses the layout's current size, so w and h can be zero if the layout has not been
		// measured yet.
		int w = scm_pay_code_layout.getWidth();
		int h = scm_pay_code_layout.getHeight();
		Bitmap bm = ScreenShotUtil.takeScreenShot(scm_pay_code_layout, 0, 0, w, h);
        File file = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String fileName = System.currentTimeMillis() + ".jpg";
        // Writes a copy into the app's own pictures directory under a millisecond-timestamp name;
        // the album insert below is separate, and only a true result from it triggers the success
        // message.
        ScreenShotUtil.saveBigPic(bm, new File(file, fileName).getAbsolutePath(), 0x5D0, 0x81F);
        if (ImageUtil.addPictureToAlbum(this, bm, fileName)) {
        	MessageUtil.getInstance().sendMessage(PayCodeActivity.class.getName(), 0xff0023);
        }
	}
	
	/**
	 * 保存图片到sd卡,并且添加到相册
	 * @param photoName 图片名称
	 * @param path 图片全路径
	 */
	private void insertPictureStorage(String photoName, String path) {
		try {
			MediaStore.Images.Media.insertImage(getContentResolver(), path, photoName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Once connected, the client scans the given path as a JPEG and disconnects when the scan
		// completes.
		MediaScannerConnection.MediaScannerConnectionClient client = new MediaScannerConnection.MediaScannerConnectionClient() {
			@Override
			public void onScanCompleted(String path, Uri uri) {
				msc.disconnect();
			}
			@Override
			public void onMediaScannerConnected() {
				msc.scanFile(path, "image/jpeg");
			}
		};
		msc=new MediaScannerConnection(this, client);
		File file = new File(path);
		// The success message depends only on the file existing at path, not on the insert above
		// succeeding.
		if (file.exists()) {
			MessageUtil.getInstance().sendMessage(PayCodeActivity.class.getName(), 0xff0023);
		}
	}
	
	private void showCommonDialog(String hint) {
		// The dialog is created once with the first hint; later calls reuse it, so a different
		// hint is not applied.
		if (commonDialog == null) {
			commonDialog = new CommonDialog(this, hint);
		}
		if (!commonDialog.isShowing()) {
			commonDialog.show();
		}
	}
	
	private void closeCommonDialg() {
		// The null check covers a reply that arrives before any dialog was created.
		if (commonDialog != null && commonDialog.isShowing()) {
			commonDialog.cancel();
		}
	}
	
}
