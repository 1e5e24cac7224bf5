package me.andpay.apos.fln;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.common.activity.HomePageActivity;

@RunWith(RobolectricTestRunner.class)
public class LoanTabTest extends AposTestSupport {

	@Test
	public void loanTabOpens() throws Exception {
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		HomePageActivity home = loginThroughScreens("L1");
		showTab(home, HomePageActivity.TAG_FASTLOAN);
		android.app.Activity a = follow(home);
		System.out.println("AFTER TAB: " + a);
		me.andpay.apos.seb.SebTestSupportDumpPublic.dump(a);
	}
}
