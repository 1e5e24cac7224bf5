/*
 * Drives an on-screen amount keypad shown in a PopupWindow. The static idmap turns each key
 * layout's view id into an Android key code, the shared click listener hands that code to
 * keyPressed, and keyPressed edits the raw buffer inputText and writes a formatted copy with two
 * decimals into the TextView given to showKeyboard. The confirm and calculator keys are passed on
 * to the OnKeyboardListener. showKeyboard has to run before any key press, because keyPressed
 * writes to currentView, which stays null until showKeyboard sets it.
 */
package me.andpay.apos.cmview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.ti.util.StringUtil;

/**
 * 自定义金额软键盘
 *
 */
public class ACDSolfKeyBoardView {
    /**
     * Has to be an Activity, because showPopupWindow casts it to read the display size and
     * resources.
     */
    private Context mContext;
    /**
     * Both maps are static and are filled once by the static block, so every keypad instance
     * shares them read-only.
     */
    private static Map<Integer, Integer> idmap = new HashMap<Integer, Integer>();
    private static Map<Integer, Integer> numKeyMap = new HashMap<Integer, Integer>();
    //键盘视图
    private View softInputView;
    /**
     * The unformatted typed text: digits with at most one '.' and possibly a leading '-'. What is
     * shown on screen is always derived from it through parseText.
     */
    private String inputText = "";
    private PopupWindow popupWindow;
    private OnKeyboardListener mListener;
    //编辑的textview控件
    private TextView currentView;
    private TextView com_confirm_tv;

    static {

        //数字键对应安卓原生keycode 7~16
        idmap.put(R.id.com_act_one_lay, KeyEvent.KEYCODE_1);
        idmap.put(R.id.com_act_two_lay, KeyEvent.KEYCODE_2);
        idmap.put(R.id.com_act_three_lay, KeyEvent.KEYCODE_3);
        idmap.put(R.id.com_act_four_lay, KeyEvent.KEYCODE_4);
        idmap.put(R.id.com_act_five_lay, KeyEvent.KEYCODE_5);
        idmap.put(R.id.com_act_six_lay, KeyEvent.KEYCODE_6);
        idmap.put(R.id.com_act_seven_lay, KeyEvent.KEYCODE_7);
        idmap.put(R.id.com_act_eight_lay, KeyEvent.KEYCODE_8);
        idmap.put(R.id.com_act_nine_lay, KeyEvent.KEYCODE_9);
        idmap.put(R.id.com_act_zero_lay, KeyEvent.KEYCODE_0);

        //安卓原生keycode  56小数点，66确认，67删除，21计算器，22关闭键盘，19符号变更
        idmap.put(R.id.com_act_dom_lay, KeyEvent.KEYCODE_PERIOD);
        idmap.put(R.id.com_act_save_lay, KeyEvent.KEYCODE_ENTER);
        idmap.put(R.id.com_act_delete_lay, KeyEvent.KEYCODE_DEL);
        idmap.put(R.id.com_act_cal_lay, KeyEvent.KEYCODE_DPAD_LEFT);
        idmap.put(R.id.com_act_hide_lay, KeyEvent.KEYCODE_DPAD_RIGHT);
        idmap.put(R.id.com_act_change_lay, KeyEvent.KEYCODE_DPAD_UP);

        //数字键KEYCODE对应的数字
        numKeyMap.put(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1 - 7);
        numKeyMap.put(KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_2 - 7);
        numKeyMap.put(KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_3 - 7);
        numKeyMap.put(KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_4 - 7);
        numKeyMap.put(KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_5 - 7);
        numKeyMap.put(KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_6 - 7);
        numKeyMap.put(KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_7 - 7);
        numKeyMap.put(KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_8 - 7);
        numKeyMap.put(KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9 - 7);
        numKeyMap.put(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0 - 7);

    }

    //构造方法
    public ACDSolfKeyBoardView(Context mContext, View softInputView) {
        this.mContext = mContext;
        this.softInputView = softInputView;
        // setupKeypad looks up children through the softInputView field rather than its parameter,
        // so that field has to be assigned first, as the line above does.
        setupKeypad(softInputView);

    }

    public static ACDSolfKeyBoardView instance(Context context, View containerView, OnKeyboardListener listener) {
        // Inflates the keypad layout without a parent; it is attached only when showPopupWindow
        // places it in a PopupWindow.
        View softView = View.inflate(context, R.layout.com_acd_softkeyboard, null);
        ACDSolfKeyBoardView boardUtils = new ACDSolfKeyBoardView(context, softView);
        boardUtils.setOnKeyboardListener(listener);

        return boardUtils;
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        mListener = listener;

    }

