/*
 * Lets the user attach one repayment screenshot, from the camera or the album, upload it
 * asynchronously, and then submit an offline repaid mark that carries the payer name and the
 * uploaded attachment. The single repayPicture object holds the shared state: local file path,
 * upload progress (WAIT, UPLOADING, ERROR, SUCCESS) and the attachment returned by the upload.
 * Every state change goes through uploadProcess, which redraws the picture area and then calls
 * setNextBtnStatus. The annotated views route their clicks and text changes to
 * UploadRepayPictureEventController, which acts through the public methods here.
 * onUploadFileSuccess and uploadPictureFailed are how an upload result re-enters the activity.
 */
package me.andpay.apos.fln.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.nglcs.service.repay.UploadOfflineRepaidMarkRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTimeButton;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.callback.impl.UploadCallbackImpl;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.fln.callback.impl.UploadRepayProofCallbackImpl;
import me.andpay.apos.fln.event.UploadRepayPictureEventController;
import me.andpay.apos.fln.model.RepayLoanContext;
import me.andpay.apos.fln.model.RepayPicture;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.Permission;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.FileUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_upload_repay_picture)
public class UploadRepayPictureActivity extends AposBaseActivity implements PermissionRequestListener {

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /**
     * 1.显示上传图片布局
     * 2.图片上传的loading以及图片阴影布局
     * 3.图片上传完成的对号
     */
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = UploadRepayPictureEventController.class,
            type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.upload_repay_screenshot)
    private FrameLayout screenShotLayout;
    @InjectView(R.id.screenshot_img)
    private SimpleDraweeView screenShotImg;
    @InjectView(R.id.screenshot_add_img)
    private ImageView addImg;

    @InjectView(R.id.shadow_layout)
    private View shadowView;
    @InjectView(R.id.error_layout)
    private View errorView;
    @InjectView(R.id.progressBar)
    private ProgressBar progressBar;
    @InjectView(R.id.process_hint)
    private TextView progressText;
    @InjectView(R.id.error_tv)
    private TextView errorText;

    @InjectView(R.id.screenshot_ok_img)
    private ImageView successImg;

    /**
     * 1.输入还款账户持有人
     * 2.点击“代还款人”按钮
     */
    @EventDelegate(delegate = "addTextChangedListener",
            delegateClass = TextWatcher.class,
            isNeedFormBean = false,
            toEventController = UploadRepayPictureEventController.class,
            type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.repay_account_et)
    private EditText repayAccountHolderEt;

    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = UploadRepayPictureEventController.class,
            type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.not_own_tv)
    private TextView notOwnTv;
    /**
     * 下一步
     */
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = UploadRepayPictureEventController.class,
            type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.next_btn)
    private Button nextBtn;

    /**
     * Read from the flow context in initializeData. It supplies the prefilled payer name, the
     * amount shown in the confirm dialog and the loan agreement ids sent on submit.
     */
    private RepayLoanContext repayLoanContext;

    /**
     * The one picture this screen handles. A new photo reuses this object and overwrites its path
     * and progress instead of adding a second picture.
     */
    private RepayPicture repayPicture;

    /**
     * Set to this in initializeData and used for dialogs and resource lookups, so nothing may use
     * it before doCreate runs.
     */
    private Context context;

    /**
     * Request codes that onActivityResult uses to tell an album pick from a camera capture.
     */
    private static final int PHOTO_FROM_ALBUM_REQUEST = 10001;
    private static final int PHOTO_FROM_CAMERA_REQUEST = 10003;
    /**
     * Becomes true once the user taps the not-own label, and is sent negated as paidByApplicant.
     */
    private boolean notOwnClicked;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // Order matters: initView reads repayPicture and repayLoanContext, which initializeData
        // creates.
        initTitleBar();
        initializeData();
        initView();
    }

    private void initTitleBar() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousSetup();
            }
        };
        titleBar.setTitle("上传还款截图");
        titleBar.setLeftOperationBack("返回", listener);
    }

    private void initializeData() {
        context = this;

        repayLoanContext = getFlowContextData(RepayLoanContext.class);
        // Starts in WAIT with no file and no attachment, so the first redraw shows the add icon
        // and leaves next disabled.
        repayPicture = new RepayPicture(RepayPicture.UploadProgress.WAIT, null, null);

    }

    private void initView() {
        uploadProcess(repayPicture);

        // Filling the name after uploadProcess does not enable next, because WAIT alone keeps the
        // button disabled.
        repayAccountHolderEt.setText(repayLoanContext.getPayerAccountHolder());
    }

    /**
     * @description 显示还款信息确认对话框
     * @return void
     */
    public void showconfirmSubmitDialog() {
        LayoutInflater factory = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final RelativeLayout v = (RelativeLayout) factory.inflate(
                R.layout.dialog_fln_repayment_person_info, null);

        String payerAccountHolder = repayAccountHolderEt.getText().toString();
        TextView tv = (TextView) v.findViewById(R.id.textview_repayment_person);
        // Trimmed the same way as the payer name in createUploadOfflineRepaidMarkRequest, so the
        // dialog shows what will be sent.
        tv.setText(StringUtil.trimAll(payerAccountHolder));

        BigDecimal repayAmt = repayLoanContext.getRepayAmt();
        TextView rm = (TextView) v.findViewById(R.id.textview_repayment_money);
        // Rounded half up to two decimals, e.g. 123.455 shows as 123.46 and 100 shows as 100.00.
        rm.setText(String.valueOf(repayAmt.setScale(2, BigDecimal.ROUND_HALF_UP)));

        final Button cancelButton = (Button) v.findViewById(R.id.button_cancel);
        final TiTimeButton sureButton = (TiTimeButton) v.findViewById(R.id.button_sure);
        // Set up before the dialog is shown, so the confirm button is never tappable while it is
        // visible.
        showTimeButton(sureButton);

        final Dialog showDialog = new Dialog(context, R.style.Fln_Theme_dialog_style);
        showDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showDialog.setContentView(v);
        showDialog.setCanceledOnTouchOutside(false);
        showDialog.setCancelable(false);
        showDialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog.dismiss();
                sendEvent("v_fln_uploadRepayLoanPicturePage_backModify");
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog.dismiss();

                // The dialog is dismissed first, so the progress dialog opened by submitRepayInfo
                // is the only one on screen.
                submitRepayInfo();
                sendEvent("v_fln_uploadRepayLoanPicturePage_reConfirm");
            }
        });
    }

    /**
     * Disables and dims the confirm button and starts its timer with 5. When the timer runs out,
     * the button is enabled with its confirm text and normal color.
     */
    public void showTimeButton(TiTimeButton sureBtn) {
        sureBtn.setEnabled(false);
        sureBtn.setTextColor(context.getResources().getColor(R.color.common_text_4_30per));
        final Activity activity = this;
        sureBtn.setOnTimeoutListener(new TiTimeButton.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                // Skips view updates once the activity is closing, because the timer can fire
                // after the screen is gone.
                if (activity.isFinishing()) {
                    return;
                }

                sureBtn.setEnabled(true);
                sureBtn.setText("确认无误");
                sureBtn.setTextColor(context.getResources().getColor(R.color.common_text_4));
            }
        });
        sureBtn.startTimer(5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 从权限设置页返回
        if (requestCode == 13377) {
            // Checked before the result code because returning from settings is not tied to
            // RESULT_OK. Asking again leads to shootPhoto through onGranted if the permission is
            // now given.
            requestCameraPermission();
            return;
        }

        // A cancelled pick or capture leaves repayPicture and the screen unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        //处理单图
        if (PHOTO_FROM_ALBUM_REQUEST == requestCode) {
            if (data != null) {
                if (data.getData() != null) {
                    // A blank path returns without changing state, so the screen stays as it was.
                    String photoPath = IntentUtil.getPhotoPathFromIntent(this, data);
                    if (!StringUtil.isNotBlank(photoPath)) {
                        return;
                    }
                    // The picked image is copied into app storage under a fresh timestamped name,
                    // and that copy is what gets uploaded. If the copy fails, the method returns
                    // quietly with no state change.
                    String newPhotoPath = getPhotoStorePath() + File.separator + getPhotoName();
                    try {
                        me.andpay.timobileframework.util.FileUtil.doCopyFile(new File(photoPath), new File(newPhotoPath));
                    } catch (Exception e) {
                        return;
                    }

                    repayPicture.setLocalFile(newPhotoPath);
                    repayPicture.setUploadProgress(RepayPicture.UploadProgress.UPLOADING);
                    uploadPicture(repayPicture);
                }
            }
        } else if (PHOTO_FROM_CAMERA_REQUEST == requestCode) {
            // The camera wrote to the path shootPhoto stored before launching it, so the returned
            // intent is not read.
            repayPicture.setUploadProgress(RepayPicture.UploadProgress.UPLOADING);
            uploadPicture(repayPicture);
        }
    }

    /**
     * @param repayPicture
     * @return void
     * @description 上传凭证
     */
    private void uploadPicture(RepayPicture repayPicture) {
        uploadProcess(repayPicture);

        EventRequest request = generateSubmitRequest(this);
        request.open("/common/upload.action", "uploadPhoto", EventRequest.Pattern.async);
        request.callBack(new UploadCallbackImpl(this));
        request.getSubmitData().put("upload_photo_url_request", repayPicture.getLocalFile());
        request.getSubmitData().put("attachment_type_request", "0.L.1");

        request.submit();
    }


    /**
     * 根据上传进度刷新界面
     */
    private void uploadProcess(RepayPicture repayPicture) {
        switch (repayPicture.getUploadProgress()) {
            case WAIT:
                screenShotLayout.setVisibility(View.VISIBLE);
                screenShotImg.setVisibility(View.VISIBLE);
                shadowView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                addImg.setVisibility(View.VISIBLE);
                successImg.setVisibility(View.GONE);
                break;
            case UPLOADING:
                screenShotLayout.setVisibility(View.VISIBLE);
                screenShotImg.setVisibility(View.VISIBLE);
                shadowView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("");
                progressText.setVisibility(View.VISIBLE);
                progressText.setText("正在上传图片");
                progressBar.setVisibility(View.VISIBLE);
                addImg.setVisibility(View.GONE);
                successImg.setVisibility(View.GONE);
                // UPLOADING, ERROR and SUCCESS all show the local preview, so a failed upload
                // still shows which picture will be retried.
                showRepayPicture(repayPicture.getLocalFile());
                break;
            case ERROR:
                screenShotLayout.setVisibility(View.VISIBLE);
                screenShotImg.setVisibility(View.VISIBLE);
                shadowView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("上传失败");
                progressText.setVisibility(View.VISIBLE);
                progressText.setText("点击重新上传");
                progressBar.setVisibility(View.GONE);
                addImg.setVisibility(View.GONE);
                successImg.setVisibility(View.GONE);
                showRepayPicture(repayPicture.getLocalFile());
                break;
            case SUCCESS:
                screenShotLayout.setVisibility(View.VISIBLE);
                screenShotImg.setVisibility(View.VISIBLE);
                shadowView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                errorText.setText("上传失败");
                progressText.setVisibility(View.GONE);
                progressText.setText("点击重新上传");
                progressBar.setVisibility(View.GONE);
                addImg.setVisibility(View.GONE);
                successImg.setVisibility(View.VISIBLE);
                showRepayPicture(repayPicture.getLocalFile());
                break;
            default:
                break;
        }

        setNextBtnStatus();
    }

    /**
     * @param localFile
     * @return void
     * @description 显示还款凭证
     */
    private void showRepayPicture(String localFile) {
        if (StringUtil.isNotBlank(localFile) && !localFile.equals(screenShotImg.getTag())) {
            File pictureFile = new File(localFile);
            Uri uri = null;
            if (pictureFile.exists()) {
                uri = new Uri.Builder().scheme("file").path(localFile).build();
            }

            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
            // Turns on auto-rotation and local thumbnail previews, and allows full fetches, for
            // the local file.
            builder.setAutoRotateEnabled(true);
            builder.setLocalThumbnailPreviewsEnabled(true);
            builder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
            builder.setResizeOptions(getViewResize());
            ImageRequest imageRequest = builder.build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(screenShotImg.getController())
                    .build();
            // The tag is set only after the new controller is in place, so a later call with a
            // different path still loads.
            screenShotImg.setController(controller);
            screenShotImg.setTag(localFile);
        }
    }

    /**
     * Uses the view's current pixel size so the image is decoded down to what the view shows
     * rather than at full resolution.
     */
    private ResizeOptions getViewResize() {
        int w = screenShotImg.getWidth();
        int h = screenShotImg.getHeight();

        return new ResizeOptions(w, h);
    }

    /**
     * @return void
     * @description 向服务端提交信息
     */
    private void submitRepayInfo() {
        UploadOfflineRepaidMarkRequest uploadOfflineRepaidMarkRequest = this.createUploadOfflineRepaidMarkRequest();

        EventRequest request = generateSubmitRequest(this);
        request.open("/common/uploadRepayProof.action", "uploadOfflineMark", EventRequest.Pattern.async);
        request.callBack(new UploadRepayProofCallbackImpl(this));
        request.getSubmitData().put("upload_offline_repaid_mark_request", uploadOfflineRepaidMarkRequest);

        request.submit();
        ProcessDialogUtil.showDialog(context, "正在提交数据...");
    }

    /**
     * paidByApplicant is the reverse of notOwnClicked. The attachment list holds only the stored
     * upload result. Next is enabled only at SUCCESS, which onUploadFileSuccess sets after storing
     * that attachment.
     */
    private UploadOfflineRepaidMarkRequest createUploadOfflineRepaidMarkRequest() {
        UploadOfflineRepaidMarkRequest uploadOfflineRepaidMarkRequest = new UploadOfflineRepaidMarkRequest();
        uploadOfflineRepaidMarkRequest.setIdLoanAgreements(repayLoanContext.getIdLoanAgreements());
        uploadOfflineRepaidMarkRequest.setPaidByApplicant(!notOwnClicked);
        uploadOfflineRepaidMarkRequest.setPayerName(StringUtil.trimAll(repayAccountHolderEt.getText().toString()));

        List<AttachmentItem> attachments = new ArrayList<>();
        attachments.add(repayPicture.getAttachmentItem());
        uploadOfflineRepaidMarkRequest.setAttachments(attachments);
        return uploadOfflineRepaidMarkRequest;
    }


    /**
     * 拍摄照片
     */
    private void shootPhoto() {
        String filePath = getPhotoStorePath() + File.separator + getPhotoName();
        repayPicture.setLocalFile(filePath);

        File out = new File(filePath);
        // The camera receives a URI for the file from the app's FileUtil helper, not a raw file
        // path.
        Uri uri = me.andpay.apos.common.util.FileUtil.getCompatNUri(getApplicationContext(), out);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, PHOTO_FROM_CAMERA_REQUEST);
    }

    /**
     * 获取存储文件名
     */
    private String getPhotoName() {
        return "UPLOAD_" + new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date(System.currentTimeMillis())) + ".jpg";
    }

    /**
     * 获取存储路径
     *
     * @return String
     */
    public String getPhotoStorePath() {
        // External app storage is preferred. When it is null, the internal files directory is used.
        // The directory is created only in that fallback
        // branch.
        File mediaStorageDir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (mediaStorageDir == null) {
            mediaStorageDir = getFilesDir();
            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        }
        return mediaStorageDir.getAbsolutePath();
    }


    /**
     * Shows a two-option chooser. The camera option goes through the permission request before
     * shootPhoto. The album option opens an image picker whose result comes back as
     * PHOTO_FROM_ALBUM_REQUEST.
     */
    public void showPhotoSelectDialog() {
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.com_take_photo_dialog_layout);
        dialog.findViewById(R.id.take_photo_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                requestCameraPermission();

                sendEvent("v_fln_uploadRepayLoanPicturePage_takephoto");
            }
        });
        dialog.findViewById(R.id.photo_album_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // If starting the picker throws, the exception is printed and nothing else
                // happens.
                try {
                    sendEvent("v_fln_uploadRepayLoanPicturePage_album");

                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, PHOTO_FROM_ALBUM_REQUEST);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }

    /**
     * Asks for the camera group through XPermissionHelper, with a rationale and the option to open
     * the settings page. Results come back to onGranted or onCanceled on this activity.
     */
    private void requestCameraPermission() {
        Option option = XPermission.with(this);
        PermissionRequest permissionRequest = option.runtime().permission(Permission.Group.CAMERA);
        XPermissionHelper.getInstance()
                .context(this)
                .option(option)
                .permissionRequest(permissionRequest)
                .rationale(new RuntimeRationale())
                .needShowSettingPage(true)
                .callback(this)
                .requestPermission();
    }

    @Override
    public void onGranted(List<String> granted) {
        // Opens the camera only after permission is granted, both from the chooser and after
        // returning from settings.
        shootPhoto();
    }

    @Override
    public void onCanceled() {
        // Without permission, the user only gets a toast and the picture state is unchanged.
        ToastTools.centerToast(this, "和付需要相机权限，执行程序！");
    }


    /**
     * Lets the user enter another payer. The name field is enabled, cleared and focused, so next
     * stays disabled until a name is typed, even if the upload already succeeded.
     */
    public void notOwnTvCliecked() {

        notOwnClicked = true;
        repayAccountHolderEt.setEnabled(true);
        repayAccountHolderEt.setText("");
        repayAccountHolderEt.requestFocus();
        setNextBtnStatus();
    }

    /**
     * Next is enabled only when both hold: a non-blank payer name and a picture at SUCCESS. For
     * example, a name of spaces with a finished upload still leaves it disabled.
     */
    public void setNextBtnStatus() {
        if (StringUtil.isNotBlank(repayAccountHolderEt.getText().toString())
                && RepayPicture.UploadProgress.SUCCESS == repayPicture.getUploadProgress()) {
            nextBtn.setEnabled(true);
        } else {
            nextBtn.setEnabled(false);
        }
    }

    /**
     * The attachment is stored before the state becomes SUCCESS, so once next is enabled,
     * createUploadOfflineRepaidMarkRequest always has it.
     */
    public void onUploadFileSuccess(AttachmentItem attachmentItem) {
        repayPicture.setAttachmentItem(attachmentItem);
        repayPicture.setUploadProgress(RepayPicture.UploadProgress.SUCCESS);
        uploadProcess(repayPicture);
    }

    /**
     * Moves to ERROR so the next tap on the picture retries. It shows the server message, or a
     * default one when that message is blank.
     */
    public void uploadPictureFailed(String errorMsg) {
        repayPicture.setUploadProgress(RepayPicture.UploadProgress.ERROR);
        uploadProcess(repayPicture);
        ToastTools.centerToast(this, StringUtil.isNotBlank(errorMsg) ? errorMsg : "上传图片失败");
    }

    /**
     * Handles taps on the picture area. In WAIT or SUCCESS it opens the chooser, so a finished
     * picture can be replaced. In ERROR it re-uploads the same local file. UPLOADING falls to
     * default, so taps during an upload do nothing.
     */
    public void obtainRepayPicture() {
        switch (repayPicture.getUploadProgress()) {
            case WAIT:
            case SUCCESS:
                showPhotoSelectDialog();
                break;
            case ERROR:
                repayPicture.setUploadProgress(RepayPicture.UploadProgress.UPLOADING);
                uploadPicture(repayPicture);
                break;
            default:
                break;
        }
    }


    /**
     * Publishes the event id with no extra data.
     */
    private void sendEvent(String eventId) {
        EventPublisherManager.getInstance().publishOriginalEvent(eventId, null);
    }
}
