package me.andpay.ma.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;

import me.andpay.ac.term.api.auth.LoginRequest;
import me.andpay.ac.term.api.auth.LoginResponse;
import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.lnk.rpc.server.NotFoundServiceException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RpcModuleTest {

	private static RpcModule rpc;

	@LnkService(serviceGroup = "ac-term.test-srv")
	public interface UnservedService {
		void call();
	}

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.register(UserAuthService.class, (UserAuthService) Proxy.newProxyInstance(
				UserAuthService.class.getClassLoader(), new Class[] { UserAuthService.class }, (proxy, method, args) -> {
					if (method.getName().equals("login")) {
						LoginRequest request = (LoginRequest) args[0];
						if (!"secret".equals(request.getPassword())) {
							throw new AppBizException("TERM.001", "wrong password");
						}
						StubServer.session().put("user", request.getUserName());
						return new LoginResponse();
					}
					return args[0].equals(StubServer.session().get("user"))
							&& "p1".equals(StubServer.cookies().get("ac.txn_party_id"));
				}));
		rpc = RpcTestSupport.loadRpcModule();
		rpc.connectSimpleSSL();
	}

	private static LoginRequest login(String password) {
		LoginRequest request = new LoginRequest();
		request.setUserName("13800000000");
		request.setPassword(password);
		return request;
	}

	@Test
	public void loginOpensSessionThatLaterCallsCarry() throws Exception {
		UserAuthService service = rpc.getLnkService(UserAuthService.class);
		assertNotNull(service.login(login("secret")));
		assertNotNull(rpc.getSessionId());
		rpc.setCookie("ac.txn_party_id", "p1");
		assertTrue(service.verifyUserName("13800000000"));
	}

	@Test
	public void businessErrorReachesCaller() {
		try {
			rpc.getLnkService(UserAuthService.class).login(login("bad"));
			fail();
		} catch (AppBizException e) {
			assertEquals("TERM.001", e.getCode());
		}
	}

	@Test(expected = NotFoundServiceException.class)
	public void unservedServiceFails() {
		rpc.getLnkService(UnservedService.class).call();
	}
}
