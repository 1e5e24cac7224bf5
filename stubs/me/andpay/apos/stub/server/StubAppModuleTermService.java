// Stands in for the app's server: the Weex modules it publishes, each a zip of its index.js,
// encrypted as the app decrypts it and served by StubDownloads, kept in memory.
package me.andpay.apos.stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import me.andpay.ac.term.api.mboss.AppModuleTermService;
import me.andpay.ac.term.api.mboss.AppModuleVersionRequest;
import me.andpay.ac.term.api.mboss.AppModuleVersionTermInfo;

/**
 * The app is offered each published module it lacks or holds at an older version.
 */
public class StubAppModuleTermService implements AppModuleTermService {

	/** module name, its published version */
	private static final Map<String, AppModuleVersionTermInfo> MODULES = new ConcurrentHashMap<String, AppModuleVersionTermInfo>();

	/**
	 * Publishes the module's version with its page: the zip of index.js, encrypted under the key and
	 * IV made from "ckzfc1ui" + name + type (the first 16 characters, and those of its reverse,
	 * padded with 0), for download under the module's name.
	 */
	public static void publish(String name, String type, long version, String indexJs) throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry("index.js"));
			out.write(indexJs.getBytes(StandardCharsets.UTF_8));
		}
		String keyPlain = "ckzfc1ui" + name + type;
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sixteen(keyPlain), "AES"),
				new IvParameterSpec(sixteen(new StringBuilder(keyPlain).reverse().toString())));
		AppModuleVersionTermInfo module = new AppModuleVersionTermInfo();
		module.setModuleNameEn(name);
		module.setModuleType(type);
		module.setVersionCode(version);
		module.setDownloadUrl(StubDownloads.publish(name, cipher.doFinal(zip.toByteArray())));
		MODULES.put(name, module);
	}

	private static byte[] sixteen(String text) {
		return (text + "0000000000000000").substring(0, 16).getBytes(StandardCharsets.UTF_8);
	}

	public List<AppModuleVersionTermInfo> queryAppModuleVersion(AppModuleVersionRequest request) {
		Map<String, Long> held = new HashMap<String, Long>();
		if (request.getVersionTermInfos() != null) {
			for (AppModuleVersionTermInfo info : request.getVersionTermInfos()) {
				held.put(info.getModuleNameEn(), info.getVersionCode());
			}
		}
		List<AppModuleVersionTermInfo> newer = new ArrayList<AppModuleVersionTermInfo>();
		for (AppModuleVersionTermInfo module : MODULES.values()) {
			Long version = held.get(module.getModuleNameEn());
			if (version == null || version < module.getVersionCode()) {
				newer.add(module);
			}
		}
		return newer;
	}
}