    //按键点击监听
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each of the 16 views wired in setupKeypad has an idmap entry, so the lookup gives a
            // code that unboxes to int; an unmapped id would return null and fail when unboxed.
            keyPressed(idmap.get(v.getId()));

        }
    };


    //设置监听的按键及监听
    private void setupKeypad(View root) {
        com_confirm_tv = (TextView) softInputView.findViewById(R.id.com_confirm_tv);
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
        softInputView.findViewById(R.id.com_act_change_lay).setOnClickListener(onClickListener);
    }


    /**
     * 功能描述: 按键监听事件
     * 传入的keyCode为数字键7-16，或安卓原生的19、21、22、56、66、67键值
     */
    private void keyPressed(int keyCode) {
        // For delete, a buffer that ends in '.' loses two characters, so "12." becomes "1";
        // otherwise one goes, so "1.5" becomes "1.". An empty buffer is left unchanged.
        if (KeyEvent.KEYCODE_DEL == keyCode) {//回退键
            if (inputText.length() == 0) {
                return;
            }
            if (inputText.length() >= 2 && inputText.endsWith(".")) {
                inputText = inputText.substring(0, inputText.length() - 2);
            } else {
                inputText = inputText.substring(0, inputText.length() - 1);
            }
            String text = parseText(inputText);
            currentView.setText(text);
        } else if (KeyEvent.KEYCODE_ENTER == keyCode) {//确定按键

            // Confirm hands off to sureClick and then hides the popup; with no listener set, the
            // key does nothing, not even close the keypad.
            if (mListener != null) {
                mListener.sureClick();
                dismissKeyboard();
            }
        } else if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {//计算器按键
            if (mListener != null) {
                mListener.showCalculator();
            }
        } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {//关闭键盘
            // Hide puts the field's hint back as its text but leaves inputText as it is; the next
            // showKeyboard clears the buffer.
            if (popupWindow != null) {
                popupWindow.dismiss();
                currentView.setText(currentView.getHint());
            }
        } else if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {//正负数变化
            // The sign toggle works on the formatted value, so a buffer "12.5" gives text "12.50",
            // negated to -12.50 and shown as "-12.50", while the buffer gains or loses its leading
            // '-'. An empty buffer is ignored.
            String text = parseText(inputText);
            if (StringUtil.isNotEmpty(text)) {
                BigDecimal d = new BigDecimal(text);
                d = d.negate();

                if (inputText.contains("-")) {
                    inputText = inputText.replace("-", "");
                } else {
                    inputText = "-" + inputText;
                }
                currentView.setText(parseText(d.toString()));
            }
        } else if (KeyEvent.KEYCODE_PERIOD == keyCode) {//按了.按键
            // A second decimal point is ignored, so the buffer never holds more than one '.'.
            if (inputText.contains(".")) {
                return;
            } else {
                inputText = new StringBuffer(inputText).append(".").toString();
                String text = parseText(inputText);
                currentView.setText(text);
            }
        } else {
            // Digits stop after two decimal places, so "3.45" refuses more. Without a point, the
            // integer part stops at 12 characters, and a leading '-' counts toward those 12.
            if (inputText.contains(".") && inputText.split("\\.").length >= 2
                    && inputText.split("\\.")[1].length() >= 2) {
                return;
            }
            if (!inputText.contains(".")
                    && inputText.split("\\.")[0].length() >= 12) {
                return;
            }
            // The digit is appended to the raw buffer; for example, "12" plus key 5 gives "125",
            // shown as "125.00".
            inputText = new StringBuffer(inputText).append(numKeyMap.get(keyCode).toString()).toString();//连接数字
            String text = parseText(inputText);
            currentView.setText(text);
        }
    }


    private String parseText(String text) {
        if (StringUtil.isBlank(text)) {
            return "";
        }
        // A leading point gets a zero in front so BigDecimal can parse it: ".5" becomes "0.5",
        // shown as "0.50".
        if (text.startsWith(".")) {
            text = "0" + text;
            return getParseText(text);
        }
        return getParseText(text);
    }

    /**
     * 功能描述: 格式化处理
     */
    private String getParseText(String text) {
        String res = "";
        try {
            // Text that BigDecimal cannot parse, such as a lone "-" left after deleting from "-5",
            // is caught here, so the field shows "" and a stack trace is printed.
            BigDecimal d = new BigDecimal(text);
            // The buffer never holds more than two decimals, so HALF_UP in practice only pads with
            // zeros: "7" becomes "7.00".
            d = d.setScale(2, BigDecimal.ROUND_HALF_UP);
            res = d.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * @param popupWindow 显示键盘视图的容器
     * @param text        编辑的textview
     * @param position    popuwindow的显示位置
     */
    public void showKeyboard(PopupWindow popupWindow, TextView text, View position) {

        // The target view is swapped in before anything else, so later key presses and the hide
        // key act on the new field.
        this.currentView = text;

        // Closes any keypad still open from an earlier field before a new one opens; on the first
        // call it does nothing.
        dismissKeyboard();
        // showPopupWindow then replaces this reference with a PopupWindow it creates itself, and
        // that new window is the one later dismissed.
        this.popupWindow = popupWindow;
        // Each field starts from an empty buffer, whatever text the TextView already shows.
        inputText = "";
        showPopupWindow(softInputView, position);
    }

    /**
     * 展示popuwindow
     *
     * @param position popuwindow的显示位置
     */
    private void showPopupWindow(View mMenuView, View position) {
        //键盘宽度为屏幕宽度，高度为四行按键
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        // The height is four times the height dimension, one per key row, and the width is the
        // full display width.
        int mHeight = (int) ((Activity) mContext).getResources().getDimension(R.dimen.height);
        popupWindow = new PopupWindow(mMenuView, d.getWidth(), mHeight * 4, false);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // PopupWindow needs a background drawable set before outside touches can dismiss it, which
        // the outside-touchable flag below relies on.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体外部可点击
        popupWindow.setOutsideTouchable(true);
        // 显示PopupWindow
        popupWindow.showAtLocation(position, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        popupWindow.update();
    }


    /**
     * 隐藏键盘
     */
    public void dismissKeyboard() {
        // Safe to call before the first show, since popupWindow stays null until then.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * The host implements this interface: sureClick runs on confirm just before the keypad hides,
     * while showCalculator leaves the keypad open.
     */
    public interface OnKeyboardListener {
        void sureClick();

        void showCalculator();
    }
}
