package me.andpay.apos.cfc.common.callback;

import java.util.List;

import me.andpay.apos.dao.model.FlowInfoCard;

/**
 * 资讯详情的回调接口
 */
public interface InfoFlowCallback {

    /**
     * 查询资讯详情成功
     * @param flowCards 资讯实体列表
     */
    public void queryInfoFlowSuccess(List<FlowInfoCard> flowCards);

    /**
     * 查询资讯详情失败
     * @param msg 回调消息
     */
    public void queryInfoFlowFailed(String msg);

    /**
     * 查询资讯详情有网络异常
     * @param msg 回调消息
     */
    public void queryInfoFlowNetworkError(String msg);

}
