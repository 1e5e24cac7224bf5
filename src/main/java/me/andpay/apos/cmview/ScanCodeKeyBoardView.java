/*
 * On-screen amount keypad with digit, dot, double-zero, delete and confirm keys that edits
 * whichever EditText was last passed to showKeyboard. instance inflates the keypad into a
 * container, which becomes the foot view that showKeyboard shows and hideKeyboard hides. Each key
 * press goes from the shared click listener through idmap to a key code. keyPressed then rewrites
 * the target's text with setText, so the target's own formatting still applies. Edits are reported
 * through onInputValueChanged, while the confirm key calls sureClick instead.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;

/**
 * 扫码收款键盘，以及确认按钮
 */
public class ScanCodeKeyBoardView {

  private OnKeyboardListener mListener;
  private View softInputView;
  private Button sure_btn;
  private LinearLayout btn_delete;
  private View footView;

  /**
   * Target of key presses; it stays null until showKeyboard is called, and keyPressed needs it
   * set.
   */
  private EditText currentView;

  private static final String CURRENCY_CNY = "\uffe5";
  private static final String DOT_TEXT = ".";

  /** 小数点键 */
  private static final int KEY_DOT = 21;
  /** 双零键 */
  private static final int KEY_DOUBLE_ZERO = 22;

  /**
   * Maps each key view id to a key code. keyPressed tells KEY_DOT and KEY_DOUBLE_ZERO apart from
   * the platform digit, Enter and Delete codes by value alone, so they must not equal any of
   * those.
   */
  private static Map<Integer, Integer> idmap = new HashMap<Integer, Integer>();
  /**
   * Maps each digit key code to the digit that gets appended.
   */
  private static Map<Integer, Integer> numKeyMap = new HashMap<Integer, Integer>();

  static {
    idmap.put(R.id.com_one_lay, KeyEvent.KEYCODE_1);
    idmap.put(R.id.com_two_lay, KeyEvent.KEYCODE_2);
    idmap.put(R.id.com_three_lay, KeyEvent.KEYCODE_3);
    idmap.put(R.id.com_four_lay, KeyEvent.KEYCODE_4);
    idmap.put(R.id.com_five_lay, KeyEvent.KEYCODE_5);
    idmap.put(R.id.com_six_lay, KeyEvent.KEYCODE_6);
    idmap.put(R.id.com_seven_lay, KeyEvent.KEYCODE_7);
    idmap.put(R.id.com_eight_lay, KeyEvent.KEYCODE_8);
    idmap.put(R.id.com_nine_lay, KeyEvent.KEYCODE_9);
    idmap.put(R.id.com_zero_lay, KeyEvent.KEYCODE_0);
    idmap.put(R.id.com_dzero_lay, KEY_DOT);
    idmap.put(R.id.com_sure_lay, KeyEvent.KEYCODE_ENTER);
    idmap.put(R.id.com_delete_imgbt, KeyEvent.KEYCODE_DEL);
    idmap.put(R.id.com_zero_zero_lay, KEY_DOUBLE_ZERO);

    numKeyMap.put(KeyEvent.KEYCODE_1, 1);
    numKeyMap.put(KeyEvent.KEYCODE_2, 2);
    numKeyMap.put(KeyEvent.KEYCODE_3, 3);
    numKeyMap.put(KeyEvent.KEYCODE_4, 4);
    numKeyMap.put(KeyEvent.KEYCODE_5, 5);
    numKeyMap.put(KeyEvent.KEYCODE_6, 6);
    numKeyMap.put(KeyEvent.KEYCODE_7, 7);
    numKeyMap.put(KeyEvent.KEYCODE_8, 8);
    numKeyMap.put(KeyEvent.KEYCODE_9, 9);
    numKeyMap.put(KeyEvent.KEYCODE_0, 0);
  }

  public void setFootView(View footView) {
    this.footView = footView;
  }



