/*
 * Looks up a fixed in-memory table of special users by phone number and the build's base
 * environment. From the matching entry it derives a device id, a certificate file name and that
 * file's path under the app's files directory. Only entries whose app name is "apos" and whose
 * base environment equals PropertiesUtil.getBaseDev() are considered, so one phone can map to
 * different entries in different environments. resetSpecialUserDeviceInfo writes the derived
 * device id into the context's "device_info" attribute. copyCaFileToFileDir copies the matching
 * asset into the files directory when it is not there yet.
 */
package me.andpay.apos.common.provider;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.provider.model.SpecialUser;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.PropertiesUtil;

public class SpecialUserProvider {

    /**
     * Built once in the static block and not changed elsewhere in this class; each entry lists
     * phone, base environment, app name, device id and certificate file name, in constructor
     * order.
     */
    private static final List<SpecialUser> specialUserList;

    static {
        specialUserList = new ArrayList<>();
        specialUserList.add(new SpecialUser("10000000001", "stage0", "apos", "A7819", "APOS1012222400002952_stage0.bks"));
        specialUserList.add(new SpecialUser("10000000001", "production", "apos", "A385374", "APOS1012222100028926.bks"));
        specialUserList.add(new SpecialUser("10000000002", "production", "npos", "A900572", "APOS1012222100364216.bks"));
    }


    public static boolean isSpecialUser(String userPhone) {
        if (StringUtil.isBlank(userPhone)) {
            return false;
        }
        // Spaces are stripped so a phone typed as grouped digits still equals the stored unbroken
        // number; app name, environment and phone must all agree, and the first match wins.
        userPhone = userPhone.replace(" ", "");

        String baseDev = PropertiesUtil.getBaseDev();

        for (SpecialUser specialUser : specialUserList) {
            if ("apos".equals(specialUser.getAppName()) && baseDev.equals(specialUser.getBaseDev()) && userPhone.equals(specialUser.getUserPhone())) {
                return true;
            }
        }
        return false;
    }

    public static SpecialUser getSpecialUser(String userPhone) {
        if (StringUtil.isBlank(userPhone)) {
            return null;
        }
        // Unlike the other lookups, the phone is compared as given, with spaces kept, so a spaced
        // number returns null here.
        String baseDev = PropertiesUtil.getBaseDev();

        for (SpecialUser specialUser : specialUserList) {
            if ("apos".equals(specialUser.getAppName()) && baseDev.equals(specialUser.getBaseDev()) && userPhone.equals(specialUser.getUserPhone())) {
                return specialUser;
            }
        }
        return null;
    }

    public static String getSpecialUserDeviceId(String userPhone) {
        if (StringUtil.isBlank(userPhone)) {
            return null;
        }
        userPhone = userPhone.replace(" ", "");

        String baseDev = PropertiesUtil.getBaseDev();

        for (SpecialUser specialUser : specialUserList) {
            if ("apos".equals(specialUser.getAppName()) && baseDev.equals(specialUser.getBaseDev()) && userPhone.equals(specialUser.getUserPhone())) {
                return specialUser.getDeviceId();
            }
        }
        return null;
    }

    public static String getSpecialUserCaFilePath(Context context, String userPhone) {
        if (StringUtil.isBlank(userPhone)) {
            return null;
        }
        userPhone = userPhone.replace(" ", "");

        String baseDev = PropertiesUtil.getBaseDev();

        for (SpecialUser specialUser : specialUserList) {
            if ("apos".equals(specialUser.getAppName()) && baseDev.equals(specialUser.getBaseDev()) && userPhone.equals(specialUser.getUserPhone())) {
                // The path is the files directory plus the entry's file name; the file need not
                // exist yet, because copyCaFileToFileDir creates it.
                return context.getFilesDir().getAbsolutePath() + File.separator + specialUser.getCaFileName();
            }
        }
        return null;
    }

    public static void resetSpecialUserDeviceInfo(TiContext context, String userPhone) {
        if (StringUtil.isNotBlank(userPhone)) {
            userPhone = userPhone.replace(" ", "");
        }
        // A blank or unmatched phone gives a null device id, which is still written, so the stored
        // id is cleared; the "device_info" attribute must already hold a DeviceInfo.
        String deviceId = SpecialUserProvider.getSpecialUserDeviceId(userPhone);
        DeviceInfo deviceInfo = (DeviceInfo) context.getAttribute("device_info");
        deviceInfo.setDeviceId(deviceId);
    }

    public static void copyCaFileToFileDir(Context context, String userPhone) {
        if (StringUtil.isNotBlank(userPhone)) {
            userPhone = userPhone.replace(" ", "");
        }
        String caFilePath = SpecialUserProvider.getSpecialUserCaFilePath(context, userPhone);
        if (caFilePath == null) {
            return;
        }
        File file = new File(caFilePath);
        // The copy runs only when the target is missing, so an existing file is never overwritten;
        // the asset read has the same name as the target file.
        if (!file.exists()) {
            InputStream inputStream = null;
            FileOutputStream fos = null;
            try {
                inputStream = context.getResources().getAssets().open(file.getName());
                fos = new FileOutputStream(caFilePath);
                byte[] buf = new byte[1024];
                int read;
                // Copies in 1 KB chunks until read returns 0 or -1 at the end of the stream.
                while ((read = inputStream.read(buf)) > 0) {
                    fos.write(buf, 0, read);
                }
                fos.flush();
                fos.close();
                inputStream.close();
            } catch (Exception e) {
                // A failure such as a missing asset is only logged; the finally block closes both
                // streams again and ignores errors from closing twice.
                LogUtil.e(SpecialUserProvider.class.getName(), "copy ca file error", e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

}
