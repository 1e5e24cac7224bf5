package me.andpay.apos.common.webview.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.taobao.weex.bridge.JSCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import me.andpay.apos.common.activity.TakePhotoActivity;
import me.andpay.apos.common.model.TakePhotoConfiguration;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.ContactInfoUtil;
import me.andpay.apos.common.util.TakePhotoConfigurationFactory;
import me.andpay.apos.common.webview.nativeimpl.CommonAndroidNativeImpl;
import me.andpay.apos.common.webview.nativeimpl.model.JsAddressBookInfoResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsAuthorizeContactsReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsBaseResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsCacheDataReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsCacheDataResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsFingerprintsResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsLocationModel;
import me.andpay.apos.common.webview.nativeimpl.model.JsMpayResult;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.weex.WXPageActivity;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.ti.util.JSON;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * The native work behind the pages' bridge calls that need more than a line: QR codes, sharing,
 * photos, contacts, cached data and payment results.
 */
public class CommonAndroidNativeUtil {

    private static final String CACHE_DATA_PREFIX = "js_cache_data_";

    /**
     * Request code of a photo the page has uploaded; the page gets the uploaded attachment.
     */
    public static final int UPLOAD_PHOTO_REQUEST = 1234;

    /**
     * Told whether a QR code image reached the photo album.
     */
    public interface SaveQrCodeCallback {
        void saveSuccess();

        void saveFail();
    }

    /**
     * How an answer goes back to the page: a web page's pending invoke or a Weex callback.
     */
    private interface Answer {
        void answer(String json);
    }

