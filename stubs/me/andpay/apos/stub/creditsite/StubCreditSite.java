// Stands in for the credit bureau's website (personal credit reports), on loopback: the pages the
// app's credit actions (me.andpay.creditInvest.impl) fetch and parse. It keeps the people it has
// records of and their logins, sessions by cookie, a picture code per session (a small generated
// image), form tokens, the codes it sends by SMS, the question verification of a report
// application and the access code of each applied report. A test reads a code as the user reads
// it: lastPicCode(), lastSms(phone). The app is pointed at it with -Dcredit.site.url=start().
package me.andpay.apos.stub.creditsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubCreditSite {

	/** A person the bureau has records of; loginName is set once the person registers. */
	public static class Person {
		public String name;
		public String certNo;
		public String phone;
		public String loginName;
		public String password;
		/** Set up for quick apply (by a bank card): applies with a code sent to the phone. */
		public boolean quickApply;
		/** Access code of the applied report, null until a report is applied for. */
		public String tradeCode;
		/** What the bureau's records say beyond name and id (label to value), shown on the report page. */
		public Map<String, String> records = new java.util.LinkedHashMap<String, String>();
	}

	private static final String TOKEN_NAME = "org.apache.struts.taglib.html.TOKEN";

	private static final String[] DIGITS = { "111101101101111", "010110010010111", "111001111100111", "111001111001111",
			"101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111" };

	private static final String[] QUESTIONS = { "您的手机号码后四位是？", "您的出生年份是？", "您的出生月份是？", "您的出生日是？", "您的身份证号码后四位是？" };

	/** People by id number. */
	private static final Map<String, Person> PERSONS = new ConcurrentHashMap<String, Person>();

	private static final Map<String, Map<String, Object>> SESSIONS = new ConcurrentHashMap<String, Map<String, Object>>();

	private static final Map<String, String> SMS = new ConcurrentHashMap<String, String>();

	private static final SecureRandom RANDOM = new SecureRandom();

	private static volatile String lastPicCode;

	private static HttpServer server;

	/** Starts the site once; returns its address. */
	public static synchronized String start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", StubCreditSite::serve);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "credit-site");
				t.setDaemon(true);
				return t;
			}));
			server.start();
		}
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public static Person addPerson(String name, String certNo, String phone) {
		Person person = new Person();
		person.name = name;
		person.certNo = certNo;
		person.phone = phone;
		PERSONS.put(certNo, person);
		return person;
	}

	public static Person addUser(String loginName, String password, String name, String certNo, String phone) {
		Person person = addPerson(name, certNo, phone);
		person.loginName = loginName;
		person.password = password;
		return person;
	}

	public static String lastPicCode() {
		return lastPicCode;
	}

	public static String lastSms(String phone) {
		return SMS.get(phone);
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			Map<String, String> p = params(ex);
			Map<String, Object> s = session(ex);
			String page = ex.getRequestURI().getPath().substring(1) + "?" + p.get("method");
			if (page.startsWith("imgrc.do")) {
				lastPicCode = String.valueOf(1000 + RANDOM.nextInt(9000));
				s.put("pic", lastPicCode);
				answer(ex, "image/png", picture(lastPicCode));
			} else if (page.startsWith("page/login/loginreg.jsp")) {
				html(ex, "<form action=\"login.do\">" + token(s) + "<input name=\"loginname\"><input name=\"password\"></form>");
			} else if (page.equals("login.do?login")) {
				html(ex, login(s, p));
			} else if (page.startsWith("userReg.do")) {
				html(ex, register(s, p, page.substring(page.indexOf('?') + 1)));
			} else if (s.get("user") == null) {
				html(ex, "<script>window.location.href='page/common/timeout.jsp';</script>");
			} else {
				html(ex, report(s, p, (Person) s.get("user"), page));
			}
		} catch (RuntimeException e) {
			answer(ex, "text/plain", new byte[0], 404);
		}
	}

	private static String login(Map<String, Object> s, Map<String, String> p) {
		if (!tokenOk(s, p)) {
			return error("页面已过期，请重新打开登录页");
		}
		if (!picOk(s, p)) {
			return error("验证码输入错误");
		}
		for (Person person : PERSONS.values()) {
			if (p.get("loginname").equals(person.loginName) && person.password.equals(p.get("password"))) {
				s.put("user", person);
				return "<html><head><script>function jump(){window.location.href='welcome.do';}</script></head><body onload=\"jump()\"></body></html>";
			}
		}
		return error("登录名或密码错误");
	}

	private static String register(Map<String, Object> s, Map<String, String> p, String method) {
		if ("initReg".equals(method)) {
			return "<form action=\"userReg.do\">" + token(s) + "<input name=\"userInfoVO.name\"><input name=\"userInfoVO.certNo\"></form>";
		}
		if ("checkIdentity".equals(method)) {
			if (!tokenOk(s, p)) {
				return error("页面已过期，请重新注册");
			}
			if (!picOk(s, p)) {
				return error("验证码输入错误");
			}
			Person person = PERSONS.get(p.get("userInfoVO.certNo"));
			if (person == null || !person.name.equals(p.get("userInfoVO.name"))) {
				return error("目前系统尚未收录您的个人信息，无法进行注册。");
			}
			if (person.loginName != null) {
				return error("您已注册过用户，请返回首页直接登录");
			}
			s.put("reg", person);
			return "<form action=\"userReg.do\">" + token(s) + "<label>登录名：</label><input name=\"userInfoVO.loginName\"></form>";
		}
		if ("getAcvitaveCode".equals(method)) {
			if (s.get("reg") == null) {
				return "";
			}
			String code = String.valueOf(100000 + RANDOM.nextInt(900000));
			String tcId = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
			s.put("sms", tcId + "/" + p.get("mobileTel") + "/" + code);
			SMS.put(p.get("mobileTel"), code);
			return tcId;
		}
		if ("checkRegLoginnameHasUsed".equals(method)) {
			return findLogin(p.get("loginname")) == null ? "0" : "1";
		}
		if ("saveUser".equals(method)) {
			Person person = (Person) s.get("reg");
			if (!tokenOk(s, p) || person == null) {
				return error("页面已过期，请重新注册");
			}
			if (!(p.get("tcId") + "/" + p.get("userInfoVO.mobileTel") + "/" + p.get("userInfoVO.verifyCode")).equals(s.get("sms"))) {
				return error("动态码输入错误");
			}
			String password = p.get("userInfoVO.password");
			if (password == null || password.length() < 6 || !password.equals(p.get("userInfoVO.confirmpassword"))) {
				return error("两次输入的密码不一致或不足6位");
			}
			if (findLogin(p.get("userInfoVO.loginName")) != null) {
				return error("登录名已存在");
			}
			person.loginName = p.get("userInfoVO.loginName");
			person.password = password;
			person.phone = p.get("userInfoVO.mobileTel");
			s.remove("reg");
			return "<p>注册成功，请返回首页登录</p>";
		}
		throw new IllegalArgumentException(method);
	}

	private static String report(Map<String, Object> s, Map<String, String> p, Person person, String page) {
		if (page.equals("reportAction.do?applicationReport")) {
			return "<form action=\"reportAction.do\">" + token(s) + "<label>个人信用报告</label><font>"
					+ (person.tradeCode == null ? "未申请" : "已生成") + "</font>" + (person.quickApply ? "<font>手机动态码</font>"
					: "<label>问题验证</label><input type=\"radio\" name=\"authtype\" value=\"2\">") + "</form>";
		}
		if (page.equals("setQuickSearch.do?index")) {
			return "<span class=\"user_text span-14 span-grey\">" + person.phone.replaceAll("(\\d{3})\\d{4}", "$1****") + "</span>";
		}
		if (page.equals("reportAction.do?send") && person.quickApply) {
			String code = String.valueOf(100000 + RANDOM.nextInt(900000));
			s.put("qs", code);
			SMS.put(person.phone, code);
			return "success";
		}
		if (page.equals("reportAction.do?submitQS")) {
			if (!tokenOk(s, p) || !String.valueOf(s.remove("qs")).equals(p.get("verifyCode"))) {
				return "<div id=\"messages\">动态码输入错误</div>";
			}
			if (person.tradeCode != null) {
				s.put("reapply", person);
				return "<form>" + token(s) + "<span>您的信用信息已存在，是否继续申请？</span></form>";
			}
			return applied(person);
		}
		if (page.equals("reportAction.do?verify") && tokenOk(s, p) && s.remove("reapply") != null) {
			return applied(person);
		}
		if (page.equals("reportAction.do?checkishasreport")) {
			if (!tokenOk(s, p) || !"2".equals(p.get("authtype"))) {
				return "<div id=\"messages\">页面已过期，请重新申请</div>";
			}
			return questions(s, person);
		}
		if (page.equals("reportAction.do?submitKBA")) {
			String[] answers = (String[]) s.remove("kba");
			boolean right = tokenOk(s, p) && answers != null;
			for (int i = 0; right && i < answers.length; i++) {
				right = answers[i].equals(p.get("kbaList[" + i + "].kbanum") + "/" + p.get("kbaList[" + i + "].options"));
			}
			if (!right) {
				return "<div id=\"messages\">问题验证未通过，请重新申请</div>";
			}
			return applied(person);
		}
		if (page.equals("reportAction.do?queryReport")) {
			return "<form action=\"reportAction.do\">请输入身份验证码：<input name=\"code\"></form>";
		}
		boolean codeOk = person.tradeCode != null && "21".equals(p.get("reportformat"));
		if (page.equals("reportAction.do?checkTradeCode")) {
			return codeOk && person.tradeCode.equals(p.get("code")) ? "0" : "1";
		}
		if (page.equals("simpleReport.do?viewReport") && codeOk && person.tradeCode.equals(p.get("tradeCode"))) {
			return "<html><head><title>个人信用报告</title></head><body><table><tr><td>姓名</td><td>" + person.name
					+ "</td></tr><tr><td>证件号码</td><td>" + person.certNo + "</td></tr><tr><td>报告时间</td><td>"
					+ new SimpleDateFormat("yyyy.MM.dd").format(new Date()) + "</td></tr>" + rows(person.records) + "</table></body></html>";
		}
		return error("身份验证码输入有误");
	}

	private static String rows(Map<String, String> records) {
		StringBuilder rows = new StringBuilder();
		for (Map.Entry<String, String> record : records.entrySet()) {
			rows.append("<tr><td>").append(record.getKey()).append("</td><td>").append(record.getValue()).append("</td></tr>");
		}
		return rows.toString();
	}

	/** The report is made at once; its access code goes to the phone. */
	private static String applied(Person person) {
		person.tradeCode = Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36).substring(0, 6);
		SMS.put(person.phone, person.tradeCode);
		return "<div>您的信用信息查询请求已提交，身份验证码将发送到您的手机</div>";
	}

	/**
	 * Five questions on what the bureau knows of the person, five options each; the session keeps
	 * "kbanum/right option" of each.
	 */
	private static String questions(Map<String, Object> s, Person person) {
		String[] facts = { person.phone.substring(person.phone.length() - 4), person.certNo.substring(6, 10),
				person.certNo.substring(10, 12), person.certNo.substring(12, 14), person.certNo.substring(14) };
		String[] answers = new String[5];
		StringBuilder html = new StringBuilder("<form action=\"reportAction.do\">").append(token(s));
		for (int i = 0; i < 5; i++) {
			String kba = "kbaList[" + i + "].";
			String kbanum = String.valueOf(RANDOM.nextInt(1000000));
			int right = 1 + RANDOM.nextInt(5);
			answers[i] = kbanum + "/" + right;
			html.append(input(kba + "derivativecode", "D" + i)).append(input(kba + "businesstype", "KBA"))
					.append(input(kba + "questionno", String.valueOf(i + 1))).append(input(kba + "kbanum", kbanum))
					.append(input(kba + "question", QUESTIONS[i]));
			for (int j = 1; j <= 5; j++) {
				int other = (Integer.parseInt(facts[i].replaceAll("\\D", "0")) + j - right + 100) % 100;
				html.append(input(kba + "options" + j, j == right ? facts[i] : facts[i].substring(0, facts[i].length() - 2)
						+ String.format("%02d", other)));
			}
			html.append(input(kba + "options", "")).append(input(kba + "answerresult", ""));
		}
		s.put("kba", answers);
		return html.append("</form>").toString();
	}

	private static Person findLogin(String loginName) {
		for (Person person : PERSONS.values()) {
			if (loginName != null && loginName.equals(person.loginName)) {
				return person;
			}
		}
		return null;
	}

	private static String input(String name, String value) {
		return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + value + "\">";
	}

	private static String error(String message) {
		return "<html><body><span id=\"_error_field_\">" + message + "</span></body></html>";
	}

	/** A new form token for the session, as the hidden input of the page. */
	private static String token(Map<String, Object> s) {
		String token = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
		s.put("token", token);
		return input(TOKEN_NAME, token);
	}

	/** A token or picture code counts once. */
	private static boolean tokenOk(Map<String, Object> s, Map<String, String> p) {
		Object token = s.remove("token");
		return token != null && token.equals(p.get(TOKEN_NAME));
	}

	private static boolean picOk(Map<String, Object> s, Map<String, String> p) {
		Object code = s.remove("pic");
		return code != null && code.equals(p.get("_@IMGRC@_"));
	}

	private static Map<String, Object> session(HttpExchange ex) {
		String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
		int at = cookie.indexOf("JSESSIONID=");
		String id = at < 0 ? "" : cookie.substring(at + 11).split(";")[0].trim();
		if (!SESSIONS.containsKey(id)) {
			id = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
			SESSIONS.put(id, new ConcurrentHashMap<String, Object>());
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
		}
		return SESSIONS.get(id);
	}

	/** Query parameters, then form fields; a name in both keeps its query value. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pairs : new String[] { ex.getRequestURI().getRawQuery(), body }) {
			for (String pair : pairs == null ? new String[0] : pairs.split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv[0].length() > 0) {
					params.putIfAbsent(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
				}
			}
		}
		return params;
	}

	private static byte[] picture(String code) throws IOException {
		BufferedImage image = new BufferedImage(16 * code.length() + 8, 28, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				String glyph = DIGITS[code.charAt(Math.min((Math.max(x - 4, 0)) / 16, code.length() - 1)) - '0'];
				int gx = (x - 4) % 16 / 4, gy = (y - 4) / 4;
				boolean ink = x >= 4 && gx < 3 && y >= 4 && gy < 5 && glyph.charAt(gy * 3 + gx) == '1';
				image.setRGB(x, y, ink ? 0x203060 : 0xF0F0E0);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void html(HttpExchange ex, String html) throws IOException {
		answer(ex, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static void answer(HttpExchange ex, String type, byte[] body) throws IOException {
		answer(ex, type, body, 200);
	}

	private static void answer(HttpExchange ex, String type, byte[] body, int status) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
