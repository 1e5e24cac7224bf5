// Stands in for the app's server: the catalog of instrument apps (wealth window) and which of them
// each merchant follows, kept in memory.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import me.andpay.ac.term.api.cfc.CFCApp;
import me.andpay.ac.term.api.cfc.CFCMessage;
import me.andpay.ac.term.api.cfc.CFCAppService;
import me.andpay.ac.term.api.cfc.SearchaCFCAppRequest;
import me.andpay.af.consts.CFCAttentionStatuses;
import me.andpay.af.consts.CFCMessageTypes;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.JacksonSerializer;

/**
 * addApp() is the catalog's side; resources are the message bodies an app published, by id.
 */
public class StubCFCAppService implements CFCAppService {

	private static final Map<String, CFCApp> APPS = new ConcurrentHashMap<String, CFCApp>();

	private static final Map<String, Set<String>> FOLLOWED = new ConcurrentHashMap<String, Set<String>>();

	private static final Map<Long, String> RESOURCES = new ConcurrentHashMap<Long, String>();

	public static void addApp(CFCApp app) {
		APPS.put(app.getAppId(), app);
	}

	/** The merchant follows the app, as it did before (the server's record of it). */
	public static void follow(String partyId, String appId) {
		followed(partyId).add(appId);
	}

	public static void addResource(long resourceId, String content) {
		RESOURCES.put(resourceId, content);
	}

	public List<CFCApp> getAttentionCFCApps(java.util.Date lastUpdateTime) throws AppBizException {
		List<CFCApp> apps = new ArrayList<CFCApp>();
		for (String appId : followed()) {
			if (APPS.containsKey(appId)) {
				APPS.get(appId).setStatus(CFCAttentionStatuses.STATUS_ATTENTION);
				apps.add(APPS.get(appId));
			}
		}
		return apps;
	}

	public CFCApp getCFCApp(String instrumentId, java.util.Date date) throws AppBizException {
		CFCApp app = APPS.get(String.valueOf(instrumentId));
		if (app == null) {
			throw new AppBizException("CFC.001", "应用不存在");
		}
		return app;
	}

	public List<CFCApp> searchCFCApps(SearchaCFCAppRequest request) throws AppBizException {
		return new ArrayList<CFCApp>(APPS.values());
	}

	public String attention(String instrumentAppId) {
		if (!APPS.containsKey(String.valueOf(instrumentAppId))) {
			return null;
		}
		followed().add(instrumentAppId);
		// the welcome message of the app, as a text message from it
		CFCMessage welcome = new CFCMessage();
		welcome.setMsgType(CFCMessageTypes.TEXT);
		welcome.setMsgContent("欢迎关注" + APPS.get(instrumentAppId).getAppName());
		welcome.setFrom(instrumentAppId);
		return JacksonSerializer.newPrettySerializer().serializeAsString(welcome);
	}

	public String getResourceContent(long resourceId) {
		return RESOURCES.get(resourceId);
	}

	public void cancelAttention(String instrumentAppId) {
		followed().remove(instrumentAppId);
	}

	public static void clear() {
		APPS.clear();
		FOLLOWED.clear();
		RESOURCES.clear();
	}

	private static Set<String> followed() {
		return followed(String.valueOf(StubServer.session().get("partyId")));
	}

	static Set<String> followed(String partyId) {
		Set<String> followed = FOLLOWED.get(partyId);
		if (followed == null) {
			FOLLOWED.putIfAbsent(partyId, new CopyOnWriteArraySet<String>());
			followed = FOLLOWED.get(partyId);
		}
		return followed;
	}
}
