/*
 * On-screen amount keypad with digit, dot and delete keys plus Alipay and WeChat Pay buttons,
 * editing the EditText last passed to showKeyboard. instance inflates the keypad into a container
 * that becomes the foot view, and showKeyboard binds the target and makes that container visible.
 * A shared click listener maps each view id through idmap to a key code. keyPressed then either
 * rewrites the target's text with setText or, for the two payment buttons, calls the matching
 * listener method. Text edits are not reported to the listener.
 */
package me.andpay.apos.cmview;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;

public class ScanCodeSolfKeyBoardView{
  private Context mContext;

  private OnKeyboardListener mListener;
  private View softInputView;
  private RelativeLayout dZeroLay;
  private RelativeLayout btn_delete;
  /**
   * Row and label views of the two payment buttons; the enable methods switch each row and its
   * labels together.
   */
  private RelativeLayout weixinpayRllt;
  private RelativeLayout alipayRllt;
  private TextView weixinpayTv;
  private TextView weixinPayUnavailableTv;
  private TextView alipayTv;
  private TextView alipayUnavailableTv;
  private ImageButton hintImgeBtn;
  private ImageView deleteImg;
  private ImageView clearImageView;

  /**
   * Target of key presses; it stays null until showKeyboard is called, and keyPressed needs it
   * set.
   */
  private EditText currentView;

  /** 小数点键 */
  private static final int KEY_DOT = 21;
  /** 支付宝按钮 */
  private static final int KEY_ALIPAY = 66;
  /** 微信支付按钮 */
  private static final int KEY_WEIXIN_PAY = 109;

  /**
   * Maps each view id to a key code. keyPressed branches on KEY_ALIPAY and KEY_WEIXIN_PAY before
   * the digit lookup, so neither may equal the Delete code or a digit code.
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
    idmap.put(R.id.rllt_alipay, KEY_ALIPAY);
    idmap.put(R.id.rllt_weixin_pay, KEY_WEIXIN_PAY);
    idmap.put(R.id.com_delete_imgbt, KeyEvent.KEYCODE_DEL);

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

  /**
   * Only stored and returned here, with "CALCULATOR" as the starting value.
   */
  private String buttonType = "CALCULATOR";

  public void setFootView(View footView) {
    this.footView = footView;
  }

  private View footView;