    /**
     * Downloads the QR code image off the main thread and saves it to the album.
     */
    public static void downloadQrCode(final String qrUrl, final Activity activity, final SaveQrCodeCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(qrUrl).build()).execute();
                    byte[] data = response.body().bytes();
                    saveBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), activity, callback);
                } catch (Exception e) {
                    callback.saveFail();
                }
            }
        }).start();
    }

    /**
     * Saves a base64 image (a data: prefix is allowed) to the album.
     */
    public static void saveQrCodeToAlbum(String imgBase64, Activity activity, SaveQrCodeCallback callback) {
        try {
            String data = imgBase64.contains(",") ? imgBase64.substring(imgBase64.indexOf(',') + 1) : imgBase64;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            saveBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), activity, callback);
        } catch (IllegalArgumentException e) {
            callback.saveFail();
        }
    }

    private static void saveBitmap(Bitmap bitmap, Activity activity, SaveQrCodeCallback callback) {
        if (bitmap == null) {
            callback.saveFail();
            return;
        }
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "qrcode", null);
        if (uri == null) {
            callback.saveFail();
        } else {
            callback.saveSuccess();
        }
    }

    /**
     * Sends one image file to the given screen of another app.
     */
    public static void shareSingleImage(Activity activity, String filePath, ComponentName componentName) {
        if (filePath == null || !new File(filePath).exists()) {
            ToastTools.centerToast(activity, "图片不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(componentName);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastTools.centerToast(activity, "未安装该应用");
        }
    }

    public static void buildLocation(JsFingerprintsResp resp, TiLocation tiLocation) {
        resp.setLocation(JsLocationModel.build(tiLocation));
    }

    /**
     * Lets the user pick a photo from the album; the page's activity uploads it and answers.
     */
    public static void uploadPhoto(WebView webView, CommonAndroidNativeImpl nativeImpl) {
        TakePhotoConfiguration configuration = new TakePhotoConfiguration();
        configuration.setAlbum(true);
        configuration = TakePhotoConfigurationFactory.createConfiguration(configuration);
        Intent intent = new Intent(webView.getContext(), TakePhotoActivity.class);
        intent.putExtra("takePhotoConfigurationExtra", JSON.getDefault().toJSONString(configuration));
        ((Activity) webView.getContext()).startActivityForResult(intent, UPLOAD_PHOTO_REQUEST);
    }

    public static void authorizeContacts(WebView webView, JsAuthorizeContactsReq req, final CommonAndroidNativeImpl nativeImpl) {
        authorizeContacts(webView.getContext(), req, new Answer() {
            @Override
            public void answer(String json) {
                nativeImpl.jsCallback(json);
            }
        });
    }

    public static void authorizeContacts(Context context, JsAuthorizeContactsReq req, final JSCallback jsCallback) {
        authorizeContacts(context, req, new Answer() {
            @Override
            public void answer(String json) {
                jsCallback.invoke(json);
            }
        });
    }

    /**
     * Asks for the contacts permission; once granted the contacts are uploaded when the page asks
     * for it. The page gets result true or false; with nativeToast a refusal is also toasted.
     */
    private static void authorizeContacts(final Context context, final JsAuthorizeContactsReq req, final Answer answer) {
        requestContacts(context, new PermissionRequestListener() {
            @Override
            public void onGranted(List<String> permissions) {
                if (req != null && req.isNeedUploadContacts()) {
                    uploadContacts(context);
                }
                answer.answer(JSON.getDefault().toJSONString(result(true, null)));
            }

            @Override
            public void onCanceled() {
                if (req != null && req.isNativeToast()) {
                    ToastTools.centerToast(context, "请开启通讯录权限");
                }
                answer.answer(JSON.getDefault().toJSONString(result(false, "未授权通讯录")));
            }
        });
    }

    private static void uploadContacts(Context context) {
        if (context instanceof WXPageActivity) {
            ((WXPageActivity) context).updateContacts();
            return;
        }
        DispatchCenter dispatchCenter = RoboGuiceUtil.getInjectObject(DispatchCenter.class, context);
        TiApplication tiApplication = RoboGuiceUtil.getInjectObject(TiApplication.class, context);
        AndroidEventRequest request = new AndroidEventRequest(dispatchCenter, tiApplication.getContextProvider());
        request.open("/fln/queryLoanRecord.action", "updateContacts", EventRequest.Pattern.async);
        request.submit();
    }

    /**
     * Answers whether the contacts permission is granted, without asking for it.
     */
    public static void checkAddressBookAuth(WebView webView, JsAuthorizeContactsReq req, CommonAndroidNativeImpl nativeImpl) {
        boolean granted = XPermission.hasPermissions(webView.getContext(), new String[]{Manifest.permission.READ_CONTACTS});
        nativeImpl.jsCallback(JSON.getDefault().toJSONString(result(granted, null)));
    }

    /**
     * Asks for the contacts permission and answers the address book (name to phone).
     */
    public static void addressBookInfo(final WebView webView, JsAuthorizeContactsReq req, final CommonAndroidNativeImpl nativeImpl) {
        requestContacts(webView.getContext(), new PermissionRequestListener() {
            @Override
            public void onGranted(List<String> permissions) {
                JsAddressBookInfoResp resp = new JsAddressBookInfoResp();
                resp.setResult(true);
                resp.setAddressBook(ContactInfoUtil.fetchAddressBookInfo(webView.getContext()));
                nativeImpl.jsCallback(JSON.getDefault().toJSONString(resp));
            }

            @Override
            public void onCanceled() {
                nativeImpl.jsCallback(JSON.getDefault().toJSONString(result(false, "未授权通讯录")));
            }
        });
    }

    private static void requestContacts(Context context, PermissionRequestListener listener) {
        Option option = XPermission.with(context);
        PermissionRequest request = option.runtime().permission(Manifest.permission.READ_CONTACTS);
        XPermissionHelper.getInstance().context(context).option(option).permissionRequest(request)
                .rationale(new RuntimeRationale()).needShowSettingPage(true).callback(listener).requestPermission();
    }

    /**
     * Keeps the page's data under its key in the app context for this run.
     */
    public static void cacheData(WebView webView, JsCacheDataReq req, CommonAndroidNativeImpl nativeImpl) {
        if (req == null || req.getDataKey() == null) {
            nativeImpl.jsCallback(JSON.getDefault().toJSONString(result(false, "缺少数据键")));
            return;
        }
        AposContextUtil.getAppContext(webView.getContext()).setAttribute(CACHE_DATA_PREFIX + req.getDataKey(), req.getDataVal());
        nativeImpl.jsCallback(JSON.getDefault().toJSONString(result(true, null)));
    }

    @SuppressWarnings("unchecked")
    public static void getCacheData(WebView webView, JsCacheDataReq req, CommonAndroidNativeImpl nativeImpl) {
        JsCacheDataResp resp = new JsCacheDataResp();
        List<String> dataVal = req == null || req.getDataKey() == null ? null
                : (List<String>) AposContextUtil.getAppContext(webView.getContext()).getAttribute(CACHE_DATA_PREFIX + req.getDataKey());
        resp.setResult(dataVal != null);
        resp.setDataVal(dataVal);
        nativeImpl.jsCallback(JSON.getDefault().toJSONString(resp));
    }

    /**
     * Hands a page's payment result to the screens that wait for it, and closes the page when the
     * payment went through.
     */
    public static void mpayCallback(JsMpayResult jsMpayResult, WebView webView) {
        if (jsMpayResult == null) {
            return;
        }
        EventBus.getDefault().post(jsMpayResult);
        if (jsMpayResult.isTxnSuccessFlag() && webView.getContext() instanceof Activity) {
            ((Activity) webView.getContext()).finish();
        }
    }

    private static JsBaseResp result(boolean result, String message) {
        JsBaseResp resp = new JsBaseResp();
        resp.setResult(result);
        resp.setMessage(message);
        return resp;
    }
}
