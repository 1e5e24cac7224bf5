/*
 * Starts the card payment transaction flow for one order, from either an activity or a fragment.
 * The two sendTxn overloads run the same steps and differ only in where the activity and app
 * context come from. Each one initialises a fresh TxnContext, marks it as a PIN-protected "0200"
 * sale with signature upload, and fills in the order's amount and id. It then picks a back tag
 * from the party's "06" privilege, starts "tam_txn_flow" and attaches the context.
 */
package me.andpay.apos.opm.helper;

import com.google.inject.Inject;

import java.math.BigDecimal;

import me.andpay.ac.term.api.auth.PrivilegeConfig;
import me.andpay.apos.cardreader.listener.SecondTxnOperaListener;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.dao.model.OrderInfo;
import me.andpay.apos.tam.callback.impl.TxnCallbackImpl;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class OrderPayHelper {

    @Inject
    private static CardReaderManager cardReaderManager;
    
    @Inject
    private static SecondTxnOperaListener operaListener;
    
    public static void sendTxn(TiActivity activity, OrderInfo orderInfo){
        TxnControl txnControl = RoboGuiceUtil.getInjectObject(TxnControl.class, activity);
        // init supplies a new context, and the callback is set on the control rather than on the
        // context.
        TxnContext txnContext = txnControl.init();
        
        txnControl.setTxnCallback(new TxnCallbackImpl(cardReaderManager));
        txnContext.setNeedPin(true);
        txnContext.setTxnType("0200");
        txnContext.setGoodsUpload(false);
        txnContext.setSignUplaod(true);

        // Building the BigDecimal from the amount's printed form keeps its digits, so "12.5"
        // becomes exactly 12.5.
        txnContext.setSalesAmt(new BigDecimal(orderInfo.getOrderAmt().toString()));
        txnContext.setExtTraceNo(orderInfo.getOrderId());
        txnContext.setExtType("0");
        // Requires a "party" attribute with a non-null privileges map in the app context.
        PartyInfo partyInfo = (PartyInfo) activity.getAppContext().getAttribute("party");
        String privileges = partyInfo.getPrivileges().get("06");
        // Without a "06" entry the back tag keeps whatever init gave it. OP01 equal to "0" selects
        // "pullorderpay", and any other value, including a missing key, selects "pushorderpay".
        if (privileges != null) {
            PrivilegeConfig privilege = PrivilegeConfig.parse(privileges);
            if ("0".equals(privilege.getString("OP01"))) {
                txnContext.setBackTagName("pullorderpay");
            }else{
                txnContext.setBackTagName("pushorderpay");
            }
        }
        txnContext.setTxnType("0200");
        // Context data is attached right after startFlow, the same order used for the card reader
        // setup flow.
        TiFlowControlImpl.instanceControl().startFlow(activity, "tam_txn_flow");
        TiFlowControlImpl.instanceControl().setFlowContextData(txnContext);
    }

    /**
     * Same steps as the activity overload, but injection and the flow start use the fragment's
     * host activity and the fragment's app context.
     */
    public static void sendTxn(TiFragment fragment, OrderInfo orderInfo){
        TxnControl txnControl = RoboGuiceUtil.getInjectObject(TxnControl.class, fragment.getActivity());
        TxnContext txnContext = txnControl.init();

        txnControl.setTxnCallback(new TxnCallbackImpl(cardReaderManager));
        txnContext.setNeedPin(true);
        txnContext.setTxnType("0200");
        txnContext.setGoodsUpload(false);
        txnContext.setSignUplaod(true);

        txnContext.setSalesAmt(new BigDecimal(orderInfo.getOrderAmt().toString()));
        txnContext.setExtTraceNo(orderInfo.getOrderId());
        txnContext.setExtType("0");
        PartyInfo partyInfo = (PartyInfo) fragment.getAppContext().getAttribute("party");
        String privileges = partyInfo.getPrivileges().get("06");
        if (privileges != null) {
            PrivilegeConfig privilege = PrivilegeConfig.parse(privileges);
            if ("0".equals(privilege.getString("OP01"))) {
                txnContext.setBackTagName("pullorderpay");
            }else{
                txnContext.setBackTagName("pushorderpay");
            }
        }
        txnContext.setTxnType("0200");
        TiFlowControlImpl.instanceControl().startFlow(fragment.getActivity(), "tam_txn_flow");
        TiFlowControlImpl.instanceControl().setFlowContextData(txnContext);
    }
}
