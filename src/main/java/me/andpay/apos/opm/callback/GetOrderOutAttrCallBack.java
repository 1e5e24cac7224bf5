package me.andpay.apos.opm.callback;

import me.andpay.ac.term.api.txn.order.OrderOutExtAttr;

/**
 * 查询外部订单号回调
 */
public interface GetOrderOutAttrCallBack {

    /**
     * 查询成功回调
     */
    void getOrderOutAttrSuccess(OrderOutExtAttr orderOutExtAttr);

    /**
     * 网络连接异常回调
     */
    void networkError();

    /**
     * 查询失败回调
     */
    void getOrderOutAttrFailed(String errorMessage);
}
