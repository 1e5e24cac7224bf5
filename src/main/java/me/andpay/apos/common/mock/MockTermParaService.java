/*
 * Supplies a fixed terminal parameter set. getTermParaSet returns config version "10" with a
 * string map of D0 transaction limits and magnetic-stripe reader settings. The other lookups
 * return null. The request is ignored, so each call builds a new but equal set.
 */
package me.andpay.apos.common.mock;

import java.util.Map;

import me.andpay.ac.term.api.info.GetTermParaSetReq;
import me.andpay.ac.term.api.info.TermParaService;
import me.andpay.ac.term.api.info.TermParaSet;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockTermParaService implements TermParaService {

    @Override
    @TiMockMethod
    public TermParaSet getTermParaSet(GetTermParaSetReq getTermParaSetReq) {
        TermParaSet termParaSet = new TermParaSet();
        String configVersion = "10";
        termParaSet.setConfigVersion(configVersion);

        // Every value is a string, including the amounts and the time span, so readers must parse
        // them; the span is written as start-end in hours:minutes.
        Map<String, String> termParas = new HashMap();
        termParas.put("d0TxnTimeSpan", "9:00-12:00");
        termParas.put("d0TxnMinAmt", "10");
        termParas.put("d0TxnMaxAmt", "3000");

        termParas.put("supportMSRMediaTypes", "2");
        // Comma-separated prefixes, three entries here.
        termParas.put("bluetoothMSRPrefix", "ME30,NPOS,APOS");

        termParaSet.setTermParas(termParas);
        return termParaSet;
    }

    @Override
    public TermParaSet getTermParaSetWithoutLogin(GetTermParaSetReq paraSetReq){
        // The no-login variant returns null instead of the canned set, so only logged-in lookups
        // see parameters.
        return null;
    }

    @Override
    public String getCampaignSceneRateParaValue() {
        return null;
    }

    @Override
    public Map<String, String> getParaMap(String s) {
        return null;
    }

    @Override
    public String getParaValue(String s, String s1) {
        return null;
    }
}
