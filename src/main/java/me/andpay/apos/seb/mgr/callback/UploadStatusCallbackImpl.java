/*
 * Routes upload-batch outcomes to whichever screen object it was built with. Each constructor sets
 * one target, and the Activity constructor also sets a flow helper; the other targets stay null,
 * so only the matching branches fire. For the two face-related activities, results are saved into
 * the flow's ExpandBusinessContext. On success it then clears stored face images, shows a dialog
 * and starts a liveness check; on failure it asks the activity to offer a re-upload.
 * ActivateQuotaScreen and the helper receive the item list directly.
 */
package me.andpay.apos.seb.mgr.callback;

import android.app.Activity;

import java.util.List;

import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.fln.base.IndexScreen;
import me.andpay.apos.fln.helper.FlnFaceFlowHelper;
import me.andpay.apos.fln.screen.ActivateQuotaScreen;
import me.andpay.apos.seb.activity.FaceppResultActivity;
import me.andpay.apos.seb.activity.RegisterPersonalActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.util.FaceDetectionUtil;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.facepp.FaceDetectorManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.util.LogUtil;

public class UploadStatusCallbackImpl implements UploadStatusCallback{

	private Activity baseActivity;
	
	private TiActivity activity;
	
	private TiFragment fragment;
	
	private IndexScreen indexScreen;
	
	private FlnFaceFlowHelper helper;
	
	public UploadStatusCallbackImpl(Activity baseActivity, FlnFaceFlowHelper helper){
		this.baseActivity = baseActivity;
		this.helper = helper;
	}
	
	public UploadStatusCallbackImpl(TiActivity activity){
		this.activity = activity;
	}
	
	public UploadStatusCallbackImpl(TiFragment fragment) {
		this.fragment = fragment;
	}
	
	public UploadStatusCallbackImpl(IndexScreen indexScreen) {
		this.indexScreen = indexScreen;
	}

	@Override
	public void allUploadSuccess(List<MicroAttachmentItem> microAttachmentItems) {
		// instanceof is false for null, so callbacks built without a TiActivity skip this branch.
		// The dialog is shown on the face detector's current context, not on this activity.
		if(activity instanceof RegisterPersonalActivity || activity instanceof FaceppResultActivity){
			LogUtil.e("tag", "upload success");
			FaceDetectionUtil.cleanFaceImgs();
			ProcessDialogUtil.showSafeDialog(
					(Activity)FaceDetectorManager.getInstance().getCurContext());
			
			ExpandBusinessContext context = TiFlowControlImpl.instanceControl()
					.getFlowContextData(ExpandBusinessContext.class);
			// The context handed to the liveness request below already holds these items because
			// saving happens first.
			saveAttachmentItems(context, microAttachmentItems);
			
			//跳转到活体检测接口，传递上传成功需要活体检测的图片
			SebUtil.checkLiveness(activity, SebUtil.generateLivenessRequest(context));
		}
		
		if(indexScreen instanceof ActivateQuotaScreen){
			((ActivateQuotaScreen)indexScreen).uploadFaceImgsSuccess(microAttachmentItems);
		}
		
		if(helper != null){
			helper.uploadFaceImgsSuccess(microAttachmentItems);
		}
	}

	@Override
	public void uploadFailed(List<MicroAttachmentItem> microAttachmentItems,
			String message) {
		if (activity instanceof RegisterPersonalActivity) {
			ExpandBusinessContext context = TiFlowControlImpl.instanceControl()
					.getFlowContextData(ExpandBusinessContext.class);
			saveAttachmentItems(context, microAttachmentItems);
			((RegisterPersonalActivity) activity).showReuploadDialog();
		} else if(activity instanceof FaceppResultActivity) {
			ExpandBusinessContext context = TiFlowControlImpl.instanceControl()
					.getFlowContextData(ExpandBusinessContext.class);
			saveAttachmentItems(context, microAttachmentItems);
			((FaceppResultActivity) activity).showReuploadDialog();
		}

		// Both this check and the helper check run independently of the activity branch, so more
		// than one target could be notified if several were set.
		if (indexScreen instanceof ActivateQuotaScreen) {
			((ActivateQuotaScreen) indexScreen).uploadFaceImgsFailed(microAttachmentItems);
		}
		
		if (helper != null) {
			helper.uploadFaceImgsFailed(microAttachmentItems);
		}
	}
	
	/**
	 * Stores each item in the context's success photo map keyed by its micro attachment type, so a
	 * later item with the same type replaces an earlier one. A null context, meaning no flow data
	 * of that class, skips saving entirely.
	 */
	private void saveAttachmentItems(
			ExpandBusinessContext context,
			List<MicroAttachmentItem> microAttachmentItems) {
		if (context != null) {
			for (MicroAttachmentItem microAttachmentItem : microAttachmentItems) {
				context.getSuccessPhotoMap().put(
						microAttachmentItem.getMicroAttachmentType(),
						microAttachmentItem);
			}
		}

	}
}
