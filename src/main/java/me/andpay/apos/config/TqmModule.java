/*
 * Guice module for transaction queries. It registers five query actions, covering local, new,
 * card, remote and challenge lookups, and four click controllers through the inherited helpers.
 */
package me.andpay.apos.config;

import me.andpay.apos.tqm.action.NewQueryTxnAction;
import me.andpay.apos.tqm.action.QueryChallengeTxnAction;
import me.andpay.apos.tqm.action.QueryRemoteTxnAction;
import me.andpay.apos.tqm.action.QueryTxnAction;
import me.andpay.apos.tqm.action.QueryTxnCardAction;
import me.andpay.apos.tqm.event.MapLayoutOnclickController;
import me.andpay.apos.tqm.event.RePostVoucherOnclickController;
import me.andpay.apos.tqm.event.TxnQueryConditionCancelClickController;
import me.andpay.apos.tqm.event.TxnQueryConditionSureClickController;
import me.andpay.timobileframework.config.TiMobileModule;

/**
 * 本地交易查询模块配置
 * <p>集成本地交易查询功能的action, controller的注入</p>
 * @see BaseModule
 * @see QueryTxnAction
 * @see MapLayoutOnclickController
 */
public class TqmModule extends TiMobileModule {

	@Override
	protected void configure() {
		// QueryTxnAction and NewQueryTxnAction are both bound, so either class can be resolved.
		bindAction(QueryTxnAction.class);
		bindAction(NewQueryTxnAction.class);
		bindAction(QueryTxnCardAction.class);
		bindAction(QueryRemoteTxnAction.class);
		bindAction(QueryChallengeTxnAction.class);
		// The controllers handle the map layout, the query-condition confirm and cancel buttons,
		// and voucher re-posting.
		bindEventController(MapLayoutOnclickController.class);
		bindEventController(TxnQueryConditionSureClickController.class);
		bindEventController(TxnQueryConditionCancelClickController.class);
		bindEventController(RePostVoucherOnclickController.class);
	}

}
