// Stands in for the app's server: the guidance pictures it shows on a screen's first visit, kept in
// memory by scene.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.term.api.accs.TermAppGuidanceService;
import me.andpay.ac.term.api.accs.model.AppGuidanceResult;
import me.andpay.ac.term.api.accs.model.ObtainAppGuidanceReq;
import me.andpay.ti.base.AppBizException;

/**
 * A scene with no pictures set gets an empty list.
 */
public class StubTermAppGuidanceService implements TermAppGuidanceService {

	/** The picture addresses of each scene. */
	public static final Map<String, List<String>> SCENES = new ConcurrentHashMap<String, List<String>>();

	public AppGuidanceResult obtainAppGuidance(ObtainAppGuidanceReq req) throws AppBizException {
		AppGuidanceResult result = new AppGuidanceResult();
		result.setSceneName(req.getSceneName());
		List<String> images = req.getSceneName() == null ? null : SCENES.get(req.getSceneName());
		result.setImageList(images == null ? new ArrayList<String>() : new ArrayList<String>(images));
		return result;
	}
}
