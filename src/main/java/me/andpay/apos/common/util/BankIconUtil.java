/*
 * Turns a free-text bank or card description into a normalised bank name and a drawable resource
 * id for its logo. The alias table maps short fragments and older names to full bank names, and
 * the two icon tables map those full names to a coloured and a white logo. The getNameAnd...
 * methods first normalise the text by substring match. They then look up the name with
 * getIconFromName or getTransparentIconFromName, which return -1 when no logo exists.
 */
package me.andpay.apos.common.util;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;

public class BankIconUtil {

    /**
     * Full bank name to coloured logo; a name must match a value of cardBinNameMap exactly for its
     * logo to be found.
     */
    public static final Map<String, Integer> bankNameAndIconMap = new HashMap<String, Integer>();
    /**
     * Alias fragment to full bank name; several keys point to the same bank, and some banks here,
     * such as 浙商银行, have no entry in either icon map.
     */
    public static final Map<String, String> cardBinNameMap = new HashMap<String, String>();
    /**
     * Same keys as bankNameAndIconMap, each mapped to the white variant of the logo.
     */
    public static final Map<String, Integer> bankNameAndTransparentIconMap = new HashMap<String, Integer>();

    static {
        bankNameAndIconMap.put("中信银行", R.drawable.bank_citic);
        bankNameAndIconMap.put("中国光大银行", R.drawable.bank_ceb);
        bankNameAndIconMap.put("中国农业银行", R.drawable.bank_abc);
        bankNameAndIconMap.put("中国工商银行", R.drawable.bank_icbc);
        bankNameAndIconMap.put("中国建设银行", R.drawable.bank_ccb);

        bankNameAndIconMap.put("中国民生银行", R.drawable.bank_cmbc);
        bankNameAndIconMap.put("中国邮政储蓄银行", R.drawable.bank_psbc);
        bankNameAndIconMap.put("中国银行", R.drawable.bank_boc);
        bankNameAndIconMap.put("交通银行", R.drawable.bank_comm);
        bankNameAndIconMap.put("兴业银行", R.drawable.bank_cib);

        bankNameAndIconMap.put("华夏银行", R.drawable.bank_hxbank);
        bankNameAndIconMap.put("平安银行", R.drawable.bank_spabank);
        bankNameAndIconMap.put("广发银行", R.drawable.bank_gdb);
        bankNameAndIconMap.put("招商银行", R.drawable.bank_cmb);
        bankNameAndIconMap.put("浦发银行", R.drawable.bank_spdb);


        bankNameAndTransparentIconMap.put("中信银行", R.drawable.bank_citic_white);
        bankNameAndTransparentIconMap.put("中国光大银行", R.drawable.bank_ceb_white);
        bankNameAndTransparentIconMap.put("中国农业银行", R.drawable.bank_abc_white);
        bankNameAndTransparentIconMap.put("中国工商银行", R.drawable.bank_icbc_white);
        bankNameAndTransparentIconMap.put("中国建设银行", R.drawable.bank_ccb_white);

        bankNameAndTransparentIconMap.put("中国民生银行", R.drawable.bank_cmbc_white);
        bankNameAndTransparentIconMap.put("中国邮政储蓄银行", R.drawable.bank_psbc_white);
        bankNameAndTransparentIconMap.put("中国银行", R.drawable.bank_boc_white);
        bankNameAndTransparentIconMap.put("交通银行", R.drawable.bank_comm_white);
        bankNameAndTransparentIconMap.put("兴业银行", R.drawable.bank_cib_white);

        bankNameAndTransparentIconMap.put("华夏银行", R.drawable.bank_hxbank_white);
        bankNameAndTransparentIconMap.put("平安银行", R.drawable.bank_spabank_white);
        bankNameAndTransparentIconMap.put("广发银行", R.drawable.bank_gdb_white);
        bankNameAndTransparentIconMap.put("招商银行", R.drawable.bank_cmb_white);
        bankNameAndTransparentIconMap.put("浦发银行", R.drawable.bank_spdb_white);



        cardBinNameMap.put("工商", "中国工商银行");
        cardBinNameMap.put("工行", "中国工商银行");
        cardBinNameMap.put("农业", "中国农业银行");
        cardBinNameMap.put("农行", "中国农业银行");
        cardBinNameMap.put("中银", "中国银行");
        cardBinNameMap.put("中行", "中国银行");
        // Needed because 中国银行 contains neither 中银 nor 中行 as a substring.
        cardBinNameMap.put("中国银行", "中国银行");
        cardBinNameMap.put("中建", "中国建设银行");
        cardBinNameMap.put("建设", "中国建设银行");
        
        cardBinNameMap.put("浦东发展", "浦发银行");
        cardBinNameMap.put("浦发", "浦发银行");
        // Older names map to the current one, so text containing 深圳发展 gets the 平安银行 name and logo.
        cardBinNameMap.put("深圳发展", "平安银行");
        cardBinNameMap.put("平安", "平安银行");
        cardBinNameMap.put("广州发展", "广发银行");
        cardBinNameMap.put("广发", "广发银行");
        cardBinNameMap.put("邮政", "中国邮政储蓄银行");
        cardBinNameMap.put("邮储", "中国邮政储蓄银行");
        cardBinNameMap.put("交通", "交通银行");
        cardBinNameMap.put("招商", "招商银行");

        cardBinNameMap.put("浙商", "浙商银行");
        cardBinNameMap.put("渤海", "渤海银行");
        cardBinNameMap.put("徽商", "徽商银行");
        cardBinNameMap.put("东亚", "东亚银行");
        cardBinNameMap.put("民生", "中国民生银行");

        cardBinNameMap.put("中信", "中信银行");
        cardBinNameMap.put("光大", "中国光大银行");

        cardBinNameMap.put("兴业", "兴业银行");
        cardBinNameMap.put("华夏", "华夏银行");

    }

