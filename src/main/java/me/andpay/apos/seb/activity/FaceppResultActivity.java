/*
 * Shows the outcome of a face liveness check during personal registration and offers the matching
 * next steps: retry detection, retake photos, correct name and ID number, or leave. doCreate
 * fetches the flow's ExpandBusinessContext, then initData reads the result code and message from
 * the intent, and initView shows one button set through reset plus a show method. startLiveness
 * registers this activity as the detector callback, so onDetectCallback receives each detection,
 * queues face image uploads and either shows progress or switches to the failure view. Entering
 * name and ID number leads to validateUserCardIdAndName, then onVerifyIdCardNoResult, then
 * getPhotoWall. Several network dialogs retry or cancel work through the shared context and
 * faceImgTaskGroupId.
 */
package me.andpay.apos.seb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.Map;

import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.scan.ScanIDCardActivity;
import me.andpay.apos.seb.callback.impl.SelfOpenUtilCallbackImpl;
import me.andpay.apos.seb.constant.SebConstants;
import me.andpay.apos.seb.event.FaceppResultClickEventControl;
import me.andpay.apos.seb.event.IdentityCardSegmentEventControl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.form.RegisterPersonalForm;
import me.andpay.apos.seb.mgr.FaceImgGenerator;
import me.andpay.apos.seb.mgr.FaceImgUploadHelper;
import me.andpay.apos.seb.mgr.callback.UploadStatusCallbackImpl;
import me.andpay.apos.seb.model.FaceImgUploadTask;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.facepp.FaceDetectorManager;
import me.andpay.facepp.callback.FaceDetectorCallback;
import me.andpay.facepp.config.DetectorConfig;
import me.andpay.facepp.model.AndpayFaceDetectionResult;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The layout is injected by RoboGuice; validateUserCardIdAndName casts the form bean's data to
 * RegisterPersonalForm, matching this binding.
 */
