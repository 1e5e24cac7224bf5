/*
 * Custom numeric keypad that edits an amount shown in a bound EditText. instance inflates the
 * keypad into a host RelativeLayout and leaves the host hidden; showKeyboard binds the target
 * field and shows the host, and hideKeyboard hides it again. Each button id is mapped through
 * idmap to an integer code, and keyPressed turns that code into an edit of the field's text and
 * then reports the new text to the OnKeyboardListener. The done code calls sureClick instead and
 * leaves the text as it is.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;

public class ACPSolfKeyBoardView{

	private LinearLayout btn_delete;
	private EditText currentView;

	/**
	 * Maps each button id to the code keyPressed switches on: 7 to 16 are digits, 21 is the
	 * decimal point, 22 is double zero, 66 is done and 67 is delete.
	 */
	private static Map<Integer,Integer> idmap =new HashMap<Integer,Integer>();//声明一个map 
	static{//给map里面存值，也就是存放按键的id 
		idmap.put(R.id.com_one_lay,8);
		idmap.put(R.id.com_two_lay,9);
		idmap.put(R.id.com_three_lay,10);
		idmap.put(R.id.com_four_lay,11);
		idmap.put(R.id.com_five_lay,12);
		idmap.put(R.id.com_six_lay,13);
		idmap.put(R.id.com_seven_lay,14);
		idmap.put(R.id.com_eight_lay,15);
		idmap.put(R.id.com_nine_lay,16);
		idmap.put(R.id.com_zero_lay,7);

		idmap.put(R.id.com_dzero_lay,21);//小数点
		idmap.put(R.id.com_sure_lay,66);//完成

		idmap.put(R.id.com_delete_imgbt,67);//删除一个字符
		idmap.put(R.id.com_zero_zero_lay,22);//输入00
	}
	
	/**
	 * Turns a digit code into the digit to append, so code 8 appends 1 and code 7 appends 0.
	 */
	private static Map<Integer,Integer> numKeyMap =new HashMap<Integer,Integer>();//声明一个map 
	static{//给map里面存值，也就是存放keyCode的对应 的可能输入的值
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
	View.OnClickListener onClickListener = view ->{
		// keyPressed takes an int, so every button registered in setupKeypad needs an idmap entry.
		keyPressed(idmap.get(view.getId()));//调用键盘点击事件  
	};
	
	private View softInputView;//自定义键盘视图
	private Button sure_btn;
	private View footView;
	
	
	public void setFootView(View footView){
		this.footView = footView;
	}
	/**
	 * 获取自定义键盘的实例
	 * @param context 上下文
	 * @param footView 承载键盘的布局
	 * @param onKeyboardListener 键盘监听
	 * @return
	 */
	public static ACPSolfKeyBoardView instance(Context context,RelativeLayout footView,OnKeyboardListener onKeyboardListener){
		View softInputView = View.inflate(context, R.layout.com_acp_softkeyborad, null);
		ACPSolfKeyBoardView softKeyBoardView = new ACPSolfKeyBoardView(context, softInputView);
	    softKeyBoardView.setOnKeyboardListener(onKeyboardListener);
	    // The keypad fills the host layout, so showing or hiding the host shows or hides the
	    // keypad.
	    footView.addView(softInputView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	    softKeyBoardView.setFootView(footView);
	    softKeyBoardView.hideKeyboard();
	    // Giving the host a click listener makes it consume taps, so taps on its empty area do not
	    // reach views behind it.
	    footView.setOnClickListener(v ->{
	    	//keyboard does not hide
		});
		return softKeyBoardView;
	}

	public ACPSolfKeyBoardView(Context context, View softInputView) {
		this.softInputView = softInputView;
		initView();
		initListener();
		setupKeypad(softInputView);
	}
	
	private void setupKeypad(View softInputView){
		//初始化按钮
		softInputView.findViewById(R.id.com_one_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_two_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_three_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_four_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_five_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_six_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_seven_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_eight_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_nine_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_zero_zero_lay).setOnClickListener(onClickListener);//输入00
		softInputView.findViewById(R.id.com_zero_lay).setOnClickListener(onClickListener);
		softInputView.findViewById(R.id.com_dzero_lay).setOnClickListener(onClickListener);
		sure_btn=softInputView.findViewById(R.id.com_sure_lay);
		sure_btn.setOnClickListener(onClickListener);
		btn_delete=softInputView.findViewById(R.id.com_delete_imgbt);
		btn_delete.setOnClickListener(onClickListener);
	}

	private void initView(){}
	
	private void initListener(){
		
	}
	
	//处理按键
	private void keyPressed(int keyCode) {
		// Edits the field bound by showKeyboard, so showKeyboard must run before any key is
		// pressed.
		Editable editable ;
		if (keyCode == 67) {// 回退 
			// Delete does nothing on an empty field; otherwise it drops the last character, so
			// "￥12" becomes "￥1".
			if(currentView.length()==0) return;
			String str=currentView.getText().toString();
			currentView.setText(str.subSequence(0, currentView.length()-1));
			editable = currentView.getText();
		}else if (keyCode == 66) {//完成
			if(mListener!=null)
				mListener.sureClick();
			return;
		}else  {
			String str = currentView.getText().toString();
			// "￥0" counts as the empty amount: a digit replaces the 0 ("￥0" plus 5 gives "￥5"), a
			// point gives "￥0.", and double zero leaves "￥0".
			if("￥0".equals(str)){
				//小数，否则 直接拼接起来
				if( keyCode== 21){
					currentView.setText(new StringBuffer("￥0".concat(".")));
				}else if(keyCode == 22){
					currentView.setText(new StringBuffer("￥0"));
				}else{
					currentView.setText(new StringBuffer("￥").append(numKeyMap.get(keyCode).toString()));
				}
			}else{
				// Only one decimal point is allowed; a second press changes nothing, but the
				// unchanged text is still reported.
				if(str.contains(".") &&keyCode == 21 ){
					//do nothing
				}else if(keyCode == 21){//点击小键点
					currentView.setText(new StringBuffer(str).append("."));
				}else if(keyCode == 22){
					currentView.setText(new StringBuffer(str).append("00"));
				}else{
					currentView.setText(new StringBuffer(str).append(numKeyMap.get(keyCode).toString()));
				}
			}
			
			editable = currentView.getText();
		}
		
		// Reached by delete and by every entry key; the listener gets the full text, currency sign
		// included.
		mListener.onInputValueChanged(editable.toString());
		// Puts the cursor after the last character, where entries are appended.
		Selection.setSelection(editable, currentView.length());
	}

	/**
	 * 改变确定按钮的文字和为否可点击
	 * @param enable
	 * @param text
	 */
	public void changeSureButton(boolean enable,String text){
		sure_btn.setEnabled(enable);
		sure_btn.setText(text);
	}
	
	/**
	 * 显示键盘
	 * @param edit
	 */
	public void showKeyboard(EditText edit) {
		// The bound field stays set after hideKeyboard and is replaced only by the next
		// showKeyboard call.
		this.currentView = edit;//绑定当前的View
		footView.setVisibility(View.VISIBLE);
	}

	public boolean isShown(){
		// True only while the keypad and all its ancestors, the host included, are visible, so it
		// follows showKeyboard and hideKeyboard.
		return softInputView.isShown();
	}
	
	public void hideKeyboard() {
		footView.setVisibility(View.GONE);//隐藏
	}

	/**
	 * 设置数字键盘监听
	 * @param mListener
	 */
	public void setOnKeyboardListener(OnKeyboardListener mListener) {
		this.mListener = mListener;
	}
	
	public interface OnKeyboardListener{
		//键盘点击完成
		void sureClick();
		//动态监听键盘值
		void onInputValueChanged(String str);
	}

	/**
	 * 对应输入框的值
	 * @return
	 */
	public View getCurrentView(){
		return currentView;
	}
	
	public Button getSure_btn() {
		return sure_btn;
	}
	
	
}
