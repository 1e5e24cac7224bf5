// Stand-in for ShareSDK's CustomPlatform (cn.sharesdk.framework): a share target the app adds
// itself, registered with ShareSDK.registerPlatform.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class CustomPlatform extends Platform {

	public CustomPlatform(Context context) {
		super(context, null);
	}

	@Override
	public abstract String getName();

	@Override
	public boolean isClientValid() {
		return true;
	}

	protected abstract boolean checkAuthorize(int action, Object data);
}
