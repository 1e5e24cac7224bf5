/*
 * Collects a business license number, an expected-quota remark and up to four photos, then submits
 * them as one quota-raise request. Photo slots are numbered 1 to 4. showPhotoSelectDialog stores
 * the chosen slot in the shared type field, and the returned image, its preview, its upload and
 * its itemMap entry all read that field, so a slot must be chosen before its image comes back.
 * Camera shots are written straight to a file in the app's photo directory, while album picks are
 * first copied there. Each uploaded AttachmentItem is kept in itemMap under item1 to item4, and
 * submitRaiseQuota turns those entries into MicroAttachmentItems on the request.
 */
package me.andpay.apos.scm.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cif.RaiseT1QuotaRequest;
import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.callback.impl.UploadCallbackImpl;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.util.FileUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.scm.callback.impl.RaiseQuotaCallbackImpl;
import me.andpay.apos.scm.event.RaiseQuotaEventControl;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.Permission;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_raise_quota_layout)
public class RaiseQuotaActivity extends AposBaseActivity implements PermissionRequestListener {

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /**
     * Clicks on the four photo-slot layouts and the submit button are routed to
     * RaiseQuotaEventControl rather than handled in this class.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = RaiseQuotaEventControl.class)
    @InjectView(R.id.scm_apply_quota_license_lay)
    private View licenseLay;

    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = RaiseQuotaEventControl.class)
    @InjectView(R.id.scm_apply_quota_person_lay)
    private View personLay;

    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = RaiseQuotaEventControl.class)
    @InjectView(R.id.scm_apply_quota_cashier_lay)
    private View cashierLay;

    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = RaiseQuotaEventControl.class)
    @InjectView(R.id.scm_apply_quota_insideshop_lay)
    private View insideShopLay;

    /**
     * Placeholder layouts for the four slots; showPicture hides a slot's placeholder once an image
     * is shown in it.
     */
    @InjectView(R.id.scm_apply_quota_license_lay_ll)
    private View quotaLicenseLl;

    @InjectView(R.id.scm_apply_quota_person_lay_ll)
    private View quotaPersionLl;

    @InjectView(R.id.scm_apply_quota_cashier_lay_ll)
    private View quotaCashierLl;

    @InjectView(R.id.scm_apply_quota_insideshop_lay_ll)
    private View quotaInsideshopLl;

    @InjectView(R.id.scm_apply_quota_license_img)
    private SimpleDraweeView licenseImg;

    @InjectView(R.id.scm_apply_quota_person_img)
    private SimpleDraweeView personImg;

    @InjectView(R.id.scm_apply_quota_cashier_img)
    private SimpleDraweeView cashierImg;

    @InjectView(R.id.scm_apply_quota_insideshop_img)
    private SimpleDraweeView insideShopImg;

