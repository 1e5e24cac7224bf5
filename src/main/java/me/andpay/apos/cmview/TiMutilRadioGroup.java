package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit inside nested layouts: checking one unchecks the others.
 */
public class TiMutilRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(TiMutilRadioGroup group, int checkedId);
	}

	private OnCheckedChangeListener onCheckedChangeListener;

	private boolean updating = false;

	public TiMutilRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.onCheckedChangeListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bind(this);
	}

	private void bind(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				((RadioButton) child).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button, boolean isChecked) {
						if (isChecked && !updating) {
							check(button);
						}
					}
				});
			} else if (child instanceof ViewGroup) {
				bind((ViewGroup) child);
			}
		}
	}

	private void check(CompoundButton checked) {
		updating = true;
		uncheckOthers(this, checked);
		updating = false;
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(this, checked.getId());
		}
	}

	private void uncheckOthers(ViewGroup group, CompoundButton checked) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton && child != checked) {
				((RadioButton) child).setChecked(false);
			} else if (child instanceof ViewGroup) {
				uncheckOthers((ViewGroup) child, checked);
			}
		}
	}
}
