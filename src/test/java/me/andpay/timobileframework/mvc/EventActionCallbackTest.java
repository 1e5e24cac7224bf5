package me.andpay.timobileframework.mvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import me.andpay.apos.stub.server.StubServer;
import me.andpay.ma.rpc.RpcTestSupport;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.timobileframework.bugsense.ThrowableHandler;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.config.TiMobileModule;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.mvc.form.annotation.FormInfo;
import me.andpay.timobileframework.mvc.form.annotation.ParamId;
import me.andpay.timobileframework.mvc.form.validation.anno.FieldValidate;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiApplication;

import roboguice.RoboGuice;

/**
 * A page, its event controller, an action and a callback joined as the app joins them: the click
 * reaches the controller with the form read from the widgets, the action runs off the UI thread and
 * its calls on the callback come back on the UI thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EventActionCallbackTest.TestApp.class)
public class EventActionCallbackTest {

	public static class TestApp extends TiApplication {
	}

	@FormInfo(formName = "loginForm", domain = "/test/login.action", action = "login")
	public static class LoginForm {
		@ParamId(android.R.id.text1)
		@FieldValidate.REQUIRED
		private String userName;

		@ParamId(android.R.id.text2)
		@FieldValidate.STRRANGE(min = 6, max = 20)
		private String password;
	}

	@FormBind(formBean = LoginForm.class)
	public static class LoginActivity extends TiActivity implements ValueContainer {

		@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = LoginController.class, isNeedFormBean = true)
		Button loginBtn;

		EditText userName;

		EditText password;

		TextView result;

		Thread callbackThread;

		@Override
		protected void doCreate(Bundle savedInstanceState) {
			LinearLayout layout = new LinearLayout(this);
			userName = addView(layout, new EditText(this), android.R.id.text1);
			password = addView(layout, new EditText(this), android.R.id.text2);
			loginBtn = addView(layout, new Button(this), android.R.id.button1);
			result = addView(layout, new TextView(this), android.R.id.message);
			setContentView(layout);
			super.doCreate(savedInstanceState);
		}

		private <T extends View> T addView(LinearLayout layout, T view, int id) {
			view.setId(id);
			layout.addView(view);
			return view;
		}

		@Override
		protected void restartApp() {
		}

		@Override
		protected boolean isActivityRecycled() {
			return false;
		}
	}

	public static class LoginController extends AbstractEventController {
		@Override
		public void onClick(Activity activity, FormBean formBean, View view) {
			LoginActivity loginActivity = (LoginActivity) activity;
			if (formBean.getErrors().length > 0) {
				loginActivity.result.setText(formBean.getErrors()[0].getErrorDescription());
				return;
			}
			EventRequest request = generateSubmitRequest(activity);
			request.open(formBean, EventRequest.Pattern.async);
			request.callBack(new LoginCallbackImpl(loginActivity));
			request.submit();
		}
	}

	public interface LoginCallback {
		void loginSuccess(String userName);

		void loginFailed(String msg);
	}

	@CallBackHandler
	public static class LoginCallbackImpl implements LoginCallback {
		private LoginActivity activity;

		LoginCallbackImpl(LoginActivity activity) {
			this.activity = activity;
		}

		public void loginSuccess(String userName) {
			activity.callbackThread = Thread.currentThread();
			activity.result.setText("welcome " + userName);
		}

		public void loginFailed(String msg) {
			activity.callbackThread = Thread.currentThread();
			activity.result.setText(msg);
		}
	}

	@ActionMapping(domain = "/test/login.action")
	public static class LoginAction extends MultiAction {
		static volatile Thread actionThread;

		public ModelAndView login(ActionRequest request) {
			actionThread = Thread.currentThread();
			LoginForm form = (LoginForm) request.getParameterValue("loginForm");
			LoginCallback callback = (LoginCallback) request.getHandler();
			if ("secret1".equals(form.password)) {
				callback.loginSuccess(form.userName);
			} else {
				callback.loginFailed("wrong password");
			}
			return null;
		}

		public ModelAndView fail(ActionRequest request) {
			throw new IllegalStateException("server down");
		}
	}

	@LnkService(serviceGroup = "test-srv")
	public interface GreetService {
		String greet(String name);
	}

	@ActionMapping(domain = "/test/greet.action")
	public static class GreetAction extends MultiAction {
		private GreetService greetService;

		public ModelAndView greet(ActionRequest request) {
			ModelAndView mv = new ModelAndView();
			mv.addModelValue("greeting", greetService.greet((String) request.getParameterValue("name")));
			return mv;
		}
	}

	public static class FailHandler implements AfterProcessCallBackHandler, ThrowableHandler {
		Throwable processed;
		boolean afterRequest;

		public void afterRequest(ModelAndView mv) {
			afterRequest = true;
		}

		public boolean isSupport(Thread t, Throwable ex) {
			return true;
		}

		public void processThrowable(ThrowableInfo info) {
			assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
			processed = info.getEx();
		}
	}

	public static class TestModule extends TiMobileModule {
		@Override
		protected void configure() {
			bindAction(LoginAction.class);
			bindAction(GreetAction.class);
			bindEventController(LoginController.class);
		}
	}

	private LoginActivity activity;

	@Before
	public void setUp() {
		TestApp app = (TestApp) RuntimeEnvironment.getApplication();
		RoboGuice.setBaseApplicationInjector(app, Stage.DEVELOPMENT,
				RoboGuice.newDefaultRoboModule(app), new TestModule());
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void waitFor(Object unexpected, java.util.concurrent.Callable<Object> value) throws Exception {
		for (int i = 0; i < 500 && unexpected.equals(value.call()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void clickRunsActionOffUiThreadAndCallbackOnUiThread() throws Exception {
		activity.userName.setText("13800000000");
		activity.password.setText("secret1");

		activity.loginBtn.performClick();
		waitFor("", () -> activity.result.getText().toString());

		assertEquals("welcome 13800000000", activity.result.getText().toString());
		assertNotSame(Looper.getMainLooper().getThread(), LoginAction.actionThread);
		assertSame(Looper.getMainLooper().getThread(), activity.callbackThread);
	}

	@Test
	public void formErrorsStopTheRequest() {
		LoginAction.actionThread = null;
		activity.userName.setText("13800000000");
		activity.password.setText("12345");

		activity.loginBtn.performClick();

		assertEquals("长度应在6到20之间", activity.result.getText().toString());
		assertNull(LoginAction.actionThread);
	}

	@Test
	public void actionExceptionReachesThrowableHandlerOnUiThread() throws Exception {
		FailHandler handler = new FailHandler();
		EventRequest request = activity.generateSubmitRequest(activity);
		request.open("/test/login.action", "fail", EventRequest.Pattern.async);
		request.callBack(handler);
		assertNull(request.submit());

		waitFor(Boolean.TRUE, () -> handler.processed == null);

		assertEquals("server down", handler.processed.getMessage());
		assertEquals(false, handler.afterRequest);
	}

	@Test
	public void syncRequestReturnsTheExceptionInItsModel() {
		EventRequest request = activity.generateSubmitRequest(activity);
		request.open("/test/login.action", "fail", EventRequest.Pattern.sync);

		ModelAndView mv = request.submit();

		assertEquals("server down", ((Throwable) mv.getValue("exception")).getMessage());
	}

	@Test
	public void actionServiceFieldIsFilledWithRemoteService() throws Exception {
		StubServer.register(GreetService.class, name -> "hello " + name);
		RpcModule rpc = RpcTestSupport.loadRpcModule();
		if (!rpc.isSimpleSSLConnect()) {
			rpc.connectSimpleSSL();
		}

		EventRequest request = activity.generateSubmitRequest(activity);
		request.open("/test/greet.action", "greet", EventRequest.Pattern.sync);
		request.getSubmitData().put("name", "li");

		assertEquals("hello li", request.submit().getValue("greeting"));
	}
}
