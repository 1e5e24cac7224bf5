package me.andpay.adriver;

import java.io.File;
import java.math.BigDecimal;
import java.util.Set;

import me.andpay.adriver.model.ADriverDeviceInfoResult;
import me.andpay.adriver.model.ADriverDeviceParams;
import me.andpay.adriver.model.ADriverKey;
import me.andpay.adriver.model.ADriverMacResult;
import me.andpay.adriver.model.ADriverOpenDivceResult;
import me.andpay.adriver.model.ADriverResult;
import me.andpay.adriver.model.ADriverSwipeRequest;

/**
 * 刷卡器驱动控制接口，各厂商驱动实现
 */
public interface ADriverManagerController {

	ADriverOpenDivceResult openDevice(String deviceIdentifier);

	void closeDevice();

	boolean isConnect();

	ADriverDeviceInfoResult getDeviceInfo();

	ADriverResult loadKey(ADriverKey key);

	ADriverResult loadIcPublicKey(Set<String> publicKeys, String version);

	ADriverResult loadIcParam(Set<String> icParams, String version);

	ADriverMacResult calculateMac(String traceNo, BigDecimal amt, String macData);

	void startUserOperate(ADriverSwipeRequest request, ADriverListener listener);

	void stopUserOperate(ADriverListener listener);

	void txnICAuth(String issuerData, String respCode, ADriverListener listener);

	ADriverResult showLCD(String text, String timeout);

	ADriverResult clearScreen();

	ADriverResult startRecord(String filePath);

	ADriverResult stopRecord();

	ADriverResult setDeviceParams(ADriverDeviceParams deviceParams);

	void checkUpdate(String updateInfo, ADriverCheckUpdateListener listener);

	void loadAppPackage(File packageFile, String packageName, ADriverLoadPackageListener listener);
}
