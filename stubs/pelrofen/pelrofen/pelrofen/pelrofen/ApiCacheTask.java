// Stands in for the bank-card OCR SDK's licence refresh task, which no registry serves: asks the
// licence server again and keeps its answer for the next start.
package pelrofen.pelrofen.pelrofen.pelrofen;

import android.content.Context;

public class ApiCacheTask implements Runnable {

	private final BankCardAuth auth;

	private final Context context;

	public ApiCacheTask(BankCardAuth auth, Context context) {
		this.auth = auth;
		this.context = context;
	}

	@Override
	public void run() {
		String content = auth.getAppKey(context);
		if (content != null && content.length() > 0) {
			auth.mStorage.edit().putString(auth.KEY_AUTHINFO_OPEN, content)
					.putLong("APP_KEY_CACHE_TIME", System.currentTimeMillis()).commit();
		}
	}
}
