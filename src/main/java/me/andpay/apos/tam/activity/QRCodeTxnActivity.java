/*
 * Displays the payment QR code for an order produced earlier in the flow, polls the server for
 * that order's payment result, and moves the flow on once a result arrives. doCreate fills the
 * views from the flow's QRCodeTxnContext and then submits an async getOrderPayResult request. The
 * public getOrderPayResult* methods handle the query outcome: a failure re-queries at once and a
 * network error re-queries after five seconds, until the activity is finishing. Each visible view
 * has a "_hidden" twin that receives the same amount, code image and settle text. The hidden
 * layout is what gets captured when the code is saved to the album or sent to another app. App
 * config attributes record whether the guide page for self-scanning has been shown.
 */
package me.andpay.apos.tam.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.txn.scancode.GenCodeOrderResp;
import me.andpay.ac.term.api.txn.scancode.GetOrderPayResultReq;
import me.andpay.ac.term.api.txn.scancode.GetOrderPayResultResp;
import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.common.util.AppActivityManager;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.util.FileUtil;
import me.andpay.apos.common.util.ImageUtil;
import me.andpay.apos.common.util.QRCodeUtil;
import me.andpay.apos.common.util.ScreenShotUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.tam.callback.impl.QueryQRCodeTxnCallbackImpl;
import me.andpay.apos.tam.constant.QRCodeRequestResultCode;
import me.andpay.apos.tam.event.QRCodeTxnEventController;
import me.andpay.apos.tam.flow.model.QRCodeTxnContext;
import me.andpay.apos.tam.helper.QRCodeTxnHelper;
import me.andpay.apos.tam.model.UpwAppPara;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.SleepUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PackageUtil;
import me.andpay.timobileframework.util.PropertiesUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * <pre>
 * description: 二维码交易页面
 * </pre>
 */
@ContentView(R.layout.activity_qrcode_txn)
public class QRCodeTxnActivity extends AposBaseActivity {

    private static final String TAG = QRCodeTxnActivity.class.getName();

    private MediaScannerConnection msc = null;

    private static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";

    private static final String QQ_SHARE_CLASS_NAME = "com.tencent.mobileqq.activity.JumpActivity";

    /**
     * Paired with WEIXIN_SHARE_CLASS_NAME to build the ComponentName that share() targets for
     * payType "0" when the share method is SHARE_METHOD.
     */
    private static final String WEIXIN_PACKAGE_NAME = "com.tencent.mm";

    private static final String WEIXIN_SHARE_CLASS_NAME = "com.tencent.mm.ui.tools.ShareImgUI";

    /**
     * Paired with ALIPAY_SHARE_CLASS_NAME to build the share target for payType "1", both in the
     * server-image branch with SHARE_METHOD and in the locally rendered branch.
     */
    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    private static final String ALIPAY_SHARE_CLASS_NAME = "com.alipay.mobile.quinox.splash.ShareDispenseActivity";

    private static final String UNIONPAY_PACKAGE_NAME = "com.unionpay";

    /**
     * Values compared with GenCodeOrderResp.getQrCodeShareMethod(). SHARE_METHOD sends the
     * captured image to another app, and SAVE_METHOD writes it to the album. A blank method is
     * handled like SAVE_METHOD by the button label and by share().
     */
    private static final String SHARE_METHOD = "1";
    private static final String SAVE_METHOD = "2";

    /**
     * Set in initData from the order response's extAttrs, with built-in defaults when blank, and
     * read by back() when it builds the dialog. If the flow context has no order response, both
     * stay null.
     */
    private String backDialogTitle;

    private String backDialogContent;
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /**
     * The bottom edge of this view, its top plus its height, sets the lower limit of the region
     * captured by getQRCodeBitmap.
     */
    @InjectView(R.id.tv_txn_tip_hidden)
    TextView qrCodeTipTvHidden;

    //交易金额
    @InjectView(R.id.tv_txn_amt)
    TextView salesAmtTv;

    //交易金额隐藏的
    @InjectView(R.id.tv_txn_amt_hidden)
    TextView salesAmtTvHidden;

    //二维码支付图片
    @InjectView(R.id.iv_txn_qrcode)
    ImageView qrCodeIv;

