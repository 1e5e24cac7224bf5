/*
 * Drives an in-app amount keypad. Every key view in the inflated layout shares one click listener,
 * which maps the view id to an Android key code and edits the EditText passed to showKeyboard.
 * Digits and a decimal point append to a yuan-prefixed amount, and delete trims the last
 * character. The confirm key only notifies the OnFastPayKeyboardListener. instance wires the
 * keypad into a host layout, and showKeyboard has to be called before any key press because it
 * sets the target field.
 */
package me.andpay.apos.cmview;

import android.app.Activity;
import android.content.Context;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;

public class FastPaySolfKeyBoardView {
	private Context mContext;

	private View softInputView;
	
	/**
	 * Holds the view that showKeyboard makes visible. instance sets it to the root layout the
	 * keypad was added to, not to the keypad itself.
	 */
	private View footView;
	
	/**
	 * This is the field every key press edits. Each showKeyboard call replaces it, so one keypad
	 * can serve several fields in turn.
	 */
	private EditText currentView;
	
	private OnFastPayKeyboardListener mListener;
	
	private ImageButton hintImgeBtn;
	
	/**
	 * Maps each key view id to the key code that keyPressed dispatches on: the Android codes for
	 * digits 0-9, enter (66) and delete (67), plus 21, which this class treats as the
	 * decimal-point key.
	 */
	private static Map<Integer, Integer> idmap = new HashMap<Integer, Integer>();
	
	/**
	 * Turns a digit key code back into the digit to append, e.g. 8 becomes 1 and 7 becomes 0. The
	 * decimal, enter and delete codes have no entry.
	 */
	private static Map<Integer, Integer> numKeyMap = new HashMap<Integer, Integer>();

	private ImageView clearImageView;
	
	private RelativeLayout dZeroLay;
	
	//确定 键盘 和 删除 键盘
	private Button sure_btn;
	
	private RelativeLayout btn_delete;
	
	private ImageView deleteImg;
	
	private String buttonType = "CALCULATOR";
	
	public void setFootView(View foot){
		this.footView = foot;
	}
	public interface OnFastPayKeyboardListener{
		
		public void fastPayClick();
	
	}

	static{
		idmap.put(R.id.com_one_lay, 8);
		idmap.put(R.id.com_two_lay, 9);
		idmap.put(R.id.com_three_lay, 10);
		idmap.put(R.id.com_four_lay, 11);
		idmap.put(R.id.com_five_lay, 12);
		idmap.put(R.id.com_six_lay, 13);
		idmap.put(R.id.com_seven_lay, 14);
		idmap.put(R.id.com_eight_lay, 15);
		idmap.put(R.id.com_nine_lay, 16);
		idmap.put(R.id.com_zero_lay, 7);
		idmap.put(R.id.com_dzero_lay, 21);
		idmap.put(R.id.com_sure_lay, 66);
		idmap.put(R.id.com_delete_imgbt, 67);
		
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

	public FastPaySolfKeyBoardView(Context mContext, View softInputView){
		this.mContext = mContext;
		this.softInputView = softInputView;
		initView();
		initListener();
		setupKeypad(softInputView);
	}
	
	/**
	 * Inflates the keypad layout, attaches it to rootview so it fills the whole area, and returns
	 * the wired instance with the listener already set.
	 */
	public static FastPaySolfKeyBoardView instance(Context mContext, RelativeLayout rootview, OnFastPayKeyboardListener listener){
		View _softInputView = View.inflate(mContext, R.layout.com_fastpay_softkeyborad, null);
		FastPaySolfKeyBoardView softKeyBoardView = new FastPaySolfKeyBoardView(mContext, _softInputView);

		softKeyBoardView.setOnKeyboardListener(listener);
		RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(
			            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rootview.addView(_softInputView, relativeParam);
		
		// Because of this, showKeyboard toggles the visibility of the root layout rather than only
		// the keypad's.
		softKeyBoardView.setFootView(rootview);
		softKeyBoardView.hideKeyboard();
		
		// An empty listener still makes the root clickable, so taps on it are consumed there
		// instead of reaching views behind it.
		rootview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		return softKeyBoardView;
	}

	private void initView(){
	}
	
	private void initListener(){
	}
	
	/**
	 * The ten digit layouts, the com_dzero_lay key (bound to 21, the decimal point), the confirm
	 * button and the delete layout all share onClickListener.
	 */
	private void setupKeypad(View softInputView) {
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
		//清除键盘布局
		dZeroLay = (RelativeLayout)softInputView.findViewById(R.id.com_dzero_lay);
		sure_btn = (Button)softInputView.findViewById(R.id.com_sure_lay);
		sure_btn.setOnClickListener(onClickListener);
		btn_delete = (RelativeLayout)softInputView.findViewById(R.id.com_delete_imgbt);
		btn_delete.setOnClickListener(onClickListener);
		clearImageView = (ImageView)softInputView.findViewById(R.id.com_dzero_img);
		deleteImg = (ImageView)softInputView.findViewById(R.id.com_delete_imgbt_img);
		
	}
	
	/**
	 * Enables or disables the confirm key and labels it either as quick pay or as unavailable for
	 * system maintenance.
	 */
	public void changeSureButton(boolean enable, boolean hasService) {
		sure_btn.setEnabled(enable);
		if(hasService){
			sure_btn.setText("快捷支付");
		}else{
			sure_btn.setText("系统维护，暂不可用");
		}
	}
	
	public void changeSureButton(boolean enable, String words){
		sure_btn.setEnabled(enable);
		sure_btn.setText(words);
	}
	
	OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
				// Resolves the clicked view's id through idmap, so only views registered there
				// produce a key press.
				keyPressed(idmap.get(v.getId()));
		}
		
		
	};
	
