/*
 * Stands in for the scan-code order service with fixed responses for generating orders, polling
 * payment results, trial settlement and scan-code parameters. Only getOrderPayResult varies: it
 * draws a random number on each call, so repeated polling sees success on some calls and failure
 * on others. The static-code and multi-settlement trial calls return null.
 */
package me.andpay.apos.tam.mock;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.ac.term.api.txn.scancode.GenCodeOrderReq;
import me.andpay.ac.term.api.txn.scancode.GenCodeOrderResp;
import me.andpay.ac.term.api.txn.scancode.GenStaticCodeReq;
import me.andpay.ac.term.api.txn.scancode.GenStaticCodeResp;
import me.andpay.ac.term.api.txn.scancode.GetOrderPayResultReq;
import me.andpay.ac.term.api.txn.scancode.GetOrderPayResultResp;
import me.andpay.ac.term.api.txn.scancode.ScanCodeOrderService;
import me.andpay.ac.term.api.txn.scancode.ScanCodeParaRequest;
import me.andpay.ac.term.api.txn.scancode.ScanCodeTrialReq;
import me.andpay.ac.term.api.txn.scancode.ScanCodeTrialResp;
import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlsReq;
import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlsResp;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockScanCodeOrderService implements ScanCodeOrderService {

  @Override
  public GenCodeOrderResp genScanCodeOrder(GenCodeOrderReq req) {
    // Reports success with a fixed pay code, whatever the request holds.
    GenCodeOrderResp resp = new GenCodeOrderResp();
    resp.setRespCode("TXN.000");
    resp.setRespMsg("生成订单成功");
    resp
        .setScanCodePayCode("http://www.payment.example");
    return resp;
  }

  @Override
  @TiMockMethod
  public GetOrderPayResultResp getOrderPayResult(GetOrderPayResultReq req) {
    GetOrderPayResultResp resp = new GetOrderPayResultResp();
    // nextInt(20) gives 0 to 19, and integer division by 2 is 0 only for 0 and 1, so about 2 calls
    // in 20 succeed. For example, i = 1 gives 0 and success, while i = 2 gives 1 and the failure
    // code LTXN.068.
    int i = new Random().nextInt(20);
    if (i / 2 == 0) {
      resp.setRespCode("TXN.000");
      resp.setRespMsg("交易成功");
      resp.setAmt(BigDecimal.valueOf(8.88));
      resp.setSettleValueDateMsg("预计将于5月20日24:00前结算");
    } else {
      resp.setRespCode("LTXN.068");
      resp.setRespMsg("交易失败");
      // The failure branch sets the same amount as the success branch but no settlement date
      // message.
      resp.setAmt(BigDecimal.valueOf(8.88));
    }
    return resp;
  }

  @Override
  public TrialScanCodeStlsResp trialScanCodeStls(TrialScanCodeStlsReq req) {
    return null;
  }

  @Override
  @TiMockMethod
  public ScanCodeTrialResp trialScanCodeStl(ScanCodeTrialReq request) {
    ScanCodeTrialResp resp = new ScanCodeTrialResp();
    // Settlement is reported as enabled, and the message text says the data is mock and not to be
    // taken seriously.
    resp.setIsEnableStl(Boolean.TRUE);
    resp.setRespMsg("这是段Mock的数据，请不要当真");

    return resp;
  }
  @TiMockMethod
  @Override
  public BizParaSet getScanCodeParaSet(ScanCodeParaRequest request){

    BizParaSet bizParaSet  = new BizParaSet();

    // The values are display strings, not numbers: rates carry a percent sign and amounts carry a
    // currency unit. Callers should show them as text rather than parse them.
    Map<String, String> bizParas = new HashMap<String, String>();

    bizParas.put("wechatFlag", "0");

    bizParas.put("alipayFlag", "1");

    bizParas.put("alipayD0MinTxnAmt", "3元");

    bizParas.put("alipayT1FeeRate", "0.38%");

    bizParas.put("alipayT1MinTxnAmt", "1元");

    bizParas.put("wechatD0FeeRate", "0.38%+2元/笔");

    bizParas.put("wechatD0MinTxnAmt", "3元");

    bizParas.put("wechatT1FeeRate", "0.38%");

    bizParas.put("wechatT1MinTxnAmt", "1元");

    bizParaSet.setBizParas(bizParas);

    return bizParaSet;
  }

  @Override
  public GenStaticCodeResp genStaticCode(GenStaticCodeReq request) {
    return null;
  }

  @Override
  public GetOrderPayResultResp getStaticOrderPayResult(GetOrderPayResultReq request) {
    return null;
  }
}
