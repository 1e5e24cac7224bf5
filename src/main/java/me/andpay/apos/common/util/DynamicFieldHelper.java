package me.andpay.apos.common.util;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.base.FlexFieldDefine;
import me.andpay.ti.util.StringUtil;

/**
 * The server's definitions of the optional fields of a transaction type (order number, memo...):
 * a field is shown only when defined for the type, titled by its alias, and may be required.
 */
@Singleton
public class DynamicFieldHelper {

	private List<FlexFieldDefine> fieldDefines = new ArrayList<FlexFieldDefine>();

	public void setFieldDefines(List<FlexFieldDefine> fieldDefines) {
		this.fieldDefines = fieldDefines == null ? new ArrayList<FlexFieldDefine>() : fieldDefines;
	}

	/**
	 * The definition of the field for the transaction type, or null.
	 */
	public FlexFieldDefine getFieldDefine(String fieldName, String txnType) {
		for (FlexFieldDefine define : fieldDefines) {
			if (fieldName.equals(define.getFieldName())
					&& txnType.equals(define.getTxnType())) {
				return define;
			}
		}
		return null;
	}

	public void setViewShowStatus(String fieldName, String txnType, View view) {
		view.setVisibility(getFieldDefine(fieldName, txnType) != null ? View.VISIBLE : View.GONE);
	}

	public void setTextViewHide(EditText editText, String fieldName, String txnType) {
		FlexFieldDefine define = getFieldDefine(fieldName, txnType);
		if (define != null) {
			editText.setHint("请输入" + define.getFieldNameAlias());
		}
	}

	public void setTextView(TextView textView, String fieldName, String txnType) {
		FlexFieldDefine define = getFieldDefine(fieldName, txnType);
		if (define != null) {
			textView.setText(define.getFieldNameAlias());
		}
	}

	/**
	 * The message to show when a required field is left blank, otherwise null.
	 */
	public String checkDate(String fieldName, String txnType, String value) {
		FlexFieldDefine define = getFieldDefine(fieldName, txnType);
		if (define != null && define.isRequired() && StringUtil.isBlank(value)) {
			return define.getFieldNameAlias() + "不能为空";
		}
		return null;
	}
}
