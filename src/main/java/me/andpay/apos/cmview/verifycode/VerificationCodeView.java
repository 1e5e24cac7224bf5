package me.andpay.apos.cmview.verifycode;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * Input of a six-digit verification code: every change is reported, and the code once all six
 * digits are in.
 */
public class VerificationCodeView extends EditText {

	public interface OnCodeFinishListener {
		void onTextChange(View view, String content);

		void onComplete(View view, String content);
	}

	public static final int CODE_LENGTH = 6;

	private OnCodeFinishListener onCodeFinishListener;

	public VerificationCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(CODE_LENGTH) });
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (onCodeFinishListener == null) {
					return;
				}
				String content = s.toString();
				onCodeFinishListener.onTextChange(VerificationCodeView.this, content);
				if (content.length() == CODE_LENGTH) {
					onCodeFinishListener.onComplete(VerificationCodeView.this, content);
				}
			}
		});
	}

	public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
		this.onCodeFinishListener = onCodeFinishListener;
	}
}
