/*
 * Asks the patch service which patches apply to this device and app, downloads the first listed
 * patch archive into a caller-given directory, and tells the GetPatchCallback its location and
 * signature. getPatchList drives the flow: loadPatchFile decides whether to download, isInsideDir
 * confines the target file to the directory, and downLoadPatchFile streams the bytes over OkHttp.
 * The signature and file name of the last completed download are kept as attributes of context 3,
 * held in tiConfig, and a repeated signature skips the download. Progress and errors are published
 * as events along the way.
 */
package me.andpay.apos.common.action;

import com.google.inject.Inject;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.app.PatchItem;
import me.andpay.ac.term.api.app.PatchService;
import me.andpay.ac.term.api.app.QueryPatchReq;
import me.andpay.apos.common.callback.GetPatchCallback;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.component.duid.DUIDManager;
import me.andpay.ti.util.IOUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.OkHttpUtil;

@ActionMapping(domain = GetPatchAction.DOMAIN_NAME)
public class GetPatchAction extends MultiAction {
  public static final String  DOMAIN_NAME                 = "/common/getPatch.action";

  public static final String  GET_PATCH_LIST              = "getPatchList";

  public static final String  PARA_APK_PATH               = "paraApkPath";
  
  public static final String  PARA_APP_VERSION            = "paraAppVersion";
  public static final String  PARA_APP_CODE               = "paraAppCode";
  
  private static final int    BUFFER_SIZE                 = 1024;
  
  /**
   * Assigned at the start of each getPatchList call and read by loadPatchFile, so loadPatchFile
   * must only run after that assignment.
   */
  private TiContext   tiConfig                            = null;

  private PatchService        patchService;
  
  @Inject
  private TiApplication tiApplication;

  public GetPatchAction() {
  }

  public ModelAndView getPatchList(ActionRequest request) throws RuntimeException {
    tiConfig = request.getContext(3);
    GetPatchCallback callback = (GetPatchCallback)request.getHandler();
    DeviceInfo deviceInfo = (DeviceInfo)request.getContext(1).getAttribute("device_info");
    String apkVersion = (String)request.getParameterValue(PARA_APP_VERSION);
    String appName = (String)request.getParameterValue(PARA_APP_CODE);
    String apkPath = (String)request.getParameterValue(PARA_APK_PATH);
    // Without device info nothing is queried, no events are published and the callback is not
    // invoked.
    if (deviceInfo == null) {
      return null;
    }
    QueryPatchReq param = new QueryPatchReq();
    param.setOsCode(deviceInfo.getOsCode());
    // The version sent joins app code and version with a hyphen, e.g. code X and version Y give
    // "X-Y".
    param.setAppVersion(appName + "-" + apkVersion);
    String duid = DUIDManager.getInstance(tiApplication.getApplicationContext()).getLocalDUID();
    param.setDuid(duid);
    Map<String, String> uValues = new HashMap<String, String>();
    uValues.put("osCode",param.getOsCode());
    uValues.put("appVersion",param.getAppVersion());
    uValues.put("duid",param.getDuid());
    EventPublisherManager.getInstance().publishOriginalEvent("u_getPatchItems_request", uValues);
    List<PatchItem> result = null;
    try {
      result = patchService.getPatchItems(param);
      //only download first path item
      if (result != null && result.size() > 0) {
        PatchItem pathItem = result.get(0);
        if (StringUtil.isNotBlank(pathItem.getUrl())) {
          String[] ss = pathItem.getUrl().split("\\/");
          String jarName = ss[ss.length - 1];
          if (loadPatchFile(apkPath, jarName, result.get(0))) {
            // These attributes are written only when loadPatchFile returns true, that is after a
            // completed download of a new signature.
            tiConfig.setAttribute("patch_signature", pathItem.getSignature());
            tiConfig.setAttribute("patch_jar_name", jarName);
          }
        }
      }
    } catch (Exception e) {
      LogUtil.e(this.getClass().getName(), e.toString());
      Map<String, String> keys = new HashMap<String, String>();
      keys.put("exception",e.toString());
      EventPublisherManager.getInstance().publishOriginalEvent("u_getPatchItems_exception",keys);
      ExceptionCollectorManager.getInstance().collectException(e, request);
    }
    // The callback runs whenever the service returned a non-empty list, even if the download was
    // skipped, failed or threw; it then receives whatever signature and jar name the context
    // already holds, possibly from an earlier run or null.
    if (result != null && result.size() > 0) {
      String sign = (String)tiConfig.getAttribute("patch_signature");
      String jarName = (String)tiConfig.getAttribute("patch_jar_name");
      callback.afterDownloadPatchFile(apkPath, jarName, sign);
      Map<String, String> map = new HashMap<String, String>();
      map.put("apkPath", apkPath);
      map.put("apkSign", sign);
      map.put("jarName", jarName);
      EventPublisherManager.getInstance().publishOriginalEvent("u_getPatchItems_finish", map);
    }
    return null;
  }
  
