/*
 * Stands in for the transaction product service by building a fresh product config set on each
 * call. getTxnProductConfigSet wraps the list from mockTxnProductConfigs, which asks
 * buildTxnProductConfig for product SC2 first and SC0 second. The builder fills in name,
 * description, icon, enable flag and extra parameters according to the product code.
 */
package me.andpay.apos.tam.mock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import me.andpay.ac.term.api.txn.GetTxnProductConfigSetRequest;
import me.andpay.ac.term.api.txn.TxnProductConfig;
import me.andpay.ac.term.api.txn.TxnProductConfigSet;
import me.andpay.ac.term.api.txn.TxnProductService;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockTxnProductService implements TxnProductService{

  public static final String KEY_MOCK_TXN_PRODUCT = "key_mock_txn_product";


  @TiMockMethod
  @Override
  public TxnProductConfigSet getTxnProductConfigSet(@Valid @NotNull GetTxnProductConfigSetRequest request) {
    return mockTxnProductConfigSet();
  }


  /**
   * 创建TxnProductConfigSet
   * @return
   */
  private TxnProductConfigSet mockTxnProductConfigSet() {
    TxnProductConfigSet productConfigSet = new TxnProductConfigSet();

    productConfigSet.setTxnProductParas(mockTxnProductConfigs());

    return productConfigSet;
  }

  /**
   * 创建List<TxnProductConfig>
   * @return
   */
  private List<TxnProductConfig> mockTxnProductConfigs() {

    // SC2 is added before SC0. Only SC2's extra parameters set selected to "1"; SC0's set it to
    // "0".
    TxnProductConfig cfg1 = buildTxnProductConfig("SC2");

    TxnProductConfig cfg2 = buildTxnProductConfig("SC0");

    List<TxnProductConfig> productConfigs = new ArrayList<>();

    productConfigs.add(cfg1);
    productConfigs.add(cfg2);
    return productConfigs;
  }

  /**
   * 创建TxnProductConfig
   *
   * @param productCode
   * @return
   */
  private TxnProductConfig buildTxnProductConfig(String productCode) {
    // A code other than SC0, SC1 or SC2 gets only its product code set, so the config has no name,
    // description, icon or extra parameters.
    TxnProductConfig tc = new TxnProductConfig();
    tc.setProductCode(productCode);

    //商户SC0
    if("SC0".equals(productCode)){

      tc.setProductName("随机商户");
      tc.setProductDesc("费率0.63%+3");

      // Each branch builds its own map, so configs never share an extra-parameter map.
      Map<String,String> extParas = new HashMap<>();
      extParas.put("productBriefDesc", "此为产品说明2");
      extParas.put("selected", "0");
      tc.setExtParas( extParas );
      tc.setEnable(true);
      tc.setProductIcon("https://icons.example/bank-icon2/bank_0301.png");
    }
    else if("SC1".equals(productCode)) {
      tc.setProductName("自选商户");
      tc.setProductDesc("账单自选，统一费率0.5%");
      tc.setEnable(true);
      tc.setProductIcon("https://icons.example/bank-icon2/bank_0103.png");
      tc.setDisableDesc("你不是我们的重要客户，不能使用");
      Map<String, String> extParas = new HashMap<>();
      extParas.put("optionalDistrictFunctionSwitch", "1");
      tc.setExtParas(extParas);



    }
    else if("SC2".equals(productCode)){
      tc.setProductName("智选商户");
      tc.setProductDesc("费率0.67%+3");
      tc.setEnable(true);
      // SC2 combines the district switch that SC1 also sets with the brief description and
      // selected flag that SC0 also carries.
      Map<String, String> extParas1 = new HashMap<>();
      extParas1.put("optionalDistrictFunctionSwitch", "1");
      extParas1.put("productBriefDesc", "根据城市、时间、金额智能匹配合适商户");
      extParas1.put("selected", "1");
      tc.setExtParas(extParas1);
      tc.setProductIcon("https://icons.example/bank-icon2/bank_0100.png");
    }

    return tc;
  }

}