	//键盘点击事件
	private void keyPressed(int keyCode) {
		// Delete removes the last character whatever it is, the ￥ prefix included. On an empty
		// field it returns before the cursor is moved.
		if (keyCode == KeyEvent.KEYCODE_DEL) { // 删除
			int len = currentView.length();
			if (len == 0)
				return;
			String name = currentView.getText().toString();
			currentView.setText(name.subSequence(0, len - 1));
		}else if(keyCode == KeyEvent.KEYCODE_ENTER){
			// Confirm only notifies the listener and leaves the text and cursor untouched.
			if(mListener != null)
				mListener.fastPayClick();
			return;
		} else { // 数字键
			String name = currentView.getText().toString();
			// A bare "￥0" is replaced rather than extended. Typing 5 gives "￥5" instead of "￥05",
			// while the decimal point gives "￥0.".
			if("￥0".equals(name)){
				if(keyCode==21){//输入小数点
					currentView.setText(new StringBuffer().append("￥0").append("."));
				}else{
					currentView.setText(new StringBuffer().append("￥").append(numKeyMap.get(keyCode).toString()));
				}
				
			}else if(!(name.contains(".") && keyCode==21)){
				// Only a second decimal point skips this branch: "￥12" plus decimal gives "￥12.",
				// but "￥12.3" plus decimal stays unchanged. The number of digits after the point
				// is not limited.
				if(keyCode==21){//输入小数点
					currentView.setText(new StringBuffer(name).append("."));
				}else{
					currentView.setText(new StringBuffer(name).append(numKeyMap.get(keyCode).toString()));
				}
			}
			
			
		}
		// Keeps the cursor at the end after every edit, ignored ones included, so further input
		// always appends.
		Selection.setSelection(currentView.getText(), currentView.length());
	}
	
	public void showKeyboard(EditText currentView){
		this.currentView = currentView;
		footView.setVisibility(View.VISIBLE);
	}

	
	public void hideKeyboard(){
	}
	
	/**
	 * Restyles the confirm key with a background and a label and swaps the delete icon. The second
	 * argument becomes the button text.
	 */
	public void setKeyBoardLayout(int imgResource,String className,int deleteImgResource){
		//确定 键盘 和 删除 键盘
		sure_btn.setBackgroundResource(imgResource);
		sure_btn.setText(className);
		deleteImg.setImageResource(deleteImgResource);
	}
	
	/**
	 * 判断是否显示键盘
	 */
	public boolean isShown() {
		// This is true only when the keypad view and all its ancestors are visible, so hiding
		// footView also makes it false.
		return softInputView.isShown();
	}
	
	public void setOnKeyboardListener(OnFastPayKeyboardListener listener){
		this.mListener = listener;
	}
	public View getCurrentView() {
		return currentView;
	}
	public ImageButton getHintImgeBtn() {
		return hintImgeBtn;
	}
	
	
	@SuppressWarnings("deprecation")
	public void showPasswordEdit(Activity activity){
		DisplayMetrics dm = new DisplayMetrics();  
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);  
	}
	public Button getSure_btn() {
		return sure_btn;
	}
	public String getButtonType() {
		return buttonType;
	}
	public void setButtonType(String buttonType) {
		this.buttonType = buttonType;
	}
	
	
}
