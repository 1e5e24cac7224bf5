package me.andpay.apos.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubCampaignService;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.component.duid.DUIDManager;

/**
 * The home page a merchant reaches from the app's start: the banners the server runs for the
 * merchant, and the centre tab of a merchant who may have cards repaid.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest extends AposTestSupport {

	@Test
	public void aMerchantsBannersShowOnTheHomePage() throws Exception {
		HomePageActivity home = login("13700009001", user -> {
			String partyId = user.parties.get(0).getPartyId();
			StubCampaignService.put(partyId, banner(901L, "http://127.0.0.1/banner/a.png"));
			StubCampaignService.put(partyId, banner(902L, "http://127.0.0.1/banner/b.png"));
		});
		View cycle = home.findViewById(R.id.tam_gateway_cycle);
		assertEquals(View.VISIBLE, cycle.getVisibility());
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		// two banners, looped: the last and the first again at either end
		assertEquals(4, pager.getAdapter().getCount());
		assertTrue(pager.getChildAt(0) instanceof SimpleDraweeView);
		assertEquals(2, ((android.view.ViewGroup) home.findViewById(R.id.layout_viewpager_indicator)).getChildCount());
	}

	@Test
	public void aMerchantWithoutBannersSeesNone() throws Exception {
		// another merchant's banner is not this one's
		StubCampaignService.put("P-other", banner(903L, "http://127.0.0.1/banner/c.png"));
		HomePageActivity home = login("13700009002", user -> { });
		assertEquals(View.GONE, home.findViewById(R.id.tam_gateway_cycle).getVisibility());
	}

	@Test
	public void theCentreTabOpensTheRepaymentPages() throws Exception {
		HomePageActivity home = login("13700009003", user -> user.parties.get(0).getPrivileges().put("C16", "C16"));
		View tab = home.bottomBar.getSpecialTabView(HomePageActivity.TAG_REPAYCARD);
		assertNotNull(tab);
		assertEquals("帮还", texts(tab));
		tab.performClick();
		Activity page = AposTestSupport.follow(home);
		assertTrue(page != home);
		assertTrue(String.valueOf(page.getIntent().getExtras()), String.valueOf(page.getIntent().getExtras()).contains("/dhc/"));
	}

	interface Prepare {
		void on(StubUserStore.User user);
	}

	/**
	 * A user of this phone whom the server knows as the test prepares him, logged in from the
	 * app's start through the phone and password screens.
	 */
	private static HomePageActivity login(String phone, Prepare prepare) throws Exception {
		Activity screen = AposTestSupport.openApp();
		StubUserStore.User user = StubUserStore.addUser(phone, AposTestSupport.PASSWORD,
				DUIDManager.getInstance(RuntimeEnvironment.getApplication()).getLocalDUID());
		prepare.on(user);
		AposTestSupport.type(screen, R.id.lam_user_phone_input_edit, phone);
		screen.findViewById(R.id.lam_user_phone_protocol_cb).performClick();
		screen.findViewById(R.id.lam_user_phone_next_step_btn).performClick();
		screen = AposTestSupport.follow(screen);
		AposTestSupport.type(screen, R.id.lam_user_password_input_edit, AposTestSupport.PASSWORD);
		screen.findViewById(R.id.lam_user_phone_next_step_btn).performClick();
		return (HomePageActivity) AposTestSupport.follow(screen);
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				text.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}

	private static CampaignInfo banner(long id, String picture) {
		CampaignInfo campaign = new CampaignInfo();
		campaign.setCampaignId(id);
		campaign.setScenario("banner");
		campaign.setTitle("活动" + id);
		campaign.setShow(true);
		campaign.setPicResources(Collections.singletonMap("X2", picture));
		return campaign;
	}
}
