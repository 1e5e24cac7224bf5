/*
 * Numeric amount keypad shown in a PopupWindow at the bottom of the screen. showKeyboard takes the
 * target TextView's text as the raw input, strips trailing zeros from it and opens the popup.
 * keyPressed maps each click to a code. It either edits the raw inputText and writes it back to
 * the view through parseText, formatted to two decimals, or calls the listener for done and
 * calculator, or closes the popup. inputText is the state these steps share; the view only shows
 * its formatted form.
 */
package me.andpay.apos.cmview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.AccountActivity;
import me.andpay.ti.util.StringUtil;

public class ACTSolfKeyBoardView {
	private Context mContext;
	private TextView currentView;
	private PopupWindow popupWindow;

	/**
	 * Maps button ids to codes: 7 to 16 are digits, 56 is the decimal point, 21 is calculator, 22
	 * is hide, 66 is done and 67 is delete.
	 */
	private static Map<Integer, Integer> idmap = new HashMap<Integer, Integer>();//声明一个map

	static {//给map里面存值，也就是存放按键的id
		idmap.put(R.id.com_act_one_lay, 8);
		idmap.put(R.id.com_act_two_lay, 9);
		idmap.put(R.id.com_act_three_lay, 10);
		idmap.put(R.id.com_act_four_lay, 11);
		idmap.put(R.id.com_act_five_lay, 12);
		idmap.put(R.id.com_act_six_lay, 13);
		idmap.put(R.id.com_act_seven_lay, 14);
		idmap.put(R.id.com_act_eight_lay, 15);
		idmap.put(R.id.com_act_nine_lay, 16);
		idmap.put(R.id.com_act_zero_lay, 7);

		idmap.put(R.id.com_act_cal_lay, 21);
		idmap.put(R.id.com_act_save_lay, 66);
		idmap.put(R.id.com_act_delete_lay, 67);
		idmap.put(R.id.com_act_dom_lay, 56);

		idmap.put(R.id.com_act_hide_lay, 22);
	}

	private static Map<Integer, Integer> numKeyMap = new HashMap<Integer, Integer>();//声明一个map
	static {//给map里面存值，也就是存放keyCode的对应 的可能输入的值
		numKeyMap.put(8, 1);
		numKeyMap.put(9, 2);
		numKeyMap.put(10, 3);
		numKeyMap.put(11, 4);
		numKeyMap.put(12, 5);
		numKeyMap.put(13, 6);
		numKeyMap.put(14, 7);
		numKeyMap.put(15, 8);
		numKeyMap.put(16, 9);
		numKeyMap.put(7, 0);
	}

