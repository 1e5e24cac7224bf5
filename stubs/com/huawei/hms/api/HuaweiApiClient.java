// Stand-in for Huawei Mobile Services' HuaweiApiClient (com.huawei.hms.api): a client that never
// connects, as there are no HMS here.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiClient {

	public boolean isConnected() {
		return false;
	}

	public interface ConnectionCallbacks {
		void onConnected();

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult connectionResult);
	}

	public static class Builder {

		public Builder(Context context) {
		}

		public Builder addApi(Object api) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public HuaweiApiClient build() {
			return new HuaweiApiClient();
		}
	}
}
