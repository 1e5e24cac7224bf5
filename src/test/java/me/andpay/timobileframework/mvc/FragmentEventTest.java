package me.andpay.timobileframework.mvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.inject.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import me.andpay.mobile.eventbus.AMEventBusFactory;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.ViewEventController;
import me.andpay.timobileframework.mvc.controller.AbstractViewController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.mvc.support.TiFragmentActivity;

import roboguice.RoboGuice;
import roboguice.inject.InjectView;

/**
 * A fragment on a fragment activity: its injected button reaches the fragment form of the event
 * controller's method, and its view controller gets bus events while the fragment lives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FragmentEventTest.TestApp.class)
public class FragmentEventTest {

	public static class TestApp extends TiApplication {
	}

	public static class HostActivity extends TiFragmentActivity {
		@Override
		protected void doCreate(Bundle savedInstanceState) {
			FrameLayout container = new FrameLayout(this);
			container.setId(android.R.id.widget_frame);
			setContentView(container);
			super.doCreate(savedInstanceState);
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.widget_frame, new ClickFragment()).commitNow();
		}

		@Override
		protected void restartApp() {
		}

		@Override
		protected boolean isActivityRecycled() {
			return false;
		}
	}

	public static class RefreshEvent {
	}

	@ViewEventController(eventControllers = RefreshController.class)
	public static class ClickFragment extends TiFragment {

		@InjectView(android.R.id.button1)
		@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ClickController.class)
		Button button;

		String state;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			LinearLayout layout = new LinearLayout(getActivity());
			Button view = new Button(getActivity());
			view.setId(android.R.id.button1);
			layout.addView(view);
			return layout;
		}

		@Override
		protected void restartApp() {
		}

		@Override
		protected boolean isActivityRecycled() {
			return false;
		}
	}

	public static class ClickController extends AbstractEventController {
		@Override
		public void onClick(Fragment fragment, FormBean formBean, View view) {
			((ClickFragment) fragment).state = "clicked " + view.getId();
		}
	}

	public static class RefreshController extends AbstractViewController<RefreshEvent> {
		@Override
		public void onEventMainThread(RefreshEvent event) {
			((ClickFragment) getFragment()).state = "refreshed";
		}

		@Override
		public void onEventBackgroundThread(RefreshEvent event) {
		}
	}

	private ActivityController<HostActivity> controller;

	private ClickFragment fragment;

	@Before
	public void setUp() {
		TestApp app = (TestApp) RuntimeEnvironment.getApplication();
		RoboGuice.setBaseApplicationInjector(app, Stage.DEVELOPMENT, RoboGuice.newDefaultRoboModule(app));
		controller = Robolectric.buildActivity(HostActivity.class).setup();
		fragment = (ClickFragment) controller.get().getSupportFragmentManager()
				.findFragmentById(android.R.id.widget_frame);
	}

	@Test
	public void injectedButtonReachesFragmentControllerMethod() {
		assertSame(fragment.getView().findViewById(android.R.id.button1), fragment.button);

		fragment.button.performClick();

		assertEquals("clicked " + android.R.id.button1, fragment.state);
	}

	@Test
	public void viewControllerGetsBusEventsUntilFragmentIsDestroyed() {
		AMEventBusFactory.getDefaultEeventBus().post(new RefreshEvent());
		assertEquals("refreshed", fragment.state);

		controller.pause().stop().destroy();
		fragment.state = null;
		AMEventBusFactory.getDefaultEeventBus().post(new RefreshEvent());
		assertNull(fragment.state);
	}
}