	private OnKeyboardListener mListener;

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			keyPressed(idmap.get(v.getId()));
		}
	};

	/**
	 * 获取自定义键盘的实例
	 *
	 * @param context 上下文
	 * @param attathToView 承载键盘的布局
	 * @return
	 */
	public static ACTSolfKeyBoardView instance(Context context, View attathToView,
			OnKeyboardListener onKeyboardListener) {
		// Only builds the keypad and sets its listener; nothing appears until showKeyboard.
		View softInputView = View.inflate(context, R.layout.com_act_softkeyboard, null);
		ACTSolfKeyBoardView softKeyBoardView = new ACTSolfKeyBoardView(context, softInputView);
		softKeyBoardView.setOnKeyboardListener(onKeyboardListener);

		return softKeyBoardView;
	}

	public ACTSolfKeyBoardView(Context mContext, View softInputView) {
		this.mContext = mContext;
		this.softInputView = softInputView;
		setupKeypad(softInputView);
	}

	public void setOnKeyboardListener(OnKeyboardListener mListener) {
		this.mListener = mListener;
	}

	private View softInputView; // 自定义键盘视图

	private void setupKeypad(View softInputView) {
		//初始化按钮
		softInputView.findViewById(R.id.com_act_one_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_act_two_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_act_three_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_act_four_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_act_five_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_act_six_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_act_seven_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_act_eight_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_act_nine_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_act_zero_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_act_dom_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_act_save_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_act_delete_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_act_cal_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_act_hide_lay).setOnClickListener(onClickListener);
	}

	/**
	 * Raw typed amount, for example "12.5" while the view shows "12.50"; all editing works on this
	 * string.
	 */
	private String inputText = "";

	//处理按键
	private void keyPressed(int keyCode) {
		String str;
		if (keyCode == 67) {// 回退
			if (inputText.length() == 0)
				return;
			// A trailing point is removed together with the digit before it, so "12." becomes "1";
			// a lone "." is removed by itself.
			if (inputText.length() >= 2 && inputText.endsWith(".")) {
				inputText = inputText.substring(0, inputText.length() - 2);
			} else {
				inputText = inputText.substring(0, inputText.length() - 1);
			}
			str = parseText(inputText);
			currentView.setText(str);
		} else if (keyCode == 66) {//完成
			// Done notifies the listener and closes the popup, only when a listener is set.
			if (mListener != null) {
				mListener.sureClick();
				dismissKeyboard();
			}
			return;
		} else if (keyCode == 21) {//打开计算器
			if (mListener != null) {
				mListener.showCalculator();
			}
			return;
		} else if (keyCode == 22) {//隐藏键盘
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			return;
		} else if (keyCode == 56) {//小数点
			// A second point is ignored; a lone "." shows as "0.00".
			if (inputText.contains(".")) {
				return;
			}
			inputText = new StringBuffer(inputText).append(".").toString();
			str = parseText(inputText);
			currentView.setText(str);
			return;
		} else {
			// Digits stop at two decimal places, so "3.45" takes no more digits; while no point
			// has been typed, the integer part is capped at 12 digits.
			if (inputText.contains(".") && inputText.split("\\.").length >= 2 &&
					inputText.split("\\.")[1].length() >= 2) {
				return;
			}
			if (!inputText.contains(".") && inputText.split("\\.")[0].length() >= 12) {
				return;
			}

			inputText = new StringBuffer(inputText).append(numKeyMap.get(keyCode).toString()).toString();
			str = parseText(inputText);
			currentView.setText(str);
		}

		// Only the delete and digit branches get here, because the others return first; the shown
		// text is copied to accountMoney when the context is an AccountActivity.
		Activity parentActivity = (Activity) mContext;
		if (parentActivity instanceof AccountActivity) {
			AccountActivity accountActivity = (AccountActivity) parentActivity;
			accountActivity.accountMoney = str;
		}
	}

	private String parseText(String inputText) {
		// Blank input clears the view; a leading point gets a 0 in front before parsing, so "."
		// becomes "0.".
		if (StringUtil.isBlank(inputText)) {
			return "";
		}
		if (inputText.startsWith(".")) {
			return getParseText("0" + inputText);
		}
		return getParseText(inputText);
	}

	private String getParseText(String inputText) {
		BigDecimal bigDecimal = new BigDecimal(inputText);
		// Pads or rounds half up to two decimals, so "7" shows as "7.00" and "0." as "0.00".
		return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
	}

	/**
	 * 显示键盘
	 *
	 * @param edit
	 */
	public void showKeyboard(PopupWindow popupWindow, TextView edit, View rootView) {
		this.currentView = edit;
		this.popupWindow = popupWindow;
		// The view's current text becomes the starting input, so typing continues from the amount
		// already shown.
		this.inputText = edit.getText().toString();
		if (StringUtil.isNotBlank(inputText)) {
			inputText = subZeroAndDot(inputText);
		}
		showPopupWindow(softInputView, rootView);
	}

	private String subZeroAndDot(String s) {
		// Runs only when a point comes after the first character: "12.50" becomes "12.5" and
		// "12.00" becomes "12", while "100" keeps its zeros.
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");//去掉后面无用的零
			s = s.replaceAll("[.]$", "");//如小数点后面全部是零则去掉小数点
		}
		return s;
	}

	private void showPopupWindow(View popupView, View rootView) {
		if (mContext == null) {
			return;
		}
		Activity activity = null;
		// The activity is the context itself or a ContextWrapper's base context; if there is no
		// activity, or it is finishing, no popup is shown.
		if(mContext instanceof Activity){
			activity = (Activity) mContext;
		}else if(mContext instanceof ContextWrapper){
			ContextWrapper cw = (ContextWrapper) mContext;
			activity = (Activity) cw.getBaseContext();
		}

		if(activity != null && !activity.isFinishing()){
			Display d = activity.getWindowManager().getDefaultDisplay();
			int height = (int) activity.getResources().getDimension(R.dimen.height);
			// The new popup is screen wide and four times the height dimension tall. It replaces
			// the popup passed to showKeyboard, so later dismiss calls close this one.
			popupWindow = new PopupWindow(popupView, d.getWidth(), height * 4,false);
			popupWindow.setAnimationStyle(R.style.AnimBottom);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// With a background set and outside touch enabled, a tap outside the popup dismisses
			// it.
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
		}

	}

	public void dismissKeyboard() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * sureClick fires on done, just before the popup closes; showCalculator fires on the
	 * calculator key.
	 */
	public interface OnKeyboardListener {
		//键盘点击完成
		void sureClick();

		//打开计算器
		void showCalculator();
	}

}
