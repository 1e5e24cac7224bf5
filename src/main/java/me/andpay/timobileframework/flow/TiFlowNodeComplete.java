package me.andpay.timobileframework.flow;

/**
 * 节点完成时交给数据传递器的回调对象（由流程控制提供）
 */
public interface TiFlowNodeComplete {
}
