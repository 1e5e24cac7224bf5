/*
 * Response that wraps a PartySettleInfo from me.andpay.ac.term.api.cif, in addition to the fields
 * inherited from JsBaseResp.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

import me.andpay.ac.term.api.cif.PartySettleInfo;

public class JsPartySettleResp extends JsBaseResp {
    private PartySettleInfo partySettleInfo;

    public PartySettleInfo getPartySettleInfo() {
        return partySettleInfo;
    }

    public void setPartySettleInfo(PartySettleInfo partySettleInfo) {
        this.partySettleInfo = partySettleInfo;
    }
}
