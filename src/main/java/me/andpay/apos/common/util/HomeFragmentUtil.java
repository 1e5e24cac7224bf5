/*
 * Starts the "scm_change_settlement_account_flow" flow, from either a TiFragment or a TiActivity.
 * Both entry points read "partySettleInfo" and "party" from the app context and copy them into a
 * new ExpandBusinessContext. They then start the flow with the given password as
 * "changeAccountPassword" and attach that context as the flow's context data. The two overloads
 * differ only in where the app context and the launching Activity come from.
 */
package me.andpay.apos.common.util;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;

public class HomeFragmentUtil {
    public static void startChangeAccountFlow(TiFragment tiFragment, String password) {
        PartySettleInfo partySettleInfo = (PartySettleInfo) tiFragment.getAppContext()
                .getAttribute("partySettleInfo");
        PartyInfo party = (PartyInfo)tiFragment.getAppContext().getAttribute("party");
        ExpandBusinessContext expandBusinessContext = HomeFragmentUtil.generateExpandBusinessContext(party,partySettleInfo);

        Map<String,String> input = new HashMap<>();
        input.put("changeAccountPassword",password);
        // The fragment's host activity launches the flow; the context data is attached only after
        // startFlow returns.
        TiFlowControlImpl.instanceControl().startFlow(tiFragment.getActivity(), "scm_change_settlement_account_flow", input);

        // When D0 is open, the T0 flag is forced to true, overriding the value copied from
        // partySettleInfo.
        if(expandBusinessContext.isOpenD0()){
            expandBusinessContext.setT0SettleFlag(true);
        }
        TiFlowControlImpl.instanceControl().setFlowContextData(expandBusinessContext);
    }

    /**
     * Same steps as the fragment overload, with the activity itself launching the flow.
     */
    public static void startChangeAccountFlow(TiActivity tiActivity, String password) {
        PartySettleInfo partySettleInfo = (PartySettleInfo) tiActivity.getAppContext()
                .getAttribute("partySettleInfo");
        PartyInfo party = (PartyInfo)tiActivity.getAppContext().getAttribute("party");
        ExpandBusinessContext expandBusinessContext = HomeFragmentUtil.generateExpandBusinessContext(party,partySettleInfo);

        Map<String,String> input = new HashMap<>();
        input.put("changeAccountPassword",password);
        TiFlowControlImpl.instanceControl().startFlow(tiActivity, "scm_change_settlement_account_flow", input);

        if(expandBusinessContext.isOpenD0()){
            expandBusinessContext.setT0SettleFlag(true);
        }
        TiFlowControlImpl.instanceControl().setFlowContextData(expandBusinessContext);
    }

    /**
     * Both arguments must be non-null, since their getters are called without checks; modify is
     * always set to true on the result.
     */
    private static ExpandBusinessContext generateExpandBusinessContext(PartyInfo partyInfo,PartySettleInfo partySettleInfo){
        ExpandBusinessContext expandBusinessContext = new ExpandBusinessContext();
        expandBusinessContext.setPersonName(partySettleInfo.getCertName());
        // The type is "1" only when both business license and merchant name are non-blank; a party
        // with just one of them gets "0".
        if(StringUtil.isNotBlank(partySettleInfo.getBizLicense())
                && StringUtil.isNotBlank(partySettleInfo.getMerchantName())){
            //微商
            expandBusinessContext.setMicroPartyType("1");
        }else {
            //非微商
            expandBusinessContext.setMicroPartyType("0");
        }
        expandBusinessContext.setSettleAccountCorpFlag(partySettleInfo.getSettleAccountCorpFlag());
        expandBusinessContext.setSettleAccountPrimaryBankIcon(partySettleInfo.getSettleAccountBankIcon());
        expandBusinessContext.setPartyName(partyInfo.getPartyName());
        expandBusinessContext.setMerchantName(partySettleInfo.getMerchantName());
        expandBusinessContext.setSettleAccountNo(partySettleInfo.getSettleAccountNo());
        expandBusinessContext.setSettleAccountHolder(partySettleInfo.getSettleAccountHolder());
        expandBusinessContext.setSettleAccountPrimaryBankName(partySettleInfo.getSettleAccountPrimaryBankName());
        expandBusinessContext.setSettleAccountBankName(partySettleInfo.getSettleAccountBankName());
        expandBusinessContext.setSettleAccountCityCode(partySettleInfo.getSettleAccountCityCode());
        expandBusinessContext.setT0SettleFlag(partySettleInfo.isT0SettleFlag());
        expandBusinessContext.setModify(true);
        expandBusinessContext.setOpenD0(partySettleInfo.isOpenD0());
        return expandBusinessContext;
    }

}
