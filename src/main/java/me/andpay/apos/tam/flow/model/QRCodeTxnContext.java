/*
 * Serializable state shared by the QR-code payment steps: the sale amount, the code scanned for
 * scan-to-pay, the order-generation request and its response, the latest polled payment result and
 * the list of trial settlement results. Every field is a plain get/set with no default, so each
 * stays null until a step sets it, and readers must check for null before use.
 */
package me.andpay.apos.tam.flow.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import me.andpay.ac.term.api.txn.scancode.GenCodeOrderReq;
import me.andpay.ac.term.api.txn.scancode.GenCodeOrderResp;
import me.andpay.ac.term.api.txn.scancode.GetOrderPayResultResp;
import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlResult;

public class QRCodeTxnContext implements Serializable {

    /**
     * Unlike FastPayTxnContext, there is no formatted-string fallback here, so the amount is null
     * until set.
     */
    private BigDecimal salesAmt;
    //扫一扫主扫的二维码
    private String scanCodePayCode;
    //请求生成二维码订单的请求
    private GenCodeOrderReq genCodeOrderReq;
    //请求生成二维码订单的响应
    private GenCodeOrderResp genCodeOrderResp;
    //轮询获取二维码交易的结果的响应 包含支付交易结构和是否支付成功标志
    private GetOrderPayResultResp orderPayResult;
    //试算列表
    private List<TrialScanCodeStlResult> mTrialScanCodeStlResults;


    public BigDecimal getSalesAmt() {
        return salesAmt;
    }

    public void setSalesAmt(BigDecimal salesAmt) {
        this.salesAmt = salesAmt;
    }

    public String getScanCodePayCode() {
        return scanCodePayCode;
    }

    public void setScanCodePayCode(String scanCodePayCode) {
        this.scanCodePayCode = scanCodePayCode;
    }

    public GenCodeOrderReq getGenCodeOrderReq() {
        return genCodeOrderReq;
    }

    public void setGenCodeOrderReq(GenCodeOrderReq genCodeOrderReq) {
        this.genCodeOrderReq = genCodeOrderReq;
    }

    public GenCodeOrderResp getGenCodeOrderResp() {
        return genCodeOrderResp;
    }

    public void setGenCodeOrderResp(GenCodeOrderResp genCodeOrderResp) {
        this.genCodeOrderResp = genCodeOrderResp;
    }

    public GetOrderPayResultResp getOrderPayResult() {
        return orderPayResult;
    }

    public void setOrderPayResult(GetOrderPayResultResp orderPayResult) {
        this.orderPayResult = orderPayResult;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show in the
     * context.
     */
    public List<TrialScanCodeStlResult> getTrialScanCodeStlResults() {
        return mTrialScanCodeStlResults;
    }

    public void setTrialScanCodeStlResults(List<TrialScanCodeStlResult> trialScanCodeStlResults) {
        this.mTrialScanCodeStlResults = trialScanCodeStlResults;
    }

}
