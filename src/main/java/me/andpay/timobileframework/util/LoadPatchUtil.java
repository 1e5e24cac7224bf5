/*
 * Applies a hot-fix patch at application start, choosing the source by the patchMode property.
 * Mode "1" loads a bundled asset. Mode "2" looks up a downloaded patch path recorded in private
 * preferences under the app's label and version. It then deletes other files beside that patch and
 * applies the patch only when its SHA-256 digest matches the digest saved under the patch's path.
 * Both lookups read the same preferences store. Any exception is logged, and the app carries on
 * without a patch.
 */
package me.andpay.timobileframework.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dodola.rocoofix.RocooFix;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import me.andpay.ti.util.StringUtil;

public class LoadPatchUtil {
    private static final String PATCH_CONFIG = "me.andpay.mobile.patch.manager.PatchManager";
    private static final String DIGEST_SHA_256 = "SHA-256";
    private static final String PATCH_NAME = "patchName";
    private static final String PATCH_MODE = "patchMode";



    /**
     * Any mode other than "1" or "2" loads nothing.
     */
    public static void loadPatch(Application app){
        try {
            String mode = PropertiesUtil.getStringValue(PATCH_MODE);
            if("1".equals(mode)){
                String pacheName = PropertiesUtil.getStringValue(PATCH_NAME);
                if(StringUtil.isBlank(pacheName)){
                    // With no patchName configured, the asset named patch.jar is used.
                    RocooFix.initPathFromAssets(app, "patch.jar");
                } else {
                    RocooFix.initPathFromAssets(app, pacheName);
                }
            } else  if("2".equals(mode)){
                String fileName = getHotFixFileName(app);
                if (StringUtil.isBlank(fileName)) {
                    // No path recorded for this label and version means there is nothing to apply.
                    return;
                }

                File dexDir = new File(fileName).getParentFile();
                File[] fileList = dexDir.listFiles();
                // Keeps only the current patch and rocoo.dex in the patch directory, so earlier
                // downloads do not pile up.
                for(File temp : fileList){
                    if(temp.exists() && !temp.getName().equals("rocoo.dex") &&
                            !temp.getAbsolutePath().equals(fileName)){
                        temp.delete();
                    }
                }

                String signature = getSavedSignature(app, fileName);
                // The digest is stored under the patch's absolute path, so a file with no saved
                // digest or with a mismatching one is not applied.
                if(StringUtil.isNotBlank(signature) &&
                        verifySignatureBySha256(fileName, signature)){
                    RocooFix.applyPatch(app, fileName);
                }

            }
        } catch (Exception e){
            LogUtil.e(LoadPatchUtil.class.getName(), "load patch error", e);
        }
    }

    private static String getHotFixFileName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                PATCH_CONFIG, Context.MODE_PRIVATE);
        // Because the key includes the version, a patch recorded for one app version is not found
        // after an update.
        String applicationNameAndVersion = getApplicationNameAndVersion(context);
        return sp.getString(applicationNameAndVersion, null);
    }

    private static String getSavedSignature(Context context, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(
                PATCH_CONFIG, Context.MODE_PRIVATE);
        return sp.getString(fileName, null);
    }

    /**
     * Builds a key such as "MyApp-2.1.0" from the app label and version name, or returns null if
     * the package is not found.
     */
    private static String getApplicationNameAndVersion(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getApplicationInfo().packageName;
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
            return applicationName + "-" + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Streams the file in 1 KB chunks into SHA-256 and compares the upper-case hex digest with the
     * expected string. A missing file, a path that is not a regular file, or any read error gives
     * false.
     */
    private static boolean verifySignatureBySha256(String fileName, String signatureString) {
        File file = new File(fileName);
        if(!file.exists() || !file.isFile()){
            return false;
        }

        byte[] bytes = new byte[1024];
        FileInputStream in = null;
        boolean result = false;
        try {
            int length;
            MessageDigest digest = MessageDigest.getInstance(DIGEST_SHA_256);
            in = new FileInputStream(file);
            while ((length = in.read(bytes)) != -1) {
                digest.update(bytes, 0, length);
            }
            // Signum 1 makes BigInteger treat the digest bytes as unsigned, so the hex text never
            // carries a minus sign.
            result = new BigInteger(1, digest.digest()).toString(16).toUpperCase().equals(signatureString);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            result = false;
        } finally {
            // Closing in finally releases the stream on the error path too; a failure to close is
            // only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

            }
        }

        return result;
    }
}
