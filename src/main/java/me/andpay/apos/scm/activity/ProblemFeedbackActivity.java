/*
 * Collects a feedback text plus optional photo attachments and submits them asynchronously.
 * initView seeds the grid with one empty FeedbackModel that stays last in the list, and each
 * picked album image is compressed into app storage, inserted before that trailing model and
 * uploaded at once. picPosition records which model the upload result fills or removes.
 * submitFeedback gathers the attachment items that finished uploading and sends them with the text
 * and a type mapped from the intent extra. One loading dialog is shared by the upload and submit
 * requests and closed by the public result methods.
 */
package me.andpay.apos.scm.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.callback.impl.UploadCallbackImpl;
import me.andpay.apos.common.util.AppActivityManager;
import me.andpay.apos.common.util.ImageFactoryUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.scm.adapter.ProblemFeedbackAdapter;
import me.andpay.apos.scm.callback.impl.ProblemFeedbackCallbackImpl;
import me.andpay.apos.scm.event.ProblemFeedbackEventControl;
import me.andpay.apos.scm.model.FeedbackModel;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_problem_feedback_layout)
public class ProblemFeedbackActivity extends AposBaseActivity {

	/**
	 * Request codes matched in onActivityResult; showPhotoSelectDialog launches the album picker
	 * with code 0.
	 */
	public static final int PIC_FROM_ALBUM_REQUESTOM = 0;
	public static final int PIC_FROM_CAMERA_REQUEST = 1;

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = ProblemFeedbackEventControl.class)
	@InjectView(R.id.scm_problem_feedback_edit)
	private EditText feedbackEdit;
	@InjectView(R.id.scm_problem_feedback_limit_text)
	public TextView limitText;
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ProblemFeedbackEventControl.class)
	@InjectView(R.id.scm_problem_feedback_btn)
	private Button feedbackBtn;

	@EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = ProblemFeedbackEventControl.class)
	@InjectView(R.id.scm_problem_feedback_grid)
	private GridView feedbackGridView;

	private ProblemFeedbackAdapter adapter;

	private CommonDialog commonDialog;

	/**
	 * Backs the grid adapter; the last element is the empty model added in initView, and photo
	 * models are inserted just before it.
	 */
	private List<FeedbackModel> feedbackModelList = new ArrayList<FeedbackModel>();

	private String type;

	private String cameraPicPath;

	private String albumPicPath;

	/**
	 * Index of the model whose upload is in flight; set by showPicture and read by
	 * onUploadFileSuccess and uploadPictureFailed.
	 */
	private int picPosition;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);

		this.initView();
	}

	private void initView() {

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventPublisherManager.getInstance().publishOriginalEvent("v_lam_feedBackPage_onBackBtn", null);
				ProblemFeedbackActivity.this.finish();
			}
		};
		titleBar.setTitle("意见反馈");
		titleBar.setLeftOperationBack("返回", listener);

		FeedbackModel model = new FeedbackModel();
		feedbackModelList.add(model);
		adapter = new ProblemFeedbackAdapter(this, feedbackModelList);
		feedbackGridView.setAdapter(adapter);
		// A transparent selector stops grid cells from showing a press highlight.
		feedbackGridView.setSelector(new ColorDrawable(0));
		// The extra decides both whether this activity is registered with AppActivityManager and
		// which feedbackType submitFeedback sends.
		type = getIntent().getStringExtra("type");
		if ("S".equals(type)) {
			AppActivityManager.getAppManager().addActivity(this);
		}
	}

	public void submitFeedback() {
		String content = feedbackEdit.getText().toString().trim();

		// Content is trimmed first, so whitespace-only text shows the toast and sends nothing.
		if (!StringUtil.isNotBlank(content)) {
			ToastTools.centerToast(this, "请填写反馈信息。");
			return;
		}
		showCommonDialog("正在加载...");
		String feedbackType;
		// Maps the extra: "1" becomes "X", "0" becomes "H", and any other value, including null,
		// is sent unchanged.
		if ("1".equals(type)) {
			feedbackType = "X";
		} else if ("0".equals(type)) {
			feedbackType = "H";
		} else {
			feedbackType = type;
		}
		List<AttachmentItem> ids = new ArrayList<AttachmentItem>();

		// Only models holding an uploaded item are sent; the trailing empty model and any picture
		// still uploading are skipped.
		for (FeedbackModel model : feedbackModelList) {
			if (model.getItem() != null) {
				ids.add(model.getItem());
			}
		}
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/scm/feedback.action", "submitFeedback", EventRequest.Pattern.async);
		eventRequest.getSubmitData().put("feedbackConstant", content);
		eventRequest.getSubmitData().put("feedbackItem", ids);
		eventRequest.getSubmitData().put("feedbackType", feedbackType);
		eventRequest.callBack(new ProblemFeedbackCallbackImpl(this));
		eventRequest.submit();

		// Joins the non-blank idUnderType values for the event; for "a", "" and "b" the builder
		// holds "a,b," before the trailing comma is cut.
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < ids.size(); i++) {
			if (StringUtil.isNotBlank(ids.get(i).getIdUnderType())) {
				sb.append(ids.get(i).getIdUnderType() != null ? ids.get(i).getIdUnderType() + "," : "");
			}
		}
		Map<String, String> meta = new HashMap<String, String>();
		meta.put("content", content);
		meta.put("fromPage", feedbackType);
		// Drops the final comma, so "a,b," becomes "a,b"; with no ids an empty string is sent.
		meta.put("idUnderTypes", sb.length() != 0 ? sb.substring(0, sb.length() - 1).toString() : "");
		// Published right after the request is submitted, before its outcome is known.
		EventPublisherManager.getInstance().publishOriginalEvent("u_lam_feedBackPage_submitFeedback_start", meta);
	}

	public void feedbackSuccess() {
		EventPublisherManager.getInstance().publishOriginalEvent("u_lam_feedBackPage_submitFeedback_success", null);
		this.closeCommonDialg();
		ToastTools.centerToast(this, "反馈成功。");
		this.finish();
	}

	/**
	 * A blank message is replaced by the default failure text in both the event and the toast; the
	 * activity stays open so the user can submit again.
	 */
	public void feedbackFaild(String message) {
		Map<String, String> meta = new HashMap<String, String>();
		meta.put("message", StringUtil.isNotBlank(message) ? message : "反馈失败。");
		EventPublisherManager.getInstance().publishOriginalEvent("u_lam_feedBackPage_submitFeedback_failed", meta);
		this.closeCommonDialg();
		ToastTools.centerToast(this, StringUtil.isNotBlank(message) ? message : "反馈失败。");
	}

	public void showPhotoSelectDialog() {
		EventPublisherManager.getInstance().publishOriginalEvent("v_lam_feedBackPage_onAddBtn", null);
		// Any exception, such as having no app to handle ACTION_PICK, is printed and the screen
		// stays unchanged.
		try {
			Intent findPicture = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			findPicture.setType("image/*");
			startActivityForResult(findPicture, PIC_FROM_ALBUM_REQUESTOM);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getPhotoName() {
		// Names the copy after the current time to the second, as UPLOAD_yyyyMMddHHmmss.jpg.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String prefix = "UPLOAD_";
		return prefix + format.format(new Date(System.currentTimeMillis())) + ".jpg";
	}

	public String getPhotoStorePath() {
		File targetDir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
		// The internal files directory is used whenever the external DCIM directory is null.
		// Directories are created only on this fallback path.
		if (targetDir == null) {
			targetDir = getFilesDir();
			if (!targetDir.exists()) {
				targetDir.mkdirs();
			}
		}

		return targetDir.getAbsolutePath();
	}

	private void uploadPicture(int type) {
		showCommonDialog("正在上传图片...");
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/common/upload.action", "uploadPhoto", EventRequest.Pattern.async);
		eventRequest.callBack(new UploadCallbackImpl(this));
		// Type 1 uploads cameraPicPath; every other value uploads albumPicPath.
		if (type == 1) {
			eventRequest.getSubmitData().put("upload_photo_url_request", cameraPicPath);
		} else {
			eventRequest.getSubmitData().put("upload_photo_url_request", albumPicPath);
		}
		eventRequest.getSubmitData().put("attachment_type_request", "0.4");
		eventRequest.submit();

	}

	public void uploadPictureFailed(String message) {
		closeCommonDialg();
		ToastTools.centerToast(this, StringUtil.isNotBlank(message) ? message : "上传图片失败,请重新上传");
		// Removes the thumbnail model showPicture inserted for this upload, leaving the trailing
		// empty model in place.
		feedbackModelList.remove(picPosition);
		adapter.notifyDataSetChanged();
	}

	public void onUploadFileSuccess(AttachmentItem item) {
		closeCommonDialg();
		ToastTools.centerToast(this, "上传图片成功。");
		// Attaches the item so submitFeedback includes it; the grid is not refreshed because only
		// the item changes.
		feedbackModelList.get(picPosition).setItem(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick returns before any model is added or upload started.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		if (requestCode == PIC_FROM_CAMERA_REQUEST) {
			this.showPicture(cameraPicPath);
			this.uploadPicture(1);
		}
		// The album result needs a Uri; its resolved path is copied to a new file in app storage,
		// and that copy is shown and uploaded.
		if (requestCode == PIC_FROM_ALBUM_REQUESTOM && data != null && data.getData() != null) {
			String picPath = IntentUtil.getPhotoPathFromIntent(this, data);
			if (StringUtil.isNotBlank(picPath)) {
				albumPicPath = this.getPhotoStorePath() + File.separator + this.getPhotoName();
				try {
					// Produces the file at albumPicPath from picPath; if this throws, the method
					// returns with no model added and nothing uploaded.
					ImageFactoryUtil.ratio(picPath, albumPicPath, 100);
				} catch (Exception e) {
					return;
				}
				this.showPicture(albumPicPath);
				this.uploadPicture(0);
			}
		}
	}

	private void showPicture(String path) {
		FeedbackModel model = new FeedbackModel();
		model.setLocalPath(path);
		// Restores the trailing empty model when the list is empty, so the insert index below is
		// never -1.
		if (feedbackModelList.size() == 0) {
			feedbackModelList.add(new FeedbackModel());
		}
		// Inserts just before the last element: [E] becomes [M, E] with picPosition 0, and a
		// second pick gives [M1, M2, E] with picPosition 1.
		feedbackModelList.add(feedbackModelList.size() - 1, model);
		picPosition = feedbackModelList.size() - 2;
		adapter.notifyDataSetChanged();
	}

	private void showCommonDialog(String title) {
		// The dialog is built once with the first title it receives; later calls reuse it, so a
		// different title passed afterwards is not applied.
		if (commonDialog == null) {
			commonDialog = new CommonDialog(this, title);
		}
		if (!commonDialog.isShowing()) {
			commonDialog.show();
		}
	}

	private void closeCommonDialg() {
		// Null check because a result method can run before any dialog was created.
		if (commonDialog != null) {
			commonDialog.cancel();
		}
	}
}
