package me.andpay.apos.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.BuildConfig;
import me.andpay.apos.R;
import me.andpay.apos.campaign.fragment.CampaignCenterFragment;
import me.andpay.apos.cmview.TiBottomBar;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.constant.ConfigAttrNames;
import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.apos.scm.model.ScmMenuItem;
import me.andpay.apos.stub.server.StubDownloads;
import me.andpay.apos.stub.server.StubPatchService;

/**
 * The home page a merchant reaches after login: its bottom tabs show their pages and the menu
 * entries open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends AposTestSupport {

	@Test
	public void tabsShowTheirPagesAndMenusOpenScreens() throws Exception {
		// a certified merchant that may see its collections, keep accounts and the campaign page
		HomePageActivity home = AposTestSupport.loginThroughScreens(
				user -> user.parties.get(0).setApplyStatus("2"), "01", "A8", "A5");
		Party party = AposTestSupport.party(home);
		TiBottomBar bar = home.bottomBar;
		assertEquals("首页", bar.getTabView(HomePageActivity.TAG_HOME).getText().toString());
		assertTrue(home.fragmentType instanceof HomeFragment);

		AposTestSupport.tap(bar.getTabView(HomePageActivity.TAG_CAMPAIGN_CENTER));
		AposTestSupport.pump();
		assertTrue(home.fragmentType instanceof CampaignCenterFragment);
		AposTestSupport.tap(bar.getTabView(HomePageActivity.TAG_HOME));
		AposTestSupport.pump();
		assertTrue(home.fragmentType instanceof HomeFragment);

		GridView menus = (GridView) home.findViewById(R.id.tam_gateway_grid);
		assertEquals("me.andpay.apos.tqm.activity.TxnQueryMainActivity", open(home, menus, "我的收款"));
		assertEquals("me.andpay.apos.kam.activity.KeepAccountsActivity", open(home, menus, "记账"));

		// the "我" tab shows the merchant and the menu the server configures for it
		AposTestSupport.tap(bar.getTabView(HomePageActivity.TAG_MYSCMMAIN));
		AposTestSupport.pump();
		assertTrue(home.fragmentType instanceof MyScmMainFragment);
		assertEquals(party.getPartyName(), ((TextView) home.findViewById(R.id.scm_merchant_name_txt)).getText().toString());
		ListView meMenu = (ListView) home.findViewById(R.id.scm_list_view);
		// the rows every merchant gets; none of its privileges gives another
		assertEquals(4, meMenu.getAdapter().getCount());
		assertEquals("费率额度", ((ScmMenuItem) meMenu.getAdapter().getItem(0)).getName());
		assertEquals("设置", ((ScmMenuItem) meMenu.getAdapter().getItem(3)).getName());
	}

	@Test
	public void homePageDownloadsThePatchOfItsVersionOnce() throws Exception {
		// the server holds a patch of another version only: the home page downloads nothing
		StubPatchService.publish("APOS-8.4.1", "older.jar", new byte[] { 1 });
		HomePageActivity home = AposTestSupport.loginThroughScreens("01");
		assertEquals(0, StubDownloads.count("older.jar"));
		File jar = new File(home.getFilesDir(), "fix.jar");
		assertFalse(jar.exists());

		// a patch of this version is published: the app, opened again, downloads it and keeps its
		// signature; opened once more, it has it already
		byte[] patch = "patch of 8.4.2".getBytes(StandardCharsets.UTF_8);
		String signature = StubPatchService.publish("APOS-" + BuildConfig.VERSION_NAME, "fix.jar", patch);
		for (int opening = 0; opening < 2; opening++) {
			home.finish();
			home = (HomePageActivity) AposTestSupport.openApp();
			assertEquals(1, StubDownloads.count("fix.jar"));
			assertArrayEquals(patch, Files.readAllBytes(jar.toPath()));
			assertEquals(signature, AposContextUtil.getAppConfig(home).getAttribute(ConfigAttrNames.PATCH_SIGNATURE));
		}
	}

	/** Taps the menu entry of the given title; gives the screen it starts. */
	private static String open(HomePageActivity home, GridView menus, String title) throws Exception {
		for (int i = 0; i < menus.getAdapter().getCount(); i++) {
			TextView text = (TextView) menus.getAdapter().getView(i, null, menus).findViewById(R.id.item_text);
			if (title.equals(text.getText().toString())) {
				menus.performItemClick(null, i, i);
				AposTestSupport.pump();
				Intent intent = shadowOf(home).getNextStartedActivity();
				return intent.resolveActivity(home.getPackageManager()).getClassName();
			}
		}
		return null;
	}
}
