/*
 * Handles clicks on the home Weex fragment. Only the fixed floating image is handled: it publishes
 * an analytics event and opens the fragment's float campaign URL through the page router. All
 * other view ids fall through the switch without effect.
 */
package me.andpay.apos.common.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.inject.Inject;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.weex.fragment.HomeWeexFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class HomeWeexEventController extends AbstractEventController {

    @Inject
    private AposContext aposContext;

    public void onClick(Fragment fragment, FormBean formBean, View view) {
        HomeWeexFragment homeWeexFragment = (HomeWeexFragment) fragment;
        switch (view.getId()){
            case R.id.weex_fixed_iv:
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeWeexFragment_fixed_float_click", null);
                CampaignInfo floatCampaign = homeWeexFragment.getFloatCampaign();
                // If the fragment has no float campaign, the tap only records the analytics event
                // and nothing is opened.
                if(floatCampaign != null )
                {
                    PageRouterModuleManager.openWithRoute(fragment.getActivity(), floatCampaign.getUrl(), null);
                }
                break;
        }
    }
}
