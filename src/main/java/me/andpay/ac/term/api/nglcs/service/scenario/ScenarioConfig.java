/*
 * Holds the settings a business scenario needs: whether a contract must be signed, a string for
 * the four-element check, products grouped by category, and the agreements to sign. Every field is
 * stored and returned exactly as given.
 */
package me.andpay.ac.term.api.nglcs.service.scenario;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: <业务场景配置>
 */
public class ScenarioConfig {
    /**
     * 是否需要签订合同
     */
    private boolean needSignContract;
    /**
     * 是否需要验证四要素
     */
    private String needVerifyFourElement;
    /**
     * 产品配置,key为产品大类,value值列表是该大类下能展示的产品
     */
    private Map<String,ArrayList<ProductConfig>> productConfigs;
    /**
     * 需要签署的协议
     */
    private List<AgreementConfig> agreementConfigs;

    public boolean getNeedSignContract() {
        return needSignContract;
    }

    public void setNeedSignContract(boolean needSignContract) {
        this.needSignContract = needSignContract;
    }

    /**
     * The value is a String, not a boolean, so callers must compare its text rather than test it
     * as a flag.
     */
    public String getNeedVerifyFourElement() {
        return needVerifyFourElement;
    }

    public void setNeedVerifyFourElement(String needVerifyFourElement) {
        this.needVerifyFourElement = needVerifyFourElement;
    }

    /**
     * Returns the map itself rather than a copy; its values are declared as ArrayList, so the
     * setter's caller must supply that concrete list type.
     */
    public Map<String, ArrayList<ProductConfig>> getProductConfigs() {
        return productConfigs;
    }

    public void setProductConfigs(Map<String, ArrayList<ProductConfig>> productConfigs) {
        this.productConfigs = productConfigs;
    }

    public List<AgreementConfig> getAgreementConfigs() {
        return agreementConfigs;
    }

    public void setAgreementConfigs(List<AgreementConfig> agreementConfigs) {
        this.agreementConfigs = agreementConfigs;
    }
}
