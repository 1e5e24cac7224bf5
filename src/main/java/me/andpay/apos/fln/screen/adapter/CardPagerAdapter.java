/*
 * Adapter for a ViewPager of loan cards: each CardItem is inflated into a CardView page and filled
 * in by bind, which shows either an audit state or a repayment state. mData and mViews are kept
 * index-aligned, and each view slot is null until its page is instantiated and again after it is
 * destroyed. An audit card's TextSwitcher is handed to the shared mHandler loop, which cycles the
 * texts from CardUtil.getMarqueeTexts. The field textSwitcher is the state shared by bind,
 * destroyItem and that loop. Button taps are passed to the two CardClickListener fields, which are
 * read at click time.
 */
package me.andpay.apos.fln.screen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CustomViewpager;
import me.andpay.apos.cmview.circleprogress.DonutProgress;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.fln.base.IndexScreen;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.fln.model.CardViewModel;
import me.andpay.apos.fln.screen.LoanAfterScreen;
import me.andpay.apos.fln.screen.model.CardItem;
import me.andpay.apos.fln.screen.util.CardUtil;
import me.andpay.ti.util.StringUtil;

public class CardPagerAdapter extends PagerAdapter{

    /**
     * Multiplier applied to the first card's elevation to get each card's maximum elevation.
     */
    public static final int MAX_ELEVATION_FACTOR = 8;
    
    /**
     * Message code used only by the marquee loop, so removeMessages can cancel exactly that loop.
     */
    private static final int TEXT_MARQUEE_MSG = 3001;
    
    private static final int TEXT_MARQUEE_TIME = 5000;
    
    private float mBaseElevation;
    
    /**
     * Index into the marquee texts, shared by the handler and textSwitcherSet; it grows by one per
     * tick and is reduced modulo the list size.
     */
    private int position = 0;

    private List<CardView> mViews;
    private List<CardItem> mData;
    private Context context;

    private NewLoanFragment newLoanFragment;
    
    private CardClickListener btn1ClickListener;
    
    private CardClickListener btn2ClickListener;
    
    private TextSwitcher textSwitcher;
    
    private CustomViewpager customViewpager;
    
