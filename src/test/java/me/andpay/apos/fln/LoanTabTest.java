package me.andpay.apos.fln;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.common.activity.HomePageActivity;

@RunWith(RobolectricTestRunner.class)
public class LoanTabTest extends AposTestSupport {

	@Test
	public void loanTabOpens() throws Exception {
		HomePageActivity home = loginThroughScreens("L1");
		showTab(home, HomePageActivity.TAG_FASTLOAN);
		android.app.Activity a = follow(home);
		System.out.println("AFTER TAB: " + a);
		assertNotNull(home.getSupportFragmentManager().findFragmentByTag(HomePageActivity.TAG_FASTLOAN));
	}
}
