// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a share target. No client app of a
// social network is installed here, so a named platform is never valid and a share to it fails.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class Platform {

	public static final int SHARE_TEXT = 1;

	public static final int SHARE_IMAGE = 2;

	public static final int SHARE_WEBPAGE = 4;

	public static final int ACTION_SHARE = 9;

	protected final Context context;

	protected PlatformActionListener listener;

	private final String name;

	Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isClientValid() {
		return false;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		if (listener != null) {
			listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " is not installed"));
		}
	}

	/**
	 * What is shared, by parameter name.
	 */
	public static class ShareParams {

		private final HashMap<String, Object> params = new HashMap<String, Object>();

		public void set(String key, Object value) {
			params.put(key, value);
		}

		public <T> T get(String key, Class<T> type) {
			Object value = params.get(key);
			return type.isInstance(value) ? type.cast(value) : null;
		}

		public void setShareType(int shareType) {
			set("shareType", shareType);
		}

		public void setTitle(String title) {
			set("title", title);
		}

		public void setText(String text) {
			set("text", text);
		}

		public String getText() {
			return get("text", String.class);
		}

		public void setUrl(String url) {
			set("url", url);
		}

		public void setTitleUrl(String titleUrl) {
			set("titleUrl", titleUrl);
		}

		public void setImageUrl(String imageUrl) {
			set("imageUrl", imageUrl);
		}

		public void setImagePath(String imagePath) {
			set("imagePath", imagePath);
		}

		public void setSite(String site) {
			set("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			set("siteUrl", siteUrl);
		}
	}
}
