/*
 * Shows a transaction voucher web page in a WebView and lets the user save it as an image or hand
 * it to a send screen. doCreate runs initData first, so urlStr, txnId and phone are filled in from
 * the launching Intent before initTitleBar and initWebView read them. The title bar's right button
 * opens a dialog with three buttons: one saves a screenshot through saveImageToAlbum, one starts
 * SendTransactionDocumentActivity with the stored txnId and phone, and one closes the dialog. Each
 * of these taps also publishes a named event through EventPublisherManager. saveImageToGallery and
 * captureScreen give a second save path, which writes a PNG of the whole rendered page to external
 * storage and registers it with MediaStore.
 */
package me.andpay.apos.tam.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ImageUtil;
import me.andpay.apos.common.util.ScreenShotUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * "交易凭证"界面
 * */
@ContentView(R.layout.tam_transaction_document_layout)
public class TransactionDocumentActivity extends AposBaseActivity {

	private static final String TAG = "TransactionDocumentActivity";
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	@InjectView(R.id.com_webview)
	private WebView webView;
	
	/**
	 * Comes from the "txnVoucherUrl" extra and stays null when that extra is absent, in which case
	 * initWebView loads a fixed fallback page.
	 */
	private String urlStr;
	
	/**
	 * Like phone, this is forwarded to the send screen only when non-empty.
	 */
	private String txnId;
	
	private String phone;
	

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		
		// Must run before initWebView, which reads urlStr to choose the page to load.
		initData();
		
		initTitleBar();
		
