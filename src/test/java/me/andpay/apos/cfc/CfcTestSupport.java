package me.andpay.apos.cfc;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.cfc.CFCApp;
import me.andpay.ac.term.api.cfc.CFCButton;
import me.andpay.ac.term.api.cfc.CFCMenu;
import me.andpay.ac.term.api.cfc.CFCMessage;
import me.andpay.ac.term.api.push.PushMessage;
import me.andpay.af.consts.CFCMenuBtnTypes;
import me.andpay.af.consts.CFCMessageTypes;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.cfc.common.activity.CandidateInstrumentDetailActivity;
import me.andpay.apos.cfc.common.activity.MessageListActivity;
import me.andpay.apos.cfc.common.model.CfcInstrumentModel;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.cordova.creditinvest.activity.CreditInvestigationActivity;
import me.andpay.apos.stub.creditsite.StubCreditSite;
import me.andpay.apos.stub.server.StubCFCAppService;
import me.andpay.creditInvest.impl.report.query.CRQueryReportActionImpl;
import me.andpay.ti.util.JacksonSerializer;

/**
 * What the instrument and credit tests share: an instrument app the server offers, one with a menu
 * button, its detail screen as the list hands the app to it, following it, a followed app's menu
 * button reached from 消息, a text message it pushes; the home page's
 * credit entry and the web view of its page; answering the bureau's questions. The tests of the
 * credit pages extend it: the stand-in of the bureau's site runs for their class.
 */
public abstract class CfcTestSupport extends AposTestSupport {

	@BeforeClass
	public static void startCreditSite() throws Exception {
		System.setProperty("credit.site.url", StubCreditSite.start());
	}

	@AfterClass
	public static void forgetCreditSite() {
		System.clearProperty("credit.site.url");
	}

	/** An instrument app of the given id and name the server offers. */
	static CFCApp offeredApp(String appId, String appName) {
		CFCApp app = new CFCApp();
		app.setAppId(appId);
		app.setAppName(appName);
		app.setAppType("1");
		app.setAppIcon("http://localhost/cfc/" + appId + ".png");
		StubCFCAppService.addApp(app);
		return app;
	}

	/** An instrument app the server offers, its menu's one button opening the given url (OPEN_WINDOW). */
	public static CFCApp menuApp(String appId, String appName, String buttonName, String url) {
		CFCButton button = new CFCButton();
		button.setName(buttonName);
		button.setType(CFCMenuBtnTypes.OPEN_WINDOW);
		button.setUrl(url);
		CFCMenu menu = new CFCMenu();
		menu.setBtns(Collections.singletonList(button));
		CFCApp app = offeredApp(appId, appName);
		app.setCfcMenu(menu);
		return app;
	}

	/**
	 * From the home page, 消息, the first card (the followed app's message list) and its menu's first
	 * button: the screen the button opens.
	 */
	public static Activity openMenuButton(HomePageActivity home) throws Exception {
		AposTestSupport.showTab(home, HomePageActivity.TAG_HOME);
		AposTestSupport.tap(home, R.id.tam_gateway_message_rl);
		Activity messages = AposTestSupport.follow(home);
		AposTestSupport.tap(((RecyclerView) messages.findViewById(R.id.main_view)).getChildAt(0));
		MessageListActivity app = (MessageListActivity) AposTestSupport.follow(messages);
		AposTestSupport.tap(app.bottomMenu.getChildAt(0));
		return AposTestSupport.follow(app);
	}

	/** The app's detail screen of the given class, as the instrument list hands the app to it. */
	static <T extends Activity> T openDetail(Class<T> cls, Party party, CFCApp app) throws Exception {
		CfcInstrumentModel model = new CfcInstrumentModel();
		model.setPartyId(party.getPartyId());
		model.setCfcApp(app);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		intent.putExtra("cfcInstrumentItem", JacksonSerializer.newPrettySerializer().serialize(model));
		return AposTestSupport.start(cls, intent);
	}

	/** The user follows the offered app on its detail and is shown its message list. */
	static MessageListActivity followApp(Party party, CFCApp app) throws Exception {
		CandidateInstrumentDetailActivity detail = openDetail(CandidateInstrumentDetailActivity.class, party, app);
		AposTestSupport.tap(detail, R.id.fwm_instrument_action_btn);
		AposTestSupport.pump();
		return AposTestSupport.next(detail, MessageListActivity.class);
	}

	/** A text message from the app, as the push service carries it. */
	static PushMessage textMessage(String msgId, String appId, String content, String date) throws Exception {
		CFCMessage cfcMessage = new CFCMessage();
		cfcMessage.setMsgType(CFCMessageTypes.TEXT);
		cfcMessage.setMsgContent(content);
		cfcMessage.setFrom(appId);
		cfcMessage.setDate(date);
		PushMessage pushMessage = new PushMessage();
		pushMessage.setMsgId(msgId);
		pushMessage.setBizType("CFC");
		pushMessage.setMsgPackage(JacksonSerializer.newPrettySerializer().serializeAsString(cfcMessage));
		return pushMessage;
	}

	/** The home page's credit entry, as its page calls it through the Weex module. */
	static CreditInvestigationActivity openCreditEntry(HomePageActivity home) throws Exception {
		// the report parser is bound once a process; each test runs a new app
		Field parser = CRQueryReportActionImpl.class.getDeclaredField("parseReportHtmlAction");
		parser.setAccessible(true);
		parser.set(null, null);
		home.queryMyCreditParam();
		return (CreditInvestigationActivity) AposTestSupport.follow(home);
	}

	static CordovaWebView webView(CreditInvestigationActivity screen) throws Exception {
		Field appView = CordovaActivity.class.getDeclaredField("appView");
		appView.setAccessible(true);
		return (CordovaWebView) appView.get(screen);
	}

	/** What the bureau holds of the person, by the question that asks for it. */
	static Map<String, String> facts(StubCreditSite.Person person) {
		Map<String, String> facts = new HashMap<String, String>();
		facts.put("您的手机号码后四位是？", person.phone.substring(7));
		facts.put("您的出生年份是？", person.certNo.substring(6, 10));
		facts.put("您的出生月份是？", person.certNo.substring(10, 12));
		facts.put("您的出生日是？", person.certNo.substring(12, 14));
		facts.put("您的身份证号码后四位是？", person.certNo.substring(14));
		return facts;
	}

	/** Picks for each question the option that states the fact it asks for (the first when none). */
	static JSONObject answer(JSONObject questions, Map<String, String> facts) throws Exception {
		JSONArray list = questions.getJSONArray("questionList");
		for (int i = 0; i < list.length(); i++) {
			JSONObject question = list.getJSONObject(i);
			JSONArray options = question.getJSONArray("optionList");
			question.put("answerOptions", "1").put("answerResult", "1");
			for (int j = 0; j < options.length(); j++) {
				if (options.getJSONObject(j).getString("content").equals(facts.get(question.getString("questionContent")))) {
					question.put("answerOptions", options.getJSONObject(j).getString("options")).put("answerResult",
							options.getJSONObject(j).getString("options"));
				}
			}
		}
		return questions;
	}
}
