/*
 * Edits the T+0 same-day settlement settings as one step of a flow. Each resume re-reads
 * ExpandBusinessContext from the flow. In modify mode the stored fee rate and quota are shown
 * greyed out in disabled fields. Otherwise the context's T0 settle flag chooses between opening
 * the toggle with pre-filled, editable values and closing it with cleared fields. isOpen and
 * isIcOpen mirror the two switch images and are changed only through the open and close methods.
 * Edit-text, touch and click listeners are delegated to OpenDailyPayEventControl and
 * AmountChangedEventControl.
 */
package me.andpay.apos.seb.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.seb.event.AmountChangedEventControl;
import me.andpay.apos.seb.event.OpenDailyPayEventControl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.util.EditTextUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.seb_open_daily_pay_layout)
public class OpenDailyPayActivity extends SebBaseActivity {

	@InjectView(R.id.seb_open_t0_titlebar)
	public TiTitleBar tiTitleBar;
	
	@InjectView(R.id.biz_open_daily_pay_toggle)
	public ImageView openDailyPayToggle;
	
	@InjectView(R.id.biz_self_expand_t0_ic_toggle)
	public ImageView t0IcToggle;
	
	@InjectView(R.id.biz_open_daily_pay_label)
	public TextView dailyPayText;
	
	@InjectView(R.id.biz_open_daily_t0_ic_label)
	public TextView t0IcLabel;
	
	@InjectView(R.id.biz_open_daily_pay_fee_label)
	public TextView feeTextView;
	
	@InjectView(R.id.biz_open_daily_pay_amount_label)
	public TextView amountTextView;
	
	@InjectView(R.id.biz_open_daily_pay_current_text)
	public TextView currencyTagView;
	
	@EventDelegateArray({ 
		@EventDelegate(toEventController = OpenDailyPayEventControl.class, type = EventDelegate.DelegateType.eventController,
		delegate = "addTextChangedListener", delegateClass = TextWatcher.class, isNeedFormBean = false),
		@EventDelegate(toEventController = OpenDailyPayEventControl.class, type = EventDelegate.DelegateType.eventController,
		delegateClass = View.OnTouchListener.class, isNeedFormBean = false),
		})
	@InjectView(R.id.biz_open_daily_pay_fee_edit)
	public TiCleanableEditText feeEdit;
	
	@EventDelegate(toEventController = AmountChangedEventControl.class, type = EventDelegate.DelegateType.eventController,
			delegate = "addTextChangedListener", delegateClass = TextWatcher.class, isNeedFormBean = false)
	@InjectView(R.id.biz_open_daily_pay_amount_edit)
	public TiCleanableEditText amountEdit;
	
	@EventDelegate(toEventController = OpenDailyPayEventControl.class, type = EventDelegate.DelegateType.eventController, 
			delegateClass = View.OnClickListener.class, isNeedFormBean = false)
	@InjectView(R.id.biz_open_daily_pay_next_step_btn)
	public Button nextBtn;
	
	/**
	 * Mirrors the main switch image; set true only by openT0Pay and false only by closeT0Pay.
	 */
	private boolean isOpen = false;
	/**
	 * Mirrors the IC switch image; closeT0Pay also resets it through closeT0IcLimit.
	 */
	private boolean isIcOpen = false;
	
