/*
 * Lets the user preview a photo, upload it, and then submit an instant-settlement application that
 * refers to the uploaded attachment. A photo path and an OCR configuration arrive as intent extras
 * and are kept in fields. uploadPicture sends the stored path to the upload action.
 * onUploadFileSuccess passes the returned attachment to applySubmit, so the settlement request is
 * only built from an attachment that the upload produced. The result methods close the progress
 * dialog, show a toast and publish tracking events, and success returns to the home page.
 */
package me.andpay.apos.cfc.rts.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cif.MultiModeApplyT0SettleRequest;
import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.callback.impl.ApplyT0StlCallbackImpl;
import me.andpay.apos.cfc.rts.event.ShowApplyT0StlEventControl;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.callback.impl.UploadCallbackImpl;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_show_apply_t0_photo)
public class ShowApplyT0PhotoActivity extends AposBaseActivity {

	/**
	 * Key for the photo-path extra; senders must use this constant, since initData looks up
	 * exactly this string.
	 */
	public static final String PHOTO_PATH_EXTRA = "photo_parh_extra";

	@InjectView(R.id.cfc_rts_apply_t0_add_lay)
	private RelativeLayout applyAddLay;

	@InjectView(R.id.cfc_rts_apply_t0_add_img)
	private ImageView cfc_rts_apply_t0_add_img;

	/**
	 * Clicks on this layout and on submitBtn are routed to ShowApplyT0StlEventControl rather than
	 * handled in this class.
	 */
	@EventDelegate(delegateClass = Button.OnClickListener.class, toEventController = ShowApplyT0StlEventControl.class)
	@InjectView(R.id.cfc_rts_apply_t0_select_pic_lay)
	private RelativeLayout selectPicLay;

	@InjectView(R.id.cfc_rts_apply_t0_pic_drawee)
	private SimpleDraweeView simpleDraweeView;

	@InjectView(R.id.cfc_rts_apply_t0_add_text)
	private TextView cfc_rts_apply_t0_add_text;

	@InjectView(R.id.cfc_rts_apply_t0_reminder_tv)
	private TextView cfc_rts_apply_t0_reminder_tv;

	@EventDelegate(delegateClass = Button.OnClickListener.class, toEventController = ShowApplyT0StlEventControl.class)
	@InjectView(R.id.cfc_rts_apply_t0_submit_btn)
	private Button submitBtn;

	@InjectView(R.id.cfc_rts_apply_t0_pic_bank)
	private ImageView tempBankImg;

	@InjectView(value = R.id.com_titlebar)
	private TiTitleBar titleBar;

	/**
	 * Read from the incoming intent and forwarded unchanged to the scan screen by startPhoto.
	 */
	private String mOCRConfigurationJson;

	private String photoPath;


