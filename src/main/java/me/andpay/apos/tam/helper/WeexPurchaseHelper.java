/*
 * Builds a WeexPostVoucherContext, the data behind a post-transaction voucher screen, in one of
 * two ways. The no-argument overload reads the TxnContext and SignContext of the running flow from
 * TiFlowControlImpl. It takes fee, T0 and settle-time values from the response's ext attrs map and
 * copies the rest from the context. The PurchaseResponse overload fills the same object straight
 * from a response and uses fixed flags. Both overloads give the "totalFee" ext attr priority over
 * the response's own fee, and both derive txnTime from termTxnTime.
 */
package me.andpay.apos.tam.helper;

import java.math.BigDecimal;

import me.andpay.ac.term.api.txn.PurchaseResponse;
import me.andpay.ac.term.api.txn.TxnResponse;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.tam.flow.model.SignContext;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.flow.model.WeexPostVoucherContext;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

public class WeexPurchaseHelper {
    //构建 Context 信息
    public static WeexPostVoucherContext transferPostVoucherContext(){
        // Both contexts come from the current flow. SignContext may be null and is checked for
        // that. TxnContext and its action response are used without checks later, so the flow must
        // hold both before this is called.
        TxnContext txnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
        SignContext signContext = TiFlowControlImpl.instanceControl().getFlowContextData(SignContext.class);
        if (signContext != null) {
            // This writes into the flow's own TxnContext, so the signature URL stays on it after
            // this method returns.
            txnContext.setSignFileURL(signContext.getSignFileURL());
        }

        WeexPostVoucherContext postVoucherContext = new WeexPostVoucherContext();
        if(txnContext.getTxnActionResponse().getTxnResponse().getExtAttrs() != null && txnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().containsKey("t0StlSrvFeeRate")){
            // The ext attr value is a string. The BigDecimal constructor throws
            // NumberFormatException if the value is not numeric.
            postVoucherContext.setT0FeeRate(new BigDecimal(txnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().get("t0StlSrvFeeRate")));
        }
        if (txnContext.getTxnActionResponse().getTxnResponse().getExtAttrs() != null && txnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().containsKey("t0StlSrvFee")) {
            // The T0 failed message is taken from TxnContext only when a T0 fee is present.
            postVoucherContext.setT0Fee(new BigDecimal(txnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().get("t0StlSrvFee")));
            postVoucherContext.setT0FailedMsg(txnContext.getT0FailedMsg());
        } else if (txnContext.getTxnActionResponse().getTxnResponse().getExtAttrs() != null && txnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().containsKey("t0RecomFailDesc")) {
        }
        // This runs after the fee block, so a "t0StlRespMsg" ext attr replaces any T0 failed
        // message set from TxnContext just above.
        if(txnContext.getTxnActionResponse().getTxnResponse().getExtAttrs() != null && txnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().containsKey("t0StlRespMsg")){
            postVoucherContext.setT0FailedMsg(txnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().get("t0StlRespMsg"));
        }
        if(txnContext.getTxnActionResponse().getTxnResponse().getExtAttrs() != null && txnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().containsKey("totalFee")){
            // "totalFee" wins over the response's own fee. Otherwise a PurchaseResponse fee is
            // used as its absolute value, so a fee of -0.60 is stored as 0.60.
            postVoucherContext.setTxnFee(new BigDecimal(txnContext.getTxnActionResponse().getTxnResponse().getExtAttrs().get("totalFee")));
        }else if (txnContext.getTxnActionResponse().getTxnResponse() != null){
            if(txnContext.getTxnActionResponse().getTxnResponse() instanceof PurchaseResponse){
                PurchaseResponse purchaseResponse = txnContext.getTxnActionResponse().getTxnResponse();
                if(purchaseResponse.getTxnFee()!= null){
                    postVoucherContext.setTxnFee(purchaseResponse.getTxnFee().abs());
                }
            }
        }

        // From here on, fields are copied one to one from TxnContext and its action response.
        postVoucherContext.setContactInfos(txnContext.getTxnActionResponse().getTxnResponse().getContactInfos());
        postVoucherContext.setRePostFlag(txnContext.isRePostFlag());
        postVoucherContext.setTxnId(txnContext.getTxnActionResponse().getTxnId());
        postVoucherContext.setHasNewTxnButton(txnContext.isHasNewTxnButton());
        postVoucherContext.setReceiptNo(txnContext.getReceiptNo());
        postVoucherContext.setShoppingCart(txnContext.getShoppingCart());
        postVoucherContext.setMessage(txnContext.getTxnActionResponse().getTxnResponse().getComment());
        postVoucherContext.setFormatedAmt(txnContext.getAmtFomat());
        postVoucherContext.setTermTxnTime(txnContext.getTxnActionResponse().getTxnResponse().getTermTxnTime());
        postVoucherContext.setSettlementTime(txnContext.getTxnActionResponse().getSettlementTime());
        postVoucherContext.setJournalEntry(txnContext.getTxnActionResponse().getJournalEntry());
        if (txnContext.getTxnActionResponse().getTxnResponse() != null) {
            postVoucherContext.setComment(txnContext.getTxnActionResponse().getTxnResponse().getComment());
        }
        postVoucherContext.setT0SuccessFlag(txnContext.isT0SuccessFlag());
        postVoucherContext.setDefaultT0Open(txnContext.isDefaultT0Open());
        postVoucherContext.setSettleValueDateMessage(txnContext.getTxnActionResponse().getSettleValueDateMessage());
        postVoucherContext.setIssuerName(txnContext.getTxnActionResponse().getTxnResponse().getIssuerName());
        postVoucherContext.setShortCardNo(txnContext.getTxnActionResponse().getTxnResponse().getShortCardNo());

        postVoucherContext.setTxnVoucherUrl(txnContext.getTxnVoucherUrl());
        postVoucherContext.setTxnVoucherUrl2(txnContext.getTxnVoucherUrl2());
        postVoucherContext.setTxnVoucherUrl2Type(txnContext.getTxnVoucherUrl2Type());

        //保存到账描述和提示信息
        if (txnContext.getTxnActionResponse() != null && txnContext.getTxnActionResponse().getTxnResponse() != null) {
            TxnResponse txnResponse = txnContext.getTxnActionResponse().getTxnResponse();
            if (txnResponse.getExtAttrs() != null) {
                // These two settle-time texts are set only when the response has an ext attrs map.
                // Otherwise they keep their default values.
                postVoucherContext.setEstimateSettleTimeDesc(MapUtil.get(txnResponse.getExtAttrs(), "estimateSettleTimeDesc"));
                postVoucherContext.setEstimateSettleTimeMessage(MapUtil.get(txnResponse.getExtAttrs(), "estimateSettleTimeMessage"));
            }
        }

        // The sale amount is parsed back from the formatted amount string set earlier, not read
        // from a raw number, so it relies on setFormatedAmt running first.
        postVoucherContext.setSaleAmt(APOSNumberFormat.parseToBigDecimal(postVoucherContext.getFormatedAmt()));
        // This is false whenever no SignContext exists in the flow.
        postVoucherContext.setPreT0Flag(signContext != null && signContext.isPreT0Flag());
        // The display time is the terminal transaction time formatted as month-day and
        // hours:minutes. It must run after setTermTxnTime.
        postVoucherContext.setTxnTime(DateUtil.format("MM-dd HH:mm", postVoucherContext.getTermTxnTime()));
        return postVoucherContext;
    }

