/*
 * Runs after a district query made from SelectCityActivity. It passes that activity to the
 * error-handling base class and keeps its own typed reference to it.
 */
package me.andpay.apos.seb.callback.impl;

import java.util.List;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.seb.activity.SelectCityActivity;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class QueryDistrictAfterProcessHandler extends AfterProcessWithErrorHandler {

    private SelectCityActivity activity;

    public QueryDistrictAfterProcessHandler(SelectCityActivity acitivity) {
        super(acitivity);
        this.activity = acitivity;
    }

    @Override
    public void afterRequest(ModelAndView modelAndView) {
        // The query result is read from the model under the key queryResult.
        List districts = (List) modelAndView.getValue("queryResult");
        if (districts != null && districts.size() == 0) {
        }
    }

}
