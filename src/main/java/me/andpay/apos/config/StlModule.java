/*
 * Guice module that registers two event controllers and three actions for settlement through the
 * inherited TiMobileModule helpers.
 */
package me.andpay.apos.config;

import me.andpay.apos.cfc.rts.action.ApplyT0StlAction;
import me.andpay.apos.cfc.rts.action.T0StlAction;
import me.andpay.apos.cfc.rts.event.ApplyTOStlEventControl;
import me.andpay.apos.cfc.rts.event.T0StlHelpEventController;
import me.andpay.apos.stl.action.QuerySettleAction;
import me.andpay.timobileframework.config.TiMobileModule;

public class StlModule extends TiMobileModule {
    @Override
    protected void configure() {

        bindEventController(T0StlHelpEventController.class);
        bindEventController(ApplyTOStlEventControl.class);

        // QuerySettleAction comes from the stl package, while the other two actions and both
        // controllers live under cfc.rts.
        bindAction(ApplyT0StlAction.class);
        bindAction(QuerySettleAction.class);
        bindAction(T0StlAction.class);
    }

}
