/*
 * Picks bank entries whose two-character profile has 1 in the first or second position, as chosen
 * by isFirst.
 */
package me.andpay.apos.seb.util;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ti.util.StringUtil;

public class BankListUtil {

    /**
     * 根据profile的第1位或第2位是否为1 来取快速开通列表中的数据
     */
    private List<BankInfo> getFastIssueId(List<BankInfo> list, boolean isFirst){
        if (list == null) return null;
        List<BankInfo> result = new ArrayList<>();
        for(BankInfo bankInfo : list) {
            String profile = bankInfo.getProfile();
            if (StringUtil.isNotBlank(profile)) {
                if (isFirst) {
                    // String.matches must fit the whole profile, so only two-character profiles
                    // pass: "10" and "11" qualify here, while "100" does not.
                    if (profile.matches("^1.")) {
                        result.add(bankInfo);
                    }
                } else {
                    if (profile.matches("^.1$")) {
                        result.add(bankInfo);
                    }
                }

            }
        }
        return result;
    }
}
