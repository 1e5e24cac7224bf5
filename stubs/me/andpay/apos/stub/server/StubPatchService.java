// Stands in for the app's server: the hot-fix patches published for each app version, whose jars
// StubDownloads serves.
package me.andpay.apos.stub.server;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.term.api.app.PatchItem;
import me.andpay.ac.term.api.app.PatchService;
import me.andpay.ac.term.api.app.QueryPatchReq;

public class StubPatchService implements PatchService {

	/** The patches of each app version ("APOS-8.4.2"), the latest first. */
	private static final Map<String, List<PatchItem>> PATCHES = new ConcurrentHashMap<String, List<PatchItem>>();

	/**
	 * Publishes the jar as the latest patch of the app version; gives its signature, the jar's
	 * SHA-256 in upper-case hex.
	 */
	public static synchronized String publish(String appVersion, String jarName, byte[] jar) throws NoSuchAlgorithmException {
		PatchItem patch = new PatchItem();
		patch.setUrl(StubDownloads.publish(jarName, jar));
		patch.setSignature(new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(jar)).toString(16).toUpperCase());
		PATCHES.computeIfAbsent(appVersion, version -> new ArrayList<PatchItem>()).add(0, patch);
		return patch.getSignature();
	}

	/** The patches published for the request's app version; none when there is none. */
	public synchronized List<PatchItem> getPatchItems(QueryPatchReq req) {
		return new ArrayList<PatchItem>(PATCHES.getOrDefault(req.getAppVersion(), new ArrayList<PatchItem>()));
	}
}
