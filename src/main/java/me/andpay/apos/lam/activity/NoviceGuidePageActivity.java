/*
 * Translucent guide screen that opens and closes with a circular reveal of navSv. The reveal's
 * centre (x, y) and its start_radius and end_radius come from int extras, each defaulting to 0.
 * Three buttons pass LoginValidator before NoviceGuideEventController handles them, while the
 * casual-scan text goes to the controller without validation. goWithDrawPayCollectPage opens
 * WithdrawPayCollectActivity with the given type. endAnim reverses the reveal and finishes once it
 * ends.
 */
package me.andpay.apos.lam.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.validator.LoginValidator;
import me.andpay.apos.lam.event.NoviceGuideEventController;
import me.andpay.apos.lam.util.ActivityUtils;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_novice_guide)
public class NoviceGuidePageActivity extends AposBaseActivity{

	/**
	 * The collect, payment and withdraw buttons are checked by LoginValidator before their click
	 * reaches the controller.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class,
			type = EventDelegate.DelegateType.eventController,
			toEventController = NoviceGuideEventController.class,
			validators = {LoginValidator.class})
	@InjectView(R.id.com_collect_btn)
	private Button collectBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class,
			type = EventDelegate.DelegateType.eventController,
			toEventController = NoviceGuideEventController.class,
			validators = {LoginValidator.class})
	@InjectView(R.id.com_payment_btn)
	private Button paymentBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class,
			type = EventDelegate.DelegateType.eventController,
			toEventController = NoviceGuideEventController.class,
			validators = {LoginValidator.class})
	@InjectView(R.id.com_withdraw_btn)
	private Button withdrawBtn;

	/**
	 * Unlike the three buttons, this link has no validator.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class,
			type = EventDelegate.DelegateType.eventController,
			toEventController = NoviceGuideEventController.class)
	@InjectView(R.id.com_casual_scan_tv)
	private TextView casualScanTv;

	@InjectView(R.id.com_nav_sv)
	public ScrollView navSv;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		ActivityUtils.convertActivityToTranslucent(this);
		initAnimation();
	}

	@Override
	protected void setStatusBar() {
		// Light status-bar mode is used only from API 23, the first level that supports it; older
		// levels get a different colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			setStatusBar(R.color.common_background_38);
			setLightMode(true);
		} else {
			setStatusBar(R.color.common_background_14);
		}
	}

	public void goWithDrawPayCollectPage(String actionType){
		Intent intent = new Intent(this, WithdrawPayCollectActivity.class);
		intent.putExtra("type",actionType);
		startActivity(intent);
	}

	private void initAnimation() {
		// Posting defers the reveal until navSv is attached and laid out, since a circular reveal
		// cannot start on a detached view.
		navSv.post(new Runnable() {
			@Override
			public void run() {
				// Below API 21 there is no reveal and the content simply appears.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Animator mAnimator = ViewAnimationUtils.createCircularReveal(navSv,
							getIntent().getIntExtra("x", 0),
							getIntent().getIntExtra("y", 0),
							getIntent().getIntExtra("start_radius", 0),
							getIntent().getIntExtra("end_radius", 0));
					mAnimator.setInterpolator(new AccelerateInterpolator());
					mAnimator.setDuration(500);
					mAnimator.start();
				}
			}
		});
	}

	public void endAnim(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The start and end radii are swapped, so the view shrinks back toward the same centre
			// point.
			Animator mAnimator = ViewAnimationUtils.createCircularReveal(navSv,
					getIntent().getIntExtra("x", 0),
					getIntent().getIntExtra("y", 0),
					getIntent().getIntExtra("end_radius", 0),
					getIntent().getIntExtra("start_radius", 0));
			mAnimator.setInterpolator(new AccelerateInterpolator());
			mAnimator.setDuration(500);
			mAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// The window and view are made transparent and hidden before finishing, so
					// nothing flashes between the animation's end and the close.
					getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					navSv.setVisibility(View.INVISIBLE);
					navSv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
					finish();
				}
			});
			mAnimator.start();
		} else {
			// Without reveal support the screen closes at once.
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passing 0, 0 turns off the system transition, so only the reveal is seen.
		overridePendingTransition(0, 0);
	}


}
