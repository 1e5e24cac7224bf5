/*
 * Drives one step of a photo-based transaction challenge: it shows a sample image and hint, opens
 * a capture channel, uploads the processed photo, and walks a chain of PhotoChallengeModel steps
 * before submitting the results. The current step model comes from the flow's ChallengeContext.
 * Its photoStatus selects what refreshView shows: 1 shows the sample, 2 is set once a photo is
 * shown, 3 after a successful upload and 4 after a failed one. Challenge type 1 stores attachment
 * ids and photo metadata in the TxnContext tunnel data and ends with ackRcsChallenge. Type 2
 * stores them in the ChallengeContext tunnel map and ends with submitTxnCollectedData. Each server
 * call is an asynchronous EventRequest whose callback object is built with this activity.
 */
package me.andpay.apos.tcm.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.info.idcard.IdCardScanResponse;
import me.andpay.ac.term.api.rcs.RcsParaNames;
import me.andpay.ac.term.api.rcs.SubmitTxnCollectedDataRequest;
import me.andpay.ac.term.api.txn.RcsChallengeGiveupRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CircleIndicator;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.callback.ImageCompressCallback;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.service.ExceptionPayTxnInfoService;
import me.andpay.apos.common.util.ImageCompressUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.seb.event.IdentityCardSegmentEventControl;
import me.andpay.apos.tam.flow.model.TxnChallengeContext;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.apos.tcm.adapter.PhotoSampleAdapter;
import me.andpay.apos.tcm.callback.impl.AfterChallengeRetrieveCallbackTxnImpl;
import me.andpay.apos.tcm.callback.impl.ChallengeCallbackImpl;
import me.andpay.apos.tcm.callback.impl.ChallengePatchCallbackImpl;
import me.andpay.apos.tcm.callback.impl.DiscernIDCardCallbackImpl;
import me.andpay.apos.tcm.callback.impl.PhotoUploadCallbakImpl;
import me.andpay.apos.tcm.camera.SensorListener;
import me.andpay.apos.tcm.channel.CameraChannelResult;
import me.andpay.apos.tcm.channel.PhotoChallengeChannel;
import me.andpay.apos.tcm.channel.PhotoChallengeChannelFactory;
import me.andpay.apos.tcm.event.OpenViewfinderEventController;
import me.andpay.apos.tcm.flow.model.ChallengeContext;
import me.andpay.apos.tcm.model.ChallengePhotoSample;
import me.andpay.apos.tcm.model.ChallengePhotoSampleFactory;
import me.andpay.apos.tcm.model.PhotoChallengeModel;
import me.andpay.apos.weex.model.WeexMessage;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.Permission;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.mobile.ocr.utils.Util;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.FileUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Activity for one photo step; the same instance is reused for later steps through onNewIntent,
 * because doNextStep restarts it with FLAG_ACTIVITY_SINGLE_TOP.
 */
@ContentView(R.layout.tcm_photochallenge_layout)
public class PhotoChallengeActivity extends AposBaseActivity implements PermissionRequestListener{

	/**
	 * Used only when the user gives up or an acknowledgement fails, to drop the locally kept
	 * exception record for the current transaction.
	 */
	@Inject
	private ExceptionPayTxnInfoService exceptionPayTxnInfoService;

	@InjectView(R.id.com_titlebar)
	public TiTitleBar titleBar;

	@InjectView(R.id.tcm_photochallenge_info_txtView)
	public TextView explanationTextView;

	@InjectView(R.id.tcm_photochallenge_show_photo_img)
	public SimpleDraweeView showImageView;

	/**
	 * Taps on the shooting area, on the reupload area, on the next button and on the wrong-sample
	 * text are all routed to OpenViewfinderEventController rather than handled here.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = OpenViewfinderEventController.class)
	@InjectView(R.id.tcm_photochallenge_input_layout)
	RelativeLayout shootImageLayout;

	@InjectView(R.id.tcm_photochallenge_after_shoot_layout)
	RelativeLayout afterShootLayout;

	@InjectView(R.id.tam_photochallenge_example_img)
	private ImageView exampleImage;

	@InjectView(R.id.tam_photochallenge_photo1_result_img)
	private ImageView resultImage;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = OpenViewfinderEventController.class)
	@InjectView(R.id.tam_photochallenge_reupload_layout)
	RelativeLayout uploadImageLayout;


	/** 重新拍摄 */
	@InjectView(R.id.tcm_photochallenge_retake_photo_btn)
	public Button retakeButton;

