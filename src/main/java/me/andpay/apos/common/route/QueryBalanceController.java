/*
 * Starts a balance-query transaction flow instead of returning a page. queryBalance takes a fresh
 * transaction context from the injected TxnControl, requires a PIN, and sets transaction type
 * "0100" and back tag "balance". It then installs a callback built from the card reader manager
 * and the second-transaction listener, starts "tam_balance_query_flow", and passes the context to
 * that flow.
 */
package me.andpay.apos.common.route;

import android.app.Activity;
import android.content.Context;

import me.andpay.apos.cardreader.listener.SecondTxnOperaListener;
import me.andpay.apos.tam.callback.impl.QueryBalanceCallBackImpl;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ma.pagerouter.api.PageController;
import me.andpay.ma.pagerouter.api.model.PageModel;
import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class QueryBalanceController implements PageController {
    @Override
    public PageModel proccess(Context context, RouterContext routerContext) {
        queryBalance(context,routerContext);
        return PageModel.EMPTY_PAGE;
    }

    private void queryBalance(Context context,RouterContext routerContext){
        TxnControl txnControl = RoboGuiceUtil.getInjectObject(TxnControl.class,context);
        CardReaderManager cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class,context);
        SecondTxnOperaListener secondTxnOperaListener = RoboGuiceUtil.getInjectObject(SecondTxnOperaListener.class,context);

        TxnContext txnContext = txnControl.init();
        txnContext.setNeedPin(true);
        txnContext.setTxnType("0100");
        txnContext.setBackTagName("balance");
        txnControl.setTxnCallback(new QueryBalanceCallBackImpl(cardReaderManager,secondTxnOperaListener));
        // The router context must be an Activity for this cast, and the flow's context data is set
        // immediately after startFlow.
        TiFlowControlImpl.instanceControl().startFlow((Activity)context, "tam_balance_query_flow");
        TiFlowControlImpl.instanceControl().setFlowContextData(txnContext);

    }

}
