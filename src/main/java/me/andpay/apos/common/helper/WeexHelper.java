/*
 * Keeps the app's weex modules on local storage: it asks for module info through an async event
 * request whose callback receives this helper, downloads each module archive, decrypts it with an
 * AES key built from the module name and type, and unzips it into the module's folder. Two
 * app-config attributes hold JSON lists: the known module versions, and the modules whose download
 * failed, which are retried on the next download call. Bundled assets are copied into the module
 * folder when they are missing or newer than the recorded version. A downloaded or copied file
 * must go through handleDownloadFile, which reads the encrypted file from the saved path and then
 * deletes it.
 */
package me.andpay.apos.common.helper;

import android.content.Context;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.apos.common.callback.impl.WeexModuleCallbackImpl;
import me.andpay.apos.common.download.DownloadCallback;
import me.andpay.apos.common.download.DownloadManager;
import me.andpay.apos.common.model.LocalAppModuleVersionTermInfo;
import me.andpay.apos.common.util.AESUtil;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.FileUtil;
import me.andpay.apos.common.util.NetworkUtil;
import me.andpay.apos.weex.util.WeexFileUtil;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.ArrayUtil;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PropertiesUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class WeexHelper {

	@Inject
	private TiApplication mTiApplication;

	/**
	 * Shared by both config readers to turn the stored JSON text back into lists of module info.
	 */
	private final ObjectMapper mapper = new ObjectMapper();

	private static final String KEY_PRE = "ckzfc1ui";
	
	private static final String DEFAULT_MODULE_TYPE = "weex";

	/**
	 * Only submits the request; the reply is handled by WeexModuleCallbackImpl, which is handed
	 * this helper so it can call back into the download and save methods.
	 */
	public void getAppModuleInfo() {
		DispatchCenter dispatchCenter = RoboGuiceUtil.getInjectObject(DispatchCenter.class,
				mTiApplication);
		EventRequest request = new AndroidEventRequest(dispatchCenter,
				mTiApplication.getContextProvider());
		request.open("/weexModule/weexModule.action", "getWeexModuleInfo", EventRequest.Pattern.async);
		request.callBack(new WeexModuleCallbackImpl(this));
		request.submit();
	}

	/**
	 * 下载传入的weex模块，以及config中记录的未下载完成的模块
	 * 
	 * @param newWeexAppmodules
	 */
	public void downloadWeexModule(List<LocalAppModuleVersionTermInfo> newWeexAppmodules) {
		// When offline nothing is read or changed, so the config's list of failed modules stays as
		// it is for a later attempt.
		if (!NetworkUtil.isNetworkConnected(mTiApplication)) {
			return;
		}

		// 取出存储在config中未下载完成的加入列表
		List<LocalAppModuleVersionTermInfo> unDownloadedAppModuleInfos = getUnDownloadedAppModuleInfos();
		// Drops pending entries equal to a passed one before merging, so a module in both lists is
		// downloaded once; this also adds to the caller's list in place.
		unDownloadedAppModuleInfos.removeAll(newWeexAppmodules);
		newWeexAppmodules.addAll(unDownloadedAppModuleInfos);

		if (CollectionUtil.isEmpty(newWeexAppmodules)) {
			return;
		}

		// Each module gets its own callback, so a failure or success is recorded against exactly
		// that module.
		for (LocalAppModuleVersionTermInfo localAppModuleVersionTermInfo : newWeexAppmodules) {
			downloadWeexModule(localAppModuleVersionTermInfo, new DefaultDownloadCallbackImpl(
					localAppModuleVersionTermInfo));
		}
	}
	
	public void downloadWeexModule(
			LocalAppModuleVersionTermInfo localAppModuleVersionTermInfo,
			DownloadCallback downloadCallback) {
		String url = localAppModuleVersionTermInfo.getDownloadUrl();
		// A module with no URL is skipped silently and is not added to the failed list.
		if (StringUtil.isBlank(url)) {
			return;
		}

		String newVersionWeexFilePath = WeexFileUtil.getWeexSavedFilePath(mTiApplication,
				localAppModuleVersionTermInfo.getModuleNameEn());

		DownloadManager downloadManager = new DownloadManager(url, newVersionWeexFilePath,
				downloadCallback);
		downloadManager.execDownload();
	}

	public void copyAssetsToDst(Context context) {
		try {
			// Asset names under "weex" double as module names, both for the version lookup and for
			// the file name in the module folder.
			String[] assets = context.getAssets().list("weex");

			if (assets == null || assets.length <= 0) {
				return;
			}

			// The folder is listed once before the loop, so files copied during this loop are not
			// seen by later checks.
			String[] files = WeexFileUtil.getWeexFileFolder(context).list();
			List<LocalAppModuleVersionTermInfo> localAppModuleVersionTermInfos = getLocalAppModuleVersionTermInfos();
			for (String string : assets) {
				String strVersionCode = PropertiesUtil.getStringValue(string);
				// With no version property, the bundled version counts as 0 and cannot be newer
				// than a recorded version.
				Long versionCode = 0l;
				if (strVersionCode != null) {
					versionCode = Long.parseLong(strVersionCode);
				}

				LocalAppModuleVersionTermInfo localAppModuleVersionTermInfo = getWeexModuleInfo(
						localAppModuleVersionTermInfos, string);

				// Example: bundled version 5 and recorded version 3 give true, so the file is
				// copied even though one exists; with no recorded entry the asset is copied only
				// when its file is absent.
				boolean isNeedUpdate = false;
				// 内置模块版本高于本地记录的版本时需要更新
				if (localAppModuleVersionTermInfo != null && versionCode != null
						&& versionCode > localAppModuleVersionTermInfo.getVersionCode()) {
					isNeedUpdate = true;
				}

				if (ArrayUtil.contains(files, string) && !isNeedUpdate) {
					// 已有文件，不再复制
					continue;
				}

				FileUtil.copyAssetsToDst(context, "weex" + File.separator + string,
						WeexFileUtil.getWeexFileFolder(context).getAbsolutePath());
				// Bundled files are decrypted with the default type "weex", so they must have been
				// encrypted with a key built from that type.
				handleDownloadFile(string, DEFAULT_MODULE_TYPE);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public List<LocalAppModuleVersionTermInfo> getUnDownloadedAppModuleInfos() {
		String weex2UnDownloaded = (String) AposContextUtil.getAppConfig(mTiApplication)
				.getAttribute("extra_undownloaded_weex_module_info");

		if (StringUtil.isBlank(weex2UnDownloaded)) {
			return new ArrayList<LocalAppModuleVersionTermInfo>();
		}

		JavaType requestType = getCollectionType(ArrayList.class,
				LocalAppModuleVersionTermInfo.class);
		List<LocalAppModuleVersionTermInfo> res = new ArrayList<LocalAppModuleVersionTermInfo>();
		try {
			// On a parse failure the error is printed and the empty list built above is returned.
			res = mapper.readValue(weex2UnDownloaded, requestType);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return res;
	}

	public List<LocalAppModuleVersionTermInfo> getLocalAppModuleVersionTermInfos() {
		String weex2ExtraInfos = (String) AposContextUtil.getAppConfig(mTiApplication)
				.getAttribute("extra_weex_module_info");

		if (StringUtil.isBlank(weex2ExtraInfos)) {
			return new ArrayList<LocalAppModuleVersionTermInfo>();
		}

		JavaType requestType = getCollectionType(ArrayList.class,
				LocalAppModuleVersionTermInfo.class);
		List<LocalAppModuleVersionTermInfo> res = new ArrayList<LocalAppModuleVersionTermInfo>();
		try {
			res = mapper.readValue(weex2ExtraInfos, requestType);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 无记录的时候，返回空列表
		return CollectionUtil.isEmpty(res) ? new ArrayList<LocalAppModuleVersionTermInfo>() : res;
	}
	
	/**
	 * New entries replace equal old ones: the result holds the new entries first, then the old
	 * ones not replaced. The passed list is changed in place, and a null or empty list writes
	 * nothing.
	 */
	public void saveAppModuleVersionTermInfosInConfig(List <LocalAppModuleVersionTermInfo> newWeexAppModules) {
		if (CollectionUtil.isNotEmpty(newWeexAppModules)) {
			List <LocalAppModuleVersionTermInfo> oldWeexAppModules = getLocalAppModuleVersionTermInfos();
			oldWeexAppModules.removeAll(newWeexAppModules);
			newWeexAppModules.addAll(oldWeexAppModules);
			
			AposContextUtil.getAppConfig(mTiApplication).setAttribute("extra_weex_module_info",
					JacksonSerializer.newPrettySerializer().serializeAsString(newWeexAppModules));
		}
	}
	
	/**
	 * Records the result of one module's download: a failure adds it to the failed list and
	 * publishes an event carrying the module as JSON, while a success removes it from that list
	 * and decrypts and unzips it on a background thread.
	 */
	public class DefaultDownloadCallbackImpl implements DownloadCallback {

		private LocalAppModuleVersionTermInfo mLocalAppModuleVersionTermInfo;

		public DefaultDownloadCallbackImpl(
				LocalAppModuleVersionTermInfo localAppModuleVersionTermInfo) {
			this.mLocalAppModuleVersionTermInfo = localAppModuleVersionTermInfo;
		}

		@Override
		public void downloadCompleted(Boolean result, CharSequence taskName) {
			// A null result counts as a failure, the same as false.
			if (result == null || Boolean.FALSE.equals(result)) {
				save2UnDownloadedConfig(mLocalAppModuleVersionTermInfo);

				Map<String, String> eventParams = new HashMap<String, String>();
				eventParams.put("weexAppModuleInfo",
						JSON.getDefault().toJSONString(mLocalAppModuleVersionTermInfo));
				EventPublisherManager.getInstance().publishOriginalEvent(
						"u_weex_downLoad_weexModuleFailed", eventParams);
				return;
			}

			// The module leaves the failed list before unpacking starts, so an error while
			// unpacking does not put it back for retry.
			removeFromUnDownloadedConfig(mLocalAppModuleVersionTermInfo);
			// 把压缩包解压处理
			AMDispatchTools.dispatchToBackground(new AMBlock() {
				@Override
				public void invokeBlock() {
					handleDownloadFile(mLocalAppModuleVersionTermInfo.getModuleNameEn(), mLocalAppModuleVersionTermInfo.getModuleType());
				}
			});
		}

		@Override
		public void downloadCanceled() {

		}

		@Override
		public void downloadProgressChanged(int progress) {

		}

	}

	public void removeFromUnDownloadedConfig(LocalAppModuleVersionTermInfo localAppModuleVersionTermInfo) {
		List<LocalAppModuleVersionTermInfo> localAppModuleVersionTermInfos = getUnDownloadedAppModuleInfos();
		localAppModuleVersionTermInfos.remove(localAppModuleVersionTermInfo);

		AposContextUtil.getAppConfig(mTiApplication).setAttribute("extra_undownloaded_weex_module_info",
				JacksonSerializer.newPrettySerializer().serializeAsString(localAppModuleVersionTermInfos));
	}

	public void save2UnDownloadedConfig(LocalAppModuleVersionTermInfo localAppModuleVersionTermInfo) {
		List <LocalAppModuleVersionTermInfo> localAppModuleVersionTermInfos = getUnDownloadedAppModuleInfos();
		// Removing before adding moves an existing equal entry to the end instead of storing it
		// twice.
		localAppModuleVersionTermInfos.remove(localAppModuleVersionTermInfo);
		localAppModuleVersionTermInfos.add(localAppModuleVersionTermInfo);

		AposContextUtil.getAppConfig(mTiApplication).setAttribute("extra_undownloaded_weex_module_info",
				JacksonSerializer.newPrettySerializer().serializeAsString(localAppModuleVersionTermInfos));
	}

	public void handleDownloadFile(String moduleNameEn, String moduleType) {

		File decryptWeexFile = decryptWeexFile(moduleNameEn, moduleType);

		// 解压
		// 防止文件解压失败，返回为null,并没有删除模块.zip
		if (decryptWeexFile != null && decryptWeexFile.exists()) {
			// The decrypted archive is removed after unzipping so that only the unpacked module
			// remains.
			String unZipPath = WeexFileUtil.getUnzipModulePath(mTiApplication, moduleNameEn);
			FileUtil.unzip(decryptWeexFile.getAbsolutePath(), unZipPath);

			// 删除 zip文件
			if (decryptWeexFile.exists()) {
				decryptWeexFile.delete();
			}
		}
	}

	/**
	 * The key depends on both name and type, so a module must be decrypted with the same type
	 * string it was encrypted with. The encrypted file is deleted right after the decrypt call,
	 * whatever that call produced.
	 */
	private File decryptWeexFile(String moduleNameEn, String moduleType) {

		String keyPlain = KEY_PRE + moduleNameEn + moduleType;
		String[] keyAndIv = genKeyAndIv(keyPlain);

		String encryptedFilePath = WeexFileUtil.getWeexSavedFilePath(mTiApplication, moduleNameEn);
		String decryptModulePath = WeexFileUtil.getDecryptModulePath(mTiApplication, moduleNameEn);
		AESUtil.decryptFile(keyAndIv[0], keyAndIv[1], encryptedFilePath, decryptModulePath);
		me.andpay.timobileframework.util.FileUtil.deleteFile(encryptedFilePath);

		return new File(decryptModulePath);
	}

	/**
	 * The key is the input cut or padded with "0" to 16 characters, and the IV is the reversed
	 * input cut or padded the same way. Because the reverse is taken before truncation, a
	 * 20-character input gives a key of its first 16 characters and an IV of its last 16
	 * characters in reverse order; a 10-character input gets six "0"s appended to each.
	 */
	private String[] genKeyAndIv(String keyPlain) {
		String keyReverse = StringUtil.reverse(keyPlain);

		if (StringUtil.length(keyPlain) > 16) {
			keyPlain = StringUtil.subString(keyPlain, 0, 16);
		}

		if (StringUtil.length(keyPlain) < 16) {
			keyPlain = StringUtil.rightPad(keyPlain, "0", 16);
		}

		if (StringUtil.length(keyReverse) > 16) {
			keyReverse = StringUtil.subString(keyReverse, 0, 16);
		}

		if (StringUtil.length(keyReverse) < 16) {
			keyReverse = StringUtil.rightPad(keyReverse, "0", 16);
		}

		String[] res = new String[2];
		res[0] = keyPlain;
		res[1] = keyReverse;
		return res;
	}

	/**
	 * Builds the generic list type Jackson needs to read a JSON array into typed elements rather
	 * than plain maps.
	 */
	private JavaType getCollectionType(Class<?> collectionClass, Class<?>... elementClasses) {
		return mapper.getTypeFactory().constructParametricType(collectionClass, elementClasses);
	}

	/**
	 * Returns the first entry whose English module name equals the file name, or null when the
	 * name is null, the list is empty or nothing matches.
	 */
	public LocalAppModuleVersionTermInfo getWeexModuleInfo(
			List<LocalAppModuleVersionTermInfo> weexAppModules, String fileName) {
		LocalAppModuleVersionTermInfo localAppModuleVersionTermInfo = null;

		if (fileName == null) {
			return null;
		}

		if (weexAppModules == null || weexAppModules.size() == 0) {
			return null;
		}

		for (LocalAppModuleVersionTermInfo localAppModuleVersionTermInfo2 : weexAppModules) {
			if (fileName.equals(localAppModuleVersionTermInfo2.getModuleNameEn())) {
				localAppModuleVersionTermInfo = localAppModuleVersionTermInfo2;
				break;
			}
		}

		return localAppModuleVersionTermInfo;

	}

	/**
	 * 判断是否存在对于的weex模块文件
	 * 
	 * @param weexModulePath
	 *            weex模块文件名称
	 * @return true 存在; false 不存在
	 */
	public static boolean weexModuleIsExist(Context context, String weexModulePath) {
		// Matches only names directly in the module folder; list() gives null for a missing or
		// unreadable folder, which is reported as absent.
		File weexModuleFolder = WeexFileUtil.getWeexFileFolder(context);

		if (weexModuleFolder == null) {
			return false;
		}

		String[] files = weexModuleFolder.list();

		if (files == null) {
			return false;
		}

		for (String weexModuleName : files) {
			if (weexModuleName.equals(weexModulePath)) {
				return true;
			}
		}
		return false;
	}
	
}
