/*
 * Lets the user choose a begin and end date for a transaction query, prefilled from the launching
 * intent according to the query type. The activity is bound to QueryConditionForm, and the confirm
 * button hands the filled form to TxnQueryConditionSureClickController. The payee type reads a
 * serialized form and falls back to a seven-day range. The payment type reads begin and end
 * strings and falls back to a thirty-day range. The CFC payment type reads only a begin date,
 * fixes the end to today and disables the end picker.
 */
package me.andpay.apos.tqm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiDatePickerView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.apos.tqm.constant.TxnTimeQueryCondType;
import me.andpay.apos.tqm.event.TxnQueryConditionSureClickController;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.util.DateUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@FormBind(formBean = QueryConditionForm.class)
@ContentView(R.layout.tqm_txn_list_condition_layout)
public class TxnTimeQueryCondActivity extends AposBaseActivity implements ValueContainer {
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	/**
	 * This default holds only when the intent has no extras. Otherwise it is overwritten with the
	 * "txnTimeQueryCondType" extra, which may be null.
	 */
	public String txnTimeQueryCondType = TxnTimeQueryCondType.PAYEE_TIME_QUERY;
	
	@InjectView(R.id.tqm_txn_list_condition_date_begin_ev)
	public TiDatePickerView startDateView;
	
	@InjectView(R.id.tqm_txn_list_condition_date_end_ev)
	public TiDatePickerView endPickerView;
	
	/**
	 * Because isNeedFormBean is true, the click delivers the bound QueryConditionForm to the
	 * controller.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = true, toEventController = TxnQueryConditionSureClickController.class)
	@InjectView(R.id.tqm_txn_list_condition_sure_btn)
	Button sureButton;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
        initTitleBar();
        // Without extras, or with an unknown type, no prefill happens and the date views keep
        // their layout state.
        if(getIntent() != null && getIntent().getExtras() != null) {
        	txnTimeQueryCondType = getIntent().getExtras().getString("txnTimeQueryCondType");
        	if(TxnTimeQueryCondType.PAYEE_TIME_QUERY.equals(txnTimeQueryCondType)) {
        		// The payee form arrives as Jackson-serialized bytes under TQM_QUERY_COND_FORM. If
        		// it is missing or empty, the views are neither enabled nor filled here.
        		byte[] queryCondFormBean = getIntent().getExtras().getByteArray(TqmProvider.TQM_QUERY_COND_FORM);
        		if(queryCondFormBean != null && queryCondFormBean.length > 0) {
        			QueryConditionForm form = JacksonSerializer.newPrettySerializer().deserialize(QueryConditionForm.class, queryCondFormBean);
        			startDateView.setEnabled(true);
        			endPickerView.setEnabled(true);
        			// An empty saved begin date becomes DateUtil.get7DayBeforeToday and an empty
        			// end date becomes today.
        			if(StringUtil.isNotEmpty(form.getBeginDate())) {
        				startDateView.setText(form.getBeginDate());
        			} else {
        				startDateView.setText(DateUtil.get7DayBeforeToday());
        			}
        			if(StringUtil.isNotEmpty(form.getEndDate())) {
        				endPickerView.setText(form.getEndDate());
        			} else {
        				endPickerView.setText(DateUtil.getTodayDate());
        			}
        		}
        	} else if (TxnTimeQueryCondType.PAYMENT_TIME_QUERY.equals(txnTimeQueryCondType)) {
				// Missing dates here default to a range starting DateUtil.get30DayBeforeToday and
				// ending today.
				String beginDate = getIntent().getExtras().getString("beginDate");
				String endDate = getIntent().getExtras().getString("endDate");
				startDateView.setEnabled(true);
				endPickerView.setEnabled(true);
				if (StringUtil.isNotEmpty(beginDate)) {
					startDateView.setText(beginDate);
				} else {
					startDateView.setText(DateUtil.get30DayBeforeToday());
				}
				if (StringUtil.isNotEmpty(endDate)) {
					endPickerView.setText(endDate);
				} else {
					endPickerView.setText(DateUtil.getTodayDate());
				}
			}  else if(TxnTimeQueryCondType.PAYMENT_CFC_TIME_QUERY.equals(txnTimeQueryCondType)) {
				String beginDate = getIntent().getExtras().getString("beginDate");
				startDateView.setEnabled(true);
				// Only the start date can be chosen; the end is locked.
				endPickerView.setEnabled(false);
				if (StringUtil.isNotEmpty(beginDate)) {
					startDateView.setText(beginDate);
				} else {
					startDateView.setText(DateUtil.get30DayBeforeToday());
				}
				// The end is always today; any "endDate" extra is ignored for this type.
				endPickerView.setText(DateUtil.getTodayDate());
			}
        }
	}
	
	private void initTitleBar(){
		View.OnClickListener backListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				TxnTimeQueryCondActivity.this.finish();
			}
		};
		titleBar.setTitle("自定义时间范围");
		// The close icon finishes the screen without returning a result.
		titleBar.setLeftOperationImg(R.drawable.com_navtop_close_img, backListener);
	}
}
