// Stands in for the app's server: the app versions released, of which the app asks the latest
// newer than the one it runs.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.app.ApplicationInfo;
import me.andpay.ac.term.api.app.ApplicationInfoRequest;
import me.andpay.ac.term.api.app.ApplicationUpgradeService;

public class StubApplicationUpgradeService implements ApplicationUpgradeService {

	private static final List<ApplicationInfo> releases = new ArrayList<ApplicationInfo>();

	/** A version of the app of the given code is released, with its package of the given size. */
	public static synchronized void release(String appCode, int versionCode, String description, long appSize) {
		ApplicationInfo release = new ApplicationInfo();
		release.setAppCode(appCode);
		release.setAppVersionCode(String.valueOf(versionCode));
		release.setDescription(description);
		release.setAppSize(appSize);
		release.setReleaseTime(new Date());
		release.setAppUpgradeURL("http://127.0.0.1/app/" + appCode + "-" + versionCode + ".apk");
		releases.add(release);
	}

	public ApplicationInfo getLatestApplicationInfo(String appCode, String osVersionCode, String appVersionCode, String duid) {
		ApplicationInfoRequest request = new ApplicationInfoRequest();
		request.setAppCode(appCode);
		request.setAppVersionCode(appVersionCode);
		return getLatestApplicationInfo(request);
	}

	/** The latest release of the app's code newer than the version it runs; null when there is none. */
	public synchronized ApplicationInfo getLatestApplicationInfo(ApplicationInfoRequest request) {
		ApplicationInfo latest = null;
		int running = Integer.parseInt(request.getAppVersionCode());
		for (ApplicationInfo release : releases) {
			int version = Integer.parseInt(release.getAppVersionCode());
			if (release.getAppCode().equals(request.getAppCode()) && version > running
					&& (latest == null || version > Integer.parseInt(latest.getAppVersionCode()))) {
				latest = release;
			}
		}
		return latest;
	}
}
