package me.andpay.apos.tam.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.andpay.apos.cmview.TiPasswordBar;

/**
 * 交易密码键盘：数字键（tag 为数字）在密码框末尾加一位，tag 为 "del" 的键删去最后一位；
 * 密码最多 6 位，密码条显示已输入的位数。
 */
public class PasswordKeyBoardView extends LinearLayout implements View.OnClickListener {

	private static final int PASSWORD_LENGTH = 6;

	private TextView passwordView;

	private TiPasswordBar passwordBar;

	public PasswordKeyBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindKeys(this);
	}

	private void bindKeys(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.getTag() != null) {
				child.setOnClickListener(this);
			} else if (child instanceof ViewGroup) {
				bindKeys((ViewGroup) child);
			}
		}
	}

	public void showKeyboard(TextView passwordView, TiPasswordBar passwordBar) {
		this.passwordView = passwordView;
		this.passwordBar = passwordBar;
		setVisibility(View.VISIBLE);
	}

	public void hideKeyboard() {
		setVisibility(View.GONE);
	}

	@Override
	public void onClick(View key) {
		if (passwordView == null) {
			return;
		}
		String text = passwordView.getText().toString();
		String tag = String.valueOf(key.getTag());
		if ("del".equals(tag)) {
			if (text.length() > 0) {
				text = text.substring(0, text.length() - 1);
			}
		} else if (text.length() < PASSWORD_LENGTH) {
			text = text + tag;
		}
		passwordView.setText(text);
		if (passwordBar != null) {
			passwordBar.setLength(text.length());
		}
	}
}
