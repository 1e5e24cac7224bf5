/*
 * Handles clicks on the credit-line activation screen hosted in a NewLoanFragment. The protocol
 * row asks the fragment to show the agreement and logs an analytics event. The director text calls
 * LoanUtil.showDirector. The activate button first checks whether a campaign should be shown, and
 * it advances the ActivateQuotaScreen to its next step only when no campaign applies.
 */
package me.andpay.apos.fln.screen.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.fln.screen.ActivateQuotaScreen;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class ActivateQuotaScreenEventController extends AbstractEventController {
    public void onClick(Fragment fragment, FormBean formBean, View view) {
        // The cast happens before any check, so a fragment of another type throws
        // ClassCastException here. A null fragment casts to null and then fails in the cases that
        // dereference it.
        NewLoanFragment loanFragment=(NewLoanFragment)fragment;
        switch (view.getId()) {
            case R.id.fln_active_screen_protocol_layout: {
                loanFragment.queryShowProtocol(null);

                Map<String, String> paramsMap = null;
                // The event is published with a null parameter map.
                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_loanAgreementPage_onConfirmBtn", paramsMap);
                break;
            }
            case R.id.fln_active_screen_active_btn: {
                // The activate path acts only when the fragment has an index screen that is an
                // ActivateQuotaScreen; otherwise the click does nothing.
                if (loanFragment != null && loanFragment.getIndexScreen() != null) {
                    if (loanFragment.getIndexScreen() instanceof ActivateQuotaScreen) {
                        String campaignRateConfig = TermParamsUtil.getCampaignRateConfig(loanFragment.getTiApplication(),
                                "creditActivationButton");
                        if(StringUtil.isNotBlank(campaignRateConfig)){
                            // rate[0] and rate[1] are read without a length check, so the config
                            // must split into at least two parts, and each part must parse as an
                            // int before being passed to CampaignUtil.isGetCampaignByCustom.
                            String rate[] = StringUtil.split(campaignRateConfig);
                            if(StringUtil.isNotBlank(rate[0]) && StringUtil.isNotBlank(rate[1])){
                                if(CampaignUtil.isGetCampaignByCustom("creditActivationButton",
                                        Integer.parseInt(rate[0]),Integer.parseInt(rate[1]),
                                        loanFragment.getAppContext(),loanFragment.getAppConfig())){
                                    // When the campaign applies, initCampaign takes over and the
                                    // return skips gotoNextStep, so one click never does both.
                                    loanFragment.initCampaign();
                                    return;
                                }
                            }
                        }

                        ((ActivateQuotaScreen) loanFragment.getIndexScreen()).gotoNextStep();
                    }
                }

                break;
            }
            case R.id.fln_active_screen_director_text: {
                LoanUtil.showDirector(loanFragment.getActivity());
                break;
            }
        }
    }
}