  /**
   * Fills keyBoardView with the keypad and keeps it as the foot view that showKeyboard makes
   * visible.
   */
  public static ScanCodeSolfKeyBoardView instance(Context context, RelativeLayout keyBoardView,
                                                  OnKeyboardListener listener) {
    View softInputView = View.inflate(context, R.layout.com_scancode_softkeyborad, null);
    ScanCodeSolfKeyBoardView keyBoardVi = new ScanCodeSolfKeyBoardView(context, softInputView);
    keyBoardVi.setOnKeyboardListener(listener);

    keyBoardView.addView(softInputView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

    keyBoardVi.setFootView(keyBoardView);
    keyBoardVi.hideKeyboard();

    // An empty click listener makes the container clickable, so taps on it are consumed there and
    // do not reach views behind it.
    keyBoardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });
    return keyBoardVi;
  }

  public ScanCodeSolfKeyBoardView(Context mContext, View softInputView) {
    this.mContext = mContext;
    this.softInputView = softInputView;
    initView();
    initListener();
    setupKeypad(softInputView);
  }

  /**
   * Keeps the payment rows and labels so the enable and change methods can reach them. The layout
   * must contain every id used here, because findViewById returns null for a missing one and the
   * following calls would throw.
   */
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
    softInputView.findViewById(R.id.com_zero_lay).setOnClickListener(onClickListener);
    softInputView.findViewById(R.id.com_dzero_lay).setOnClickListener(onClickListener);
    dZeroLay = (RelativeLayout) softInputView.findViewById(R.id.com_dzero_lay);
    weixinpayRllt = (RelativeLayout) softInputView.findViewById(R.id.rllt_weixin_pay);
    weixinpayRllt.setOnClickListener(onClickListener);
    weixinpayTv = (TextView) softInputView.findViewById(R.id.tv_weixin_pay);
    weixinPayUnavailableTv = (TextView) softInputView.findViewById(R.id.tv_weixin_pay_unavailable);
    alipayRllt = (RelativeLayout) softInputView.findViewById(R.id.rllt_alipay);
    alipayRllt.setOnClickListener(onClickListener);
    alipayTv = (TextView) softInputView.findViewById(R.id.tv_alipay);
    alipayUnavailableTv = (TextView) softInputView.findViewById(R.id.tv_alipay_unavailable);
    btn_delete = (RelativeLayout) softInputView
            .findViewById(R.id.com_delete_imgbt);
    btn_delete.setOnClickListener(onClickListener);
    clearImageView = (ImageView) softInputView.findViewById(R.id.com_dzero_img);
    deleteImg = (ImageView) softInputView.findViewById(R.id.com_delete_imgbt_img);
  }
  View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Only views with an idmap entry may use this listener; an unmapped id returns null, and
      // unboxing it throws.
      int code = idmap.get(v.getId());
      keyPressed(code);
    }
  };

  private void keyPressed(int primaryCode) {
    Editable editable = null;

    if (primaryCode == KeyEvent.KEYCODE_DEL) {/* 删除键 */

      // Delete on an empty field does nothing.
      if(currentView.length() == 0) return;

      String text = currentView.getText().toString();
      // Drops the last character through setText, so the target's own setText handling applies to
      // the shortened text.
      currentView.setText(text.subSequence(0,
          currentView.length() - 1));
      editable = currentView.getText();
    } else if (primaryCode == KEY_ALIPAY) {
      if (mListener != null) {
        mListener.alipayClick();
      }
      return;
    } else if (primaryCode == KEY_WEIXIN_PAY) {
      if (mListener != null) {
        mListener.weixinpayClick();
      }
      return;
    } else {
      String text = currentView.getText().toString();
      // A lone "￥0" is replaced, not extended: digit 7 gives "￥7" rather than "￥07", and dot gives
      // "￥0.".
      if("\uffe50".equals(text)){
        if(primaryCode == KEY_DOT){
          currentView.setText(new StringBuffer("\uffe50."));
        }else{
          currentView.setText(new StringBuffer("\uffe5").append(numKeyMap.get(primaryCode).toString()));
        }
      }else if(!text.contains(".") || primaryCode != KEY_DOT){
        if(primaryCode == KEY_DOT){
          currentView.setText(new StringBuffer(text).append("."));
        }else{
          currentView.setText(new StringBuffer(text).append(numKeyMap.get(primaryCode).toString()));
        }
      }

      editable = currentView.getText();

    }

    // Moves the cursor to the end of the new text so the next key appends.
    Selection.setSelection(editable, currentView.length());

  }

  /**
   * 修改微信支付按钮
   * @param isEnabled
   */
  public void changeWeixinPayButton(boolean isEnabled, boolean isWeixinPayAvailable) {
    // Enabled state and availability are set independently: the unavailable label shows whenever
    // isWeixinPayAvailable is false, even on an enabled button.
    enableWeixinPayBtn(isEnabled);
    weixinPayUnavailableTv.setVisibility(isWeixinPayAvailable ? View.GONE : View.VISIBLE);
  }

  /**
   * 修改支付宝按钮
   * @param isEnabled
   * @param isAlipayAvailable
   */
  public void changeAliPayButton(boolean isEnabled, boolean isAlipayAvailable) {
    // As with WeChat Pay, the unavailable label follows isAlipayAvailable alone, whatever the
    // enabled state.
    enableAliPayBtn(isEnabled);
    alipayUnavailableTv.setVisibility(isAlipayAvailable ? View.GONE : View.VISIBLE);
  }

  /**
   * 显示键盘
   */
  public void showKeyboard(EditText currentView) {
    // Binds the target before showing the container; call it before any key press.
    this.currentView = currentView;
    footView.setVisibility(View.VISIBLE);
  }

  public void setKeyBoardLayout(int visibility, String clearText, int deleteText) {
    // Sets the delete key's image from the given drawable resource id.
    deleteImg.setImageResource(deleteText);
  }

  public boolean isShown() {
    // True only when the keypad view and all its ancestors are visible.
    return softInputView.isShown();
  }

  public void hideKeyboard() {
  }

  /**
   * Only the payment buttons report through this interface; digit, dot and delete edits do not.
   */
  public interface OnKeyboardListener {
    void weixinpayClick();

    void alipayClick();
  }

  private void initListener() {


  }

  private void initView() {

  }

  /**
   * 设置微信支付按钮状态
   * @param enabled
   */
  public void enableWeixinPayBtn(boolean enabled) {
    // Switches the row and both of its labels together, so the labels match the row's enabled
    // state.
    weixinpayRllt.setEnabled(enabled);
    weixinpayTv.setEnabled(enabled);
    weixinPayUnavailableTv.setEnabled(enabled);
  }

  /**
   * 设置支付宝按钮
   * @param enabled
   */
  public void enableAliPayBtn(boolean enabled) {
    // Switches the row and both of its labels together, so the labels match the row's enabled
    // state.
    alipayRllt.setEnabled(enabled);
    alipayTv.setEnabled(enabled);
    alipayUnavailableTv.setEnabled(enabled);
  }

  public void setOnKeyboardListener(OnKeyboardListener listener) {
    this.mListener = listener;
  }

  public View getCurrentView() {
    return this.currentView;
  }

  public Button getSure_btn() {
    return null;
  }

  public ImageButton getHintImgeBtn() {
    return hintImgeBtn;
  }

  public void showPasswordEdit(Activity activity) {
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);


  }

  public String getButtonType() {
    return buttonType;
  }

  public void setButtonType(String buttonType) {
    this.buttonType = buttonType;
  }

}