  /**
   * Fills keyBoardView with the keypad, keeps it as the foot view and starts hidden; the listener
   * is set before any key can be pressed.
   */
  public static ScanCodeKeyBoardView instance(Context context, RelativeLayout keyBoardView,
                                              OnKeyboardListener listener) {
    View softInputView = View.inflate(context, R.layout.view_scan_code_keyborad, null);
    ScanCodeKeyBoardView keyBoardVi = new ScanCodeKeyBoardView(context, softInputView);
    keyBoardVi.setOnKeyboardListener(listener);
    keyBoardView.addView(softInputView, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

    keyBoardVi.setFootView(keyBoardView);
    keyBoardVi.hideKeyboard();

    // An empty click listener makes the container clickable, so taps on it are consumed there and
    // do not reach views behind it.
    keyBoardView.setOnClickListener(v -> {
    });
    return keyBoardVi;
  }

  public ScanCodeKeyBoardView(Context mContext, View softInputView) {
    this.softInputView = softInputView;
    initView();
    initListener();
    setupKeypad(softInputView);
  }

  private void setupKeypad(View keypadView) {

    softInputView.findViewById(R.id.com_one_lay).setOnClickListener(onClickListener);
    softInputView.findViewById(R.id.com_two_lay).setOnClickListener(onClickListener);
    softInputView.findViewById(R.id.com_three_lay).setOnClickListener(onClickListener);
    softInputView.findViewById(R.id.com_four_lay).setOnClickListener(onClickListener);
    softInputView.findViewById(R.id.com_five_lay).setOnClickListener(onClickListener);
    softInputView.findViewById(R.id.com_six_lay).setOnClickListener(onClickListener);
    softInputView.findViewById(R.id.com_seven_lay).setOnClickListener(onClickListener);
    softInputView.findViewById(R.id.com_eight_lay).setOnClickListener(onClickListener);
    softInputView.findViewById(R.id.com_nine_lay).setOnClickListener(onClickListener);
    softInputView.findViewById(R.id.com_zero_zero_lay).setOnClickListener(onClickListener);
    softInputView.findViewById(R.id.com_zero_lay).setOnClickListener(onClickListener);
    softInputView.findViewById(R.id.com_dzero_lay).setOnClickListener(onClickListener);

    sure_btn = (Button) softInputView.findViewById(R.id.com_sure_lay);
    sure_btn.setOnClickListener(onClickListener);
    btn_delete = (LinearLayout) softInputView
            .findViewById(R.id.com_delete_imgbt);
    btn_delete.setOnClickListener(onClickListener);
  }
  View.OnClickListener onClickListener = v -> {
    // Only views with an idmap entry may use this listener; an unmapped id returns null, and
    // unboxing it throws.
    int code = idmap.get(v.getId());
    keyPressed(code);
  };

  private void keyPressed(int primaryCode) {
    Editable editable = null;

    if (primaryCode == KeyEvent.KEYCODE_DEL) {/* 删除键 */

      // Delete on an empty field does nothing and sends no callback.
      if(currentView.length() == 0) return;

      String text = currentView.getText().toString();
      currentView.setText(text.subSequence(0,
          currentView.length() - 1));
      editable = currentView.getText();
    } else if (primaryCode == KeyEvent.KEYCODE_ENTER) {/* 确定键 */
      // Confirm reports sureClick and returns before the input-change callback.
      if (mListener != null) {
        mListener.sureClick();
      }
      return;
    } else {
      String text = currentView.getText().toString();
      // A lone "￥0" is replaced, not extended: a digit gives "￥5" rather than "￥05", double zero
      // leaves "￥0", and dot gives "￥0.".
      if((CURRENCY_CNY + "0").equals(text)){
        if(primaryCode == KEY_DOT){
          currentView.setText(new StringBuffer(CURRENCY_CNY + "0").append(DOT_TEXT));
        }else if(primaryCode == KEY_DOUBLE_ZERO){
          currentView.setText(new StringBuffer(CURRENCY_CNY + "0"));
        }else{
          currentView.setText(new StringBuffer(CURRENCY_CNY).append(numKeyMap.get(primaryCode).toString()));
        }
      }else if(!text.contains(DOT_TEXT) || primaryCode != KEY_DOT){
        if(primaryCode == KEY_DOT){
          currentView.setText(new StringBuffer(text).append(DOT_TEXT));
        }else if(primaryCode == KEY_DOUBLE_ZERO){
          currentView.setText(new StringBuffer(text).append("00"));
        }else{
          currentView.setText(new StringBuffer(text).append(numKeyMap.get(primaryCode).toString()));
        }
      }

      editable = currentView.getText();

    }
    // Reads the text back after setText, so the listener sees the value as the target formatted
    // it. Unlike sureClick, this call has no null check, so a listener must be set.
    this.mListener.onInputValueChanged(editable.toString());
    Selection.setSelection(editable, currentView.length());

  }

  /**
   * 修改确认按钮
   *
   * @param isEnabled
   * @param text
   */
  public void changeSureButton(boolean isEnabled, String text) {
    // Updates the confirm key's enabled state and label together.
    sure_btn.setEnabled(isEnabled);
    sure_btn.setText(text);

  }

  /**
   * 显示键盘
   */
  public void showKeyboard(EditText currentView) {
    // Binds the target for the following key presses, then makes the container visible.
    this.currentView = currentView;
    footView.setVisibility(View.VISIBLE);
  }

  public boolean isShown() {
    // True only when the keypad view and all its ancestors are visible, so hiding the container
    // makes it false.
    return softInputView.isShown();
  }

  /**
   * 隐藏键盘
   */
  public void hideKeyboard() {
    // Hides the container but keeps currentView bound until the next showKeyboard replaces it.
    footView.setVisibility(View.GONE);
  }

  /**
   * Each edit key, except a delete on an empty field, triggers onInputValueChanged with the full
   * text; the confirm key triggers sureClick.
   */
  public interface OnKeyboardListener {
    /**
     * 输入值变化回调
     */
    void onInputValueChanged(String value);

    void sureClick();
  }

  private void initListener() {


  }

  private void initView() {

  }

  public void setOnKeyboardListener(OnKeyboardListener listener) {
    this.mListener = listener;
  }

  public View getCurrentView() {
    return this.currentView;
  }

  public Button getSure_btn() {
    return sure_btn;
  }
}