	/**
	 * Title and data must be set before showPicture, because showPicture reads photoPath, which
	 * initData fills.
	 */
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		initData(getIntent());
		showPicture(photoPath);
		initTip();
	}

	private void initTip(){
		// The layout's text must have at least 12 characters, or setSpan throws
		// IndexOutOfBoundsException.
		String tipStr = cfc_rts_apply_t0_reminder_tv.getText().toString().trim();
		SpannableStringBuilder builder = new SpannableStringBuilder(tipStr);
		ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#FC3E39"));
		// Colours characters at indexes 5 to 11; EXCLUSIVE_INCLUSIVE also extends the colour to
		// text inserted right after index 12.
		builder.setSpan(greenSpan, 5, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		cfc_rts_apply_t0_reminder_tv.setText(builder);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads the extras and redraws the photo when the activity is given a new intent.
		initData(intent);
		showPicture(photoPath);
	}

	private void initData(Intent intent){
		// Fields are only overwritten when the extra is present, so a new intent without a photo
		// path keeps the earlier one.
		if(intent != null && intent.hasExtra(PHOTO_PATH_EXTRA)){
			photoPath = intent.getStringExtra(PHOTO_PATH_EXTRA);
		}

		if(intent != null && intent.hasExtra("ocr_configuration_extra")){
			mOCRConfigurationJson = intent.getStringExtra("ocr_configuration_extra");
		}
	}

	private void initTitleBar(){
		View.OnClickListener backListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventPublisherManager.getInstance().publishOriginalEvent("v_lam_showApplyT0PhotoPage_onBackBtn", null);
				finish();
			}
		};
		titleBar.setTitle("申请即时到账");
		titleBar.setLeftOperationBack("返回", backListener);
	}

	public void startPhoto(){
		Intent intent = new Intent(this, ScanBankCardActivity.class);
		intent.putExtra("ocr_configuration_extra", mOCRConfigurationJson);
		startActivity(intent);
	}

	public void applySubmit(AttachmentItem item){
		EventRequest eventRequest = generateSubmitRequest(this);
		// Runs asynchronously, and the outcome goes to ApplyT0StlCallbackImpl, which holds this
		// activity.
		eventRequest.open("/stl/applyT0Stl.action", "applyToStl", EventRequest.Pattern.async);
		eventRequest.getSubmitData().put("apply_to_stl_extra", buildMultiModeApplyT0SettleRequest(item));
		eventRequest.callBack(new ApplyT0StlCallbackImpl(this));
		eventRequest.submit();
		// The dialog is shown after submit; the success and failure handlers close it.
		ProcessDialogUtil.showDialog(this, "处理中...");
	}

	/**
	 * Copies only the attachment type and id from the upload result, alongside fixed apply-type
	 * and micro-attachment-type codes.
	 */
	private MultiModeApplyT0SettleRequest buildMultiModeApplyT0SettleRequest(AttachmentItem attachmentItem){
		MultiModeApplyT0SettleRequest m = new MultiModeApplyT0SettleRequest();
		m.setApplyType("1");
		MicroAttachmentItem microAttachmentItem = new MicroAttachmentItem();
		microAttachmentItem.setAttachmentType(attachmentItem.getAttachmentType());
		microAttachmentItem.setIdUnderType(attachmentItem.getIdUnderType());
		microAttachmentItem.setMicroAttachmentType("16");
		m.setAttachmentItem(microAttachmentItem);
		return m;
	}

	public void uploadPicture(){
		// onUploadFileSuccess closes this dialog before applySubmit opens the next one, so at most
		// one is meant to be visible.
		ProcessDialogUtil.showDialog(this, "正在上传图片...");
		EventPublisherManager.getInstance().publishOriginalEvent("u_lam_showApplyT0PhotoPage_uploadPictureStart", null);
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/common/uploadWithCompress.action", "uploadPhoto",
				EventRequest.Pattern.async);
		eventRequest.callBack(new UploadCallbackImpl(this));
		// Sends the stored path as it is; if no photo extra was ever received, photoPath is null
		// here.
		eventRequest.getSubmitData().put("upload_photo_url_request", photoPath);
		eventRequest.getSubmitData().put("attachment_type_request",
				"0.L.1");
		eventRequest.submit();
	}

	private void showPicture(String photoPath){
		// The placeholders are hidden and the drawee is shown even when the path is blank or the
		// file is missing, and in that case no new image is set.
		cfc_rts_apply_t0_add_text.setVisibility(View.GONE);
		cfc_rts_apply_t0_add_img.setVisibility(View.GONE);
		tempBankImg.setVisibility(View.GONE);
		simpleDraweeView.setVisibility(View.VISIBLE);
		if(StringUtil.isNotBlank(photoPath)){
			File file = new File(photoPath);
			if(file.exists()){
				Uri uri = new Uri.Builder().scheme("file").path(photoPath).build();
		        simpleDraweeView.setImageURI(uri);
			}

		}
	}

	public void uploadPictureFailed(String error) {
		ProcessDialogUtil.closeDialog();
		// A blank or null error falls back to the default upload-failure message.
		String info = StringUtil.isNotBlank(error)? error : "上传图片失败";
		ToastTools.centerToast(this, info);
		EventPublisherManager.getInstance().publishOriginalEvent("u_lam_showApplyT0PhotoPage_uploadPictureFail", null);

	}


	public void onUploadFileSuccess(AttachmentItem attachmentItem) {
		EventPublisherManager.getInstance().publishOriginalEvent("u_lam_showApplyT0PhotoPage_uploadPictureSuccess", null);
		ProcessDialogUtil.closeDialog();
		applySubmit(attachmentItem);
	}

	public void applySuccess() {
		EventPublisherManager.getInstance().publishOriginalEvent("u_lam_applyT0Page_applyT0Settle_success", null);
		ProcessDialogUtil.closeDialog();
		ToastTools.centerToast(this, "提交成功，请等待审核");
		goHome();
	}

	private void goHome() {
		Intent intent = new Intent(this, HomePageActivity.class);
		// CLEAR_TOP finishes the activities above an existing HomePageActivity in the task instead
		// of stacking a new copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// The check avoids calling finish on an activity that is already finishing.
		if(!isFinishing()){
			finish();
		}
	}

	public void applyFaild(String error) {
		Map<String, String> eventData = new HashMap<String, String>();
		// The same fallback is used for the tracking event and for the toast, so both show the
		// same message.
		eventData.put("message", StringUtil.isNotBlank(error)? error : "提交失败。");
		EventPublisherManager.getInstance().publishOriginalEvent("u_lam_applyT0Page_applyT0Settle_failed", eventData);
		ProcessDialogUtil.closeDialog();
		error = StringUtil.isNotBlank(error)? error : "提交失败。";
		ToastTools.centerToast(this, error);
	}
}
