/*
 * Drives the quota-activation card of the loan home page: it inflates the card, shows how far the
 * application has progressed, and on a button press chooses between a face-verification path, a
 * direct credit-line activation call, or the activation flow. The face path is a chain of async
 * steps, each given this screen as its callback target: fetch the ID-card front image, run face
 * detection, upload the face images as one task group, then either run a liveness check or submit
 * the images directly. Fields carry state between the steps, and resetLivenessData clears most of
 * it before each new detection. Failures lead to a retry dialog, and only one retry dialog can be
 * open at a time.
 */
package me.andpay.apos.fln.screen;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.info.fd.FaceDetectionResult;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.ac.term.api.open.LivenessCheckRequest;
import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.validator.LoginValidator;
import me.andpay.apos.common.validator.RealNameValidator;
import me.andpay.apos.fln.base.AbstractIndexScreen;
import me.andpay.apos.fln.callback.impl.NewLoanFaceDetectionCallbackImpl;
import me.andpay.apos.fln.callback.impl.ScreenCheckLivenessCallbackImpl;
import me.andpay.apos.fln.flow.context.ActiveFlowContext;
import me.andpay.apos.fln.helper.ApplyPartyProcessHelper;
import me.andpay.apos.fln.screen.callback.ActiveLoanCallbackImpl;
import me.andpay.apos.fln.screen.event.ActivateQuotaScreenEventController;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.apos.seb.mgr.FaceImgGenerator;
import me.andpay.apos.seb.mgr.FaceImgUploadHelper;
import me.andpay.apos.seb.mgr.callback.UploadStatusCallbackImpl;
import me.andpay.apos.seb.model.FaceImgUploadTask;
import me.andpay.apos.seb.util.FaceDetectionUtil;
import me.andpay.facepp.FaceDetectorManager;
import me.andpay.facepp.config.DetectorConfig;
import me.andpay.facepp.model.AndpayFaceDetectionResult;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * 激活额度
 * 
 */
public class ActivateQuotaScreen extends AbstractIndexScreen{

    /**
     * Active button; clicks go to the event controller only after the login and real-name
     * validators pass.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, 
            toEventController = ActivateQuotaScreenEventController.class, 
            validators = { LoginValidator.class, RealNameValidator.class })
    private Button                  activeButton;
    /**
     * Protocol area; clicks pass the same login and real-name validators as the active button.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, 
            toEventController = ActivateQuotaScreenEventController.class, 
            validators = { LoginValidator.class, RealNameValidator.class })
    private LinearLayout            protocolLayout;
    /**
     * Director text; clicks go to the event controller with no validators attached.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, 
            toEventController = ActivateQuotaScreenEventController.class)
    private TextView                directorText;

    /**
     * Main title of the card; setActivateTitle may replace its layout text with a server-supplied
     * value.
     */
    private TextView                activateTitleTv;

    private TextView                activateSubTitleTv;

    /**
     * Latest result from the face detector, set in saveFaceDetectionResult and cleared by
     * resetLivenessData; startVerify does nothing while it is null.
     */
    private AndpayFaceDetectionResult  andpayDetectionResult;

    /**
     * ID-card front image set by saveIdCardImg; when present, a successful upload leads to a
     * liveness check, and when absent the images are submitted directly.
     */
    private MicroAttachmentItem        idCardFrontAttachment;
    //最终提交的数据
    private FaceDetectionResult     faceDetectionResult;
    /**
     * Id of the face-image upload task group; startVerify uses it to detect an upload already in
     * progress, and the reupload dialog uses it to retry or cancel that upload.
     */
    private String faceImgTaskGroupId;

    /**
     * The single retry dialog in use; both showRetryDialog overloads replace it only when it is
     * not showing.
     */
    private OperationDialog         retryDialog;

    /**
     * Passed in by the constructor; gotoNextStep enters the face path only while this is false.
     */
    private boolean                 runFace;
    
