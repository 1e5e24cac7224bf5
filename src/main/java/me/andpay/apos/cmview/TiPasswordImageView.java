/*
 * Image toggle that flips a boolean state on each tap and shows one of two drawables read from
 * styled attributes. Every state change, whether from a tap or a direct setSwitchStatus call, goes
 * through setSwitchStatus, which swaps the image and then notifies the single registered listener.
 * setEditText installs a listener that publishes an analytics event and switches the bound
 * EditText between plain and masked text.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class TiPasswordImageView extends ImageView{
	private boolean switchStatus;
	private int turnOnRes;
	private int turnOffRes;
	private OnSwitchImageClickListener onSwitchImageClickListener;
	private EditText editText;
	
	public TiPasswordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TiPasswordImageView);
		// Styleable indexes are used directly: 2 is the on drawable, 0 the off drawable, 1 the
		// starting state; missing drawables fall back to -1.
		turnOnRes = a.getResourceId(2, -1);
		turnOffRes = a.getResourceId(0, -1);
		switchStatus = a.getBoolean(1, false);
		// No listener is registered yet during construction, so setting the starting state here
		// fires no callback.
		setSwitchStatus(switchStatus);
		rewriteOnclickListener();
		a.recycle();
	}
	
	private void rewriteOnclickListener(){
		this.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean status = !switchStatus;
				setSwitchStatus(status);
			}
		});
	}
	
	public void setOnSwitchImageClickListener(OnSwitchImageClickListener onSwitchImageClickListener){
		this.onSwitchImageClickListener = onSwitchImageClickListener;
	}
	
	public boolean isSwitchStatus(){
		return switchStatus;
	}
	
	/**
	 * Fires the listener on every call, even when the status is unchanged.
	 */
	public void setSwitchStatus(boolean status){
		this.switchStatus = status;
		if(status){
			setImageResource(turnOnRes);
		}else{
			setImageResource(turnOffRes);
		}
		if(onSwitchImageClickListener != null){
			onSwitchImageClickListener.onSwitchImageClick(status);
		}
	}
	
	public interface OnSwitchImageClickListener {
		/**
		 * 返回图片的状态
		 * @param  status
		 */
		public void onSwitchImageClick(boolean status);
	}
	
	/**
	 * Replaces any listener set earlier. The EditText keeps its current masking until the next
	 * status change, because nothing is applied at this call.
	 */
	public void setEditText(EditText editText){
		this.editText = editText;
		this.setOnSwitchImageClickListener(new OnSwitchImageClickListener() {
			
			@Override
			public void onSwitchImageClick(boolean status) {
				Map<String, String> data = new HashMap<String, String>();
				data.put("showPwd", String.valueOf(status));
				EventPublisherManager.getInstance().publishOriginalEvent("v_common_showHidePwdButton", data);
				if(status){
					TiPasswordImageView.this.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else{
					TiPasswordImageView.this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Changing the transformation method resets the cursor, so it is moved back to the
				// end of the text.
				TiPasswordImageView.this.editText.setSelection(TiPasswordImageView.this.editText.getText().length());
			}
		});
	}
}