		initWebView();

	}

	private void initData() {
		// Both the intent and its extras are checked; each field is assigned only when its key is
		// present and otherwise keeps its null default.
		if(this.getIntent() != null && this.getIntent().getExtras() != null){
			Intent intent = this.getIntent();
			
			if(intent.hasExtra("txnVoucherUrl")){
				this.urlStr = intent.getStringExtra("txnVoucherUrl");
			}
			
			if(intent.hasExtra("txnId")){
				this.txnId = intent.getStringExtra("txnId");
			}
			
			if(intent.hasExtra("phone")){
				this.phone = intent.getStringExtra("phone");
			}
			
		}
	}

	private void initTitleBar() {
		View.OnClickListener backListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		};
		titleBar.setLeftOperationBack("返回", backListener);
		titleBar.setTitle("交易凭证");

		// The listener takes an id string and this class name, and on click calls doClick, which
		// opens the dialog before publishing its own event.
		OnPublishEventClickListener rightListener = new OnPublishEventClickListener(
				"titleBar_transactionDocumentBtn",
				this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {

			@Override
			public void doClick(View v) {
				initDialog();
				EventPublisherManager.getInstance()
						.publishOriginalEvent("v_tam_showVoucherPage_rightItemBtn",
								null);
			}

		});

		titleBar.setRightOperationImg(R.drawable.com_choice_img, rightListener);
	}

	private void initWebView() {

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webView.setVerticalScrollBarEnabled(true);
		// Replaces the WebView's default user agent with a fixed string, so the server sees the
		// same agent whatever the device.
		webView.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X;en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334bSafari/531.21.10");
		webView.requestFocusFromTouch();
		webView.setInitialScale(100);
		// On any certificate error the load is cancelled rather than continued, so the page stays
		// blank.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});

		// A null or empty URL falls back to the fixed page instead of calling loadUrl with
		// nothing.
		if (StringUtil.isNotEmpty(urlStr))
			webView.loadUrl(urlStr);
		else
			webView.loadUrl("http://www.vendor.example");
	}

	public void initDialog() {
		// Reuses a photo-picker dialog layout and overwrites its two button labels, so
		// btn_take_photo means "save image" and btn_pick_photo means "send voucher" here.
		final Dialog dialog = new Dialog(this, R.style.Theme_dialog_style);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View dialogContentView = LayoutInflater.from(
				this).inflate(R.layout.tam_watch_picture_dialog_layout, null);
		Button takePhoto = (Button) dialogContentView
				.findViewById(R.id.btn_take_photo);
		Button pickPhoto = (Button) dialogContentView
				.findViewById(R.id.btn_pick_photo);
		Button cancelBtn = (Button) dialogContentView
				.findViewById(R.id.btn_cancel);

		takePhoto.setText("保存图片");
		pickPhoto.setText("发送交易凭证");

		dialog.setContentView(dialogContentView);
		takePhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				 
				saveImageToAlbum(webView);
				EventPublisherManager
						.getInstance()
						.publishOriginalEvent(
								"v_tam_showVoucherPage_saveImageBtn", null);
			}
		});

		pickPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(TransactionDocumentActivity.this, SendTransactionDocumentActivity.class);
				// Extras are added only when non-empty, so the target screen sees a missing key
				// rather than an empty string.
				if(StringUtil.isNotEmpty(txnId)){
					intent.putExtra("txnId", txnId);
				}
				
				if(StringUtil.isNotEmpty(phone)){
					intent.putExtra("phone", phone);
				}
					
				TransactionDocumentActivity.this.startActivity(intent);
				EventPublisherManager
						.getInstance()
						.publishOriginalEvent(
								"v_tam_showVoucherPage_postVoucherBtn", null);
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Guards against dismissing a dialog that is no longer showing before the cancel
				// event is published.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				EventPublisherManager.getInstance()
						.publishOriginalEvent("v_tam_showVoucherPage_cancelBtn", null);

			}

		});

		dialog.show();

	}

	private void saveImageToAlbum(WebView webView){
		
		// Captures only the WebView's current on-screen bounds, from its origin to its width and
		// height, unlike captureScreen, which renders the whole page.
		Bitmap bitmap = ScreenShotUtil.takeScreenShot(webView, 0, 0, webView.getWidth(), webView.getHeight());
		
		// The file name is the current time in milliseconds plus ".jpg", for example
		// "1234567890123.jpg", so repeated saves do not share a name; the boolean result picks the
		// toast.
		boolean result = ImageUtil.addPictureToAlbum(TransactionDocumentActivity.this, bitmap,
				 String.valueOf(System.currentTimeMillis() + ".jpg"));
		
		if(result){
			ToastTools.centerToast(TransactionDocumentActivity.this, "已保存至系统相册");
		}else{
			ToastTools.centerToast(TransactionDocumentActivity.this, "图片保存失败，请重试");
		}
	}
	
	/**
	 * 截屏后保存
	 */
	public boolean saveImageToGallery(Context context, WebView webView) {
		// Uses a fixed name, so any earlier file is deleted first and each call replaces the
		// previous voucher image.
		String mImageName = "voucher.png";
		File pngDir = new File(Environment.getExternalStorageDirectory(),
				"hefu/voucher");
		if (!pngDir.exists()) {
			pngDir.mkdirs();
		}
		File file = new File(pngDir, mImageName);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fos = null;
		try {
			// 获取webView快照
			Bitmap bitmap = captureScreen(webView);
			// captureScreen returns null when the page picture is missing or has zero width or
			// height; nothing is written in that case.
			if (null == bitmap) {
				return false;
			}
			fos = new FileOutputStream(file);
			// 压缩图像
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		try {
			// Copies the written file into the MediaStore image collection, then the broadcast
			// asks the media scanner to index the file at its own path.
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), mImageName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(
						file.getPath())

				)));
		return true;
	}

	// 截取webview内容截图
	private Bitmap captureScreen(WebView webView) {

		// capturePicture records the full page content, not just the visible part, and ARGB_8888
		// uses 4 bytes per pixel, so a 1000 by 3000 page needs 12,000,000 bytes.
		Picture snapShort = webView.capturePicture();
		Bitmap bmp = null;
		if (snapShort != null && snapShort.getWidth() > 0
				&& snapShort.getHeight() > 0) {
			bmp = Bitmap.createBitmap(snapShort.getWidth(),
					snapShort.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			snapShort.draw(canvas);
		}
		return bmp;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back closes the screen directly instead of stepping back through the WebView's history;
		// every other key goes to the default handling.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