    /**
     * Returns null for a null response. It does not touch flow state: the new-transaction button
     * flag is always true, and the pre-T0, re-post and T0-success flags are always false.
     */
    public static WeexPostVoucherContext transferPostVoucherContext(PurchaseResponse purchaseResponse) {
        if(purchaseResponse == null){
            return null;
        }
        WeexPostVoucherContext postVoucherContext = new WeexPostVoucherContext();
        //保存到账描述和提示信息
        if (purchaseResponse.getExtAttrs() != null) {
            postVoucherContext.setEstimateSettleTimeDesc(MapUtil.get(purchaseResponse.getExtAttrs(), "estimateSettleTimeDesc"));
            postVoucherContext.setEstimateSettleTimeMessage(MapUtil.get(purchaseResponse.getExtAttrs(), "estimateSettleTimeMessage"));
        }

        // This is the reverse of the flow overload: the formatted amount is produced from salesAmt
        // here.
        postVoucherContext.setFormatedAmt(APOSNumberFormat.format(purchaseResponse.getSalesAmt()));
        postVoucherContext.setHasNewTxnButton(true);
        postVoucherContext.setIssuerName(purchaseResponse.getIssuerName());
        postVoucherContext.setPreT0Flag(false);
        postVoucherContext.setRePostFlag(false);
        postVoucherContext.setSaleAmt(purchaseResponse.getSalesAmt());
        postVoucherContext.setSettleValueDateMessage(purchaseResponse.getSettleValueDateMessage());
        // The settlement time comes from the response's settle value date.
        postVoucherContext.setSettlementTime(purchaseResponse.getSettleValueDate());
        postVoucherContext.setShortCardNo(purchaseResponse.getShortCardNo());
        postVoucherContext.setT0SuccessFlag(false);
        postVoucherContext.setTermTxnTime(purchaseResponse.getTermTxnTime());
        // This uses the same fee priority as the flow overload: "totalFee" first, then the
        // absolute value of txnFee, otherwise the fee is not set.
        if(purchaseResponse.getExtAttrs() != null &&  purchaseResponse.getExtAttrs().containsKey("totalFee")){
            postVoucherContext.setTxnFee(new BigDecimal(purchaseResponse.getExtAttrs().get("totalFee")));
        }else if (purchaseResponse.getTxnFee()!= null){
            postVoucherContext.setTxnFee(purchaseResponse.getTxnFee().abs());
        }
        postVoucherContext.setTxnId(purchaseResponse.getTxnId());
        // This depends on termTxnTime, which is set a few lines above.
        postVoucherContext.setTxnTime(DateUtil.format("MM-dd HH:mm", postVoucherContext.getTermTxnTime()));
        postVoucherContext.setTxnVoucherUrl(purchaseResponse.getTxnVoucherUrl());
        postVoucherContext.setTxnVoucherUrl2(purchaseResponse.getTxnVoucherUrl2());
        postVoucherContext.setTxnVoucherUrl2Type(purchaseResponse.getTxnVoucherUrl2Type());
        return postVoucherContext;
    }
}
