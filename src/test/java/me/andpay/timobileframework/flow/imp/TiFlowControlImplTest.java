package me.andpay.timobileframework.flow.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.andpay.timobileframework.flow.TiFlowCallback;

/**
 * The shipped flow definitions run by the flow control: the screens the flow opens are stood in for
 * by plain activities built from the intents the flow sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TiFlowControlImplTest {

	public static class ReturnScreen extends Activity implements TiFlowCallback {
		final List<String> returns = new ArrayList<String>();

		@Override
		public void callback(String name) {
			returns.add(name);
		}
	}

	private final TiFlowControlImpl control = TiFlowControlImpl.instanceControl();

	@After
	public void leaveFlows() {
		while (control.isInFlow()) {
			control.previousSetup(Robolectric.buildActivity(Activity.class).create().get());
		}
	}

	/** The app's start flow, started from the launcher, opens its start page. */
	private Activity startPage() {
		Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
		control.startFlow(launcher, "com_start_flow");
		return open(launcher, "me.andpay.apos.lam.activity.StartAppActivity", Activity.class);
	}

	@Test
	public void startFlowOpensStartPageAndNextSetupTheLoginPage() {
		Activity start = startPage();

		control.nextSetup(start, "success");
		open(start, "me.andpay.apos.lam.activity.NewUserLoginActivity", Activity.class);
		assertEquals("com_start_flow", control.getCurrentFlowName());
		assertEquals("login", control.getCurrentNodeName());
		assertFalse(start.isFinishing());
	}

	@Test
	public void goHomeEndsTheFlowClosesItsScreensAndOpensHome() {
		Activity start = startPage();

		Map<String, String> param = new HashMap<String, String>();
		param.put("login", "login");
		control.nextSetup(start, "go_home", param);

		assertTrue(start.isFinishing());
		assertFalse(control.isInFlow());
		Intent home = shadowOf(start).getNextStartedActivity();
		assertEquals("me.andpay.apos.common.activity.HomePageActivity", home.getComponent().getClassName());
		assertEquals("login", home.getStringExtra("login"));
	}

	@Test
	public void previousSetupReturnsToTheScreenBeforeAndTellsItWhereFrom() {
		Activity launcher = Robolectric.buildActivity(Activity.class).create().get();
		control.startFlow(launcher, "seb_register_flow");
		ReturnScreen terms = open(launcher, "me.andpay.apos.lam.activity.ServiceTermsActivity", ReturnScreen.class);
		control.nextSetup(terms, "success");
		Activity personal = open(terms, "me.andpay.apos.seb.activity.RegisterPersonalActivity", Activity.class);

		control.previousSetup(personal);

		assertTrue(personal.isFinishing());
		assertEquals("terms", control.getCurrentNodeName());
		assertEquals("[personal]", terms.returns.toString());
		control.previousSetup(terms);
		assertFalse(control.isInFlow());
	}

	@Test
	public void everyShippedFlowReadsAndLeadsOnlyToKnownNodesAndFlows() throws Exception {
		File[] files = new File("src/main/assets/flow").listFiles();
		assertTrue(files.length > 30);
		for (File file : files) {
			String name = file.getName().replace(".xml", "");
			FileInputStream in = new FileInputStream(file);
			try {
				TiFlowDefinition.parse(name, in);
			} finally {
				in.close();
			}
			String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
			java.util.regex.Matcher sub = java.util.regex.Pattern.compile("flow=\"(\\w+)\"").matcher(text);
			while (sub.find()) {
				assertTrue(name + " -> " + sub.group(1), new File(file.getParentFile(), sub.group(1) + ".xml").exists());
			}
		}
	}

	/**
	 * Checks that the flow asked to open the screen, then builds the stand-in from that intent.
	 */
	private <T extends Activity> T open(Activity from, String screen, Class<T> standIn) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen, intent.getComponent().getClassName());
		return Robolectric.buildActivity(standIn, intent).create().get();
	}
}
