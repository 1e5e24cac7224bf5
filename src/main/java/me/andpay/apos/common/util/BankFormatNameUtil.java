/*
 * Maps the first four characters of a card code to a Chinese bank name, using a fixed table filled
 * once at class load.
 */
package me.andpay.apos.common.util;

import java.util.HashMap;
import java.util.Map;

public class BankFormatNameUtil {

    public static final Map<String, String> cardBinNameMap = new HashMap<String, String>();

    static {
        cardBinNameMap.put("0102", "中国工商银行");
        cardBinNameMap.put("0103", "中国农业银行");
        cardBinNameMap.put("0104", "中国银行");
        cardBinNameMap.put("0105", "中国建设银行");

        cardBinNameMap.put("0310", "浦发银行");
        cardBinNameMap.put("0307", "平安银行");
        cardBinNameMap.put("0306", "广发银行");
        cardBinNameMap.put("0100", "中国邮政储蓄银行");
        cardBinNameMap.put("0301", "交通银行");
        cardBinNameMap.put("0308", "招商银行");
        cardBinNameMap.put("0316", "浙商银行");
        cardBinNameMap.put("0317", "渤海银行");
        cardBinNameMap.put("0440", "徽商银行");
        cardBinNameMap.put("0320", "东亚银行");
    }

    public static String getNameCardBean(String cardBean) {
        // Needs at least four characters, since a shorter string makes substring throw; for
        // "01051234" the prefix "0105" yields 中国建设银行.
        String targetCardBin = cardBean.substring(0, 4);
        String targetName = "";

        // The scan over keys acts as an exact lookup; an unknown prefix leaves the empty string as
        // the result.
        for (String name : cardBinNameMap.keySet()) {
            if (name.equals(targetCardBin)) {
                targetName = cardBinNameMap.get(name);
                break;
            }
        }

        return targetName;
    }

}
