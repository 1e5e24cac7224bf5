package me.andpay.apos.common.event;

import android.view.View;
import android.widget.AdapterView;
import androidx.fragment.app.Fragment;

import me.andpay.ac.term.api.accs.model.PageDisplayConfig;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.tam.model.LoginRealNamePrivilege;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * A tap on an entry of the home page's bottom grid opens the route of its click config.
 */
public class HomeBottomEventController extends AbstractEventController {

	public void onItemClick(Fragment fragment, FormBean formBean, AdapterView<?> adapterView, View view,
			int position, long id) {
		PageDisplayConfig config = (PageDisplayConfig) adapterView.getAdapter().getItem(position);
		if (config == null || StringUtil.isBlank(config.getClickConfig())) {
			return;
		}
		LoginRealNamePrivilege privilege = JacksonSerializer.newPrettySerializer()
				.deserialize(LoginRealNamePrivilege.class, config.getClickConfig());
		if (privilege != null && StringUtil.isNotBlank(privilege.getRoute())) {
			PageRouterModuleManager.openWithRoute(fragment.getActivity(), privilege.getRoute(), null);
			EventPublisherManager.getInstance().publishOriginalEvent(
					"v_lam_homePage_homeFragment_bottom_" + config.getBizName(), null);
		}
	}
}