    /**
     * Passed in by the constructor; gotoNextStep enters the face path only when this is true.
     */
    private boolean canRunFace;
    
    /**
     * Detector channel; it is passed to DetectorConfig and copied onto the face-detection result
     * and the liveness request.
     */
    public String detectionChennel;
    
    /**
     * Number of verification attempts sent as "times" in saveFaceImgItems; startVerify increments
     * it when an ID-card image exists and resets it to 0 when none does.
     */
    private int verifyTimes = 0;
    
    /**
     * Result type submitted with the face images; startVerify sets it to "3" when there is no
     * ID-card image, and saveConfidence otherwise copies it from the server result.
     */
    private String resultType;
    /**
     * Delta taken from the detection result, sent in the liveness check request.
     */
    private String delta;
    
    /**
     * Attachments from the upload; a successful upload replaces the list, a failed upload appends
     * to it, and resetLivenessData starts a new empty list.
     */
    private List<MicroAttachmentItem> itemList;
    
    /**
     * Builds the screen with its face-verification switches; the no-argument form turns both
     * switches off and leaves the channel null.
     */
    public ActivateQuotaScreen(boolean runFace, boolean canRunFace, String detectionChennel){
        this.canRunFace = canRunFace;
        this.runFace = runFace;
        this.detectionChennel = detectionChennel;
    }
    
    public ActivateQuotaScreen(){
        this(false, false, null);
    }
    
    @Override
    public void inflateScreenView(ViewGroup viewGroup) {
        // The inflater is built from the application context, not from the activity.
        Context context = newLoanFragment.getActivity().getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.fln_activte_screen, viewGroup, true);

        activeButton = (Button) rootView.findViewById(R.id.fln_active_screen_active_btn);
        activateTitleTv = (TextView) rootView.findViewById(R.id.fln_active_screen_h1_text);
        activateSubTitleTv = (TextView) rootView.findViewById(R.id.fln_active_screen_h2_text);
        
        Resources res = newLoanFragment.getResources();
        Drawable rightWrapper = res.getDrawable(R.drawable.com_speed_credit_loan_cash_icon);
        int rightPadding = DensityUtil.dip2px(newLoanFragment.getTiApplication(), 18);
        int bottomPadding = DensityUtil.dip2px(newLoanFragment.getTiApplication(), 23);
        int pad = DensityUtil.dip2px(newLoanFragment.getTiApplication(), 22);
        // The icon is a 22dp square placed from its bounds: left 18-22=-4dp, top 23-22=1dp, right
        // 18dp, bottom 23dp, so it sits 4dp left of the text origin and 1dp lower.
        rightWrapper.setBounds(rightPadding - pad, bottomPadding - pad, rightPadding, bottomPadding);
        activeButton.setCompoundDrawables(rightWrapper, null, null, null);
        
        directorText = (TextView) rootView.findViewById(R.id.fln_active_screen_director_text);
        TextView processText = (TextView) rootView.findViewById(R.id.fln_active_screen_process_text);
        // The progress percent comes from the evaluation result and is forced to 100 once
        // activation is complete.
        int percent = ApplyPartyProcessHelper.calculateApplyPartyPercent(newLoanFragment.getEvalResult());
        if (LoanUtil.loanActivateComplete(newLoanFragment.getEvalResult())) {
        	percent = 100;	
        }
        // In both branches, a percent above 0 shows the progress line and the "continue" label.
        // For example, 40 gives "已完成40%". A percent of 0 hides the line and shows the "free
        // activation" label.
        if (runFace) {
            if (percent > 0) {
                processText.setVisibility(View.VISIBLE);
                processText.setText("已完成" + percent + "%");
                activeButton.setText("继续激活额度");
            } else {
                processText.setVisibility(View.GONE);
                activeButton.setText("免费激活额度");
            }
        } else {
            if (percent > 0) {
                processText.setVisibility(View.VISIBLE);
                processText.setText("已完成" + percent + "%");
                activeButton.setText("继续激活额度");
            } else {
                processText.setVisibility(View.GONE);
                activeButton.setText("免费激活额度");
            }
        }