    public static Object[] getNameAndIconFromCardBean(String cardBean) {
        // Without a matching alias, the input itself is kept as the name and looked up directly in
        // the icon map.
        String targetName = cardBean;

        // Takes the first key found anywhere in the text; for example, 中国工商银行借记卡 contains 工商 and
        // becomes 中国工商银行. If the text holds several keys, the winner depends on HashMap iteration
        // order, which is not defined.
        for(String name : cardBinNameMap.keySet()) {
            if (cardBean.contains(name)) {
                targetName = cardBinNameMap.get(name);
                break;
            }
        }

        // Unknown names give -1, so rs[1] is always a non-null Integer, and callers must test for
        // -1 rather than null.
        Integer icon =  getIconFromName(targetName);

        // Index 0 holds the name String and index 1 the Integer icon id.
        Object[] rs = new Object[2];
        rs[0] = targetName;
        rs[1] = icon;

        return rs;
    }

    /**
     * Same alias matching as getNameAndIconFromCardBean, but the icon comes from the white logo
     * table.
     */
    public static Object[] getNameAndTransparentIconFromCardBean(String cardBean) {
        String targetName = cardBean;

        for(String name : cardBinNameMap.keySet()) {
            if (cardBean.contains(name)) {
                targetName = cardBinNameMap.get(name);
                break;
            }
        }

        Integer icon =  getTransparentIconFromName(targetName);

        Object[] rs = new Object[2];
        rs[0] = targetName;
        rs[1] = icon;

        return rs;
    }


    /**
     * Returns -1 for null or unknown names; 浙商银行 has an alias entry but no logo, so it also yields
     * -1.
     */
    public static int getTransparentIconFromName(String iconName) {
        if (bankNameAndTransparentIconMap.containsKey(iconName)) {
            return bankNameAndTransparentIconMap.get(iconName);
        }

        return -1;
    }

    /**
     * Same rule as the white variant: an exact full-name match, otherwise -1.
     */
    public static int getIconFromName(String iconName) {
        if (bankNameAndIconMap.containsKey(iconName)) {
            return bankNameAndIconMap.get(iconName);
        }

        return -1;
    }

}
