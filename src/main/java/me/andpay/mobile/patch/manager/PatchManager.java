/*
 * Two-phase handling of a downloaded, AES-encrypted patch. decryptedPatch checks the encrypted
 * file against the configured signature, decrypts it into the app's private "hotfix" folder, and
 * records in private preferences the decrypted path under the current app label and version, plus
 * that file's own SHA-256 signature under the path. loadDownloadPatch, typically on a later start,
 * looks the path up by the same label and version, re-checks the signature and hands the file to
 * RocooFix, or deletes it. decryptedPatch must therefore have succeeded for the current version
 * before anything loads; after an app version change the lookup finds nothing.
 */
package me.andpay.mobile.patch.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dodola.rocoofix.RocooFix;

import java.io.File;

import me.andpay.mobile.patch.config.PatchConfig;
import me.andpay.mobile.patch.util.AESUtil;
import me.andpay.mobile.patch.util.ApplicationUtil;
import me.andpay.mobile.patch.util.SignatureUtil;
import me.andpay.ti.util.StringUtil;

public class PatchManager {

    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private volatile static PatchManager instance = null;

    private PatchManager() {

    }

    /**
     * 获取本类实例
     */
    public static PatchManager getInstance() {
        if (instance == null) {
            synchronized (PatchManager.class) {
                if (instance == null) {
                    instance = new PatchManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载下载的补丁
     */
    public void loadDownloadPatch(Application context, PatchConfig patchConfig) {
        // Null when no patch has been decrypted for the current app label and version.
        String hotfixFile = getHotFixFileName(context, patchConfig);
        if (hotfixFile == null) {
            return;
        }
        File apkPatchFile = new File(hotfixFile);
        if (apkPatchFile.exists()) {
            // Stored by saveDexFileSignature under the decrypted file's absolute path, which is
            // exactly the value held in hotfixFile.
            String patchSignature = getSavedSignature(context, hotfixFile);
            if (StringUtil.isNotBlank(patchSignature)) {
                boolean verify = SignatureUtil.verifySignatureBySha256(hotfixFile, patchSignature);
                // Only a matching signature applies the patch; the early return keeps the file
                // from the delete below.
                if (verify == true) {
                    RocooFix.applyPatch(context, apkPatchFile.getAbsolutePath());
                    return;
                }
            }
            // 签名缺失或校验失败时删除补丁文件
            apkPatchFile.delete();
        }
    }

    /**
     * 从资产目录加载补丁
     */
    public void loadLocalPatch(Application context, String path) {
        RocooFix.initPathFromAssets(context, path);
    }

    /**
     * 解密补丁
     */
    public void decryptedPatch(Context context, PatchConfig patchConfig) {
        try {
            // The encrypted file is checked first so nothing is decrypted or recorded unless it
            // matches the configured signature.
            boolean validate = validateFileSignature(patchConfig);
            if (!validate) {
                return;
            }
            File decryptedFile = getDecryptedApkFile(context, patchConfig);
            if (decryptedFile == null) {
                return;
            }
            // Signs the decrypted bytes so loadDownloadPatch can detect a later change to the file
            // in private storage.
            String signature = SignatureUtil.computedSignatureBySha256(decryptedFile);
            if (StringUtil.isNotBlank(signature)) {
                saveDexFileSignature(context, decryptedFile.getAbsolutePath(), signature, patchConfig);
            }
        } catch (Exception e) {
            // Any failure is only logged; preferences stay untouched, so a previously recorded
            // patch remains loadable.
            Log.e(getClass().getName(), "load error", e);
        }
    }

    private void saveDexFileSignature(Context context, String key, String value, PatchConfig config) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Wiping first leaves only the newest mapping, dropping entries for older versions and
        // earlier patch files.
        editor.clear();
        // Lookup entry: app label and version to decrypted path, read back by getHotFixFileName.
        editor.putString(ApplicationUtil.getApplicationNameAndVersion(context), key);
        editor.putString(key, value);
        // commit writes synchronously, so the entries exist before decryptedPatch returns.
        editor.commit();
    }

    private String getHotFixFileName(Context context, PatchConfig config) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
        return sharedPreferences.getString(ApplicationUtil.getApplicationNameAndVersion(context),  null);
    }

    private String getSavedSignature(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
        return sharedPreferences.getString(key,  null);
    }

    /**
     * 验证签名
     */
    private boolean validateFileSignature(PatchConfig patchConfig) {

        String patchPath = patchConfig.getApkPath();
        // An empty path or name means there is nothing to check, which counts as a failed
        // validation.
        if (patchPath == null || patchPath.equals("")) {
            return false;
        }

        String encryptApkName = patchConfig.getApkName();
        if (encryptApkName == null || encryptApkName.equals("")) {
            return false;
        }

        File file = new File(patchPath, encryptApkName);
        if (!file.exists()) {
            return false;
        }

        try {
            // Any exception during verification, such as a null configured signature, is treated
            // as a mismatch.
            return SignatureUtil.verifySignatureBySha256(file.getAbsolutePath(), patchConfig.getApkSignature());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 解密并缓存补丁文件到私有空间
     */
    private File getDecryptedApkFile(Context context, PatchConfig config) {
        String apkPath = config.getApkPath();
        if (StringUtil.isBlank(apkPath)) {
            return null;
        }
        String encryptApkName = config.getApkName();
        if (StringUtil.isBlank(encryptApkName)) {
            return null;
        }

        String encryptApkFile = new File(apkPath, encryptApkName).getAbsolutePath();

        // Decrypted copy keeps the encrypted file's name inside filesDir/hotfix, so a later patch
        // with the same name overwrites it.
        String decryptApkFile = new File(context.getFilesDir(), "hotfix") + File.separator + encryptApkName;

        String[] keyAndIv = genKeyAndIv(context, encryptApkName, config);

        String key = keyAndIv[0];
        String iv = keyAndIv[1];
        AESUtil.decryptFile(key, iv, encryptApkFile, decryptApkFile);

        return new File(decryptApkFile);
    }

    /**
     * 由应用代码、版本和文件名生成16位的key,iv为其反转
     */
    private String[] genKeyAndIv(Context context, String encryptApkName, PatchConfig config) {
        // Example: code "AP", version "1.2", name "p.apk" give "AP-1.2_p.apk" (12 chars), so key
        // becomes "AP-1.2_p.apk0000" and the IV "kpa.p_2.1-PA0000".
        String key = getAppCodeAndVersion(config)+"_"+encryptApkName;

        // The IV is reversed from the full untrimmed string, so for long inputs it comes from the
        // last 16 characters reversed, not from the trimmed key.
        String iv = StringUtil.reverse(key);

        if (StringUtil.length(key) > 16) {
            key = StringUtil.subString(key, 0, 16);
        }
        if (StringUtil.length(key) < 16) {
            key = StringUtil.rightPad(key, "0", 16);
        }

        if (StringUtil.length(iv) > 16) {
            iv = StringUtil.subString(iv, 0, 16);
        }
        if (StringUtil.length(iv) < 16) {
            iv = StringUtil.rightPad(iv, "0", 16);
        }
        return new String[] {key, iv};
    }

    private String getAppCodeAndVersion(PatchConfig config) {
        // A null code or version appears as the text "null" here, since Java string concatenation
        // renders null that way.
        return config.getAppCode() + "-" + config.getAppVersion();
    }
}
