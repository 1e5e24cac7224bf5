/*
 * Two-way conversion between a UI value U and a model value M.
 */
package me.andpay.timobileframework.g2.ui.data;

public interface TiUIDataBindConvertor<U, M> {

    public M covertToModelData(U uiData);

    public U covertToUiData(M modelData);

}