	/**
	 * Replaced on every resume, so values written by other flow steps are picked up when this
	 * screen returns to the front.
	 */
	public ExpandBusinessContext expandBusinessContext;
	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		this.initTitleBar();
	}

	private void initTitleBar(){

		View.OnClickListener backListener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Back steps the flow to its previous step instead of just finishing this
				// activity.
				TiFlowControlImpl.instanceControl().previousSetup(OpenDailyPayActivity.this);
			}};

			tiTitleBar.setTitle("T+0即日付");
			tiTitleBar.setLeftOperationBack("返回", backListener);

	}
	
	@Override
	protected void onResumeProcessBeforeLock() {
		super.onResumeProcessBeforeLock();
		// The result is dereferenced right away, so the flow context must already hold an
		// ExpandBusinessContext when this screen resumes.
		this.expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		if(expandBusinessContext.isModify()){
			// Passing false turns the switch on visually without enabling the fields or opening
			// the keyboard. The next two lines then lock both fields, because modify mode is
			// read-only.
			openT0Pay(false);
			feeEdit.setEnabled(false);
			amountEdit.setEnabled(false);
			// "1" turns the IC switch on and any other non-blank value turns it off. A blank or
			// null value leaves the switch as it was.
			if(StringUtil.isNotBlank(expandBusinessContext.getOnlyAllowICApplyT0())){
				if(expandBusinessContext.getOnlyAllowICApplyT0().equals("1")){
					openT0IcLimit();
				}else{
					closeT0IcLimit();
				}
			}
			if(expandBusinessContext.getT0SettleSrvFeeRate() != null){
				feeEdit.setTextColor(getResources().getColor(R.color.common_text_7));
				// The rate is shown as a trimmed percentage. For example, a rate printing as
				// "0.60" becomes "0.6%".
				feeEdit.setText(subZeroAndDot(expandBusinessContext.getT0SettleSrvFeeRate().toString())+"%");
				((View)feeEdit.getParent()).requestFocus();
				feeEdit.setClearDrawableVisible(false);
			}

			if(expandBusinessContext.getT0SettleQuota() != null){
				amountEdit.setTextColor(getResources().getColor(R.color.common_text_7));
				EditTextUtil.setEditText(amountEdit, expandBusinessContext.getT0SettleQuota().toString());
				((View)amountEdit.getParent()).requestFocus();
				amountEdit.setClearDrawableVisible(false);
			}
		}else{
			// Outside modify mode the flag decides the layout. When it is true, openT0Pay(true)
			// enables both fields and raises the keyboard before the stored values are filled in.
			if(this.expandBusinessContext.isT0SettleFlag()){
				openT0Pay(true);
			
				if(StringUtil.isNotBlank(expandBusinessContext.getOnlyAllowICApplyT0())){
					if(expandBusinessContext.getOnlyAllowICApplyT0().equals("1")){
						openT0IcLimit();
					}else{
						closeT0IcLimit();
					}
				}
				if(this.expandBusinessContext.getT0SettleSrvFeeRate() != null){
					String settleSrvFeeRate = this.subZeroAndDot(this.expandBusinessContext.getT0SettleSrvFeeRate().toString()) + "%";
					feeEdit.setText(settleSrvFeeRate);
					((View)feeEdit.getParent()).requestFocus();
					feeEdit.setClearDrawableVisible(false);
				}
				
				if(this.expandBusinessContext.getT0SettleQuota() != null){
					EditTextUtil.setEditText(amountEdit, expandBusinessContext.getT0SettleQuota().toString());
					amountEdit.setClearDrawableVisible(false);
					((View)amountEdit.getParent()).requestFocus();
					// The currency tag is made visible only here, when a quota is pre-filled
					// outside modify mode.
					currencyTagView.setVisibility(View.VISIBLE);
				}
			}else{
				// With the flag off, both fields are cleared and disabled, and the IC switch is
				// turned off too.
				closeT0Pay();
			}
		}
	}
	
	public void openT0Pay(boolean openKeyboard){
		openDailyPayToggle.setBackgroundResource(R.drawable.icon_switch_on_img);
		t0IcLabel.setTextColor(getResources().getColor(R.color.common_text_3));
		dailyPayText.setTextColor(getResources().getColor(R.color.common_text_3));
		feeTextView.setTextColor(getResources().getColor(R.color.common_text_3));
		amountTextView.setTextColor(getResources().getColor(R.color.common_text_3));
	
		isOpen = true;
		// Fields are enabled only when the keyboard is requested. With false, their enabled state
		// is left as it was, which modify mode relies on.
		if(openKeyboard){
			feeEdit.setEnabled(true);
			feeEdit.requestFocus();
			amountEdit.setEnabled(true);
			// feeEdit was given focus just above, so the soft keyboard is shown for the fee field.
			openKeyboard();
		}
		
	}
	
	public void closeT0Pay(){
		openDailyPayToggle.setBackgroundResource(R.drawable.icon_switch_off_img);
		closeT0IcLimit();
		t0IcLabel.setTextColor(getResources().getColor(R.color.common_text_2));
		dailyPayText.setTextColor(getResources().getColor(R.color.common_text_2));
		feeTextView.setTextColor(getResources().getColor(R.color.common_text_2));
		amountTextView.setTextColor(getResources().getColor(R.color.common_text_2));
		feeEdit.setText("");
		amountEdit.setText("");
		feeEdit.setEnabled(false);
		amountEdit.setEnabled(false);
		isOpen = false;
		closeKeyboard();
	}
	
	public void openT0IcLimit(){
		isIcOpen = true;
		t0IcToggle.setBackgroundResource(R.drawable.icon_switch_on_img);
	}
	
	public void closeT0IcLimit(){
		isIcOpen = false;
		t0IcToggle.setBackgroundResource(R.drawable.icon_switch_off_img);
	}
	
	private void openKeyboard(){
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    // Shows the keyboard for the fee field; an already open keyboard stays open.
	    if(imm.isActive()){
	        imm.showSoftInput(feeEdit, 0);
	    }
	}
	
	private void closeKeyboard(){
	    // 得到InputMethodManager的实例
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    // The keyboard is hidden through the focused view's window token. With no focused view,
	    // nothing is hidden.
	    if (imm.isActive() && getCurrentFocus() != null) {
	        imm.hideSoftInputFromWindow(getCurrentFocus()
	                .getWindowToken(), 0);
	    }
	}
	
	/**
	 * 去掉0和.
	 * @param s
	 * @return
	 */
	public String subZeroAndDot(String s){   
        // Only strings with a dot after the first character are trimmed, so "10" keeps its zero.
        // Trailing zeros go first, then a dangling dot: "5.00" becomes "5." and then "5", and
        // "0.60" becomes "0.6".
        if(s.indexOf(".") > 0){   
            s = s.replaceAll("0+?$", "");//去掉多余的0   
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉   
        }   
        return s;   
    }

	/**
	 * Gives read access to the main switch state; it changes only through openT0Pay and
	 * closeT0Pay.
	 */
	public boolean isOpen() {
		return isOpen;
	}

	public boolean isIcOpen() {
		return isIcOpen;
	}
	
}
