// Stands in for the app's server: the view display configs it sends the app (the rows of the "我"
// menu), kept in memory by view name.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.ViewDisplayConfigTermService;
import me.andpay.ac.term.api.accs.model.ViewDisplayRequest;
import me.andpay.ac.term.api.accs.model.ViewDisplayResponse;

/**
 * Answers each requested view name it holds configs for.
 */
public class StubViewDisplayConfigTermService implements ViewDisplayConfigTermService {

	private static final Map<String, List<Map<String, String>>> VIEWS = new HashMap<String, List<Map<String, String>>>();

	static {
		List<Map<String, String>> meMenu = new ArrayList<Map<String, String>>();
		meMenu.add(row("meAccountSafe", "账户安全", "com_my_safety_icon"));
		meMenu.add(row("meHelpCenter", "帮助中心", "com_my_about_us_icon"));
		meMenu.add(row("meSet", "设置", "com_my_gohead_icon"));
		VIEWS.put("ScmMeMenu", meMenu);
	}

	private static Map<String, String> row(String bizName, String title, String icon) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("bizName", bizName);
		row.put("title", title);
		row.put("icon", icon);
		return row;
	}

	public ViewDisplayResponse queryDisplayConfig(ViewDisplayRequest request) {
		Map<String, List<Map<String, String>>> viewInfos = new HashMap<String, List<Map<String, String>>>();
		for (String viewName : request.getViewNames()) {
			if (VIEWS.containsKey(viewName)) {
				viewInfos.put(viewName, VIEWS.get(viewName));
			}
		}
		ViewDisplayResponse response = new ViewDisplayResponse();
		response.setViewInfos(viewInfos);
		return response;
	}
}
