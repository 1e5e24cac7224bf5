package me.andpay.apos.cmview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input of a fixed-length code (six characters): the listener learns when the code is complete
 * and when it no longer is.
 */
public class VerifyCodeView extends EditText {

	public interface InputCompleteListener {
		void inputComplete();

		void invalidContent();
	}

	public static final int CODE_LENGTH = 6;

	private InputCompleteListener inputCompleteListener;

	public VerifyCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
				if (inputCompleteListener == null) {
					return;
				}
				if (s.length() == CODE_LENGTH) {
					inputCompleteListener.inputComplete();
				} else {
					inputCompleteListener.invalidContent();
				}
			}
		});
	}

	public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
		this.inputCompleteListener = inputCompleteListener;
	}

	public String getEditContent() {
		return getText().toString();
	}
}
