package me.andpay.apos.cfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.cordova.creditinvest.activity.CreditInvestigationActivity;
import me.andpay.apos.cordova.creditinvest.model.GetCreditReportJsInterface;
import me.andpay.apos.stub.creditsite.StubCreditSite;
import me.andpay.timobileframework.mvc.context.TiContext;

/**
 * The credit pages' calls, made as their script makes them through the network plugin, against the
 * stand-in of the credit bureau's site: login with the picture code, register, apply for a report
 * by answering the questions (a login tells when the query code was asked for more than three days
 * before), apply again with a phone code. (A wrong password and the query with its
 * access code are taken through the pages in CreditReportTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class CreditInvestigationTest extends CfcTestSupport {

	private static int seq = 0;

	private CreditPages pages;

	private CreditInvestigationActivity screen;

	@Before
	public void openCreditPage() throws Exception {
		HomePageActivity home = loginThroughScreens();
		screen = openCreditEntry(home);
		pages = new CreditPages(webView(screen));
	}

	@Test
	public void loginWithPictureCode() throws Exception {
		StubCreditSite.Person person = person("pass1234");
		JSONObject result = call(login(person.loginName, "pass1234"));
		assertTrue(result.getBoolean("questionVerify"));
		assertFalse(result.getBoolean("alreadyHasReport"));
		assertEquals(person.loginName, call(new JSONArray("['CRUserLoginAction','get_default_login_info']")).getString("loginName"));

		// on a phone that does not keep it, the login name comes back from the server
		String user = AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).getAttribute("login_his_user") + "_"
				+ AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).getAttribute("login_select_party_id");
		AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).setAttribute(user + "_ciLoginName", "");
		assertEquals(person.loginName, call(new JSONArray("['CRUserLoginAction','get_default_login_info']")).getString("loginName"));
	}

	@Test
	public void registerOnTheSite() throws Exception {
		StubCreditSite.Person person = StubCreditSite.addPerson("李四", "11010119900203" + String.format("%04d", ++seq), "13900002222");
		call(new JSONArray("['CRGetPicVerCodeAction','get_pic_ver_code',{picType:'REG_CHECK'}]"));
		JSONObject identity = new JSONObject().put("realName", person.name).put("creno", person.certNo).put("verCode",
				StubCreditSite.lastPicCode()).put("token", call(new JSONArray("['CRUserRegisterAction','get_default_user_info']")).getString("token"));
		String token = call(new JSONArray().put("CRUserRegisterAction").put("check_real_user").put(identity)).getString("token");
		String tcId = call(new JSONArray("['CRUserRegisterAction','get_mobile_ver_code',{phone:'13900002222'}]")).getString("tcId");
		call(new JSONArray("['CRUserRegisterAction','check_login_name_used',{loginName:'lisi" + seq + "'}]"));

		JSONObject user = new JSONObject().put("loginName", "lisi" + seq).put("pwd", "pass1234").put("confirmPwd", "pass1234")
				.put("phone", person.phone).put("verCode", StubCreditSite.lastSms(person.phone)).put("tcId", tcId).put("token", token);
		assertTrue(call(new JSONArray().put("CRUserRegisterAction").put("register_user").put(user)).getBoolean("regSuccess"));
		assertEquals("lisi" + seq, person.loginName);
		call(new JSONArray("['CRGetPicVerCodeAction','get_pic_ver_code',{picType:'REG_CHECK'}]"));
		identity.put("verCode", StubCreditSite.lastPicCode()).put("token",
				call(new JSONArray("['CRUserRegisterAction','get_default_user_info']")).getString("token"));
		assertEquals("您已注册过用户，请返回首页直接登录", fails(new JSONArray().put("CRUserRegisterAction").put("check_real_user").put(identity)));
	}

	@Test
	public void applyForReportByAnsweringQuestions() throws Exception {
		StubCreditSite.Person person = person("pass1234");
		call(login(person.loginName, "pass1234"));

		JSONObject questions = call(new JSONArray("['CRQuestionVerifyAction','start_question_verify',{verType:1}]"));
		assertEquals("您的信用信息查询请求提交失败，请重试", fails(new JSONArray().put("CRQuestionVerifyAction")
				.put("submit_question_verify").put(answer(questions, new HashMap<String, String>()))));
		assertEquals(null, person.tradeCode);

		questions = call(new JSONArray("['CRQuestionVerifyAction','start_question_verify',{verType:1}]"));
		// the submit button's bridge call (onclick) keeps the time the query code was asked for
		new GetCreditReportJsInterface(screen).saveGetQueryCodeTime();
		call(new JSONArray().put("CRQuestionVerifyAction").put("submit_question_verify").put(answer(questions, facts(person))));
		assertNotNull(person.tradeCode);
		assertEquals(person.tradeCode, StubCreditSite.lastSms(person.phone));
		assertTrue(call(new JSONArray("['CRUserLoginAction','query_is_open_quick_apply']")).getBoolean("alreadyHasReport"));

		// a code asked for just now is not overdue; one asked for four days ago is
		assertFalse(call(login(person.loginName, "pass1234")).getBoolean("noReportCode"));
		TiContext config = AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication());
		config.setAttribute(config.getAttribute("login_his_user") + "" + config.getAttribute("login_select_party_id")
				+ "once_get_query_code_time", String.valueOf(System.currentTimeMillis() - 4 * 86400000L));
		assertTrue(call(login(person.loginName, "pass1234")).getBoolean("noReportCode"));
	}

	@Test
	public void reapplyForReportWithPhoneCode() throws Exception {
		StubCreditSite.Person person = person("pass1234");
		person.quickApply = true;
		person.tradeCode = "k3x9m2";
		JSONObject login = call(login(person.loginName, "pass1234"));
		assertTrue(login.getBoolean("openQuickApply"));
		assertEquals(person.phone.substring(0, 3) + "****" + person.phone.substring(7), login.getString("shortPhoneNum"));

		JSONArray apply = new JSONArray().put("CRApplyReportAction").put("apply_report_with_mobile_ver_code");
		String token = call(new JSONArray("['CRApplyReportAction','get_apply_report_mobile_ver_code']")).getString("token");
		assertEquals("动态码输入错误或已过期，请重新输入", fails(new JSONArray(apply.toString())
				.put(new JSONObject().put("token", token).put("verifyCode", "000000"))));
		token = call(new JSONArray("['CRApplyReportAction','get_apply_report_mobile_ver_code']")).getString("token");
		assertTrue(call(apply.put(new JSONObject().put("token", token).put("verifyCode", StubCreditSite.lastSms(person.phone))))
				.getBoolean("reapply"));
		assertFalse("k3x9m2".equals(person.tradeCode));
		assertEquals(person.tradeCode, StubCreditSite.lastSms(person.phone));
	}

	private static StubCreditSite.Person person(String password) {
		seq++;
		return StubCreditSite.addUser("zhang" + seq, password, "张三", "11010119850715" + String.format("%04d", seq),
				"1380000" + String.format("%04d", seq));
	}

	/** The login page's call, with the picture code the user reads from a newly fetched picture. */
	private JSONArray login(String loginName, String password) throws Exception {
		call(new JSONArray("['CRGetPicVerCodeAction','get_pic_ver_code',{picType:'LOGIN'}]"));
		return new JSONArray().put("CRUserLoginAction").put("login").put(new JSONObject().put("loginName", loginName)
				.put("loginPwd", password).put("picVerCode", StubCreditSite.lastPicCode()));
	}

	private JSONObject call(JSONArray args) throws Exception {
		PluginResult result = pages.invoke(args);
		assertEquals(result.getStrMessage(), PluginResult.Status.OK.ordinal(), result.getStatus());
		return new JSONObject(result.getStrMessage());
	}

	private String fails(JSONArray args) throws Exception {
		PluginResult result = pages.invoke(args);
		assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
		return result.getStrMessage();
	}
}
