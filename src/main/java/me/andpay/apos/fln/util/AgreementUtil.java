/*
 * Turns a scenario's agreement configurations into popup items for display and clears placeholder
 * tokens from agreement text templates. Placeholders have the form "%" + key + "$".
 * getProtocolDataReplaceKey walks the fixed key map built by getAgreementDataNullMap. Every value
 * in that map is null, so every listed placeholder is replaced with an empty string.
 */
package me.andpay.apos.fln.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.service.scenario.AgreementConfig;
import me.andpay.ac.term.api.nglcs.service.scenario.ScenarioConfig;
import me.andpay.apos.fln.model.PopupItem;

public class AgreementUtil
{

    /**
     * A null config yields an empty list. Otherwise there is one item per agreement config, in the
     * order the config returns them. Each item carries the AgreementConfig itself as its item
     * object and the agreement name as its label.
     */
    public static List<PopupItem> getShowProtocolList(ScenarioConfig config)
    {
        List<PopupItem> showItems = new ArrayList<PopupItem>();
        if (null != config)
        {
            for (AgreementConfig agreementConfig : config.getAgreementConfigs())
            {
                PopupItem copyRightTextItem = new PopupItem();
                copyRightTextItem.setItemObject(agreementConfig);
                copyRightTextItem.setItemName(agreementConfig.getAgreementName());
                showItems.add(copyRightTextItem);
            }
        }
    
        return showItems;
    }

    /**
     * The template must be non-null, since String.replace is called on it. Each listed key is
     * removed wherever it appears; for example "Amount: %loan.agr.loan.amt$" becomes "Amount: ".
     * Text that matches none of the keys is left untouched.
     */
    public static String getProtocolDataReplaceKey(String protocolDataTemplate)
    {
        Map<String, String> protoclData = getAgreementDataNullMap();

        String tempText = protocolDataTemplate;
        for (String key : protoclData.keySet())
        {
            // A null value has no text to insert, so the token is replaced with an empty string
            // instead.
            if (protoclData.get(key) == null)
            {
                String targetKey = "%" + key + "$";
                tempText = tempText.replace(targetKey, "");
            }
            else
            {
                String targetKey = "%" + key + "$";
                tempText = tempText.replace(targetKey, protoclData.get(key));
            }

        }

        return tempText;
    }

    /**
     * The HashMap iteration order is unspecified, but it does not change the result. Each token is
     * closed by "$", so replacing one key cannot alter the token of another.
     */
    private static Map<String, String> getAgreementDataNullMap()
    {
        Map<String, String> agreementDataMap = new HashMap<String, String>();
        agreementDataMap.put("loan.agr.party.a.name", null);
        agreementDataMap.put("loan.agr.party.a.cert.no", null);
        agreementDataMap.put("loan.agr.party.a.short.name", null);
        agreementDataMap.put("loan.agr.party.b.name", null);
        agreementDataMap.put("loan.agr.party.b.cert.no", null);
        agreementDataMap.put("loan.agr.party.b.short.name", null);
        agreementDataMap.put("loan.agr.party.c.name", null);
        agreementDataMap.put("loan.agr.party.c.cert.no", null);
        agreementDataMap.put("loan.agr.party.c.short.name", null);
        agreementDataMap.put("loan.agr.loan.amt", null);
        agreementDataMap.put("loan.agr.pay.fee.total.fix", null);
        agreementDataMap.put("loan.agr.pay.fee.total.rate", null);
        agreementDataMap.put("loan.agr.pay.fee.rate", null);
        agreementDataMap.put("loan.agr.penalty.rate", null);
        agreementDataMap.put("loan.agr.overdue.fee.rate", null);
        agreementDataMap.put("loan.agr.repay.fee.total.fixed", null);
        agreementDataMap.put("loan.extra.fee", null);
        agreementDataMap.put("loan.agr.settle.interest", null);
        agreementDataMap.put("loan.agr.time.unit", null);
        agreementDataMap.put("loan.agr.bank.account.holder.name", null);
        agreementDataMap.put("loan.agr.bank.name", null);
        agreementDataMap.put("loan.agr.bank.account.no", null);
        agreementDataMap.put("loan.agr.bank.account.holder.cert.no", null);
        agreementDataMap.put("loan.agr.account.holder.mobile", null);
        agreementDataMap.put("loan.contract.serial.no", null);
        agreementDataMap.put("loan.agr.sign.date", null);
        agreementDataMap.put("loan.agr.repayment.date", null);
        agreementDataMap.put("loan.agr.repayment.amount", null);
        agreementDataMap.put("loan.agr.term.periods.display", null);
        
        return agreementDataMap;
    }
    
}
