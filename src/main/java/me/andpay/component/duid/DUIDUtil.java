/*
 * Collects device characteristics into a flat string map and places it on a
 * TermRegisterDuidRequest as its tattoo. genRegisterDuidRequest calls nine private collectors and
 * merges each result in. Each collector builds its own HashMap from one source: secure settings,
 * telephony, Wi-Fi, Bluetooth, Build, OS, display, CPU or storage. Their key sets do not overlap,
 * so the merge order loses nothing. Every collector swallows its own exceptions and returns
 * whatever it stored so far, and checkAndPutMap drops blank values, so an unavailable source
 * simply leaves its keys out.
 */
package me.andpay.component.duid;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.duid.TermRegisterDuidRequest;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.RootUtil;

/**
 * 设备特征采集
 */
public class DUIDUtil {

    /**
     * 生成duid注册请求的参数
     *
     * @param context
     * @return
     */
    public static TermRegisterDuidRequest genRegisterDuidRequest(Context context) {

        TermRegisterDuidRequest request = new TermRegisterDuidRequest();

        Map<String, String> map = new HashMap<String, String>();
        map.putAll(genSecureMap(context));
        map.putAll(getTeleInfoMap(context));
        map.putAll(getWifiInfoMap(context));
        map.putAll(getBluetoothInfoMap(context));
        map.putAll(genBuildMap());
        map.putAll(genOsMap(context));
        map.putAll(genDisplayInfo(context));
        map.putAll(getCpuInfo(context));
        map.putAll(genStorageInfo(context));

        // The merged map is attached once, after all nine collectors have run; a collector that
        // failed early contributes only the keys it stored before its exception, possibly none.
        request.setTattoo(map);

        return request;
    }

    /**
     * 生成设备唯一id
     *
     * @param appContext
     * @return
     */
    private static Map<String, String> genSecureMap(final Context appContext) {
        // Only the androidId key can come from here; if the settings lookup throws or yields a
        // blank value, the map comes back empty.
        Map<String, String> map = new HashMap<String, String>();

        try {
            String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            checkAndPutMap(map, "androidId", androidId);
        } catch (Exception e) {
            // do nothing
        }

        return map;
    }

    /**
     * 获取移动设备信息
     *
     * @param appContext
     * @return
     */
    private static Map<String, String> getTeleInfoMap(final Context appContext) {
        Map<String, String> map = new HashMap<String, String>();

        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);

