// Stands in for the bank-card OCR SDK's background licence renewal, which no registry serves: posts
// the licence request again and stores the answer.
package pelrofen.pelrofen.pelrofen.pelrofen;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceIdCipher implements Runnable {

	private final BankCardAuth auth;
	private final Context context;
	private final String pkg;
	private final String id;
	private final String signature;
	private final SharedPreferences storage;

	public DeviceIdCipher(BankCardAuth auth, Context context, String pkg, String id, String signature,
			SharedPreferences storage) {
		this.auth = auth;
		this.context = context;
		this.pkg = pkg;
		this.id = id;
		this.signature = signature;
		this.storage = storage;
	}

	@Override
	public void run() {
		auth.authAndPostDataApi(context, pkg, id, signature, storage);
	}
}