    //二维码支付图片隐藏的
    @InjectView(R.id.iv_txn_qrcode_hidden)
    ImageView qrCodeIvHidden;

    //二维码提示
    @InjectView(R.id.tv_txn_reminder)
    private TextView txnReminder;

    //二维码提示隐藏的
    @InjectView(R.id.tv_txn_reminder_hidden)
    private TextView txnReminderHidden;

    //落隐藏图的效果
    @InjectView(R.id.view_wx_qrcode_hidden)
    RelativeLayout txnInfoHidden;

    //下载云闪付App
    @InjectView(R.id.btn_download_yun_app)
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = QRCodeTxnEventController.class, isPassFastClick = true)
    private Button downloadYunAppBtn;

    //没收到结果，向收单要结果
    @InjectView(R.id.tv_txn_scan_failed)
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = QRCodeTxnEventController.class, isPassFastClick = true)
    private TextView qrcodePayFailed;

    /**
     * Clicks are delegated to QRCodeTxnEventController with fast-click filtering, like the other
     * annotated controls.
     */
    @InjectView(R.id.tv_txn_scan_course)
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = QRCodeTxnEventController.class, isPassFastClick = true)
    private TextView qrcodeScanCourse;

    /**
     * Its label is chosen in initData from the share method or the payType.
     */
    @InjectView(R.id.btn_txn_scan)
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = QRCodeTxnEventController.class, isPassFastClick = true)
    private Button qrcodeSelfScan;

    /**
     * Holds the context sent back by a retry result. getOrderPayResultSuccess falls back to it
     * when the flow context is absent.
     */
    private QRCodeTxnContext qrCodeTxnOnActivityResultContext;

    /**
     * Loaded once in initYunAppBtn and read later by downloadYunApp.
     */
    private UpwAppPara upwAppPara;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // Paired with ShareSDK.stopSDK() in onDestroy.
        ShareSDK.initSDK(this);

        initData();
        initYunAppBtn();
        initTitleBar();
        // Runs last so the first result query starts only after the views are filled. The result
        // handlers below turn this into a polling loop.
        queryQRCodeTxnResult();
    }

    /**
     * Chooses between two layouts. If the response has both a code image URL and a "settleInfo"
     * extAttr, the server image and text are shown. Otherwise the code is rendered locally from
     * scanCodePayCode, and the settle text is built from the cached PartySettleInfo.
     */
    private void initData() {
        QRCodeTxnContext ctx = getFlowContextData(QRCodeTxnContext.class);
        if (ctx != null && ctx.getGenCodeOrderResp() != null) {
            GenCodeOrderResp genCodeOrderResp = ctx.getGenCodeOrderResp();
            salesAmtTv.setText(APOSNumberFormat.format(ctx.getSalesAmt()));
            salesAmtTvHidden.setText(APOSNumberFormat.format(ctx.getSalesAmt()));
            Map<String, Object> extAttrs = genCodeOrderResp.getExtAttrs();
            backDialogTitle = (String) extAttrs.get("scan_code_order_resp_title");
            backDialogContent = (String) extAttrs.get("scan_code_order_resp_content");
            // Blank or missing extAttr values fall back to fixed Chinese texts: wait for the
            // customer's payment, and the code is valid for 10 minutes.
            backDialogTitle = StringUtil.isNotBlank(backDialogTitle) ? backDialogTitle : "请等待顾客付款结果";
            backDialogContent = StringUtil.isNotBlank(backDialogContent) ? backDialogContent : "若顾客已付款，请等待交易结果。收款码有效期10分钟。";
            // This two-part test also selects the branch in share() and scanCheats(). All three
            // must stay in step, or the label, the share action and the guide route will disagree.
            if (StringUtil.isNotBlank(genCodeOrderResp.getScanPayCodePayImage()) && StringUtil.isNotBlank((String) genCodeOrderResp.getExtAttrs()
                    .get("settleInfo"))) {
                initQRCodeUrl(genCodeOrderResp.getScanPayCodePayImage());
                String settleInfo = (String) genCodeOrderResp.getExtAttrs().get("settleInfo");
                txnReminder.setText(settleInfo);
                txnReminderHidden.setText(settleInfo);
                String shareMethod = genCodeOrderResp.getQrCodeShareMethod();
                // A blank share method gets the save label, the same as SAVE_METHOD. Any other
                // unknown value leaves the layout's default text.
                if (StringUtil.isBlank(shareMethod)) {
                    this.qrcodeSelfScan.setText("保存到相册");
                } else if (SHARE_METHOD.equals(shareMethod)) {
                    this.qrcodeSelfScan.setText("我要自己扫");
                } else if (SAVE_METHOD.equals(shareMethod)) {
                    this.qrcodeSelfScan.setText("保存到相册");
                }
            } else {
                if (StringUtil.isNotBlank(ctx.getScanCodePayCode())) {
                    initQRCodeImage(ctx.getScanCodePayCode());
                }
                // If the app context holds no "partySettleInfo", the reminder views keep their
                // layout text.
                PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");
                if (partySettleInfo != null) {
                    String settleTypeHint;
                    String settleType = ctx.getGenCodeOrderReq().getSettleType();
                    // settleType "0" gives "next working day" wording, and any other value,
                    // including null, gives "within 2 hours".
                    if ("0".equals(settleType)) {
                        settleTypeHint = "第二个工作日";
                    } else {
                        settleTypeHint = "2个小时内";
                    }
                    String accountNo = partySettleInfo.getSettleAccountNo();

                    // Uses the last four characters of the account number. For example, settleType
                    // "0" with account …6789 yields "第二个工作日结算至您尾号6789银行卡".
                    String settleInfo = settleTypeHint + "结算至您尾号" + accountNo.substring(accountNo.length() - 4, accountNo.length()) + "银行卡";
                    txnReminder.setText(settleInfo);
                    txnReminderHidden.setText(settleInfo);
                }

                // Here the label follows payType instead: "0" gives save, "1" gives self-scan, and
                // any other value leaves the label unchanged.
                String payType = ctx.getGenCodeOrderReq().getPayType();
                if ("0".equals(payType)) {
                    this.qrcodeSelfScan.setText("保存到相册");
                } else if ("1".equals(payType)) {
                    this.qrcodeSelfScan.setText("我要自己扫");
                }
            }
        }
    }

    /**
     * 下载云app的链接
     */
    private void initYunAppBtn() {
        upwAppPara = TermParamsUtil.getUpwAppPara(getApplicationContext());
        // The button is hidden when there are no terminal params or the title is blank. The URL is
        // checked only at click time in downloadYunApp.
        if (upwAppPara == null || StringUtil.isNotBlank(upwAppPara.getTitle()) == false) {
            downloadYunAppBtn.setVisibility(View.GONE);
        } else {
            downloadYunAppBtn.setText(upwAppPara.getTitle());
            downloadYunAppBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title-bar back button goes through back(), just like the hardware back key in onKeyDown,
     * so both show the confirmation dialog.
     */
    private void initTitleBar() {
        View.OnClickListener leftListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        };

        titleBar.setTitle("请扫二维码");
        titleBar.setLeftOperationBack("返回", leftListener);
    }

    private void queryQRCodeTxnResult() {
        // Builds the request from the flow context's order number and submits it asynchronously to
        // getOrderPayResult. QueryQRCodeTxnCallbackImpl is built with this activity, which links
        // it to the result handlers below.
        GetOrderPayResultReq getOrderPayResultReq = getOrderPayResultReq();
        EventRequest request = generateSubmitRequest(this);
        request.open("/tam/qrCodeTxn.action", "getOrderPayResult", EventRequest.Pattern.async);
        request.getSubmitData().put("get_order_pay_result_req", getOrderPayResultReq);
        request.callBack(new QueryQRCodeTxnCallbackImpl(this));
        request.submit();
    }

    /**
     * Same submission as queryQRCodeTxnResult, but it takes a request built from the retry context
     * instead of the flow context.
     */
    private void queryQRCodeTxnOnActivityResult(GetOrderPayResultReq getOrderPayResultReq) {
        EventRequest request = generateSubmitRequest(this);
        request.open("/tam/qrCodeTxn.action", "getOrderPayResult", EventRequest.Pattern.async);
        request.getSubmitData().put("get_order_pay_result_req", getOrderPayResultReq);
        request.callBack(new QueryQRCodeTxnCallbackImpl(this));
        request.submit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QRCODE_TXN_REQUEST_CODE is handled here. The HELP_OTHERS result ends the flow. The
        // RETRY result restores a context passed as JSON and starts polling for its order. super
        // runs for every request code.
        if (QRCodeRequestResultCode.QRCODE_TXN_REQUEST_CODE == requestCode) {
            if (QRCodeRequestResultCode.QRCODE_TXN_PAYFAILED_HELP_OTHERS_RESULT_CODE == resultCode) {
                nextSetup("finish");
            } else if (QRCodeRequestResultCode.QRCODE_TXN_PAYFAILED_HELP_RETRY_RESULT_CODE == resultCode) {
                if (data != null && data.getStringExtra("qrCodeTxnContext") != null) {
                    // The context is kept in a field so a later success callback can use it when
                    // getFlowContextData returns null.
                    qrCodeTxnOnActivityResultContext = JacksonSerializer.newPrettySerializer()
                            .deserialize(QRCodeTxnContext.class, data.getStringExtra("qrCodeTxnContext"));
                    if (qrCodeTxnOnActivityResultContext == null || qrCodeTxnOnActivityResultContext.getGenCodeOrderResp() == null) {
                        return;
                    }
                    GenCodeOrderResp genCodeOrderResp = qrCodeTxnOnActivityResultContext.getGenCodeOrderResp();
                    // Unlike initData, a server image URL alone is enough here, and settleInfo is
                    // not required. When both are blank, the current images remain.
                    if (StringUtil.isNotBlank(genCodeOrderResp.getScanPayCodePayImage())) {
                        initQRCodeUrl(genCodeOrderResp.getScanPayCodePayImage());
                    } else if (StringUtil.isNotBlank(qrCodeTxnOnActivityResultContext.getScanCodePayCode())) {
                        initQRCodeImage(qrCodeTxnOnActivityResultContext.getScanCodePayCode());
                    }
                    GetOrderPayResultReq getOrderPayResultReq = new GetOrderPayResultReq();
                    getOrderPayResultReq.setOrderNo(genCodeOrderResp.getOrderNo());
                    queryQRCodeTxnOnActivityResult(getOrderPayResultReq);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * QRCodeTxnHelper returns a bitmap for the URL. On null, both image views keep what they
     * already show.
     */
    private void initQRCodeUrl(String qrCodeUrl) {
        Bitmap bitmap = QRCodeTxnHelper.initQRCodeUrl(getApplicationContext(), qrCodeUrl);
        if (bitmap != null) {
            qrCodeIv.setImageBitmap(bitmap);
            qrCodeIvHidden.setImageBitmap(bitmap);
        }
    }

    /**
     * Captures the hidden layout to a file first, then acts by payType and share method. In the
     * server-image branch, "0" or "1" with SHARE_METHOD stores the file path in app config and
     * sends it to that app. SAVE_METHOD or blank, and payTypes "2" and "3", save to the album. In
     * the local branch, "0" saves and "1" shares. Any other combination does nothing.
     */
    private void share() {

        String[] qrCodePath = cutQrCode();
        String qrCodeName = qrCodePath[0];
        String qrCodePicPath = qrCodePath[1];

        QRCodeTxnContext ctx = getFlowContextData(QRCodeTxnContext.class);
        if (ctx == null || ctx.getGenCodeOrderReq() == null || ctx.getGenCodeOrderResp() == null) {
            return;
        }

        String payType = ctx.getGenCodeOrderReq().getPayType();
        String shareMethod = ctx.getGenCodeOrderResp().getQrCodeShareMethod();

        if (StringUtil.isNotBlank(ctx.getGenCodeOrderResp().getScanPayCodePayImage()) && StringUtil.isNotBlank((String) ctx.getGenCodeOrderResp()
                .getExtAttrs().get("settleInfo"))) {
            if ("0".equals(payType) == true) {
                if (SHARE_METHOD.equals(shareMethod)) {
                    // The stored path lets later code reach the captured file under
                    // "weixin_qr_code_path" or "alipay_qr_code_path".
                    getAppConfig().setAttribute("weixin_qr_code_path", qrCodePicPath);
                    shareSingleImage(qrCodePicPath, new ComponentName(WEIXIN_PACKAGE_NAME, WEIXIN_SHARE_CLASS_NAME));
                } else if (SAVE_METHOD.equals(shareMethod) || StringUtil.isBlank(shareMethod)) {
                    savePic(qrCodeName, qrCodePicPath);
                }
            } else if ("1".equals(payType) == true) {
                if (SHARE_METHOD.equals(shareMethod)) {
                    getAppConfig().setAttribute("alipay_qr_code_path", qrCodePicPath);
                    shareSingleImage(qrCodePicPath, new ComponentName(ALIPAY_PACKAGE_NAME, ALIPAY_SHARE_CLASS_NAME));
                } else if (SAVE_METHOD.equals(shareMethod) || StringUtil.isBlank(shareMethod)) {
                    savePic(qrCodeName, qrCodePicPath);
                }
            } else if ("2".equals(payType) == true) {
                savePic(qrCodeName, qrCodePicPath);
            } else if ("3".equals(payType) == true) {
                //qq的没跳转
                savePic(qrCodeName, qrCodePicPath);
            }
        } else {
            if ("0".equals(payType) == true) {

                savePic(qrCodeName, qrCodePicPath);

            } else if ("1".equals(payType) == true) {

                getAppConfig().setAttribute("alipay_qr_code_path", qrCodePicPath);
                shareSingleImage(qrCodePicPath, new ComponentName(ALIPAY_PACKAGE_NAME, ALIPAY_SHARE_CLASS_NAME));

            }
        }
    }

    /**
     * 截屏 返回2个东西  名字和路径
     */
    private String[] cutQrCode() {

        // Returns {file name, absolute path}, with a name of the form <currentTimeMillis>.jpg
        // inside the app's external pictures directory.
        Bitmap bm = getQRCodeBitmap();
        // 获取应用下定的图片目录，根据系统设置，如有sdcard则在sdcard上。会随着应用的删除而删除
        File file = getExternalFilesDir
                (Environment.DIRECTORY_PICTURES);
        // 以当前时间命名
        String savePicName = System.currentTimeMillis() + ".jpg";
        String savePicPath = new File(file, savePicName).getAbsolutePath();
        // The file is written before the path is returned, so callers can share it at once.
        ScreenShotUtil.savePic(bm, savePicPath);
        String[] qrCodePic = new String[2];
        qrCodePic[0] = savePicName;
        qrCodePic[1] = savePicPath;
        return qrCodePic;
    }

    /**
     * Captures txnInfoHidden starting 60 dp from the top, full display width, down to the bottom
     * of qrCodeTipTvHidden. For example, with layout top 200, tip top 900, tip height 50 and 60 dp
     * = 180 px, the height is 900 - 200 + 50 - 180 = 570. The height is capped at the display
     * height.
     */
    private Bitmap getQRCodeBitmap() {
        int[] location = new int[2];
        txnInfoHidden.getLocationOnScreen(location);
        int[] location1 = new int[2];
        qrCodeTipTvHidden.getLocationOnScreen(location1);
        int statusBarHeight = DensityUtil.dip2px(this, 60);
        int width = DensityUtil.getDisplayWidth(this);
        int hieght = location1[1] - location[1] + qrCodeTipTvHidden.getHeight() - statusBarHeight;
        if (hieght >= DensityUtil.getDisplayHeight(this)) {
            hieght = DensityUtil.getDisplayHeight(this);
        }
        //现在是整个布局截屏，现在要专门对某个view进行截屏
        return ScreenShotUtil.takeScreenShot(txnInfoHidden, 0, statusBarHeight, width, hieght);
    }

    /**
     * Takes a fresh capture with getQRCodeBitmap rather than reading the saved file. It shows the
     * toast only when ImageUtil.addPictureToAlbum returns true.
     */
    private void savePic(String savePicName, String savePicPath) {
        // 保存图片到相册
        if (ImageUtil.addPictureToAlbum(this, getQRCodeBitmap(), savePicName)) {
            ToastTools.centerToast(this, "已保存到相册");
        }
    }

    /**
     * 图片分享
     * @param qrCodePath 图片地址
     * @param cn 分享到指定的软件 例如微信 支付宝
     */
    private void shareSingleImage(String qrCodePath, ComponentName cn) {

        // Sends the image file to the given app's activity through ACTION_SEND. If that package is
        // not installed, it shows a not-installed toast instead.
        QRCodeTxnContext ctx = getFlowContextData(QRCodeTxnContext.class);

        if (ctx == null && ctx.getGenCodeOrderReq() == null) {
            return;
        }

        try {

            if (cn == null || PackageUtil.isAppInstalled(this, cn.getPackageName()) == false) {

                if (WEIXIN_PACKAGE_NAME.equals(cn.getPackageName())) {
                    ToastTools.centerToast(this, "找不到微信，请先安装");
                } else if (ALIPAY_PACKAGE_NAME.equals(cn.getPackageName())) {
                    ToastTools.centerToast(this, "找不到支付宝，请先安装");
                }

            } else {
                Uri uri = FileUtil.getCompatNUri(getApplicationContext(), new File(qrCodePath));
                Intent share = new Intent();
                share.setComponent(cn);
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/*");// 此处可发送多种文件
                // Even with a fixed component, the intent is wrapped in a chooser titled "分享到".
                startActivity(Intent.createChooser(share, "分享到"));

            }
        }
        catch (Exception e) {
            if (WEIXIN_PACKAGE_NAME.equals(cn.getPackageName())) {
                ToastTools.centerToast(this, "找不到微信，请先安装");
            } else if (ALIPAY_PACKAGE_NAME.equals(cn.getPackageName())) {
                ToastTools.centerToast(this, "找不到支付宝，请先安装");
            }
        }
    }

    /**
     * Shows a non-cancelable dialog with the server-provided or default texts. "确认返回" ends the
     * flow through nextSetup("finish"). "等待结果" only closes the dialog, so the polling goes on. The
     * dialog's display and each button publish their own analytics event.
     */
    private void back() {

        OperationDialog authorizeDialog = new OperationDialog(this,
                backDialogTitle, backDialogContent);
        authorizeDialog.setCancelable(false);
        authorizeDialog.setCancelButtonName("确认返回");
        authorizeDialog.setSureButtonName("等待结果");
        authorizeDialog.setCancelButtonOnclickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                authorizeDialog.dismiss();
                nextSetup("finish");
                EventPublisherManager.getInstance().publishOriginalEvent("v_wxzf_qrcodePage_confirmBackBtn", null);

            }
        });

        authorizeDialog.setSureButtonOnclickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                authorizeDialog.dismiss();
                EventPublisherManager.getInstance().publishOriginalEvent("v_wxzf_qrcodePage_waitkBtn", null);
            }
        });

        authorizeDialog.show();
        EventPublisherManager.getInstance().publishOriginalEvent("v_wxzf_qrcodePage_backBtn", null);

    }

    /**
     * Copies only the order number from the flow context's GenCodeOrderResp into a new request.
     */
    private GetOrderPayResultReq getOrderPayResultReq() {
        QRCodeTxnContext ctx = getFlowContextData(QRCodeTxnContext.class);
        if (ctx == null) {
            return null;
        }

        GetOrderPayResultReq getOrderPayResultReq = new GetOrderPayResultReq();
        getOrderPayResultReq.setOrderNo(ctx.getGenCodeOrderResp().getOrderNo());
        return getOrderPayResultReq;
    }

    /**
     * Renders the code locally with a center logo. The default logo is the wechat drawable, and
     * payType "1" switches it to the alipay drawable. The size is half the display width, so 1080
     * px gives 540.
     */
    private void initQRCodeImage(String code) {
        QRCodeTxnContext ctx = getFlowContextData(QRCodeTxnContext.class);

        //二维码中间Logo图片
        int param_logo = R.drawable.com_pay_wechat_qr_icon;

        if (ctx != null && ctx.getGenCodeOrderReq() != null) {
            String payType = ctx.getGenCodeOrderReq().getPayType();
            if ("1".equals(payType)) {
                param_logo = R.drawable.com_alipay_blue_small;
            }
        }

        Bitmap qrcBitmap = BitmapFactory.decodeResource(getResources(), param_logo);
        qrCodeIv.setImageBitmap(QRCodeUtil.createQRCodeWithLogo(code, DensityUtil.getDisplayWidth(this) / 2, qrcBitmap));
        // The code is generated a second time for the hidden view rather than sharing the first
        // bitmap.
        qrCodeIvHidden.setImageBitmap(QRCodeUtil.createQRCodeWithLogo(code, DensityUtil.getDisplayWidth(this) / 2, qrcBitmap));
    }

    /**
     * A null response counts as a failure and triggers another query. Otherwise the result is
     * stored in the context, and the flow moves to "success" when respCode is "TXN.000" and to
     * "faild" for any other code. The step names must match the flow definition.
     */
    public void getOrderPayResultSuccess(GetOrderPayResultResp orderPayResultResp) {
        if (orderPayResultResp != null) {

            QRCodeTxnContext ctx = getFlowContextData(QRCodeTxnContext.class);

            // Falls back to the context restored in onActivityResult. With neither context
            // present, the result is dropped.
            if (ctx == null) {
                ctx = qrCodeTxnOnActivityResultContext;
                if (ctx == null) {
                    return;
                }
            }

            ctx.setOrderPayResult(orderPayResultResp);
            if ("TXN.000".equals(orderPayResultResp.getRespCode())) {
                nextSetup("success");
            } else {
                nextSetup("faild");
            }

        } else {
            getOrderPayResultFail();
        }
    }

    /**
     * Re-queries with no delay as long as the activity is not finishing.
     */
    public void getOrderPayResultFail() {
        if (this.isFinishing() == false) {
            queryQRCodeTxnResult();
        }
    }

    /**
     * Waits 5000 ms on a background thread, then re-queries on the main thread.
     */
    public void getOrderPayResultNetworkError() {
        if (this.isFinishing() == false) {

            AMDispatchTools.dispatchToBackground(new AMBlock() {

                @Override
                public void invokeBlock() {
                    SleepUtil.sleep(5000);

                    AMDispatchTools.dispatchToMain(new AMBlock() {

                        @Override
                        public void invokeBlock() {
                            // isFinishing is checked again because the activity may have been
                            // closed during the five-second wait.
                            if (QRCodeTxnActivity.this.isFinishing() == false) {
                                queryQRCodeTxnResult();
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * custome is the app config key for the once-only flag, and yes is the value that marks it
     * set. SAVE_METHOD shares at once. SHARE_METHOD shows the guide via scanCheats the first time,
     * then shares on later clicks. A null method sets the flag, then shares directly for
     * "wx_scan_save" or opens the guide for other keys. A non-null method other than "1" or "2"
     * does nothing.
     */
    private void clickSelfSCan(String custome, String yes) {
        QRCodeTxnContext ctx = getFlowContextData(QRCodeTxnContext.class);
        String shareMethod = ctx.getGenCodeOrderResp().getQrCodeShareMethod();
        String result = (String) getAppConfig().getAttribute(custome);
        if (shareMethod != null) {
            if (SAVE_METHOD.equals(shareMethod)) {
                share();
            } else {
                if (SHARE_METHOD.equals(shareMethod)) {

                    if (yes.equals(result) == false) {

                        getAppConfig().setAttribute(custome, yes);

                        scanCheats();

                    } else {
                        share();
                    }
                }
            }
        } else {
            if (yes.equals(result) == false) {
                getAppConfig().setAttribute(custome, yes);
                if ("wx_scan_save".equals(custome)) {
                    share();
                } else {
                    scanCheats();
                }
            } else {
                share();
            }
        }
    }

    /**
     * payType "0" and "1" go through the once-only guide logic, each with its own flag key. "2"
     * and "3" go straight to share(). Any other value, including "", does nothing.
     */
    public void selfScan() {

        String payType0 = getScanCodePayType();
        if ("0".equals(payType0)) {
            clickSelfSCan("wx_scan_save", "YES");
        } else if ("1".equals(payType0)) {
            clickSelfSCan("alipay_myself_scan", "YES");
        } else if ("2".equals(payType0)) {
            share();
        } else if ("3".equals(payType0)) {
            share();
        }
    }

    /**
     * Returns "" when the flow context or its request is missing, so the string comparisons in
     * selfScan and scanCheats match no branch.
     */
    private String getScanCodePayType() {
        String payType = "";
        QRCodeTxnContext ctx = getFlowContextData(QRCodeTxnContext.class);
        if (ctx != null && ctx.getGenCodeOrderReq() != null) {
            payType = ctx.getGenCodeOrderReq().getPayType();
        }
        return payType;
    }

    /**
     * Builds a route from the "app_term_host" property plus "cheats/" and a suffix chosen by
     * payType and share method, then opens it. For example, payType "1" with a server image and
     * SHARE_METHOD gives <host>cheats/alipay?scanType=scan. When no case matches, the route ends
     * at "cheats/".
     */
    public void scanCheats() {
        final String payType0 = getScanCodePayType();
        QRCodeTxnContext ctx = getFlowContextData(QRCodeTxnContext.class);
        if (ctx == null || ctx.getGenCodeOrderResp() == null) {
            return;
        }

        GenCodeOrderResp genCodeOrderResp = ctx.getGenCodeOrderResp();
        StringBuilder builder = new StringBuilder();
        builder.append(PropertiesUtil.getStringValue("app_term_host"));
        builder.append("cheats/");

        if (StringUtil.isNotBlank(genCodeOrderResp.getScanPayCodePayImage()) && StringUtil.isNotBlank((String) genCodeOrderResp.getExtAttrs()
                .get("settleInfo"))) {
            String shareMethod = genCodeOrderResp.getQrCodeShareMethod();
            if ("0".equals(payType0)) {
                if (SHARE_METHOD.equals(shareMethod)) {
                    // In scan cases, the capture runs and its path and flag are stored before the
                    // guide opens, so the path is already set when the guide page is reached.
                    String[] qrCodePic = cutQrCode();
                    getAppConfig().setAttribute("wx_scan_save", "YES");
                    getAppConfig().setAttribute("weixin_qr_code_path", qrCodePic[1]);
                    builder.append("wx?scanType=scan");
                } else if (SAVE_METHOD.equals(shareMethod)) {
                    builder.append("wx?scanType=save");
                }
            } else if ("1".equals(payType0)) {
                if (SHARE_METHOD.equals(shareMethod)) {
                    String[] qrCodePic = cutQrCode();
                    getAppConfig().setAttribute("alipay_myself_scan", "YES");
                    getAppConfig().setAttribute("alipay_qr_code_path", qrCodePic[1]);
                    builder.append("alipay?scanType=scan");
                } else if (SAVE_METHOD.equals(shareMethod)) {
                    builder.append("alipay?scanType=save");
                }
            } else if ("3".equals(payType0)) {
                builder.append("qq");
            } else if ("2".equals(payType0)) {
                builder.append("upw");
            }
        } else {
            if ("0".equals(payType0)) {
                builder.append("wx?scanType=save");
            } else if ("1".equals(payType0)) {
                String[] qrCodePic = cutQrCode();
                getAppConfig().setAttribute("alipay_qr_code_path", qrCodePic[1]);
                getAppConfig().setAttribute("alipay_myself_scan", "YES");
                builder.append("alipay?scanType=scan");
            }
        }

        PageRouterModuleManager.openWithRoute(this, builder.toString(), null);
    }

    /**
     * Consumes the back key and shows the dialog, so the activity does not close directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Closes every activity tracked by AppActivityManager, not only this one, then stops the
        // share SDK started in doCreate.
        AppActivityManager.getAppManager().finishAllActivity();
        ShareSDK.stopSDK();
        super.onDestroy();
    }

    /**
     * 下载云app
     */
    public void downloadYunApp() {
        // Does nothing without params or with a blank URL. An outer value of "1" adds the
        // "_route_intent_flag"="openBrowser" entry. Otherwise the route opens with a null map.
        if (upwAppPara != null && !StringUtil.isBlank(upwAppPara.getUrl())) {
            Map<String, String> map = null;
            if ("1".equals(upwAppPara.getOuter())) {
                map = new HashMap<String, String>();
                MapUtil.put(map, "_route_intent_flag", "openBrowser");
            }
            PageRouterModuleManager.openWithRoute(this, upwAppPara.getUrl(), map);
        }
    }
}
