/*
 * Tells whether the flow control's current flow is seb_expand_business_flow; the current flow name
 * must not be null, since equals is called on it.
 */
package me.andpay.apos.seb.util;

import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

public class CheckFlowUtil {

    /**
     * 检查是否是入驻流程
     */
    public static boolean isIntoPieces(){
        String fromInto = TiFlowControlImpl.instanceControl().getCurrentFlowName();
        if (fromInto.equals("seb_expand_business_flow")) {
            return true;
        }else {
            return false;
        }
    }

}