    /**
     * Public, and its TextWatcher events are delegated to RaiseQuotaEventControl; submitRaiseQuota
     * reads and trims its text as the license number.
     */
    @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
            toEventController = RaiseQuotaEventControl.class)
    @InjectView(R.id.scm_raise_quota_license_text)
    public EditText licenseText;

    @InjectView(R.id.scm_apply_quota_editext)
    private EditText applyEditText;

    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = RaiseQuotaEventControl.class)
    @InjectView(R.id.scm_apply_quota_submit_btn)
    private Button submitBtn;

    /**
     * Target file for the camera; set before the capture starts and read back in onActivityResult,
     * because the camera result carries no path.
     */
    private String cameraPicPath;
    /**
     * Destination of the copied album image; uploadPicture reads it for any argument other than 1.
     */
    private String albumPicPath;

    private CommonDialog commonDialog;

    /**
     * Slot currently being filled, from 1 to 4. It is set by showPhotoSelectDialog and read by
     * showPicture, getViewResize and onUploadFileSuccess.
     */
    private int type;

    /**
     * Uploaded attachments keyed item1 to item4 by slot; a new upload for a slot replaces the
     * earlier entry.
     */
    private Map<String, AttachmentItem> itemMap = new HashMap<>();

    public static final int PIC_FROM_ALBUM_REQUESTOM = 0;
    public static final int PIC_FROM_CAMERA_REQUEST = 1;

    @Override
    protected void doCreate(Bundle icicle) {
        super.doCreate(icicle);
        initView();
    }

    private void initView() {
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A page event is published before the activity finishes.
                EventPublisherManager.getInstance().publishOriginalEvent(
                        "v_ed_raiseT1QuotaPage_onBackBtn", null);
                RaiseQuotaActivity.this.finish();
            }
        };
        titleBar.setTitle("企业认证");
        titleBar.setLeftOperationBack("返回", backListener);
    }

    /**
     * 提交信息
     */
    public void submitRaiseQuota() {
        String bizLicense = licenseText.getText().toString().trim();
        // Checks run in order: license text, then the slot 1 photo, then the remark. The first
        // failure shows a toast and returns before any dialog or request is made.
        if (!StringUtil.isNotBlank(bizLicense)) {
            ToastTools.centerToast(RaiseQuotaActivity.this, "请填写营业执照。");
            return;
        }

        // Only the slot 1 photo is required; slots 2 to 4 are sent only if they were uploaded.
        if (!itemMap.containsKey("item1")) {
            ToastTools.centerToast(RaiseQuotaActivity.this, "请上传营业执照图片。");
            return;
        }

        String remark = applyEditText.getText().toString().trim();
        if (!StringUtil.isNotBlank(remark)) {
            ToastTools.centerToast(RaiseQuotaActivity.this, "请填写期望提升额度。");
            return;
        }

        // Shown before the request so that raiseSuccess or raiseFaild has a dialog to close.
        showCommonDialog("正在加载...");

        RaiseT1QuotaRequest raiseValue = new RaiseT1QuotaRequest();
        raiseValue.setBizLicense(bizLicense);
        raiseValue.setRemark(remark);

        List<MicroAttachmentItem> list = new ArrayList<MicroAttachmentItem>();
        StringBuilder sb = new StringBuilder();
        for (String key : itemMap.keySet()) {
            MicroAttachmentItem item = new MicroAttachmentItem();
            AttachmentItem attachmentItem = itemMap.get(key);
            // The conditional covers the whole append argument. A null id appends nothing;
            // otherwise the id and a comma are appended. For example, ids a and b build "a,b,",
            // which is trimmed further down.
            sb.append(attachmentItem.getIdUnderType() == null ? "" : attachmentItem.getIdUnderType()
                    + ",");
            item.setIdUnderType(attachmentItem.getIdUnderType());
            item.setAttachmentType(attachmentItem.getAttachmentType());

            // Each key gets the same code that showPhotoSelectDialog publishes for the matching
            // slot number.
            if (key.equals("item1")) {
                item.setMicroAttachmentType("02");
            } else if (key.equals("item2")) {
                item.setMicroAttachmentType("09");
            } else if (key.equals("item3")) {
                item.setMicroAttachmentType("15");
            } else if (key.equals("item4")) {
                item.setMicroAttachmentType("14");
            }

            list.add(item);
        }

        raiseValue.setAttachmentItems(list);

        EventRequest eventRequest = generateSubmitRequest(this);
        // Async submission; the result is delivered to a RaiseQuotaCallbackImpl built around this
        // activity.
        eventRequest.open("/scm/raiseQuota.action", "raiseQuota", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("raiseValue", raiseValue);
        eventRequest.callBack(new RaiseQuotaCallbackImpl(this));
        eventRequest.submit();

        // The start event is published right after submit, without waiting for the result.
        Map<String, String> map = new HashMap<String, String>();
        map.put("bizLicense", bizLicense);
        map.put("remark", remark);
        map.put("idUnderTypes",
                sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1).toString());
        EventPublisherManager.getInstance().publishOriginalEvent(
                "u_ed_raiseT1QuotaPage_raiseT1Quota_start", map);
    }

    /**
     * 成功
     */
    public void raiseSuccess() {
        closeCommonDialg();

        EventPublisherManager.getInstance().publishOriginalEvent(
                "u_ed_raiseT1QuotaPage_raiseT1Quota_success", null);

        ToastTools.centerToast(RaiseQuotaActivity.this, "提交成功。");

        RaiseQuotaActivity.this.finish();
    }

    /**
     * 失败
     */
    public void raiseFaild(String msg) {
        closeCommonDialg();

        Map<String, String> map = new HashMap<String, String>();
        // A blank message is replaced by the default failure text, both in the event and in the
        // toast. The activity stays open so the user can submit again.
        map.put("message", StringUtil.isNotBlank(msg) ? msg : "提交失败。");
        EventPublisherManager.getInstance().publishOriginalEvent(
                "u_ed_raiseT1QuotaPage_raiseT1Quota_failed", map);

        ToastTools.centerToast(RaiseQuotaActivity.this, !StringUtil.isNotBlank(msg) ? "提交失败。" : msg);
    }

    public void showPhotoSelectDialog(int type) {
        Map<String, String> map = new HashMap<String, String>();
        // A type outside 1 to 4 publishes the event with an empty map but is still stored in the
        // type field.
        if (type == 1) {
            map.put("type", "02");
        } else if (type == 2) {
            map.put("type", "09");
        } else if (type == 3) {
            map.put("type", "15");
        } else if (type == 4) {
            map.put("type", "14");
        }
        EventPublisherManager.getInstance().publishOriginalEvent(
                "v_ed_raiseT1QuotaPage_onPhotoBtn", map);

        // The slot stays set for the whole pick, preview and upload cycle. Choosing another slot
        // before a result arrives sends that result to the new slot.
        this.type = type;

        final Dialog dialog = new Dialog(this, R.style.Theme_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.com_take_photo_dialog_layout);
        // The camera option goes through the permission request; the capture starts only from
        // onGranted.
        dialog.findViewById(R.id.take_photo_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                RaiseQuotaActivity.this.requestCameraPermission();
            }
        });
        dialog.findViewById(R.id.photo_album_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // If launching the picker throws, the exception is printed and nothing else
                // happens; the dialog is already dismissed.
                try {
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intentFromGallery.setType("image/*"); // 设置文件类型
                    startActivityForResult(intentFromGallery, PIC_FROM_ALBUM_REQUESTOM);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    private void startPhoto() {
        cameraPicPath = getPhotoStorePath() + File.separator + getPhotoName();
        File cameraPic = new File(cameraPicPath);
        // The file is turned into a Uri through FileUtil.getCompatNUri and passed to the camera as
        // EXTRA_OUTPUT, so the image lands at cameraPicPath.
        Uri uri = FileUtil.getCompatNUri(this.getApplicationContext(), cameraPic);
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentFromCapture.putExtra("orientation", 0);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentFromCapture, PIC_FROM_CAMERA_REQUEST);
    }

    private String getPhotoName() {
        // Names are to the second: "UPLOAD_" plus 14 digits plus ".jpg".
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss");
        String d = simpleDate.format(new Date(System.currentTimeMillis()));
        return "UPLOAD_" + d + ".jpg";
    }

    /**
     * App-specific external DCIM is preferred. When it is unavailable, the internal files dir is
     * used, and only that fallback directory is created here.
     */
    public String getPhotoStorePath() {
        File picDir = this.getExternalFilesDir(Environment.DIRECTORY_DCIM);

        if (picDir == null) {
            picDir = this.getFilesDir();
            if (!picDir.exists()) {
                picDir.mkdirs();
            }
        }

        return picDir.getAbsolutePath();
    }

    /**
     * The argument only chooses the source file: 1 means cameraPicPath and any other value means
     * albumPicPath. It is not the slot number. The attachment type is the same fixed value for
     * every slot.
     */
    private void uploadPicture(int type) {
        showCommonDialog("正在上传图片...");
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/common/upload.action", "uploadPhoto", EventRequest.Pattern.async);
        eventRequest.callBack(new UploadCallbackImpl(this));
        if (type == 1) {
            eventRequest.getSubmitData().put("upload_photo_url_request", cameraPicPath);
        } else {
            eventRequest.getSubmitData().put("upload_photo_url_request", albumPicPath);
        }
        eventRequest.getSubmitData().put("attachment_type_request", "0.L.1");
        eventRequest.submit();
    }

    public void uploadPictureFailed(String msg) {
        closeCommonDialg();
        ToastTools.centerToast(RaiseQuotaActivity.this, !StringUtil.isNotBlank(msg) ? "上传图片失败" : msg);
    }

    /**
     * The item is stored under the key for the current slot. A type outside 1 to 4 stores nothing,
     * even though the success toast is shown.
     */
    public void onUploadFileSuccess(AttachmentItem item) {
        closeCommonDialg();
        ToastTools.centerToast(RaiseQuotaActivity.this, "上传图片成功。");

        if (this.type == 1) {
            itemMap.put("item1", item);
        } else if (this.type == 2) {
            itemMap.put("item2", item);
        } else if (this.type == 3) {
            itemMap.put("item3", item);
        } else if (this.type == 4) {
            itemMap.put("item4", item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // returning from the permission settings page
        if (requestCode == 13377) {
            this.requestCameraPermission();
            return;
        }

        // A cancelled camera or album pick leaves the current preview and itemMap unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PIC_FROM_CAMERA_REQUEST) {
            showPicture(cameraPicPath);
            uploadPicture(1);
        } else if (requestCode == PIC_FROM_ALBUM_REQUESTOM && data != null
                && data.getData() != null) {
            // A blank path is ignored without any message. Otherwise the picked image is copied
            // into the photo directory under a new timestamped name, and the preview and upload
            // read that copy.
            String photoPath = IntentUtil.getPhotoPathFromIntent(this, data);

            if (StringUtil.isNotBlank(photoPath)) {
                albumPicPath = getPhotoStorePath() + File.separator + getPhotoName();
                try {
                    me.andpay.timobileframework.util.FileUtil.doCopyFile(new File(photoPath),
                            new File(albumPicPath));
                } catch (Exception e) {
                    // If the copy fails, nothing is shown and nothing is uploaded.
                    return;
                }
                showPicture(albumPicPath);
                uploadPicture(0);
            }
        }
    }

    private void showPicture(String picPath) {
        if (this.type == 1) {
            quotaLicenseLl.setVisibility(View.GONE);
        } else if (this.type == 2) {
            quotaPersionLl.setVisibility(View.GONE);
        } else if (this.type == 3) {
            quotaCashierLl.setVisibility(View.GONE);
        } else if (this.type == 4) {
            quotaInsideshopLl.setVisibility(View.GONE);
        }

        SimpleDraweeView simpleDraweeView = getSimpleDraweeViewType(this.type);
        // The view's tag holds the path it last displayed, so showing the same path again is
        // skipped. The view is looked up from the type field, so type must be 1 to 4 here.
        if (StringUtil.isNotBlank(picPath) && !picPath.equals(simpleDraweeView.getTag())) {
            // A file that does not exist gives a null source Uri.
            Uri uri = new File(picPath).exists() ? new Uri.Builder().scheme("file").path(picPath)
                    .build() : null;
            // EXIF auto-rotation is on, and the image is decoded at the slot view's current size
            // from getViewResize.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setAutoRotateEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setResizeOptions(getViewResize()).build();
            // The view's previous controller is passed in so Fresco can reuse it.
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request).setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            simpleDraweeView.setController(draweeController);
            simpleDraweeView.setTag(picPath);
        }
    }

    private ResizeOptions getViewResize() {
        SimpleDraweeView simpleDraweeView = getSimpleDraweeViewType(this.type);
        // Uses the view's laid-out size at the moment the image is shown.
        int width = simpleDraweeView.getWidth();
        int height = simpleDraweeView.getHeight();
        return new ResizeOptions(width, height);
    }

    private SimpleDraweeView getSimpleDraweeViewType(int type) {
        if (type == 1) {
            return licenseImg;
        } else if (type == 2) {
            return personImg;
        } else if (type == 3) {
            return cashierImg;
        } else if (type == 4) {
            return insideShopImg;
        }
        // Returns null for any type outside 1 to 4; showPicture and getViewResize use the result
        // directly.
        return null;
    }

    /**
     * A new dialog with the given message is built whenever none is showing.
     */
    private void showCommonDialog(String msg) {
        // While a dialog is already showing, the new message is ignored and the existing dialog
        // stays.
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new CommonDialog(RaiseQuotaActivity.this, msg);
            commonDialog.show();
        }
    }

    /**
     * The dialog is cancelled; showCommonDialog builds a new one when next needed.
     */
    private void closeCommonDialg() {
        if (commonDialog != null) {
            commonDialog.cancel();
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void requestCameraPermission() {
        Option option = XPermission.with(this);
        PermissionRequest request = option.runtime().permission(Permission.Group.CAMERA);
        XPermissionHelper.getInstance().context(this).option(option).permissionRequest(request)
                .rationale(new RuntimeRationale()).needShowSettingPage(true).callback(this)
                .requestPermission();
    }

    @Override
    public void onGranted(List<String> list) {
        // Each grant starts a new capture with a fresh file name.
        startPhoto();
    }

    @Override
    public void onCanceled() {
        // A refusal only shows a toast; the current slot and its preview stay as they were.
        ToastTools.centerToast(RaiseQuotaActivity.this,
                "和付需要相机权限，执行程序！");
    }
}
