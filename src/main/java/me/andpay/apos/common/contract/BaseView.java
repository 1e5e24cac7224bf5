/*
 * Contract for a view that is given its presenter through setPresenter.
 */
package me.andpay.apos.common.contract;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
