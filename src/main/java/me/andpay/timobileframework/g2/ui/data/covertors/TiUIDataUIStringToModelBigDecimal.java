/*
 * Converter pairing String values on the UI side with BigDecimal values on the model side, for
 * TiG2 data binding.
 */
package me.andpay.timobileframework.g2.ui.data.covertors;

import java.math.BigDecimal;

import me.andpay.timobileframework.g2.ui.data.TiUIDataBindConvertor;

public class TiUIDataUIStringToModelBigDecimal implements TiUIDataBindConvertor<String, BigDecimal> {

    @Override
    public BigDecimal covertToModelData(String uiData) {
        return null;
    }

    @Override
    public String covertToUiData(BigDecimal modelData) {
        return null;
    }


}
