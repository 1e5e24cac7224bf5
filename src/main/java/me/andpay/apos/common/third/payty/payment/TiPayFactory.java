/*
 * Returns a TiPay for a pay name and caches it in the static tiPays map. getTiPay creates each
 * entry on its first request through getTiPayBy, which maps "yi_lian_pay" and "gao_hui_tong_pay"
 * to their singletons.
 */
package me.andpay.apos.common.third.payty.payment;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.common.third.payty.payment.base.TiPay;
import me.andpay.apos.common.third.payty.payment.pay.GaoHuiTongPay;
import me.andpay.apos.common.third.payty.payment.pay.YiLianPay;

public class TiPayFactory {

    public static Map<String, TiPay> tiPays = new HashMap<>();



    public static TiPay getTiPay(String payName) {
        TiPay tiPay = null;
        // An unknown name yields null, and that null is cached as well, because containsKey finds
        // the key on the next call.
        if (tiPays.containsKey(payName)) {
            tiPay = tiPays.get(payName);
        } else {
            tiPay = getTiPayBy(payName);
            tiPays.put(payName, tiPay);
        }

        return tiPay;
    }




    private static TiPay getTiPayBy(String payName) {
        TiPay tiPay = null;
        if ("yi_lian_pay".equals(payName)) {
            tiPay = YiLianPay.getInstance();
        } else if ("gao_hui_tong_pay".equals(payName)) {
            tiPay = GaoHuiTongPay.getInstance();
        }

        return tiPay;
    }
}