  /*
   *
   * apkPath       save jar file path
   * jarName         jar file name
   * patchItem      patch item
   */
  private boolean loadPatchFile(String apkPath, String jarName, PatchItem patchItem) {
    EventPublisherManager.getInstance().publishOriginalEvent("u_downLoadPatchFile_start", null);
    File dest = new File(apkPath);
    if (!dest.exists()) {
      dest.mkdirs();
    }
    File destFile = new File(apkPath, jarName);
    boolean flag = true;
    if (patchItem == null || !isInsideDir(dest, destFile)) {
      flag = false;
    } else {
      String sign = (String)tiConfig.getAttribute("patch_signature");
      // A stored signature equal to the item's means this patch was already downloaded, so the
      // download is skipped and false is returned, leaving the stored attributes untouched.
      if (StringUtil.isNotBlank(sign) && sign != null && sign.equals(patchItem.getSignature())) {
        flag = false;
      } else {
        if (destFile.exists()) {
          destFile.delete();
        }
        flag = downLoadPatchFile(patchItem, destFile);
      }
    }
    return flag;
  }

  private boolean isInsideDir(File dir, File file) {
    try {
      // Canonical paths resolve "..", so a jarName of ".." gives a file whose canonical parent is
      // the directory's grandparent and the check fails; only a file sitting directly in dir
      // passes.
      File parent = file.getCanonicalFile().getParentFile();
      return parent != null && parent.equals(dir.getCanonicalFile());
    } catch (IOException e) {
      return false;
    }
  }

  /*
   *
   * patchItem      patch item
   * destFile       destFile
   */
  private boolean downLoadPatchFile(PatchItem patchItem, File destFile) {
    String patchUrl = patchItem.getUrl();
    FileOutputStream fos = null;
    InputStream is = null;
    try {
      // The destination is opened before the request is made, so it is created or truncated even
      // when the download then fails.
      fos = new FileOutputStream(destFile);
      Request request = new Request.Builder().url(patchUrl).build();
      is = OkHttpUtil.execute(request).body().byteStream();
      byte[] buffer = new byte[BUFFER_SIZE];
      int read = 0;
      // Copies in 1024-byte chunks until read returns -1 at end of stream.
      while ((read = is.read(buffer)) > 0) {
        fos.write(buffer, 0, read);
      }
      fos.flush();
      fos.close();
      is.close();
      EventPublisherManager.getInstance().publishOriginalEvent("u_downLoadPatchFile_finish", null);
    } catch (IOException e) {
      Map<String, String> map = new HashMap<String, String>();
      map.put("exception", e.toString());
      EventPublisherManager.getInstance().publishOriginalEvent("u_downLoadPatchFile_exception", map);
      return false;
    } finally {
      IOUtil.closeQuietly(fos);
      IOUtil.closeQuietly(is);
    }
    return true;
  }

}
