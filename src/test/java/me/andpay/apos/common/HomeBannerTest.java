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

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubCampaignService;

/**
 * The home page a merchant reaches from the app's start: the banners the server runs for the
 * merchant, and the centre tab of a merchant who may have cards repaid.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest extends AposTestSupport {

	@Test
	public void aMerchantsBannersShowOnTheHomePage() throws Exception {
		HomePageActivity home = loginThroughScreens(user -> {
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
		HomePageActivity home = loginThroughScreens();
		assertEquals(View.GONE, home.findViewById(R.id.tam_gateway_cycle).getVisibility());
	}

	@Test
	public void theCentreTabOpensTheRepaymentPages() throws Exception {
		HomePageActivity home = loginThroughScreens("C16");
		View tab = home.bottomBar.getSpecialTabView(HomePageActivity.TAG_REPAYCARD);
		assertNotNull(tab);
		assertEquals("帮还", texts(tab));
		AposTestSupport.tap(tab);
		Activity page = AposTestSupport.follow(home);
		assertTrue(page != home);
		assertTrue(String.valueOf(page.getIntent().getExtras()), String.valueOf(page.getIntent().getExtras()).contains("/dhc/"));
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
