/*
 * Turns the external order attribute string from a lookup into parallel lists of names and values,
 * and passes them to the order-number input fragment's dynamicAddView. On a network error or a
 * failed lookup it asks the same fragment to clear those dynamic views instead. A null attribute
 * object or a null parameter string leaves the fragment unchanged.
 */
package me.andpay.apos.opm.callback.impl;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.txn.order.OrderOutExtAttr;
import me.andpay.apos.opm.callback.GetOrderOutAttrCallBack;
import me.andpay.apos.opm.fragment.InputOrderNoFragment;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 查询外部订单参数的回调
 */
@CallBackHandler
public class FragmentGetOrderOutAttrCallbackImpl  implements GetOrderOutAttrCallBack {

    private static final String TAG = "me.andpay.apos.opm.callback.impl.FragmentGetOrderOutAttrCallbackImpl";
    private InputOrderNoFragment inputOrderNoFragment;

    public FragmentGetOrderOutAttrCallbackImpl(InputOrderNoFragment inputOrderNoFragment){
        this.inputOrderNoFragment = inputOrderNoFragment;
    }

    @Override
    public void getOrderOutAttrSuccess(OrderOutExtAttr orderOutExtAttr) {
        // A success with nothing to parse returns early without touching the fragment, so views
        // added earlier stay in place.
        if (orderOutExtAttr == null) {
            return;
        }
        String orderOutExtParam = orderOutExtAttr.getOrderOutExtParam();
        if (orderOutExtParam == null) {
            return;
        }
        // Entries are separated by commas, so a string made only of commas gives an empty array
        // and nothing is loaded.
        String[] strings = orderOutExtParam.split(",");
        if (strings.length <= 0) {
            return;
        }
        List<String> attrNames = new ArrayList<String>();
        List<String> attrValues = new ArrayList<String>();
        for (String string : strings) {
            String[] split = string.split("-");
            // Each entry is split on hyphens. For "amt-10,note,id-7" the entry "note" is skipped,
            // which leaves names [amt, id] and values [10, 7]. Anything after a second hyphen is
            // dropped.
            if (split.length < 2) {
                continue;
            }
           // Both lists grow together, so index i in the names always pairs with index i in the
           // values.
           attrNames.add(split[0]);
           attrValues.add(split[1]);
        }
        //加载录入输入框
        inputOrderNoFragment.dynamicAddView(attrNames,attrValues);
    }

    @Override
    public void networkError() {
        // Both failure paths clear the dynamic views, so fields from an earlier lookup are not
        // left on screen.
        inputOrderNoFragment.dynamicClearView();
    }

    @Override
    public void getOrderOutAttrFailed(String errorMessage) {
        inputOrderNoFragment.dynamicClearView();
    }
}
