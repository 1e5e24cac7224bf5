package com.prisalia.sicpaysdk.httpinterface.merchant;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:申请的子商户业务
 */
public class BusiPayBean {
    public String childMerchantCode;
    public String settlementCycle;
    public String allotFlag;
    public String handleType;
    public List<String> busiCodes = new ArrayList<>();

    /**
     * 业务编码以逗号连接。
     */
    public String getBusiItem() {
        StringBuilder sb = new StringBuilder();
        for (String busiCode : busiCodes) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(busiCode);
        }
        return sb.toString();
    }
}
