/*
 * Response that wraps a PartyInfo object from the contextdata package, extending JsBaseResp.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

import me.andpay.apos.common.contextdata.PartyInfo;

public class JsPartyInfoResp extends JsBaseResp {

    private PartyInfo partyInfo;

    public PartyInfo getPartyInfo() {
        return partyInfo;
    }

    public void setPartyInfo(PartyInfo partyInfo) {
        this.partyInfo = partyInfo;
    }
}