	/** 下一步 */
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = OpenViewfinderEventController.class)
	@InjectView(R.id.tcm_photochallenge_next_btn)
	public Button nextStepButton;

	/** 点击下一步按钮所在的布局 */
	@InjectView(R.id.tcm_photochallenge_button_layout)
	private RelativeLayout nextButtonLay;

	/** 姓名和身份证号输入框的布局 */
	@InjectView(R.id.tcm_photochallenge_personal_content_lay)
	private View personalContentLay;

	/** 姓名输入框 */
	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, isNeedFormBean = false, toEventController = OpenViewfinderEventController.class, type = EventDelegate.DelegateType.eventController)
	@InjectView(R.id.tcm_photochallenge_personal_name_edit)
	private TiCleanableEditText nameEdit;

	/** 身份证输入框 */
	@EventDelegateArray({
							// The identity field routes both text changes and touches to the
							// ID-card segmenting controller, while the name field's text changes
							// go to the viewfinder controller.
							@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, isNeedFormBean = false, toEventController = IdentityCardSegmentEventControl.class, type = EventDelegate.DelegateType.eventController),
							@EventDelegate(delegateClass = View.OnTouchListener.class, isNeedFormBean = false, toEventController = IdentityCardSegmentEventControl.class, type = EventDelegate.DelegateType.eventController)
		})
	@InjectView(R.id.tcm_photochallenge_personal_identity_edit)
	public TiCleanableEditText identityEdit;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = OpenViewfinderEventController.class)
	@InjectView(R.id.tcm_challenge_sample_wrong_text)
	private TextView wrongSampleText;

	/**
	 * Private copy of the uploaded ID-card front photo; saveTempPhoto sets it before the upload,
	 * and discernIDCard sends it after the upload succeeds, so it must be set first.
	 */
	private String photoPath;

	/**
	 * Model of the step on screen; it is replaced from the flow context on create and on each
	 * onNewIntent, and nearly every method reads it.
	 */
	private PhotoChallengeModel photoChallengeModel;

	/**
	 * Built from the model's channel number in loadChallengePhotoModel; it owns the captured
	 * files, the camera result and the upload of the channel files.
	 */
	private PhotoChallengeChannel photoChallengeChannel;

	/**
	 * Created in doCreate, enabled in onResumeProcess and disabled in onPause; its last X and Y
	 * readings are sent with each photo as the scan angle.
	 */
	public SensorListener sensorListener = null;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);

		// The model must be loaded before the title bar and the view are set up, since both read
		// photoChallengeModel.
		loadChallengePhotoModel();
		initTitleBar();
		refreshView();

		sensorListener = new SensorListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The next step's model has already been put into the ChallengeContext by doNextStep, so
		// reloading it here moves the screen to that step.
		loadChallengePhotoModel();
		initTitleBar();
		refreshView();
	}


	private void loadChallengePhotoModel() {
		ChallengeContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ChallengeContext.class);

		// With no context or no model the method returns early, which leaves the previous model
		// and channel in place.
		if(context == null) {
			return;
		}

		photoChallengeModel = context.getPhotoChallengeModel();
		if(photoChallengeModel == null){
			return;
		}

		// The channel is rebuilt for each step, so a step may use a different capture channel than
		// the one before it.
		photoChallengeChannel = PhotoChallengeChannelFactory.crateChallengeChannel(this,photoChallengeModel.getChallengeChannel());
	
		TxnChallengeContext txnChallengeContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnChallengeContext.class);
		if(txnChallengeContext != null) {
			// The tunnel key is kept as the picture type so that the analytics events in
			// sendTxnPhotoStatusEvent can report which photo is being taken.
			txnChallengeContext.setPicType(photoChallengeModel.getTunnelKey());
		}
	}


	private void refreshView() {
		// Any status outside 1 to 4 falls through the switch and leaves every view as it is.
		switch (photoChallengeModel.getPhotoStatus()) {
			case 1:
				// The two card-holder card photo steps put the card's last four digits into the
				// hint and highlight part of it; other steps show the plain hint.
				if("clg_cardHolderCardImage".equals(photoChallengeModel.getTunnelKey()) ||
					"clg_cardHolderHandCardImage".equals(photoChallengeModel.getTunnelKey())){
					highlightCardName(photoChallengeModel.getTunnelKey());
				}else{
					explanationTextView.setText(photoChallengeModel.getBeforeTakePhotoHint());
				}

				// Builds a res: URI whose path is the numeric resource id of the sample image, so
				// the Fresco view loads the placeholder from app resources.
				Uri uri = new Uri.Builder()
							.scheme("res")
							.path(String.valueOf(photoChallengeModel.getHolderImage()))
							.build();
				showImageView.setImageURI(uri);

				nextStepButton.setText(photoChallengeModel.getButtonText());

				exampleImage.setVisibility(View.VISIBLE);
				nextButtonLay.setVisibility(View.GONE);
				resultImage.setVisibility(View.GONE);
				retakeButton.setVisibility(View.GONE);

				uploadImageLayout.setVisibility(View.GONE);
				personalContentLay.setVisibility(View.GONE);

				if(photoChallengeModel.isHasErrorEg()){
					wrongSampleText.setVisibility(View.VISIBLE);
				}else{
					wrongSampleText.setVisibility(View.GONE);
				}

				break;

			case 2:
				// After the photo is shown the next button is visible but disabled until
				// uploadPhotoResult reports success and moves to status 3.
				nextButtonLay.setVisibility(View.VISIBLE);
				nextStepButton.setEnabled(false);
				exampleImage.setVisibility(View.GONE);
				explanationTextView.setText(photoChallengeModel.getAfterTakePhotoHint());
				wrongSampleText.setVisibility(View.GONE);
				break;

			case 3:
				// Re-enables the shooting area, which status 4 disables, so the user can take the
				// photo again.
				nextStepButton.setEnabled(true);//上传成功可以点击下一步，上传失败时，不可点击
				shootImageLayout.setEnabled(true);
				resultImage.setImageResource(R.drawable.com_icon_photo_check_img);
				resultImage.setVisibility(View.VISIBLE);
				exampleImage.setVisibility(View.GONE);
				retakeButton.setVisibility(View.VISIBLE);
				wrongSampleText.setVisibility(View.GONE);
				uploadImageLayout.setVisibility(View.GONE);

				break;

			case 4:
				// While the upload has failed, shooting is disabled and only the reupload area is
				// offered.
				shootImageLayout.setEnabled(false);
				nextStepButton.setEnabled(false);
				resultImage.setImageResource(R.drawable.com_icon_photo_failure_img);
				resultImage.setVisibility(View.VISIBLE);
				exampleImage.setVisibility(View.GONE);

				retakeButton.setVisibility(View.GONE);
				wrongSampleText.setVisibility(View.GONE);
				uploadImageLayout.setVisibility(View.VISIBLE);

				break;

		}
	}

	private void initTitleBar() {
		
		// Captured as final so that the click listener below can branch on it when the user taps
		// give up.
		final int challengeType = photoChallengeModel.getChallengeType();
		
 		OnPublishEventClickListener cancelListener = new OnPublishEventClickListener(
 				"titleBar_cancelTamBtn", getClass().getName(),
 				new OnPublishEventClickListener.OnRealClickListener() {
 					@Override
 					public void doClick(View v) {
 						//交易单
 						if (challengeType == 1){
							final TxnContext ctx = TiFlowControlImpl
									.instanceControl().getFlowContextData(
											TxnContext.class);
							final OperationDialog opDialog = new OperationDialog(
									PhotoChallengeActivity.this, getResources().getString(R.string.com_show_str),
									getResources().getString(R.string.tcm_exit_str),
									"确认", "取消", true);
							opDialog.setSureButtonOnclickListener(new OnPublishEventClickListener(
									"dialog_sureQuitChallengeBtn", PhotoChallengeActivity.class.getName(),
									new OnPublishEventClickListener.OnRealClickListener() {
										@Override
										public void doClick(View v) {
											opDialog.dismiss();
											// Deletes the local capture files before giving up, so
											// no photo stays behind after leaving the challenge.
											photoChallengeChannel.deleteFilesCache();
											// 删除异常交易

											if(ctx != null) {
												// The exception-transaction record is keyed by the
												// terminal trace number and the terminal transaction
												// time from the action response.
												exceptionPayTxnInfoService.removeExceptionTxn(ctx.getTxnActionResponse().getTermTraceNo(), ctx.getTxnActionResponse().getTermTxnTime());
											}
											giveUpChallengeRequest();
										}
									}
							));
							opDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									opDialog.dismiss();
								}
							});
							opDialog.show();

						} else {
 							final OperationDialog opDialog = new OperationDialog(
									PhotoChallengeActivity.this, getResources().getString(R.string.com_show_str),
									"是否确认退出交易补件？",
									true);
							opDialog.setSureButtonOnclickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									opDialog.dismiss();
									photoChallengeChannel.deleteFilesCache();
									// Leaves without contacting the server by moving the flow back
									// to its previous step.
									TiFlowControlImpl.instanceControl().previousSetup(PhotoChallengeActivity.this);
								}
							});
							opDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									opDialog.dismiss();
								}
							});
							opDialog.show();
						}
 					}
 				});
 		titleBar.setTitle(photoChallengeModel.getTitleText());
 		// The give-up action is the main way off this screen, since onKeyDown swallows the back
 		// key.
 		titleBar.setRightOperationTv("放弃", cancelListener);
 	}

	/**
	 * 发送放弃挑战请求
	 */
	private void giveUpChallengeRequest(){
		//提交【正在加载数据】提示
		showCommonDialog("正在加载数据");

		// Sends the give-up request asynchronously; ChallengeCallbackImpl receives the result, and
		// giveUpChallengeSuccess and giveUpChallengeFailed close the loading dialog.
		EventRequest ret = generateSubmitRequest(this);
		ret.open("/tcm/challenge.action", "giveUpChallenge",
				EventRequest.Pattern.async);
		ret.callBack(new ChallengeCallbackImpl(this));
		ret.getSubmitData().put("paraGiveUpChallengeRequest", getGiveupRcsChallengeAckRequest());
		ret.submit();
	}

	public void giveUpChallengeSuccess(){
		cancelCommonDialog();

		String currentFlowName = TiFlowControlImpl.instanceControl().getCurrentFlowName();

		// When this step runs inside the weex challenge flow, the weex side is told of the cancel
		// through EventBus before the flow ends.
		if("weex_txn_challenge_flow".equals(currentFlowName)) {
			WeexMessage weexMessage = new WeexMessage();
			weexMessage.setCode("weex_txn_challenge_cancel");
			EventBus.getDefault().post(weexMessage);
		}
		// Ends the flow through its finish transition on success; on failure the user stays on the
		// screen with a toast.
		TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
	}

	public void giveUpChallengeFailed(String errorMessage){
		cancelCommonDialog();
		ToastTools.centerToast(this,StringUtil.isNotBlank(errorMessage) ? errorMessage : "加载数据失败");
	}


	//放弃挑战请求
	private RcsChallengeGiveupRequest getGiveupRcsChallengeAckRequest() {
		// Needs a TxnContext that holds a transaction response, since the challenge code, the
		// transaction id and the tunnel data all come from it.
		TxnContext ctx = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);

		RcsChallengeGiveupRequest challengeGiveUpRequest = new RcsChallengeGiveupRequest();

		String challengeCode = ctx.getTxnActionResponse().getTxnResponse().getChallengeCode();

		String txnId = ctx.getTxnActionResponse().getTxnResponse().getTxnId();

		Map<String, String> rcsChallengeMap = ctx.getTxnActionResponse().getRcsTunnelDatas();

		challengeGiveUpRequest.setChallengeCode(challengeCode);
		challengeGiveUpRequest.setRcsTunnelDatas(rcsChallengeMap);
		challengeGiveUpRequest.setTxnId(txnId);

		return challengeGiveUpRequest;
	}

	/**
	 * The next button is enabled only when the name is not blank and the ID number has exactly 18
	 * characters once spaces are removed. For example, a name "A" with the identity "123456
	 * 78901234 5678" gives 18 characters and enables it, while a 17-character number leaves it
	 * disabled.
	 */
	public void enableNextBtn(){
		String name = nameEdit.getText().toString().trim();
		String identity = identityEdit.getText().toString().trim().replace(" ", "");
		if(name.length() > 0 && identity.length() == 18){
			nextStepButton.setEnabled(true);
		}else{
			nextStepButton.setEnabled(false);
		}
	}

	/**
	 * Puts the card number's last four digits in place of "%1$" in the hint, then colors the text
	 * from the first 【 to the last 】. For example, card 1111222233334444 gives "4444". The card
	 * number needs at least four characters, or substring throws.
	 */
	private void highlightCardName(String tunnelKey){
		ChallengeContext ctx = TiFlowControlImpl.instanceControl().getFlowContextData(ChallengeContext.class);
		String bankCodeTxt = ctx.getCardNumber();
		String lastCode = bankCodeTxt.substring(bankCodeTxt.length() - 4, bankCodeTxt.length());
		String textTxt = photoChallengeModel.getBeforeTakePhotoHint();
		textTxt = textTxt.replace("%1$", lastCode);

		SpannableStringBuilder style=new SpannableStringBuilder(textTxt);
		int start = StringUtil.indexOf(textTxt, "【");
		int end = StringUtil.lastIndexOf(textTxt, "】");

		// Using end + 1 takes the closing bracket into the colored span as well.
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#2e86ca")), start ,end + 1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		explanationTextView.setText(style);
	}

	public void startCamera() {
		// Opens the capture channel for this step's tunnel key; the photo comes back through
		// onActivityResult.
		photoChallengeChannel.openChannel(photoChallengeModel.getTunnelKey());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		int channel = photoChallengeModel.getChallengeChannel();
		// Only channel 2, the camera intent, keeps a photo path that can be lost if the activity
		// is rebuilt while the camera app is in front, so only that path is saved.
		if(channel == 2) {
			CameraChannelResult channelResult = photoChallengeChannel.getCameraChannelResult();
			if(channelResult != null && StringUtil.isNotBlank(channelResult.getPhotoPath())) {
				outState.putString("photoPath",channelResult.getPhotoPath());
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle inState) {
		super.onRestoreInstanceState(inState);
		int channel = photoChallengeModel.getChallengeChannel();
		if(channel == 2) {
			CameraChannelResult result  = photoChallengeChannel.getCameraChannelResult();
			// Rebuilds the camera result from the saved path only when the channel has none, so a
			// result that is still in memory is not overwritten.
			if(result == null) {
				String photoPath = inState.getString("photoPath");
				result = new CameraChannelResult();
				result.setPhotoPath(photoPath);
				photoChallengeChannel.setCameraChannelResult(result);
			}
		}
	}

	public void onShowProcessedPhoto(Uri imageUri) {
		// Status 2 disables the next button until the upload below reports back.
		photoChallengeModel.setPhotoStatus(2);

		if("clg_cardHolderIdCardFront".equals(photoChallengeModel.getTunnelKey()) ||
				"clg_cardHolderIdCardBack".equals(photoChallengeModel.getTunnelKey())) {
			showImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

		}else{
			showImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

		}

		showImageView.setImageURI(imageUri);

		refreshView();

		sendTxnPhotoStatusEvent("tam_takePhotoPage_showPhoto_success");
		// Starts the upload at once after showing the photo; the result arrives later in
		// uploadPhotoResult.
		photoChallengeChannel.uploadChannelFiles();
	}

	/**
	 * //拍照结果只有成功和异常包括取消
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//调起相机
		if(requestCode == 13377) {
			// A result with request code 13377 is not treated as a photo; it only starts the
			// camera permission request again.
			requestCameraPermission();
			return;
		}

		//异常退出，取消操作
		if (Activity.RESULT_OK != resultCode) {
			// Any result other than RESULT_OK, including a cancel, is ignored and the screen is
			// left as it was.
			return;
		}

		// Only results whose request code equals this step's channel number are processed;
		// startOpenChannel uses 2, which matches channel 2.
		if(requestCode != photoChallengeModel.getChallengeChannel()) {
			return;
		}

		sendTxnPhotoStatusEvent("tam_takePhotoPage_takePhoto_success");

		//成功拍照或选取照片处理流程
		photoChallengeChannel.saveChannelResultInfo(data);

		boolean useAlbum = false;

		// The photo counts as picked from the album only when the extra "useAlbum" is exactly "1".
		if(data != null && data.hasExtra("useAlbum") &&
				"1".equals(data.getStringExtra("useAlbum"))) {
			useAlbum = true;
		}

		photoChallengeChannel.processAndSaveChannelFiles(useAlbum,photoChallengeModel.getTunnelKey());
	}

	private Map<String, String> getTakePhotoParameters() {
		// Combines the last sensor readings as "x,y"; for example X 1.5 and Y -0.2 give "1.5,-0.2"
		// under the key "scanAngel".
		String sensorX = String.valueOf(sensorListener.getmLastX());
		String sensorY = String.valueOf(sensorListener.getmLastY());
		String sensorValue = sensorX + "," + sensorY;
		Map<String, String> paras = new Hashtable<String, String>();

		paras.put("scanAngel", sensorValue);

		return paras;
	}

	/**
	 * Merges the channel's parameters with the sensor angle, writes them as JSON and stores that
	 * JSON under the step's tunnel info key, with the OCR card number kept as its own entry.
	 */
	public void addChannelParameters(Map<String, String> paraMaps) {
		if(paraMaps == null) {
			// A null map is replaced so that the sensor angle is still recorded.
			paraMaps = new HashMap<String, String>();
		}

		Map<String,String> extraParas = getTakePhotoParameters();

		paraMaps.putAll(extraParas);

		String jsonInfo = JacksonSerializer.newPrettySerializer().serializeAsString(paraMaps);

		if(photoChallengeModel.getChallengeType() == 1) { //风控挑战
			Map<String, String> rcsTunnelDatas = getRcsTunnelDatas();

			if(rcsTunnelDatas == null) {
				rcsTunnelDatas = new HashMap<String, String>();
			}

			// The card number is put even when the channel gave none, in which case the entry
			// holds null.
			rcsTunnelDatas.put(RcsParaNames.OCR_CARD_NO, paraMaps.get(RcsParaNames.OCR_CARD_NO));

			rcsTunnelDatas.put(photoChallengeModel.getTunnelInfoKey(), jsonInfo);

			TxnActionResponse txnActionResponse = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class).getTxnActionResponse();
			// The same map is set on both the transaction request and the action response, so the
			// re-entered transaction and the acknowledgement carry the same data.
			txnActionResponse.getTxnRequest().setRcsTunnelDatas(rcsTunnelDatas);
			txnActionResponse.setRcsTunnelDatas(rcsTunnelDatas);
		}else if(photoChallengeModel.getChallengeType() == 2) {
			ChallengeContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ChallengeContext.class);
			// Type 2 writes into the ChallengeContext tunnel map, which submitTxnCollectedData
			// later serializes.
			context.getTunnelDataMap().put(RcsParaNames.OCR_CARD_NO, paraMaps.get(RcsParaNames.OCR_CARD_NO));
			context.getTunnelDataMap().put(photoChallengeModel.getTunnelInfoKey(), jsonInfo);
		}
	}

	private Map<String,String> getRcsTunnelDatas() {
		TxnContext txnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
		return txnContext.getTxnActionResponse().getTxnRequest().getRcsTunnelDatas();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorListener.disableSensor();
	}

	public void submitTxnCollectedData() {
		ChallengeContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ChallengeContext.class);

		// Does nothing when the context or its pay transaction info is missing, so no request goes
		// out and no dialog is shown.
		if(context != null &&
				   context.getPayTxnInfo() != null) {
			EventRequest ret = generateSubmitRequest(this);
			ret.open("/tcm/challenge.action", "submitTxnCollectedData",
					EventRequest.Pattern.async);

			SubmitTxnCollectedDataRequest submitTxnCollectedDataRequest = new SubmitTxnCollectedDataRequest();

			Map<String, String> refDate = new HashMap<String, String>();
			submitTxnCollectedDataRequest.setTxnId(context.getPayTxnInfo().getTxnId());
			submitTxnCollectedDataRequest.setCollectMethod(context.getPayTxnInfo().getCollectMethod());
			submitTxnCollectedDataRequest.setSystemId(context.getPayTxnInfo().getSystemId());

			// The whole tunnel map goes as one JSON string under "tunnelDatas" in the request's
			// reference data.
			refDate.put("tunnelDatas", JacksonSerializer.newPrettySerializer().serializeAsString(context.getTunnelDataMap()));

			submitTxnCollectedDataRequest.setRefData(refDate);

			ret.getSubmitData().put("paraSubmitTxnCollectedDataRequest", submitTxnCollectedDataRequest);
			ret.callBack(new ChallengePatchCallbackImpl(this));
			ProcessDialogUtil.showSafeDialog(this);

			ret.submit();
		}
	}


	/**
	 * Sends the challenge code, the OCR card number and the JSON tunnel map as the auth data for
	 * the pay transaction; ChallengePatchCallbackImpl receives the result.
	 */
	public void submitPatchChallengeInfo() {
		ChallengeContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ChallengeContext.class);

		Map<String,String> submitData = new HashMap<String,String>();

		submitData.put(RcsParaNames.TXN_CHALLENGECODE, context.getPayTxnInfo().getChallengeCode());
		submitData.put(RcsParaNames.OCR_CARD_NO, context.getTunnelDataMap().get(RcsParaNames.OCR_CARD_NO));
		submitData.put("tunnelDatas",JacksonSerializer.newPrettySerializer().serializeAsString(context.getTunnelDataMap()));

		EventRequest request = generateSubmitRequest(this);
		request.open("/tcm/challenge.action", "submitChallengeAuthData",
				EventRequest.Pattern.async);
		request.getSubmitData().put("paraTxnId",context.getPayTxnInfo().getTxnId());
		request.getSubmitData().put("paraAuthDataMap",submitData);
		request.callBack(new ChallengePatchCallbackImpl(this));
		ProcessDialogUtil.showSafeDialog(this);
		request.submit();
	}

	public void onPatchChallengeSuccess(){
		ProcessDialogUtil.closeDialog();
		// Sets the "fresh_txn_flag" attribute in the app context before finishing the flow.
		getAppContext().setAttribute("fresh_txn_flag", "fresh_txn_flag");
		TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
	}


	public void uploadPhotoResult(boolean isSucceed, AttachmentItem attachmentItem) {
		ProcessDialogUtil.closeDialog();

		// An upload is a success only when the call succeeded and an attachment item came back;
		// otherwise the step moves to status 4.
		if(isSucceed && attachmentItem != null) {
			sendTxnPhotoStatusEvent("tam_photochallengePage_uploadPhoto_success");
			photoChallengeModel.setPhotoStatus(3);

			if(1 == photoChallengeModel.getChallengeType()) { //风控挑战
				TxnContext context = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
				TxnActionResponse txnActionResponse = context.getTxnActionResponse();

				Map<String,String> rcsTunelDatas = txnActionResponse.getTxnRequest().getRcsTunnelDatas();

				if(rcsTunelDatas == null) {
					rcsTunelDatas = new HashMap<String,String>();
				}

				// Records the server's attachment id under the step's tunnel key, which is how
				// later requests refer to the uploaded photo.
				rcsTunelDatas.put(photoChallengeModel.getTunnelKey(),attachmentItem.getIdUnderType());

				txnActionResponse.getTxnRequest().setRcsTunnelDatas(rcsTunelDatas);
				txnActionResponse.setRcsTunnelDatas(rcsTunelDatas);


				// After the ID-card front is uploaded, it is sent for recognition to fill in the
				// name and number.
				if("clg_idCardFrontInfo".equals(photoChallengeModel.getTunnelInfoKey())) {
					discernIDCard();
				}
			}else if(2 == photoChallengeModel.getChallengeType()) {
				ChallengeContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ChallengeContext.class);
				if(context.getTunnelDataMap() != null) {
					context.getTunnelDataMap().put(photoChallengeModel.getTunnelKey(), attachmentItem.getIdUnderType());
				}
			}
		}else {
			photoChallengeModel.setPhotoStatus(4);
		}

		refreshView();
	}

	//身份证识别
	private void discernIDCard(){
		ProcessDialogUtil.showSafeDialog(this);

		EventRequest request = generateSubmitRequest(this);
		request.open("/tcm/challenge.action", "discernIDCard",EventRequest.Pattern.async);
		// Sends a fixed attachment-type value with the private copy of the photo saved by
		// saveTempPhoto.
		request.getSubmitData().put("paraAttachmentTypeRequest", "0.D");
		request.getSubmitData().put("paraPhotoPath", photoPath);
		request.callBack(new DiscernIDCardCallbackImpl(this));
		request.submit();
	}

	public void discernIDCardFaild(String errorMessage){
		ProcessDialogUtil.closeDialog();
		// The name and ID fields are shown even when recognition fails, so the user can type them
		// in.
		personalContentLay.setVisibility(View.VISIBLE);
		enableNextBtn();
		if(StringUtil.isNotBlank(errorMessage)){
			ToastTools.centerToast(this, StringUtil.isNotBlank(errorMessage) ? errorMessage : "识别异常");
		}
	}

	public void discernIDCardSuccess(IdCardScanResponse idCardScanResponse){
		ProcessDialogUtil.closeDialog();
		personalContentLay.setVisibility(View.VISIBLE);
		String identity = SegmentStringUtil.segmentInputString(idCardScanResponse.getIdNumber(), 6, 14);
		// Shows an X in the ID number as "*"; doNextStep changes "*" back to X before storing the
		// number.
		identity = identity.replace("X","*");
		identityEdit.setText(identity);
		nameEdit.setText(idCardScanResponse.getPersonName());
		enableNextBtn();
	}

	//风控挑战确认成功后的处理
	public void ackRcsChallengeFail(boolean isSuccess){
		if(isSuccess) {
			String currentFlowName = TiFlowControlImpl.instanceControl().getCurrentFlowName();
			if("weex_txn_challenge_flow".equals(currentFlowName)) {
				Map<String,String> tunnelData = getRcsTunnelDatas();
				ProcessDialogUtil.closeDialog();

				WeexMessage weexMessage = new WeexMessage();
				weexMessage.setCode("weex_txn_challenge_success");
				weexMessage.setBody(tunnelData);
				EventBus.getDefault().post(weexMessage);

				TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
			}else {
				// The loading dialog stays open here because challengeReEntry starts another
				// request.
				challengeReEntry();
			}
		}else {
			ProcessDialogUtil.closeDialog();
		}
	}

	//风控挑战确认失败
	public void ackRcsChallengeFail(String errorMessage) {
		// Read before the dialog is shown so that the confirm handler can remove the exception
		// record for this transaction.
		final TxnContext txnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);

		final PromptDialog prDialog = new PromptDialog(
				PhotoChallengeActivity.this, "提示",
				StringUtil.isNotBlank(errorMessage) ? errorMessage : "交易超时,请重新交易");
		// The prompt cannot be dismissed by back or outside taps, so the user must confirm, which
		// cleans up and finishes the flow.
		prDialog.setCancelable(false);
		prDialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prDialog.dismiss();
				photoChallengeChannel.deleteFilesCache();

				//移除异常交易
				if(txnContext != null) {
					exceptionPayTxnInfoService.removeExceptionTxn(txnContext.getTxnActionResponse().getTermTraceNo(),txnContext.getTxnActionResponse().getTermTxnTime());
				}
				TiFlowControlImpl.instanceControl().nextSetup(PhotoChallengeActivity.this, "finish");
			}
		});
		prDialog.show();
	}

	public void uploadChallengePhoto() {
		photoChallengeChannel.uploadChannelFiles();
	}

	public void uploadPhotoFile(final Map<String,String> photoParas){
		ProcessDialogUtil.showSafeDialog(this);

		// Compresses the photo with a value of 300 before uploading. On success the original file
		// is deleted and the compressed path is uploaded; on failure the original is uploaded
		// unchanged.
		ImageCompressUtil.compressImageFile(new File(photoParas.get("paraPhotoPath")), 300, new ImageCompressCallback() {
			@Override
			public void compressSuccess(String compressImagePath) {
				String originPath = photoParas.get("paraPhotoPath");
				File file = new File(originPath);
				if (file.exists()) {
					file.delete();
				}
				photoParas.put("paraPhotoPath",compressImagePath);
				uploadImageCompressFile(photoParas);
			}

			@Override
			public void compressFailed() {
				uploadImageCompressFile(photoParas);
			}
		}, "challenge_image_type");
	}

	private void uploadImageCompressFile(Map<String,String> photoParas){
		// For type 1, the ID-card front is copied to private storage before upload, because
		// recognition runs after the upload and needs the file path.
		if(1 == photoChallengeModel.getChallengeType()
				&&"clg_idCardFrontInfo".equals(photoChallengeModel.getTunnelInfoKey())) {
			saveTempPhoto(photoParas.get("paraPhotoPath"));
		}

		EventRequest request = generateSubmitRequest(this);
		request.open("/tcm/challenge.action", "uploadPhoto", EventRequest.Pattern.async);

		// Copies the parameters into a fresh map so that the request does not submit the caller's
		// map directly.
		Map submitData = new HashMap();
		submitData.putAll(photoParas);

		request.callBack(new PhotoUploadCallbakImpl(this));

		request.submit(submitData);
	}

	public void ackRcsChallenge() {
		ProcessDialogUtil.showSafeDialog(this);
		sendTxnStatusEvent("tam_photochallengePage_ackRcsChallenge_start");
		TxnContext ctx = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);

		Map<String,Object> param = new HashMap<String,Object>();

		// The challenge code, the transaction id and the tunnel data, including the entries added
		// by earlier steps, make up the acknowledgement.
		String challengeCode = ctx.getTxnActionResponse().getTxnResponse().getChallengeCode();

		String txnId = ctx.getTxnActionResponse().getTxnResponse().getTxnId();

		Map<String,String> rcsTunnelData = ctx.getTxnActionResponse().getRcsTunnelDatas();

		param.put("challengeCode",challengeCode);
		param.put("txnId",txnId);
		param.put("rcsData",rcsTunnelData);

		EventRequest request = generateSubmitRequest(this);
		request.open("/tcm/challenge.action", "ackRcsChallenge", EventRequest.Pattern.async);
		request.callBack(new ChallengeCallbackImpl(this));
		request.submit(param);
	}

	//重新走交易
	public void challengeReEntry() {
		sendTxnStatusEvent("tam_photochallengePage_challengeTxnSubmit_start");

		TxnContext ctx = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
		ProcessDialogUtil.showSafeDialog(this);
		Map<String, Object> paraMap = new HashMap<String, Object>();
		// Builds the transaction form by copying properties from the TxnContext, then sets the
		// stored response and its request, which now carries the updated tunnel data, as the
		// request to re-enter.
		TxnForm txnForm = BeanUtils.copyProperties(TxnForm.class, ctx);
		txnForm.setResponse(ctx.getTxnActionResponse());
		txnForm.setReEntryTxnRequest(ctx.getTxnActionResponse().getTxnRequest());
		paraMap.put("txnForm", txnForm);

		EventRequest request = generateSubmitRequest(this);
		request.open("/tam/txn.action", "ackRcsChallenge",
				EventRequest.Pattern.async);
		request.callBack(new AfterChallengeRetrieveCallbackTxnImpl(this));
		request.submit(paraMap);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
			// Consumes the back key, so the user can leave only through the give-up action or the
			// end of the flow.
			case KeyEvent.KEYCODE_BACK:
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void onServerError(String message) {
		ProcessDialogUtil.closeDialog();
		// The error prompt cannot be cancelled by outside taps or back.
		PromptDialog promptDialog = new PromptDialog(PhotoChallengeActivity.this, "提示", message);
		promptDialog.setCancelable(false); // 点击外部不被取消
		promptDialog.show();
	}

	public void onNetworkError(String message) {
		onServerError(message);
	}

	public void showWrongSampleView() {
		List<ChallengePhotoSample> ps = ChallengePhotoSampleFactory.makeChallengeErrorPhotoSamples(this, photoChallengeModel.getTunnelKey());

		// The dialog opens only when the factory returns at least one wrong-photo sample for this
		// tunnel key.
		if(ps != null && ps.size() > 0){
			showSampleDialog(ps);
		}
	}

	private void showSampleDialog(List<ChallengePhotoSample> samples) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final RelativeLayout dialogView = (RelativeLayout)inflater.inflate(R.layout.tcm_photochallenge_sample_tips_layout, null);

		ImageView closeButton = (ImageView)dialogView.findViewById(R.id.tcm_sample_close_img);
		ViewPager sampleViewPager = (ViewPager) dialogView.findViewById(R.id.tcm_challenge_dialog_view_pager);
		CircleIndicator indicator = (CircleIndicator) dialogView.findViewById(R.id.indicator_default);
		Button knowButton = (Button)dialogView.findViewById(R.id.tcm_challenge_dialog_button);
		sampleViewPager.setAdapter(new PhotoSampleAdapter(PhotoChallengeActivity.this,samples));

		// With a single sample the page indicator is hidden, since there is nothing to page
		// between.
		if(samples.size() == 1) {
			indicator.setVisibility(View.GONE);
		}else {
			indicator.setVisibility(View.VISIBLE);
			indicator.setViewPager(sampleViewPager);
		}

		final Dialog detailSampleDialog = new Dialog(PhotoChallengeActivity.this, R.style.Theme_dialog_style1);
		detailSampleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
		detailSampleDialog.setContentView(dialogView);
		// The sample dialog closes only through its close icon or its button.
		detailSampleDialog.setCanceledOnTouchOutside(false);
		detailSampleDialog.setCancelable(false);
		detailSampleDialog.show();

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				detailSampleDialog.dismiss();
			}
		});

		knowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				detailSampleDialog.dismiss();
			}
		});
	}

	public void doNextStep() {
		// The local capture files are removed before moving on, whether to the next step or to the
		// final submit.
		photoChallengeChannel.deleteFilesCache();

		if("clg_idCardFrontInfo".equals(photoChallengeModel.getTunnelInfoKey()) &&
				1 == photoChallengeModel.getChallengeType()) {
			TxnContext txnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
			TxnActionResponse txnActionResponse = txnContext.getTxnActionResponse();

			Map<String,String> rcsTunelDatas = txnActionResponse.getTxnRequest().getRcsTunnelDatas();

			if(rcsTunelDatas == null) {
				rcsTunelDatas = new HashMap<String,String>();
			}

			String name = nameEdit.getText().toString();
			String identity = identityEdit.getText().toString().trim().replace(" ", "");
			// Turns the displayed "*" back into X and strips spaces from both fields before
			// storing them as the OCR ID number and name.
			identity = identity.replace("*","X");
			rcsTunelDatas.put("ocrIdCardNo", identity);//身份证号
			rcsTunelDatas.put("ocrIdCardName", name.trim().replace(" ", ""));//姓名

			txnActionResponse.getTxnRequest().setRcsTunnelDatas(rcsTunelDatas);
			txnActionResponse.setRcsTunnelDatas(rcsTunelDatas);
		}

		// A chained next model is put into the ChallengeContext and this activity is restarted
		// single-top, which reaches onNewIntent; without a next model the results are submitted.
		if(photoChallengeModel.getNextChallengeModel() != null) {
			TiFlowControlImpl.instanceControl().getFlowContextData(ChallengeContext.class).setPhotoChallengeModel(photoChallengeModel.getNextChallengeModel());

			Intent intent = new Intent(this,PhotoChallengeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}else {
			submitPhotoChallengeResults();
		}
	}

	private void submitPhotoChallengeResults() {
		int challengeType = photoChallengeModel.getChallengeType();

		// Types other than 1 and 2 submit nothing.
		switch (challengeType) {
			case 1:
				ackRcsChallenge();
				break;
			case 2:
				submitTxnCollectedData();
				break;
		}
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();

		sensorListener.enableSensor();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void sendTxnPhotoStatusEvent(String eventId){
		// Analytics events are sent only for type 1; the transaction id and picture type are added
		// when a TxnChallengeContext exists.
		if(photoChallengeModel.getChallengeType() != 1) {
			return;
		}

		TxnChallengeContext txnChallengeContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnChallengeContext.class);
		Map<String, String> eventData = new HashMap<String, String>();

		if(txnChallengeContext != null) {
			eventData.put("txnId", txnChallengeContext.getTxnId());
			eventData.put("picType", txnChallengeContext.getPicType());
		}
		// 发送event事件
		EventPublisherManager.getInstance().publishUserDefinedEvent(eventId, eventData);
	}

	private void sendTxnStatusEvent(String eventId){
		if(photoChallengeModel.getChallengeType() != 1) {
			return;
		}

		TxnChallengeContext txnChallengeContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnChallengeContext.class);
		Map<String, String> eventData = new HashMap<String, String>();
		if(txnChallengeContext != null) {
			eventData.put("txnId", txnChallengeContext.getTxnId());
		}
		// 发送event事件
		EventPublisherManager.getInstance().publishUserDefinedEvent(eventId, eventData);
	}

	private void saveTempPhoto(String originPath){
		// Each copy gets a new UUID file name under the app's files directory and is recorded in
		// photoPath for discernIDCard.
		photoPath = this.getFilesDir().getAbsolutePath() + "/" + FileUtil.getMyUUID() + ".jpg";

		File desFile = new File(photoPath);

		if (!desFile.getParentFile().exists()) {
			desFile.getParentFile().mkdirs();
		}

		if (desFile.exists()) {
			desFile.delete();
			try {
				desFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		File srcFile = new File(originPath);
		// A missing source leaves photoPath pointing at a path to which nothing was copied.
		if (!srcFile.exists()) {
			return;
		}

		FileUtil.doCopyFile(srcFile, desFile);
	}

	public PhotoChallengeModel getPhotoChallengeModel() {
		return photoChallengeModel;
	}

	private void showCommonDialog(String dialogMsg) {
		ProcessDialogUtil.showSafeDialog(this);
	}

	private void cancelCommonDialog() {
		ProcessDialogUtil.closeDialog();
	}

	  public void requestCameraPermission(){
			Option option = XPermission.with(this);
			// Asks for the camera permission group, with a rationale and a settings page if
			// needed; the outcome arrives in onGranted or onCanceled.
			PermissionRequest permissionRequest = option.runtime().permission(Permission.Group.CAMERA);
			XPermissionHelper.getInstance().context(this).option(option).permissionRequest(permissionRequest)
					.rationale(new RuntimeRationale())
					.needShowSettingPage(true)
					.callback(this).requestPermission();
	  }

	@Override
	public void onGranted(List<String> permissions) {
		startOpenChannel();
	}

	private void startOpenChannel(){

		// The photo path is stored on the channel before the camera starts, so processing finds
		// the file when the result returns and onSaveInstanceState can save it.
		final CameraChannelResult result = new CameraChannelResult();

		Intent takePictureIntent;
		takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File f = new File(Util.OCR_IMAGE_FORM_CAMERA_PATH);

		if (!f.exists()) {
			f.mkdirs();
		}

		String path = Util.OCR_IMAGE_FORM_CAMERA_PATH + File.separator + FileUtil.getMyUUID() + ".jpg";
		result.setPhotoPath(path);
		photoChallengeChannel.setCameraChannelResult(result);
		File file = new File(path);

		// Removes any file already at that path so that the camera writes a fresh image.
		if (file.exists()) {
			file.delete();
		}
		Uri uri = me.andpay.apos.common.util.FileUtil.getCompatNUri(getApplicationContext(), file);

		takePictureIntent.putExtra("orientation", 0);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Request code 2 matches channel 2, which is the only case onActivityResult accepts for
		// this capture.
		startActivityForResult(takePictureIntent, 2);
	}

	@Override
	public void onCanceled() {
		ToastTools.centerToast(this,"和付需要相机权限，执行程序！");
	}

}