        protocolLayout = (LinearLayout) rootView.findViewById(R.id.fln_active_screen_protocol_layout);
        TextView activeArrowTextView = (TextView) rootView.findViewById(R.id.fln_active_screen_arrow_text);
        //设置激活标题
        setActivateTitle();
        
        glintArrowText(activeArrowTextView);
        
        // Reports that the activation page was shown.
        EventPublisherManager.getInstance().publishOriginalEvent("p_fln_activatePage_start", null);
    }

    /**
     * Reads the optional main and sub titles from the view-info map of the loan applicant config.
     * Every step of the chain is null-checked, and a blank value keeps the layout's default text.
     */
    private void setActivateTitle() {
        EvalResult evalResult = newLoanFragment.getEvalResult();
        if (evalResult != null && evalResult.getLoanApplicantInfo() != null 
                && evalResult.getLoanApplicantInfo().getLoanApplicantConfig() != null
                && evalResult.getLoanApplicantInfo().getLoanApplicantConfig().getViewInfo() != null) {
            Map viewInfo = evalResult.getLoanApplicantInfo().getLoanApplicantConfig().getViewInfo();
            String title = (String)MapUtil.get(viewInfo, "home.activate.title.main");
            String  subTitle = (String)MapUtil.get(viewInfo, "home.activate.title.sub");
            if (StringUtil.isNotBlank(title)) {
                activateTitleTv.setText(title);
            }
            
            if (StringUtil.isNotBlank(subTitle)) {
                activateSubTitleTv.setText(subTitle);
            }
        }
    }

    /**
     * Starts uploading the face images once detection has finished. The progress dialog is shown
     * first and is dismissed on every early exit.
     */
    public void startVerify(){
        newLoanFragment.showProgressDialog("正在加载...");

        FaceImgUploadHelper service = RoboGuiceUtil.getInjectObject(FaceImgUploadHelper.class,
                newLoanFragment.getActivity());

        // Skips when there is no detection result, when a retry dialog is already open, or when
        // this task group is already being uploaded, so a repeat call cannot start a second
        // upload.
        if (andpayDetectionResult == null 
                || ((retryDialog != null && retryDialog.getDialog().isShowing())) 
                || service.containsTaskGroup(faceImgTaskGroupId)) {
            newLoanFragment.dismissProgressDialog();
            return;
        }

        // Only result type "0" from the detector leads to an upload; any other value shows the
        // timeout retry dialog.
        if ("0".equals(andpayDetectionResult.getResultType())) {
            // Without an ID-card image, the attempt count restarts at 0 and the result type is
            // fixed to "3" before uploading; with one, the count goes up by 1 on each call.
            if(idCardFrontAttachment == null){
                verifyTimes = 0;
                resultType = "3";
                faceImgTaskGroupId = service.startUpload(generateFaceImgTasks(), new UploadStatusCallbackImpl(this));
                return;
            } else {
                verifyTimes++;
            }
            faceImgTaskGroupId = service.startUpload(generateFaceImgTasks(), new UploadStatusCallbackImpl(this));
        } else {
            // Retry starts a new detection, which clears the stored liveness data; both buttons
            // report an analytics event.
            showRetryDialog("人脸识别超时，请重试。", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryDialog.dismiss();
                    startFaceDetection();
                    EventPublisherManager.getInstance().publishOriginalEvent("v_fln_homePage_FastLoanFragment_detectionfailedAgain", null);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryDialog.dismiss();
                    EventPublisherManager.getInstance().publishOriginalEvent("v_fln_homePage_FastLoanFragment_detectionfailedCancel", null);
                }
            });
        }
    }


    /**
     * Asks FaceImgGenerator for the upload tasks. When it returns null, this shows a retry dialog
     * that starts detection again, and the null map is still returned to the caller.
     */
    private Map<String, FaceImgUploadTask> generateFaceImgTasks() {
        Map<String, FaceImgUploadTask> map = FaceImgGenerator.generateFaceImgTask(andpayDetectionResult,"0");
        if (map == null) {
            newLoanFragment.dismissProgressDialog();
            showRetryDialog("人脸识别失败，请重试。", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryDialog.dismiss();
                    startFaceDetection();
                }
            });
            LogUtil.e("tag", "faceImg is null");
            map = null;
        }
        return map;
    }

    /**
     * Handles the active button. Location must be available first; otherwise location is requested
     * and nothing else starts.
     */
    public void gotoNextStep(){
        int percent = ApplyPartyProcessHelper.calculateApplyPartyPercent(newLoanFragment.getEvalResult());
        if (checkLocation()) {
            // The face path is taken only when face detection has not run yet, is allowed, and the
            // evaluation result asks for it.
            if (!runFace && canRunFace && LoanUtil.isStartFaceFlow(newLoanFragment.getEvalResult())) {
                getIdCardFrontImg();
            } else {
                if (percent == 90) {
                    //定位已开启,90%调用激活接口，激活成功才进入后续流程
                    newLoanFragment.activeCreditLine(new ActiveLoanCallbackImpl(this));
                } else {
                    startActivateFlow();    
                }
            }
        } else {
            newLoanFragment.requestLocationInfo();
        }
        
        // The button event is published on every path, including when location is missing, with
        // the percent and both face switches as string attributes.
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("percent", percent+"");
        attributes.put("hasRunFace", runFace+"");
        attributes.put("canRunFace", canRunFace+"");
        EventPublisherManager.getInstance().publishOriginalEvent("v_fln_activatePage_activateButton", attributes);
    }

    /**
     * Starts the activation flow with a new context that carries product type "activeLine", the
     * evaluation result, the scenario config and the last location. The context data is set on the
     * flow control after startFlow has been called.
     */
    public void startActivateFlow() {
        newLoanFragment.dismissProgressDialog();
        //新建信贷上下文
        ActiveFlowContext activeFlowContext = new ActiveFlowContext();
        activeFlowContext.setProductType("activeLine");
        activeFlowContext.setEvalResult(newLoanFragment.getEvalResult());
        activeFlowContext.setScenarioConfig(newLoanFragment.getScenarioConfig());
        activeFlowContext.setTiLocation(newLoanFragment.getLastLocation());  
        TiFlowControlImpl.instanceControl().startFlow(newLoanFragment.getActivity(), "fln_activate_flow");
        TiFlowControlImpl.instanceControl().setFlowContextData(activeFlowContext);
    }

    /**
     * Stores the ID-card front image and moves straight on to face detection.
     */
    public void saveIdCardImg(MicroAttachmentItem item) {
        newLoanFragment.dismissProgressDialog();
        this.idCardFrontAttachment = item;
        startFaceDetection();
    }

    /**
     * Clears earlier liveness data, then launches the detector with biz type "fastLoan" and this
     * screen as its callback target. If the detector does not start, the activation flow starts
     * without face verification.
     */
    private void startFaceDetection() {
        this.resetLivenessData();
        DetectorConfig config = new DetectorConfig(detectionChennel);
        config.setBizType("fastLoan");
        
        FaceDetectorManager.getInstance().setDetectorCallback(new NewLoanFaceDetectionCallbackImpl(this));
        if (!FaceDetectorManager.getInstance().startFaceDetection(newLoanFragment.getActivity(), config)) {
            startActivateFlow();
        }
    }
    
    /**
     * Retrying sends the ID-card image request again.
     */
    public void getIdCardFrontFailed(String error){
        newLoanFragment.dismissProgressDialog();
        //获取身份证正面图片失败
        showRetryDialog(error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialog.dismiss();
                getIdCardFrontImg();
            }
        });
    }
    
    /**
     * 获取身份证正面图片
     */
    private void getIdCardFrontImg(){
        EventRequest request = newLoanFragment.generateSubmitRequest(newLoanFragment);
        request.open("/fln/faceDetect.action",
                "getIdCardFrontImg", EventRequest.Pattern.async);
        request.callBack(new NewLoanFaceDetectionCallbackImpl(this));

        request.submit();
        newLoanFragment.showProgressDialog("正在加载...");
    }
    
    /**
     * Keeps the detection result and its delta, closes the detector screen, and then starts the
     * upload.
     */
    public void saveFaceDetectionResult(AndpayFaceDetectionResult andpayDetectionResult) {
        this.andpayDetectionResult = andpayDetectionResult;
        this.delta = this.andpayDetectionResult.getDelta();
        FaceDetectorManager.getInstance().finishActivity();
        this.startVerify();
    }
    
    /**
     * Resets per-attempt state: a new detection result, a new upload group and an empty item list.
     * The ID-card image, result type and attempt count are kept.
     */
    public void resetLivenessData(){
        this.andpayDetectionResult = null;
        this.faceDetectionResult = null;
        this.faceImgTaskGroupId = null;
        this.itemList = new ArrayList<MicroAttachmentItem>();
    }
    
    /**
     * Retrying submits the same face-image items again.
     */
    public void saveFaceImgsFailed(String error){
        newLoanFragment.dismissProgressDialog();
        showRetryDialog(error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialog.dismiss();
                saveFaceImgItems();
            }
        });
    }

    /**
     * Submits the final face-detection result through an async "saveFaceImgs" request. An existing
     * result from saveConfidence is reused, and a new one is created only when none exists.
     */
    private void saveFaceImgItems() {
        EventRequest request = newLoanFragment.generateSubmitRequest(newLoanFragment);
        request.open("/fln/faceDetect.action",
                "saveFaceImgs", EventRequest.Pattern.async);

        request.callBack(new NewLoanFaceDetectionCallbackImpl(this));
        
        if(faceDetectionResult == null){
            faceDetectionResult = new FaceDetectionResult();
        }
        faceDetectionResult.setChannel(detectionChennel);

        // 去掉类型为26的图片并去重
        List<MicroAttachmentItem> removeFaceImgList = new ArrayList<MicroAttachmentItem>();
        // Items of type "26" are dropped and repeats are skipped using contains, which compares by
        // equals. For example, [A(26), B, B, C] becomes [B, C].
        for(MicroAttachmentItem item:itemList){
            if("26".equals(item.getMicroAttachmentType())){
                continue;
            }

            if(removeFaceImgList.contains(item)){
                continue;
            }

            removeFaceImgList.add(item);
        }

        faceDetectionResult.setAttachmentItems(removeFaceImgList);
        
        faceDetectionResult.setResultType(resultType);
        faceDetectionResult.setTimes(verifyTimes);
        
        request.getSubmitData().put("faceDetectionResult", faceDetectionResult);
        request.submit();
        newLoanFragment.showProgressDialog("正在加载...");
    }
    
    /**
     * Shows a retry dialog whose cancel button only closes it. It returns at once if a retry
     * dialog is already showing, so the second click handler is never used. The progress dialog is
     * dismissed before the dialog is shown.
     */
    private void showRetryDialog(String content, View.OnClickListener sureOnClickListener){
        if (retryDialog != null && retryDialog.getDialog().isShowing()) {
            return;
        }
        retryDialog = new OperationDialog(newLoanFragment.getActivity(), newLoanFragment.getActivity().getResources().getString(R.string.fln_main_dialog_title),
                content, "重试", "取消", false);
        retryDialog.setCancelable(false);
        retryDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialog.dismiss();
            }
        });
        retryDialog.setSureButtonOnclickListener(sureOnClickListener);

        newLoanFragment.dismissProgressDialog();
        retryDialog.show();
    }
    
    /**
     * Same as the two-listener form, but the caller supplies the cancel action.
     */
    private void showRetryDialog(String content, View.OnClickListener sureOnClickListener, View.OnClickListener cancelOnClickListener){
        if (retryDialog != null && retryDialog.getDialog().isShowing()) {
            return;
        }
        retryDialog = new OperationDialog(newLoanFragment.getActivity(), newLoanFragment.getActivity().getResources().getString(R.string.fln_main_dialog_title),
                content, "重试", "取消", false);
        retryDialog.setCancelable(false);
        retryDialog.setCancelButtonOnclickListener(cancelOnClickListener);
        retryDialog.setSureButtonOnclickListener(sureOnClickListener);

        newLoanFragment.dismissProgressDialog();
        retryDialog.show();
    }
    
    /**
     * Keeps the items that were reported in a failed upload by appending them to itemList,
     * creating the list if it is null, and then offers to upload again.
     */
    public void uploadFaceImgsFailed(List<MicroAttachmentItem> attachmentItems){
        newLoanFragment.dismissProgressDialog();
        if(itemList == null){
            itemList = new ArrayList<MicroAttachmentItem>();
        }
        itemList.addAll(attachmentItems);
        showReuploadDialog();
    }
    
    /**
     * After a good upload, the local face images are cleaned and the uploaded items replace
     * itemList. The next step depends on whether an ID-card image was obtained.
     */
    public void uploadFaceImgsSuccess(List<MicroAttachmentItem> attachmentItems){
        newLoanFragment.dismissProgressDialog();
        FaceDetectionUtil.cleanFaceImgs();
        this.itemList = attachmentItems;
        if(idCardFrontAttachment == null){
            this.saveFaceImgItems();
        } else {
            this.checkLiveness();
        }

    }
    
    /**
     * Sends an async liveness check built from the channel, the delta, the settled name and
     * certificate number, and the uploaded images.
     */
    public void checkLiveness(){
        EventRequest request = newLoanFragment.generateSubmitRequest(newLoanFragment);
        request.callBack(new ScreenCheckLivenessCallbackImpl(this));
        request.open("/fln/faceDetect.action", "checkLiveness", EventRequest.Pattern.async);
        LivenessCheckRequest livenessRequest = new LivenessCheckRequest();
        livenessRequest.setChannel(detectionChennel);
        livenessRequest.setDelta(delta);
        List<MicroAttachmentItem> list = new ArrayList<MicroAttachmentItem>();
        // If the party settle info is missing, or its name or certificate number is blank, the
        // liveness check is skipped and the activation flow starts instead.
        PartySettleInfo info = (PartySettleInfo) newLoanFragment.getAppContext().getAttribute("partySettleInfo");
        if (info != null) {
            if (!StringUtil.isBlank(info.getCertName()) && !StringUtil.isBlank(info.getCertNo())) { 
                livenessRequest.setPersonName(info.getCertName());
                livenessRequest.setIdCardNo(info.getCertNo());
            } else {
                this.startActivateFlow();
                return;
            }
        } else {
            this.startActivateFlow();
            return;
        }
        
        // 只提交类型为26、27的图片
        for(MicroAttachmentItem item:itemList){
            if("26".equals(item.getMicroAttachmentType()) 
                    || "27".equals(item.getMicroAttachmentType())){
                list.add(item);
            }
        }
        list.add(idCardFrontAttachment);
        livenessRequest.setLivenessCheckAttachments(list);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("paraLivenessCheck", livenessRequest);
        request.submit(params);
        newLoanFragment.showProgressDialog("正在加载...");
    }
    
    /**
     * Retry restarts the same upload group and cancel cancels it; each button reports the current
     * result type as an analytics attribute.
     */
    public void showReuploadDialog(){
        newLoanFragment.dismissProgressDialog();
        final FaceImgUploadHelper uploadService = RoboGuiceUtil.getInjectObject(FaceImgUploadHelper.class, newLoanFragment.getActivity());
        this.showRetryDialog("网络连接失败，请重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryUpload();
                retryDialog.dismiss();
                Map<String, String> attributes = new HashMap<String, String>();
                attributes.put("detectionResultType", resultType);
                EventPublisherManager.getInstance().publishOriginalEvent(
                        "v_fln_homePage_FastLoanFragment_uploadAllDetectionImageAgain", attributes);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialog.dismiss();
                Map<String, String> attributes = new HashMap<String, String>();
                attributes.put("detectionResultType", resultType);
                uploadService.cancel(faceImgTaskGroupId);
                EventPublisherManager.getInstance().publishOriginalEvent(
                        "v_fln_homePage_FastLoanFragment_uploadAllDetectionImageCancel", attributes);
            }
        });
    }
    
    /**
     * Retries the failed tasks of the current group and shows progress until the upload reports
     * back.
     */
    private void retryUpload() {
        FaceImgUploadHelper service =  RoboGuiceUtil.getInjectObject(FaceImgUploadHelper.class, newLoanFragment.getActivity());
        service.retry(faceImgTaskGroupId);
        newLoanFragment.showProgressDialog("正在加载...");
    }

    /**
     * Takes the server's face-detection result as the object to submit, copies its result type,
     * and submits the face images.
     */
    public void saveConfidence(FaceDetectionResult result) {
        newLoanFragment.dismissProgressDialog();
        this.faceDetectionResult = result;
        this.resultType = this.faceDetectionResult.getResultType();
        this.saveFaceImgItems();
    }
    
    /**
     * Retry starts a new detection, which clears the stored liveness data first.
     */
    public void showRedetectDialog(){
        newLoanFragment.dismissProgressDialog();
        //人脸识别失败，重新活检
        this.showRetryDialog("人脸识别失败，请重新活检", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialog.dismiss();
                startFaceDetection();
                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_homePage_FastLoanFragment_detectionfailedAgain",
                        null);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialog.dismiss();
                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_homePage_FastLoanFragment_detectionfailedCancel",
                        null);
            }
        });
    }
    
    /**
     * Retry runs the liveness check again with the stored delta and images, without a new
     * detection.
     */
    public void showRecheckLivenessDialog() {
        newLoanFragment.dismissProgressDialog();
        // 查询活检结果失败，重试
        this.showRetryDialog("人脸识别失败，请重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialog.dismiss();
                checkLiveness();
                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_homePage_FastLoanFragment_detectionfailedAgain",
                        null);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryDialog.dismiss();
                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_homePage_FastLoanFragment_detectionfailedCancel",
                        null);
            }
        });
    }
    
    /**
     * Returns true while the fragment's common dialog, the retry dialog or the prompt dialog is
     * showing.
     */
    @Override
    public boolean isProcessRequest (){
        if(newLoanFragment.commonDialog != null && newLoanFragment.commonDialog.isShowing()){
            return true;
        }

        if(retryDialog != null && retryDialog.isShowing()){
            return true;
        }

        if(promptDialog != null && promptDialog.isShowing()){
            return true;
        }

        return false;
    }

    /**
     * Opens the applicant submit screen, using an action that IntentUtil builds from the activity.
     */
    public void onActiveLoanSuccess() {
        newLoanFragment.dismissProgressDialog();
        Intent intent = new Intent();
        intent.setAction(IntentUtil.convertAction(newLoanFragment.getActivity(), 
                "fln.activity.ApplicantSubmitActivity"));
        newLoanFragment.startActivity(intent);
    }

    public void onActiveLoanFail(String errorMsg) {
        this.showError(errorMsg);
    }
    

    /**
     * Always true for this screen.
     */
    @Override
    public boolean showBannerAndMarquee() {
        return true;
    }
}
