package me.andpay.apos.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.campaign.fragment.CampaignCenterFragment;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubCampaignService;

/**
 * Campaigns that the server runs reach the merchant after login: the pop-up on the home page and
 * the list of the campaign page.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest extends AposTestSupport {

	@Test
	public void serverCampaignsPopUpAndAreListed() throws Exception {
		StubCampaignService.put(campaign(1L, "afterLogin", "开门红"));
		StubCampaignService.put(campaign(2L, "campCenter", "刷卡送积分"));
		HomePageActivity home = AposTestSupport.loginThroughScreens(user -> user.parties.get(0).setApplyStatus("2"), "A5");

		// the pop-up of the campaign run after login
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.com_campaign_viewpager) != null);
		// and the server is told that it was shown
		assertEquals(Arrays.asList(1L), StubCampaignService.USER_STATUSES.get(0).getCampaignIds());

		AposTestSupport.showTab(home, HomePageActivity.TAG_CAMPAIGN_CENTER);
		ListView list = ((CampaignCenterFragment) home.fragmentType).campaignListView;
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("刷卡送积分", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.campaign_title)).getText().toString());
	}

	@Test
	public void campaignStartedAfterLoginIsListedWithNoPopUpCampaign() throws Exception {
		StubCampaignService.put(campaign(2L, "campCenter", "刷卡送积分"));
		HomePageActivity home = AposTestSupport.loginThroughScreens(user -> user.parties.get(0).setApplyStatus("2"), "A5");
		// the server starts a second campaign; the home page asks again when it is back on screen
		StubCampaignService.put(campaign(3L, "campCenter", "扫码立减"));
		AposTestSupport.showTab(home, HomePageActivity.TAG_CAMPAIGN_CENTER);
		AposTestSupport.showTab(home, HomePageActivity.TAG_HOME);
		AposTestSupport.showTab(home, HomePageActivity.TAG_CAMPAIGN_CENTER);
		ListView list = ((CampaignCenterFragment) home.fragmentType).campaignListView;
		assertEquals(2, list.getAdapter().getCount());
	}

	private static CampaignInfo campaign(long id, String scenario, String title) {
		CampaignInfo campaign = new CampaignInfo();
		campaign.setCampaignId(id);
		campaign.setScenario(scenario);
		campaign.setTitle(title);
		campaign.setShow(true);
		return campaign;
	}
}
