/*
 * Handles the withdraw-deposit screen in a NewLoanFragment. Button clicks either open the
 * learn-more page or ask the WithdrawDepositScreen to update its report. Tapping a loan type in
 * the list first checks the same campaign config key as the activation button. If a campaign
 * applies, the tapped position is saved on the fragment and the campaign starts in place of the
 * withdrawal; otherwise the item's product type drives withdraw on the screen and an analytics
 * event.
 */
package me.andpay.apos.fln.screen.event;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.fln.model.LoanTypeModel;
import me.andpay.apos.fln.screen.WithdrawDepositScreen;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class WithdrawDepositScreenEventController extends AbstractEventController {
    public void onClick(Fragment fragment, FormBean formBean, View view) {
        NewLoanFragment loanFragment=(NewLoanFragment)fragment;
        switch (view.getId()) {
            case R.id.fln_update_report_screen_know_more_text: {
                LoanUtil.learnMore(loanFragment.getActivity());
                break;
            }
            case R.id.fln_update_report_screen_update_btn: {
                ((WithdrawDepositScreen) loanFragment.getIndexScreen()).updatePrcReport();
                break;
            }
        }
    }
    public void onItemClick(Fragment fragment, FormBean formBean, AdapterView<?> adapterView,
                               View view,  int position,  long id) {
        NewLoanFragment  loanFragment=(NewLoanFragment)fragment;
        String campaignRateConfig = TermParamsUtil.getCampaignRateConfig(loanFragment.getTiApplication(),
                "creditActivationButton");
        if(StringUtil.isNotBlank(campaignRateConfig)){
            String rate[] = StringUtil.split(campaignRateConfig);
            // As in the activation controller, the split must yield at least two parts that parse
            // as ints, or indexing or parseInt throws.
            if(StringUtil.isNotBlank(rate[0]) && StringUtil.isNotBlank(rate[1])){
                if(CampaignUtil.isGetCampaignByCustom("creditActivationButton",
                        Integer.parseInt(rate[0]),Integer.parseInt(rate[1]),
                        loanFragment.getAppContext(),loanFragment.getAppConfig())){
                    // The position is stored on the fragment before initCampaign, because the
                    // return below skips the withdrawal for this tap.
                    loanFragment.withdrawItemPosition=position;
                    loanFragment.initCampaign();
                    return;
                }
        }}
        // position indexes the screen's loan type adapter, so the list shown must be backed by
        // that adapter for the right item to be picked.
        LoanTypeModel typeModel = ((WithdrawDepositScreen)loanFragment.getIndexScreen()).getLoanTypeAdapter().getItem(position);
        ((WithdrawDepositScreen) loanFragment.getIndexScreen()).withdraw(typeModel.getProductType());
        publishEvent(typeModel.getProductType());
    }

    public void publishEvent(String productType) {
        // Only the two known product types are reported. Any other value, including null, is sent
        // as an empty applyType. For example, "payCredit" gives applyType "payCredit", while
        // "other" gives "".
        String applyType = "";
        if("payLoan".equals(productType)){
            applyType = "payLoan";
        }else if("payCredit".equals(productType)){
            applyType = "payCredit";
        }

        // This HashMap is the framework's cache HashMap imported above, not java.util.HashMap.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("applyType", applyType);
        EventPublisherManager.getInstance().publishOriginalEvent("v_fln_withdrawPage_withdrawButton", paramsMap);
    }
}