    /**
     * Built with the no-argument Handler, so it runs on the looper of the thread that creates the
     * adapter. Each tick shows one text and schedules the next one 5000 ms later. The loop stops
     * for good once the index screen is no longer a LoanAfterScreen, the switcher is null or off the
     * window (its screen was replaced or destroyed), or the text list is empty.
     */
    private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TEXT_MARQUEE_MSG:
				final List<String> text = CardUtil.getMarqueeTexts();
				if (!isMarquee()) {
					break;
				}
				if (textSwitcher != null && textSwitcher.isAttachedToWindow() && text != null && text.size() > 0) {
					// The modulo lets the index wrap even when the text list size changes between
					// ticks: with 3 texts and position 4, index 1 is shown.
					String show = text.get(position % text.size());
					textSwitcher.setText(show);
					position++;
					// Only one message is queued per tick, so one chain of delayed messages runs
					// at a time.
					Message delayMsg = this.obtainMessage();
					delayMsg.what = TEXT_MARQUEE_MSG;
					this.sendMessageDelayed(delayMsg, TEXT_MARQUEE_TIME);
				}
				break;
			}
		}
	};
    
    public CardPagerAdapter(Context context, CustomViewpager customViewpager, NewLoanFragment  newLoanFragment) {
    	this.newLoanFragment = newLoanFragment;
    	this.context = context;
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
        this.customViewpager = customViewpager;
    }

    /**
     * A null placeholder is added with each item so that instantiateItem's mViews.set(position,
     * ...) has a slot at the same index; notifyDataSetChanged is left to the caller.
     */
    public void addCardItem(CardItem item) {
        mViews.add(null);
        mData.add(item);
    }
    
    /**
     * Same as addCardItem for each element, in list order; a null list throws
     * NullPointerException.
     */
    public void addCardItems(List<CardItem> items){
    	for(CardItem item : items){
    		mViews.add(null);
            mData.add(item);
    	}
    }
    
    public void setBtn1OnClickListener(CardClickListener btn1ClickListener){
    	this.btn1ClickListener = btn1ClickListener;
    }
    
    public void setBtn2OnClickListener(CardClickListener btn2ClickListener){
    	this.btn2ClickListener = btn2ClickListener;
    }

    public float getBaseElevation() {
        return mBaseElevation;
    }

    /**
     * Returns null for a position whose page is not currently instantiated.
     */
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }
    
    public CardItem getCardItemAt(int position){
    	return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	// A fresh view is inflated for every page, so visibilities that bind does not set fall
    	// back to the layout's defaults.
    	int viewId = R.layout.fln_loan_after_viewpager_item;
    	View view = LayoutInflater.from(container.getContext()).inflate(viewId, container, false);
    	container.addView(view);
        // The item is bound before the CardView is looked up, so an audit card's marquee may
        // already be queued by the time the page is registered.
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // Zero is treated as "not yet captured", so the first page that reports a non-zero
        // elevation sets the base for all later pages.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // For example, a base elevation of 2 gives a maximum of 16; CardView reserves padding for
        // that maximum.
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        CardViewModel cardViewModel = new CardViewModel();
        cardViewModel.setCardItem(mData.get(position));
        cardViewModel.setView(view);
        // Hands the pager a model pairing this item with its page view, keyed by position.
        customViewpager.setObjectForPosition(cardViewModel, position);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Resetting the slot keeps getCardViewAt from returning a view that is no longer in the
        // pager.
        mViews.set(position, null);
        // The stored switcher is dropped only when the destroyed page owns it, which lets a later
        // audit card's page start its own marquee; the handler loop also stops once the old
        // switcher is detached.
        if (textSwitcher != null
                && ((View) object).findViewById(R.id.fln_loan_after_audit_reminder_textswitcher) == textSwitcher) {
            textSwitcher = null;
        }
    }
    
    private void bind(final CardItem item, View view) {
    	DonutProgress donutProgress = (DonutProgress) view
				.findViewById(R.id.fln_after_loan_donutProgress);
		View paymentLayout = view.findViewById(R.id.fln_after_loan_payment_ll);
    	TextView paymentText =  (TextView) view.findViewById(R.id.fln_after_loan_payment_status_tv);
    	TextView paymentReminder =  (TextView) view.findViewById(R.id.fln_after_loan_payment_reminder_tv);
        TextView currentRepayText = (TextView) view.findViewById(R.id.fln_after_loan_round_now_repay_amount);
        TextView numberRepayText = (TextView) view.findViewById(R.id.fln_after_loan_round_now_repay_num);
        TextView nowRepayAmoutReminder = (TextView) view.findViewById(R.id.fln_after_loan_round_now_repay_amount_reminder);
        View goRepayLayout = view.findViewById(R.id.fln_after_loan_go_repay_ll);
        TextView remainingAmountText = (TextView) view.findViewById(R.id.fln_after_loan_residue_amount_tv);
        TextView outduaText = (TextView) view.findViewById(R.id.fln_after_loan_round_overdue_amount);
        View btnLayout = view.findViewById(R.id.fln_after_loan_btn_ll);
        Button leftButton = (Button) view.findViewById(R.id.fln_after_loan_btn1);
        Button rightButton = (Button) view.findViewById(R.id.fln_after_loan_btn2);
        View newReminderTv = view.findViewById(R.id.fln_loan_after_new_reminder);
        View rlbtn2 = view.findViewById(R.id.fln_after_loan_btn2_rl);
        View costLayout = view.findViewById(R.id.fln_loan_after_cost);
        View auditLayout = view.findViewById(R.id.fln_loan_after_audit_reminder_ll);
    	TextView auditReminder = (TextView) view.findViewById(R.id.fln_loan_after_audit_tv);
    	TextView remainAmountReminderTv = (TextView) view.findViewById(R.id.fln_after_loan_residue_amount_reminder);
    	TextSwitcher textSwitcher = (TextSwitcher) view.findViewById(R.id.fln_loan_after_audit_reminder_textswitcher);
    	TextView textSwitcherHelper = (TextView) view.findViewById(R.id.fln_loan_after_audit_reminder_text);
    	// The helper text gets the same size as the switcher's generated TextViews, on audit and
    	// non-audit cards alike.
    	textSwitcherHelper.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.fln_loan_after_text_switcher));
    	// An audit card hides every payment, repay, button and cost section and shows only the
    	// spinning progress and audit reminder.
    	if(item.isAudit()){
    		paymentLayout.setVisibility(View.GONE);
        	goRepayLayout.setVisibility(View.GONE);
        	btnLayout.setVisibility(View.GONE);
        	costLayout.setVisibility(View.GONE);
        	auditLayout.setVisibility(View.VISIBLE);
    		auditReminder.setVisibility(View.VISIBLE);
    		donutProgress.startCircle();
    		textSwitcherSet(textSwitcher);
    	}else{
    		// The circle animation is stopped explicitly, because a non-audit card shows a static
    		// progress value instead.
    		donutProgress.stopCircle();
    		costLayout.setVisibility(View.VISIBLE);
    		auditLayout.setVisibility(View.GONE);
    		auditReminder.setVisibility(View.GONE);
    		if(item.isPaymentView()){
            	paymentLayout.setVisibility(View.VISIBLE);
            	// When the status or reminder is blank, the text from the inflated layout is left
            	// unchanged.
            	if(StringUtil.isNotBlank(item.getPaymentStatus())){
            		paymentText.setText(item.getPaymentStatus());
            		paymentText.setTextColor(item.getPaymentStatusColor());
                }
            	if(StringUtil.isNotBlank(item.getPaymentReminder())){
            		paymentReminder.setText(item.getPaymentReminder());
                }
            }else{
            	paymentLayout.setVisibility(View.GONE);
            }
        	// Overdue cards get a different pair of finished and unfinished stroke colors.
        	if(item.isOverDue()){
				donutProgress.setUnfinishedStrokeColor(Color.parseColor("#50F93C3C"));
				donutProgress.setFinishedStrokeColor(Color.parseColor("#fff93c3c"));
			}else{
				donutProgress.setUnfinishedStrokeColor(Color.parseColor("#500092D9"));
				donutProgress.setFinishedStrokeColor(Color.parseColor("#ff0092d9"));
			}
        	donutProgress.setProgress(item.getDonutProgress());
        	// Each of these five labels is hidden when its text is blank.
        	setViewVisibleAndText(item.getNowRepayAmoutReminder(),nowRepayAmoutReminder);
    		setViewVisibleAndText(item.getResidueAmountReminder(),remainAmountReminderTv);
    		setViewVisibleAndText(item.getNowRepayAmout(),currentRepayText);
    		setViewVisibleAndText(item.getNowRepayNum(),numberRepayText);
            setViewVisibleAndText(item.getOverDueAmount(),outduaText);
            if(item.isGoRepayView()){
            	goRepayLayout.setVisibility(View.VISIBLE);
            	// The button row shows if at least one of the two buttons is visible, so an empty
            	// row never takes space.
            	if(item.isSecondBtnVisible() || item.isFirstBtnVisible()){
            		btnLayout.setVisibility(View.VISIBLE);
            	}else{
            		btnLayout.setVisibility(View.GONE);
            	}
                if(StringUtil.isNotBlank(item.getResidueAmount())){
	            	remainingAmountText.setText(item.getResidueAmount());
				}
                // The left button itself is toggled, while the second button is toggled through
                // its wrapper rlbtn2.
                if(item.isFirstBtnVisible()){
                	leftButton.setVisibility(View.VISIBLE);
                	leftButton.setText(item.getFirstBtnText());
                }else{
                	leftButton.setVisibility(View.GONE);
                }
              
                if(item.isSecondBtnVisible()){
                	rlbtn2.setVisibility(View.VISIBLE);
                	rightButton.setText(item.getSecondBtnText());
                }else{
                	rlbtn2.setVisibility(View.GONE);
                }

				if(item.isNewReminderVisible()){
					newReminderTv.setVisibility(View.VISIBLE);
				}else{
					newReminderTv.setVisibility(View.GONE);
				}

                // The listener checks btn1ClickListener at click time, so a listener set after
                // binding still receives the item.
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    	if(btn1ClickListener != null){
                    		btn1ClickListener.onClick(item);
                    	}
                    }
                });
                
                // The wrapper and the right button both dispatch to btn2ClickListener, so a tap on
                // either reports the same item.
                rlbtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    	if(btn2ClickListener != null){
                    		btn2ClickListener.onClick(item);
                    	}
                    }
                });
                
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    	if(btn2ClickListener != null){
                    		btn2ClickListener.onClick(item);
                    	}
                    }
                });
                
            }else{
            	// With no repay section the button row is hidden as well, whatever the button
            	// flags are.
            	goRepayLayout.setVisibility(View.GONE);
            	btnLayout.setVisibility(View.GONE);
            }
    	}
    }
    
    /**
     * Only the first audit card's switcher is used while its page exists, and later calls return early. A ViewSwitcher
     * accepts only two child views, so calling setFactory again on the same switcher would throw.
     */
    private void textSwitcherSet(TextSwitcher textSwitcher) {
    	if(this.textSwitcher != null){
    		return;
    	}
    	this.textSwitcher = textSwitcher;
    	// The factory creates the switcher's two TextViews, each with a 5dp bottom margin
    	// converted to pixels.
    	textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView tv = new TextView(context);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.fln_loan_after_text_switcher));
				int dip2px = DensityUtil.dip2px(context, 5);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, dip2px);
				tv.setLayoutParams(params);
				tv.setTextColor(context.getResources().getColor(
						R.color.common_text_3));
				return tv;
			}
		});
    	
		textSwitcher.setInAnimation(context, R.anim.text_switcher_slide_in_right);
		textSwitcher.setOutAnimation(context, R.anim.text_switcher_slide_out_left);
		// The marquee restarts from the first text whenever a new switcher is taken.
		position = 0;
		Message msg = mHandler.obtainMessage();
		msg.what = TEXT_MARQUEE_MSG;
		// Any pending tick is removed before the immediate message is sent, so only one loop
		// drives the switcher.
		mHandler.removeMessages(TEXT_MARQUEE_MSG);
		mHandler.sendMessage(msg);
    }
    
    /**
     * Blank means what StringUtil.isNotBlank rejects, so whitespace-only text hides the view just
     * as null does.
     */
    private void setViewVisibleAndText(String text,TextView textView){
    	if(StringUtil.isNotBlank(text)){
    		textView.setVisibility(View.VISIBLE);
    		textView.setText(text);
    	}else{
    		textView.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Returns the live list; adding to it directly skips the mViews placeholder, and instantiating
     * that index then throws IndexOutOfBoundsException.
     */
    public List<CardItem> getCardItems() {
		return mData;
	}
    
    /**
     * The marquee runs only while the fragment's current index screen is a LoanAfterScreen.
     */
    private boolean isMarquee(){
    	IndexScreen indexScreen = newLoanFragment.getIndexScreen();
    	boolean isLoanAfter = newLoanFragment != null 
    			&& indexScreen != null 
    			&& indexScreen instanceof LoanAfterScreen;
    	    return isLoanAfter;
    }
    
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged, so bind runs again on fresh views.
        return POSITION_NONE;
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }
    
    /**
     * Callback that receives the CardItem bound to the page whose button was tapped.
     */
    public interface CardClickListener{
    	void onClick(CardItem item);
    }
}
