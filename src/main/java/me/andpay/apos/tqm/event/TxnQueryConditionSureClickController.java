/*
 * Confirms the query-condition screen. It normalizes the amount in the form, serializes the form
 * bean's data to pretty-printed JSON bytes, and returns them with RESULT_OK before closing the
 * screen.
 */
package me.andpay.apos.tqm.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.StringConvertor;

/**
 * 条件查询：确定按钮点击事件
 * */
public class TxnQueryConditionSureClickController extends AbstractEventController {


    @Override
    public void onClick(Activity activity, FormBean formBean, View v) {
        Intent intent = new Intent();
        // The form bean's data must be a QueryConditionForm, or this cast throws
        // ClassCastException.
        QueryConditionForm conditionForm = (QueryConditionForm)formBean.getData();
        // Only a non-empty amount is passed through StringConvertor.convertCurrency2Str; an empty
        // amount is left unchanged.
        if(!StringUtil.isEmpty(conditionForm.getAmount())){
            conditionForm.setAmount(StringConvertor.convertCurrency2Str(conditionForm.getAmount()));
        }
        // The caller reads these JSON bytes from the "queryConditionForm" extra only when the result
        // is RESULT_OK.
        byte[] formJson = JacksonSerializer.newPrettySerializer().serialize(formBean.getData());
        intent.putExtra("queryConditionForm",formJson);
        // setResult comes before finish so the data reaches the caller.
        activity.setResult(Activity.RESULT_OK, intent);
        // finish 当前页面
        activity.finish();
    }
}