            // A null service leaves the map empty, as does an exception from any of the three
            // reads below, because nothing is stored until all three values have been read.
            if (tm != null) {
                String imei = tm.getDeviceId();
                String simSerial = tm.getSimSerialNumber();
                String mobileOperator = tm.getSimOperator();

                // Each value is checked on its own, so a blank SIM serial still lets imei and
                // mobileOperator through.
                checkAndPutMap(map, "imei", imei);
                checkAndPutMap(map, "simSerial", simSerial);
                checkAndPutMap(map, "mobileOperator", mobileOperator);
            }

        } catch (Exception e) {
            // do nothing
        }

        return map;
    }

    /**
     * 获取wifi信息
     *
     * @param appContext
     * @return
     */
    private static Map<String, String> getWifiInfoMap(final Context appContext) {
        Map<String, String> map = new HashMap<String, String>();

        try {
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);

            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                // As with telephony, all three values are read before any is stored, so an
                // exception during a read leaves the map empty rather than partial.
                if (wifiInfo != null) {
                    String wifiMac = wifiInfo.getMacAddress();
                    String wifiName = wifiInfo.getSSID();
                    String wifiHosMac = wifiInfo.getBSSID();

                    checkAndPutMap(map, "wifiMac", wifiMac);
                    checkAndPutMap(map, "wifiName", wifiName);
                    checkAndPutMap(map, "wifiHostMac", wifiHosMac);
                }
            }

        } catch (Exception e) {
            // do nothing
        }

        return map;
    }

    private static Map<String, String> getBluetoothInfoMap(final Context appContext) {
        Map<String, String> map = new HashMap<String, String>();

        try {
            // getDefaultAdapter returns null on devices without Bluetooth; the
            // NullPointerException from getAddress is caught and the map stays empty.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            String bluetoothMac = bluetoothAdapter.getAddress();

            checkAndPutMap(map, "bluetoothMac", bluetoothMac);

        } catch (Exception e) {
            // do nothing
        }

        return map;
    }

    private static Map<String, String> genBuildMap() {
        Map<String, String> map = new HashMap<String, String>();
        // One try covers every field, so an exception at any step keeps the keys stored before it
        // and drops all after it; for example, a failure in getRadioVersion loses only
        // buildSupportedAbis.
        try {
            String buildBoard = Build.BOARD;
            checkAndPutMap(map, "buildBoard", buildBoard);

            String buildBootloader = Build.BOOTLOADER;
            checkAndPutMap(map, "buildBootloader", buildBootloader);

            String buildBrand = Build.BRAND;
            checkAndPutMap(map, "buildBrand", buildBrand);

            String buildDevice = Build.DEVICE;
            checkAndPutMap(map, "buildDevice", buildDevice);

            String buildDisplay = Build.DISPLAY;
            checkAndPutMap(map, "buildDisplay", buildDisplay);

            String buildFingerPrint = Build.FINGERPRINT;
            checkAndPutMap(map, "buildFingerprint", buildFingerPrint);

            String buildHardware = Build.HARDWARE;
            checkAndPutMap(map, "buildHardware", buildHardware);

            String buildHost = Build.HOST;
            checkAndPutMap(map, "buildHost", buildHost);

            String buildId = Build.ID;
            checkAndPutMap(map, "buildID", buildId);

            String buildSerial = Build.SERIAL;
            checkAndPutMap(map, "buildSerial", buildSerial);

            String buildManufacturer = Build.MANUFACTURER;
            checkAndPutMap(map, "buildManufacturer", buildManufacturer);

            String buildProduct = Build.PRODUCT;
            checkAndPutMap(map, "buildProduct", buildProduct);

            String buildModel = Build.MODEL;
            checkAndPutMap(map, "buildModel", buildModel);

            String buildTags = Build.TAGS;
            checkAndPutMap(map, "buildTags", buildTags);

            String buildType = Build.TYPE;
            checkAndPutMap(map, "buildType", buildType);

            String buildUser = Build.USER;
            checkAndPutMap(map, "buildUser", buildUser);

            // Build.TIME is a long in milliseconds, stored as its decimal text, so it is never
            // blank.
            String buildTime = String.valueOf(Build.TIME);
            checkAndPutMap(map, "buildTime", buildTime);

            String buildRadioVersion = Build.getRadioVersion();
            checkAndPutMap(map, "buildRadioVersion", buildRadioVersion);

            // Only the single CPU_ABI string is stored under this key.
            String buildSupportedAbis = Build.CPU_ABI;
            checkAndPutMap(map, "buildSupportedAbis", buildSupportedAbis);

        } catch (Exception e) {
            // do nothing
        }

        return map;
    }

    private static Map<String, String> genOsMap(final Context appContext) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            // os is a constant, so it is present whenever this collector reaches this line.
            String os = "Android";
            checkAndPutMap(map, "os", os);

            String osVersion = Build.VERSION.SDK;
            checkAndPutMap(map, "osVersion", osVersion);

            Configuration config = appContext.getResources().getConfiguration();
            String osLanguage = config.locale.getLanguage();
            checkAndPutMap(map, "osLanguage", osLanguage);

            // isRoot is written as "true" or "false" unless an earlier step threw; for example, a
            // null locale stops the collector before this point.
            if (RootUtil.isRootSystem()) {
                checkAndPutMap(map, "isRoot", String.valueOf(true));
            } else {
                checkAndPutMap(map, "isRoot", String.valueOf(false));
            }

        } catch (Exception e) {
            // do nothing
        }

        return map;
    }

    private static Map<String, String> genDisplayInfo(final Context appContext) {
        Map<String, String> map = new HashMap<String, String>();

        try {
            DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();

            // Density is a float rendered by String.valueOf, so 2.0f becomes "2.0"; height and
            // width are raw pixel counts.
            float displayDensity = metrics.density;
            checkAndPutMap(map, "displayDensity", String.valueOf(displayDensity));

            int displayHeight = metrics.heightPixels;
            checkAndPutMap(map, "displayHeight", String.valueOf(displayHeight));

            int displayWidth = metrics.widthPixels;
            checkAndPutMap(map, "displayWidth", String.valueOf(displayWidth));

        } catch (Exception e) {
            // do nothing
        }

        return map;
    }

    private static Map<String, String> getCpuInfo(final Context appContext) {
        Map<String, String> map = new HashMap<String, String>();
        Process process = null;
        try {
            // The output of cat is scanned line by line; the finally block destroys the child
            // process whether or not reading succeeded.
            process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            int cpuCores = 0;  // cpu数量

            String line = null;
            while ((line = input.readLine()) != null) {
                // Every line is tested against all three tokens, and a later matching line
                // overwrites an earlier cpuSerial or cpuType value.
                String serial = getAttribute(line, "Serial");
                if (StringUtil.isNotBlank(serial)) {
                    checkAndPutMap(map, "cpuSerial", serial);
                }

                String cpuType = getAttribute(line, "Hardware");
                if (StringUtil.isNotBlank(cpuType)) {
                    checkAndPutMap(map, "cpuType", cpuType);
                }

                String coreStr = getAttribute(line, "processor");
                if (StringUtil.isNotBlank(coreStr)) {
                    // processor lines carry zero-based core indices, and only the largest is kept.
                    // A non-numeric value makes parseInt throw, which skips cpuCores and
                    // cpuFrequency but keeps the cpuSerial and cpuType values already stored.
                    int current = Integer.parseInt(coreStr);
                    if (current > cpuCores) {
                        cpuCores = current;
                    }
                }

            }

            // Converts the highest index to a count: lines "processor : 0" through "processor : 3"
            // leave 3, giving 4. With no processor line the count stays 0 and becomes 1.
            cpuCores = cpuCores + 1;
            checkAndPutMap(map, "cpuCores", String.valueOf(cpuCores));

            // getCpuMaxFreq returns 0 on failure, and "0.0" is not blank, so cpuFrequency is
            // stored even then.
            double maxFreq = getCpuMaxFreq();
            checkAndPutMap(map, "cpuFrequency", String.valueOf(maxFreq));

            input.close();

        } catch (Exception e) {
            // do nothing
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return map;
    }

    /**
     * Matches when the token appears anywhere in the line, not only at its start, and returns the
     * trimmed text after the first colon; "Hardware\t: abc" gives "abc". With the token present
     * but no colon, indexOf returns -1, so the substring starts at 0 and the whole trimmed line is
     * returned. Returns null when the token is absent.
     */
    private static String getAttribute(String line, String token) {
        String value = null;
        if (line.indexOf(token) > -1) {
            value = line.substring(line.indexOf(":") + 1, line.length()).trim();
        }
        return value;
    }

    /**
     * Reads only the first line of the cpu0 cpufreq file, which Linux reports in kHz; "1800000"
     * becomes 1800000.0. A missing file, an empty line or an unparsable number leaves 0.
     */
    private static double getCpuMaxFreq() {
        double result = 0;
        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");

            BufferedReader input = new BufferedReader(fr);

            String line = input.readLine();

            if (line != null) {
                line = line.trim();

                if (StringUtil.isNotBlank(line)) {
                    result = Double.parseDouble(line.trim());
                }
            }

            input.close();

        } catch (Exception e) {
            // do nothing
        }

        return result;
    }

    private static Map<String, String> genStorageInfo(final Context appContext) {
        Map<String, String> map = new HashMap<String, String>();
        Process process = null;

        try {
            //磁盘容量
            File data = Environment.getDataDirectory();
            StatFs fs = new StatFs(data.getPath());
            // getBlockSize and getBlockCount return int, so both are widened before multiplying;
            // 4096 × 8,000,000 blocks is 32,768,000,000, far above the int range.
            long diskCapacity = (long) fs.getBlockSize() * (long) fs.getBlockCount();
            checkAndPutMap(map, "diskCapacity", String.valueOf(diskCapacity));

            //SDCard容量
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());

                // Assigning each value to a long first widens it before the multiplication, giving
                // the same overflow guard as diskCapacity; this key appears only when external
                // storage reports mounted.
                long blockSize = sf.getBlockSize();
                long blockCount = sf.getBlockCount();
                long totalSize = blockSize * blockCount;
                checkAndPutMap(map, "sdCardCapacity", String.valueOf(totalSize));
            }

            // An exception in the StatFs steps above skips this block, so memoryCapacity is absent
            // whenever the disk size could not be read.
            process = Runtime.getRuntime().exec("cat /proc/meminfo");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            String line = null;
            while ((line = input.readLine()) != null) {
                String memoryCapacity = getAttribute(line, "MemTotal");

                if (StringUtil.isNotBlank(memoryCapacity)) {
                    // Stores the text after the colon as is, unit included, such as "2048000 kB",
                    // and stops at the first MemTotal line.
                    checkAndPutMap(map, "memoryCapacity", memoryCapacity);

                    break;
                }
            }

            input.close();

        } catch (Exception e) {
            // do nothing
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return map;
    }

    /**
     * Only values that pass StringUtil.isNotBlank are stored, so callers see an absent key rather
     * than an empty one; a later non-blank value for the same key replaces the earlier one.
     */
    private static void checkAndPutMap(Map<String, String> map, String key, String value) {
        if (StringUtil.isNotBlank(value)) {
            map.put(key, value);
        }
    }

}