@ContentView(R.layout.seb_facepp_result_layout)
@FormBind(formBean = RegisterPersonalForm.class)
public class FaceppResultActivity extends SebBaseActivity implements ValueContainer, FaceDetectorCallback {
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /**
     * Visible only in the views for result codes 04 and 03.
     */
    @InjectView(R.id.detect_next_btn)
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FaceppResultClickEventControl.class)
    private Button nextBtn;

    /**
     * Visible only in the personal-info error view; enableNextBtn enables or disables it from the
     * edited name and ID number.
     */
    @InjectView(R.id.detect_reverify_info_btn)
    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = true, toEventController = FaceppResultClickEventControl.class)
    private Button reverifyInfoBtn;

    /**
     * Shown with detectAgainBtn1 for result code 02, while exitBtn1 is its counterpart for code
     * 06.
     */
    @InjectView(R.id.detect_exit_btn)
    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = true, toEventController = FaceppResultClickEventControl.class)
    private Button exitBtn;

    /**
     * detectAgainBtn belongs to codes 01 and 03, and detectAgainBtn1 to code 02, so each view can
     * place its retry button differently.
     */
    @InjectView(R.id.detect_again_btn)
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FaceppResultClickEventControl.class)
    private Button detectAgainBtn;

    @InjectView(R.id.detect_again_btn1)
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FaceppResultClickEventControl.class)
    private Button detectAgainBtn1;

    @InjectView(R.id.detect_exit_btn1)
    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = true, toEventController = FaceppResultClickEventControl.class)
    private Button exitBtn1;

    @InjectView(R.id.detect_rephoto_btn)
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FaceppResultClickEventControl.class)
    private Button rephotoBtn;

    @InjectView(R.id.detect_all_again_btn)
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FaceppResultClickEventControl.class)
    private Button allAgainBtn;

    /**
     * Each show method sets this image, one picture for the retry views and another for the 05 and
     * 06 error views.
     */
    @InjectView(R.id.detect_failed_iv)
    private ImageView failedIv;

    @InjectView(R.id.detect_msg_tv)
    private TextView failedMsgTv;

    /**
     * Holds the name and ID number edits; hidden by reset and shown only for code 05 or after the
     * ID check fails.
     */
    @InjectView(R.id.detect_personal_info_lay)
    private RelativeLayout personalInfoLay;

    /**
     * Fetched once in doCreate and read by nearly every method, so none of them may run before
     * doCreate; changes made here are seen by later flow steps.
     */
    private ExpandBusinessContext expandBusinessContext;

    /**
     * Text changes and touches on the ID field go to IdentityCardSegmentEventControl, while the
     * name field goes to FaceppResultClickEventControl.
     */
    @EventDelegateArray({@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, isNeedFormBean = false, type = EventDelegate.DelegateType.eventController, toEventController = IdentityCardSegmentEventControl.class),
            @EventDelegate(delegateClass = View.OnTouchListener.class, isNeedFormBean = false, toEventController = IdentityCardSegmentEventControl.class, type = EventDelegate.DelegateType.eventController)})
    @InjectView(R.id.biz_register_personal_identity_edit)
    public TiCleanableEditText identityEdit;

    @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, isNeedFormBean = false, type = EventDelegate.DelegateType.eventController, toEventController = FaceppResultClickEventControl.class)
    @InjectView(R.id.biz_register_personal_name_edit)
    public TiCleanableEditText nameEdit;

    /**
     * Group id returned by the upload helper; retry and cancel dialogs use it, each detection
     * callback replaces it, and it stays blank until a detection has happened.
     */
    private String faceImgTaskGroupId;

    @Inject
    private FaceImgUploadHelper faceImgUploadHelper;

    /**
     * Counts code 03 responses from the ID check for the life of this activity and is never reset;
     * the third response changes the dialog shown.
     */
    private int serverErrorTimes = 0;

    //身份证OCR使用，为true时个人信息错误页弹出重拍身份证提示，弹出后复位
    public boolean idCardUsed = false;

    /**
     * The context must be fetched before initData, because setPersonalInfo reads it.
     */
    @Override
    public void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        initTitleBar();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels uploads still pending from the last detection when the page closes; skipped when
        // no detection ran here.
        if (StringUtil.isNotBlank(faceImgTaskGroupId)) {
            faceImgUploadHelper.cancel(faceImgTaskGroupId);
        }
    }

    /**
     * The right-hand "放弃" action opens the exit confirmation and publishes a named event for the
     * tap.
     */
    private void initTitleBar() {
        titleBar.setTitle("验证结果");
        titleBar.setTitleBarBackground(R.color.common_background_1);
        titleBar.setTitleTextColor(this.getResources().getColorStateList(
                R.color.common_text_4));
        titleBar.setRightOperationTvColor(this.getResources().getColorStateList(
                R.color.com_text_1to3_color_selector));
        titleBar.setRightOperationTv("放弃", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
                EventPublisherManager.getInstance()
                        .publishOriginalEvent("v_seb_faceppResultPage_exitBtn", null);
            }
        });
    }

    /**
     * Missing extras arrive as null; then initView matches no branch, and button visibility stays
     * as the layout defines it.
     */
    private void initData() {
        Intent initIntent = this.getIntent();
        String detectResultMessage = initIntent.getStringExtra("detectResultMessage");
        String detectResult = initIntent.getStringExtra("detectResult");
        setPersonalInfo();
        initView(detectResult, detectResultMessage);
    }

    /**
     * Called again from the 05 view, so the edits always show the context's current name and
     * original ID number.
     */
    private void setPersonalInfo() {
        nameEdit.setText(expandBusinessContext.getPersonName());
        identityEdit.setText(expandBusinessContext.getCertNoSource());
    }

    /**
     * Sets the message and failure title first, and only codes 04 and 03 switch the title to
     * success. For example, onDetectCallback on a failed detection calls initView("02", msg),
     * which shows exitBtn and detectAgainBtn1. Unknown codes change only the message and title.
     */
    public void initView(String detectResult, String faileMessage) {
        failedMsgTv.setText(faileMessage);
        titleBar.setTitle("验证失败");

        // 超时情况
        if ("01".equals(detectResult)) {
            showDetectTimeoutView();
        } else if ("04".equals(detectResult)) {
            titleBar.setTitle("验证成功");
            showAllAgainView();
        } else if ("03".equals(detectResult)) {
            showDetectAgainView();
            titleBar.setTitle("验证成功");
        } else if ("02".equals(detectResult)) {//活检失败
            showExitView();
        } else if ("05".equals(detectResult)) {//个人信息有问题
            showPersonalInfoErrorView(faileMessage);
        } else if ("06".equals(detectResult)) {
            showRephotoView();
        }
    }

    /**
     * Every show method calls reset first, so only its own buttons remain: 01 retry; 04 all-again
     * and next; 03 retry and next; 02 exit and retry; 05 info layout and reverify; 06 rephoto and
     * exit.
     */
    private void showDetectTimeoutView() {
        reset();
        detectAgainBtn.setVisibility(View.VISIBLE);
        failedIv.setImageResource(R.drawable.seb_facepp_boring_img);
    }

    private void showAllAgainView() {
        reset();
        allAgainBtn.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.VISIBLE);
        failedIv.setImageResource(R.drawable.seb_facepp_boring_img);
    }

    private void showDetectAgainView() {
        reset();
        detectAgainBtn.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.VISIBLE);
        failedIv.setImageResource(R.drawable.seb_facepp_boring_img);
    }

    private void showExitView() {
        reset();
        exitBtn.setVisibility(View.VISIBLE);
        detectAgainBtn1.setVisibility(View.VISIBLE);
        failedIv.setImageResource(R.drawable.seb_facepp_boring_img);
    }

    private void showPersonalInfoErrorView(String message) {
        reset();
        personalInfoLay.setVisibility(View.VISIBLE);
        reverifyInfoBtn.setVisibility(View.VISIBLE);
        setPersonalInfo();
        // One-shot flag set after an ID card OCR: the dialog offers a retake through previousSetup
        // or direct editing, and clearing the flag stops later 05 results from showing it again.
        if (idCardUsed) {
            final OperationDialog operationDialog = new OperationDialog(this, "温馨提示", message);
            operationDialog.setCancelButtonName("直接修改");
            operationDialog.setSureButtonName("重拍身份证");
            operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operationDialog.dismiss();
                    previousSetup();
                }
            });
            operationDialog.setCancelable(false);
            operationDialog.show();
            idCardUsed = false;
        }
        failedIv.setImageResource(R.drawable.seb_facepp_cry_img);
    }

    private void showRephotoView() {
        reset();
        rephotoBtn.setVisibility(View.VISIBLE);
        exitBtn1.setVisibility(View.VISIBLE);
        failedIv.setImageResource(R.drawable.seb_facepp_cry_img);
    }

    /**
     * Hides all eight buttons and the info layout, but leaves the image and message text for the
     * caller to set.
     */
    private void reset() {
        reverifyInfoBtn.setVisibility(View.GONE);
        detectAgainBtn.setVisibility(View.GONE);
        detectAgainBtn1.setVisibility(View.GONE);
        allAgainBtn.setVisibility(View.GONE);
        nextBtn.setVisibility(View.GONE);
        exitBtn.setVisibility(View.GONE);
        exitBtn1.setVisibility(View.GONE);
        rephotoBtn.setVisibility(View.GONE);
        personalInfoLay.setVisibility(View.GONE);
    }

    /**
     * Copies the edits into the context as typed, without the space removal done in enableNextBtn.
     * Micro party type 0 always takes the name as settlement holder, type 1 only when the
     * corporate settlement flag is off, and other types leave the holder unchanged. A null micro
     * party type throws here.
     */
    public void savePersonalInfo() {
        expandBusinessContext.setCertNo(identityEdit.getText().toString());
        expandBusinessContext.setPersonName(nameEdit.getText().toString());
        if (expandBusinessContext.getMicroPartyType().equals("0")) {
            expandBusinessContext.setSettleAccountHolder(nameEdit.getText().toString());
        } else if (expandBusinessContext.getMicroPartyType().equals("1")) {
            if (!expandBusinessContext.isSettleAccountCorpFlag()) {
                expandBusinessContext.setSettleAccountHolder(nameEdit.getText().toString());
            }
        }
    }

    /**
     * Whitespace in the ID number is removed before the length check, so "1234 5678 9012 3456 78"
     * counts as 18 characters and enables reverifyInfoBtn. An empty trimmed name or any other ID
     * length disables it.
     */
    public void enableNextBtn() {
        String nameStr = nameEdit.getText().toString().trim();
        String identityStr = identityEdit.getText().toString().trim().replace(" ", "");
        if (nameStr.length() > 0 && identityStr.length() == 18) {
            reverifyInfoBtn.setEnabled(true);
        } else {
            reverifyInfoBtn.setEnabled(false);
        }
    }

    /**
     * Confirming leaves through previousSetup; both buttons publish their own named event.
     */
    private void showExitDialog() {
        final OperationDialog exitDialog = new OperationDialog(this, "提示", "退出将清除身份验证结果，确认退出？", true);
        exitDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                previousSetup();
                EventPublisherManager.getInstance()
                        .publishOriginalEvent("v_seb_faceppResultPage_exitSureBtn", null);
            }
        });

        exitDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                EventPublisherManager.getInstance()
                        .publishOriginalEvent("v_seb_faceppResultPage_exitCancelBtn", null);
            }
        });
        exitDialog.show();
    }

    /**
     * Detection runs on the context's channel with the video flag taken from the context; the
     * callback is registered right after the detector is started.
     */
    public void startLiveness() {
        LogUtil.e("tag", "开始活检");
        DetectorConfig detectorConfig = new DetectorConfig(expandBusinessContext.getFaceDetectionChannel());
        detectorConfig.setBizType("registerPerson");
        detectorConfig.setUseFaceDetectionVideo(expandBusinessContext.isUseFaceDetectionVideo());
        FaceDetectorManager.getInstance().startFaceDetection(this, detectorConfig);
        FaceDetectorManager.getInstance().setDetectorCallback(this);
    }

    /**
     * Passes the real-name ID card OCR configuration as a JSON string extra; the result returns
     * through onActivityResult under OCR_INTENT_CODE.
     */
    public void startOcr() {
        LogUtil.e("tag", "ocr");
        Intent intent = new Intent(this, ScanIDCardActivity.class);
        intent.putExtra("ocr_configuration_extra", JacksonSerializer.newPrettySerializer().serializeAsString(OCRConfigurationUtil.getRealNameIDCardConfiguration()));
        startActivityForResult(intent, SebConstants.OCR_INTENT_CODE);
    }

    /**
     * The liveness request is built from the current context, so context fields must be up to date
     * before this call.
     */
    public void checkLiveness() {
        LogUtil.e("tag", "人脸对比");
        ProcessDialogUtil.showSafeDialog(this);
        SebUtil.checkLiveness(this, SebUtil.generateLivenessRequest(expandBusinessContext));
    }

    /**
     * savePersonalInfo runs first so that the photo wall request is built from the edited name and
     * ID number, not the stale ones.
     */
    public void getPhotoWall() {
        LogUtil.e("tag", "照片墙");
        ProcessDialogUtil.showSafeDialog(this);
        savePersonalInfo();
        SebUtil.getPhotoWall(this, SebUtil.generatePhotoWallRequest(expandBusinessContext));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child activities are ignored entirely.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 身份证OCR返回
            case SebConstants.OCR_INTENT_CODE:
                // After a successful ID card scan, the face comparison is run again.
                checkLiveness();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetectCallback(AndpayFaceDetectionResult result) {
        // Every callback records the delta and counts one more detection attempt, whatever the
        // outcome.
        this.expandBusinessContext.setDelta(result.getDelta());
        //记录人脸识别次数
        this.expandBusinessContext.addFaceDetectionTimes();

        // Upload tasks are built for both outcomes; only the callback given to startUpload
        // differs.
        Map<String, FaceImgUploadTask> listTaskMap = FaceImgGenerator.generateFaceImgTask(this.expandBusinessContext, result, result.getResultType());

        // FDR检测成功
        if ("0".equals(result.getResultType())) {
            // A result type of 0 means detection succeeded; upload status is then reported to
            // UploadStatusCallbackImpl, and progress shows over the detector's screen, which is
            // still in front.
            faceImgTaskGroupId = faceImgUploadHelper.startUpload(listTaskMap, new UploadStatusCallbackImpl(this));
            // 显示上传进度条
            ProcessDialogUtil.showSafeDialog((Activity) FaceDetectorManager.getInstance().getCurContext());
        } else {
            // On failure the context records result type 2 and one more failed attempt; the images
            // still upload with no status callback.
            this.expandBusinessContext.setFaceDetectionResultType("2");

            this.expandBusinessContext.addFaceDetectionFailedTimes();


            // 停止检测
            faceImgTaskGroupId = faceImgUploadHelper.startUpload(listTaskMap, null);
            // The detector screen is closed before the failure view appears; the view uses the
            // context's timeout message, or a built-in default when that message is blank.
            FaceDetectorManager.getInstance().finishActivity();
            initView("02", this.expandBusinessContext != null
                    && StringUtil.isNotBlank(this.expandBusinessContext.getFaceppTimeoutMsg()) ? this.expandBusinessContext.getFaceppTimeoutMsg() : "验证超时，赏个脸再试一次呗");
        }
    }

    /**
     * The dialog appears over the detector's screen and cannot be dismissed by tapping outside.
     * Retry restarts the same upload group, and cancel closes the detector and drops the group.
     */
    public void showReuploadDialog() {
        ProcessDialogUtil.closeDialog();
        final OperationDialog networkDialog = new OperationDialog(FaceDetectorManager.getInstance().getCurContext(), "温馨提示", "网络连接失败，请重试");
        networkDialog.setCancelable(false);
        networkDialog.setSureButtonName("重试");
        networkDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkDialog.dismiss();
                ProcessDialogUtil.showSafeDialog((Activity) FaceDetectorManager.getInstance().getCurContext());
                faceImgUploadHelper.retry(faceImgTaskGroupId);
            }
        });
        networkDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkDialog.dismiss();
                FaceDetectorManager.getInstance().finishActivity();
                faceImgUploadHelper.cancel(faceImgTaskGroupId);
            }
        });
        networkDialog.show();
    }

    public void showReverifyDialog() {
        ProcessDialogUtil.closeDialog();
        // Falls back to this activity when the detector has no current context, for example after
        // it has been closed.
        Context context = FaceDetectorManager.getInstance().getCurContext() == null ? FaceppResultActivity.this : FaceDetectorManager.getInstance().getCurContext();
        final OperationDialog networkDialog = new OperationDialog(context, "温馨提示", "网络连接失败，请重试");
        networkDialog.setCancelable(false);
        networkDialog.setSureButtonName("重试");
        final Context finalContext = context;
        networkDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkDialog.dismiss();
                ProcessDialogUtil.showSafeDialog((Activity) finalContext);
                // Retry resends the liveness request built from the context as it is now.
                SebUtil.checkLiveness(FaceppResultActivity.this, SebUtil.generateLivenessRequest(expandBusinessContext));
            }
        });
        networkDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkDialog.dismiss();
                FaceDetectorManager.getInstance().finishActivity();
            }
        });
        networkDialog.show();
    }

    /**
     * Sends an asynchronous verifyIdCardNo request with service type 1, taking name and ID number
     * from the bound form; SelfOpenUtilCallbackImpl receives this activity so it can report back.
     */
    public void validateUserCardIdAndName(FormBean formBean) {
        LogUtil.e("tag", "验证身份");
        ProcessDialogUtil.showSafeDialog(this);
        RegisterPersonalForm form = (RegisterPersonalForm) formBean.getData();
        EventRequest request = this.generateSubmitRequest(this);
        request.open("/seb/selfOpenUtil.action", "verifyIdCardNo", EventRequest.Pattern.async);
        request.getSubmitData().put("paraServiceType", 1);
        request.getSubmitData().put("paraIdCardName", form.getPersonName());
        request.getSubmitData().put("paraIdCardNumber", form.getIdNo());
        ProcessDialogUtil.showSafeDialog(this);
        request.callBack(new SelfOpenUtilCallbackImpl(this));
        request.submit();
    }

    /**
     * Closes the progress dialog before branching. A valid result with code 03 counts as a server
     * error; any other valid result marks idCardStatus true and goes on to the photo wall.
     */
    public void onVerifyIdCardNoResult(VerificationResult verificationResult) {
        ProcessDialogUtil.closeDialog();
        if (verificationResult.isValid()) {
            if ("03".equals(verificationResult.getCode())) { //03表示服务异常
                onVerifyIdCardServerError();
            } else {
                if (expandBusinessContext != null) {
                    expandBusinessContext.getExtAttrParams().put("idCardStatus", "true");
                }

                personalInfoLay.setVisibility(View.GONE);
                getPhotoWall();
            }
        } else {
            // On an invalid result the info layout stays visible for editing, the server's message
            // is shown, and idCardStatus is set to false.
            personalInfoLay.setVisibility(View.VISIBLE);

            final PromptDialog promptDialog = new PromptDialog(this, "提示", verificationResult.getErrorMessage());
            promptDialog.show();

            if (expandBusinessContext != null) {
                expandBusinessContext.getExtAttrParams().put("idCardStatus", "false");
            }

        }
    }

    // 服务器返回的错误
    public void onVerifyIdCardServerError() {
        personalInfoLay.setVisibility(View.VISIBLE);
        if (expandBusinessContext != null) {
            expandBusinessContext.getExtAttrParams().put("idCardStatus", "false");
        }
        serverErrorTimes++;
        if (serverErrorTimes > 2) {
            showVerifyErrorDialog("身份信息验证失败，错误信息可能导致开通失败，请确认身份信息正确无误。");
        } else {
            final PromptDialog promptDialog = new PromptDialog(this, "提示", "身份信息验证失败，请确认后重试");
            promptDialog.show();
        }
    }

    /**
     * The cancel button ("确认使用") continues to the photo wall, while the sure button ("返回修改")
     * only dismisses the dialog.
     */
    private void showVerifyErrorDialog(String msg) {
        final OperationDialog networkDialog = new OperationDialog(this, "提示", msg, "返回修改", "确认使用", false);
        networkDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkDialog.dismiss();
                getPhotoWall();
            }
        });

        networkDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkDialog.dismiss();
            }
        });
        networkDialog.setCancelable(false);
        // Showing a dialog on a finishing activity can fail because its window token is no longer
        // valid.
        if (!FaceppResultActivity.this.isFinishing()) {
            networkDialog.show();
        }
    }

    /**
     * Same retry pattern as showReverifyDialog, but retry asks for the photo wall again, using the
     * data already saved in the context.
     */
    public void showRegetPhotoWallDialog() {
        ProcessDialogUtil.closeDialog();
        Context context = FaceDetectorManager.getInstance().getCurContext() == null ? FaceppResultActivity.this : FaceDetectorManager.getInstance().getCurContext();
        final OperationDialog networkDialog = new OperationDialog(context, "温馨提示", "网络连接失败，请重试");
        networkDialog.setCancelable(false);
        networkDialog.setSureButtonName("重试");
        final Context finalContext = context;
        networkDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkDialog.dismiss();
                ProcessDialogUtil.showSafeDialog((Activity) finalContext);
                SebUtil.getPhotoWall(FaceppResultActivity.this, SebUtil.generatePhotoWallRequest(expandBusinessContext));
            }
        });
        networkDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkDialog.dismiss();
                FaceDetectorManager.getInstance().finishActivity();
            }
        });
        networkDialog.show();
    }

    /**
     * Closes any progress dialog so that the error prompt is not hidden behind it.
     */
    public void onNetworkError(String errorMsg) {
        ProcessDialogUtil.closeDialog();
        final PromptDialog promptDialog = new PromptDialog(this, "提示", errorMsg);
        promptDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed, so the page can be left only through its buttons or the title
        // bar action; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
