package me.andpay.apos.kam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.ConfigApplicationUtil;
import me.andpay.apos.kam.service.BactchInsertService;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * What the bookkeeping tests share: a merchant chosen at login, whose local books are seeded from
 * the app's own templates and categories as the login task seeds them.
 */
class KamTestSupport {

	static final String PARTY_ID = "P0001";

	static void login() {
		// What the launcher's start leaves for the screens behind it; the image library looks
		// for its native libraries where Android unpacks them.
		RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
				RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
		ConfigApplicationUtil.configWithAppChannel(RuntimeEnvironment.getApplication());
		Fresco.initialize(RuntimeEnvironment.getApplication());
		FirstPageActivity.CRASH_TAG = "crash.me.andpay.apos";
		PartyInfo party = new PartyInfo();
		party.setPartyId(PARTY_ID);
		AposContextUtil.getAppContext(RuntimeEnvironment.getApplication()).setAttribute("party", party);
		AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).setAttribute("login_select_party_id", PARTY_ID);
		AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).setAttribute("login_his_user", "13900000001");
		BactchInsertService insertService = inject(BactchInsertService.class);
		insertService.batchInsertFatherCategoryDict(RuntimeEnvironment.getApplication());
		insertService.batchInsertTemplate(RuntimeEnvironment.getApplication());
		insertService.batchInsert(RuntimeEnvironment.getApplication(), PARTY_ID);
	}

	static <T> T inject(Class<T> type) {
		return RoboGuiceUtil.getInjectObject(type, RuntimeEnvironment.getApplication());
	}

	/**
	 * Runs the main looper until the actions' answers have been handed back.
	 */
	static void pump() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		}
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		pump();
		return activity;
	}
}
