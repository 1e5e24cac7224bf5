package me.andpay.apos.fln.base;

import me.andpay.apos.fln.fragment.NewLoanFragment;

/**
 * Contract for screens built into a NewLoanFragment.
 */
public interface IndexScreen {
	
	void createScreen(NewLoanFragment screen);
	
	boolean isProcessRequest();
	
	boolean showBannerAndMarquee();
}
