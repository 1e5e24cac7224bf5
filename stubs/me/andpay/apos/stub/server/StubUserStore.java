// Stands in for the app's server: its users, parties, bound devices and the verification codes it
// sends (kept in memory; a test reads a sent code with lastCode, as a user reads the SMS).
package me.andpay.apos.stub.server;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.s3.client.SimpleRSACryptoUtil;

/**
 * Session keys: "userName" of the logged-in user, "authUser"/"authDevice" of a user who is not
 * logged in yet (named by a trust check, a code request or registration).
 */
public class StubUserStore {

	public static class User {
		public String userName;
		public String password;
		public String personName;
		public String idCardNo;
		public boolean realAuth;
		public final List<Party> parties = new ArrayList<Party>();
		public final Set<String> devices = new HashSet<String>();
		public final Map<String, String> keyStorePasswords = new HashMap<String, String>();
	}

	private static final Map<String, User> USERS = new ConcurrentHashMap<String, User>();

	/** Last code sent, by phone number and purpose. */
	private static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();

	private static final Map<String, String> LAST_CODES = new ConcurrentHashMap<String, String>();

	private static final Random RANDOM = new Random();

	private static KeyPair keyPair;

	private static int partySeq = 1000;

	/**
	 * A registered user with one merchant; the device is bound when given.
	 */
	public static synchronized User addUser(String userName, String password, String deviceId) {
		User user = new User();
		user.userName = userName;
		user.password = password;
		user.personName = "用户" + userName.substring(Math.max(0, userName.length() - 4));
		if (deviceId != null) {
			user.devices.add(deviceId);
		}
		addParty(user, user.personName + "的店");
		USERS.put(userName, user);
		return user;
	}

	public static synchronized Party addParty(User user, String partyName) {
		Party party = new Party();
		set(party, "partyId", "P" + (partySeq++));
		set(party, "partyName", partyName);
		set(party, "applyStatus", "1");
		set(party, "brandCode", "APOS");
		Set<String> roles = new HashSet<String>();
		roles.add("owner");
		set(party, "roles", roles);
		set(party, "privileges", new HashMap<String, String>());
		set(party, "extFuncConfigs", new HashMap<String, String>());
		user.parties.add(party);
		return party;
	}

	public static User user(String userName) {
		return userName == null ? null : USERS.get(userName);
	}

	public static void clear() {
		USERS.clear();
		CODES.clear();
		LAST_CODES.clear();
	}

	/**
	 * The code last sent to the phone, whatever it was for.
	 */
	public static String lastCode(String phone) {
		return LAST_CODES.get(phone);
	}

	static String sendCode(String phone, String purpose) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		CODES.put(phone + "/" + purpose, code);
		LAST_CODES.put(phone, code);
		return code;
	}

	static boolean checkCode(String phone, String purpose, String code) {
		return code != null && phone != null && code.equals(CODES.get(phone + "/" + purpose));
	}

	/**
	 * The logged-in user, else the error every logged-in service gives.
	 */
	static User loginUser() throws AppBizException {
		User user = user((String) StubServer.session().get("userName"));
		if (user == null) {
			throw new AppBizException("TERM.068", "会话已过期，请重新登录");
		}
		return user;
	}

	static String authUser() {
		Object authUser = StubServer.session().get("authUser");
		return (String) (authUser != null ? authUser : StubServer.session().get("userName"));
	}

	static Party party(User user, String partyId) {
		for (Party party : user.parties) {
			if (partyId != null && partyId.equals(get(party, "partyId"))) {
				return party;
			}
		}
		return null;
	}

	static synchronized KeyPair keyPair() {
		if (keyPair == null) {
			try {
				KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
				generator.initialize(1024);
				keyPair = generator.generateKeyPair();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return keyPair;
	}

	static String publicKey() {
		return Base64.getEncoder().encodeToString(keyPair().getPublic().getEncoded());
	}

	/**
	 * The password as typed: an encrypted one is six random digits and the password, encrypted
	 * with the public key.
	 */
	static String plainPassword(String password, boolean encrypted) {
		if (!encrypted || password == null) {
			return password;
		}
		byte[] data = SimpleRSACryptoUtil.decryptByPrivateKey(Base64.getMimeDecoder().decode(password),
				keyPair().getPrivate(), true);
		return new String(data, StandardCharsets.UTF_8).substring(6);
	}

	/** The beans of the terminal API are read and written by their fields, as the lnk protocol does. */
	@SuppressWarnings("unchecked")
	static <T> T get(Object bean, String name) {
		try {
			return (T) field(bean.getClass(), name).get(bean);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	static <T> T set(T bean, String name, Object value) {
		try {
			field(bean.getClass(), name).set(bean, value);
			return bean;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field field(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look further up
			}
		}
		throw new IllegalArgumentException(type.getName() + " has no field " + name);
	}
}
