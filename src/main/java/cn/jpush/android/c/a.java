package cn.jpush.android.c;

import android.app.Activity;
import android.content.Context;

import cn.jpush.android.d.f;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiAvailability.OnUpdateListener;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;

public final class a implements OnUpdateListener, HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener {
    private static final String[] z;

    private d b;
    protected HuaweiApiClient a;

    // Builds the string table by XOR-decoding each entry with a five-byte key
    static {
        String[] strArr = new String[12];
        String str = "";
        int i = -1;
        int i2 = 0;
        outer:
        while (true) {
            char[] toCharArray = str.toCharArray();
            int length = toCharArray.length;
            int i3 = 0;
            boolean decoding = length <= 1;
            while (true) {
                if (decoding) {
                    int i4 = i3;
                    while (true) {
                        char c = toCharArray[i3];
                        int i5;
                        int keyIndex = i4 % 5;
                        if (keyIndex == 0) {
                            i5 = 14;
                        } else if (keyIndex == 1) {
                            i5 = 56;
                        } else if (keyIndex == 2) {
                            i5 = 10;
                        } else if (keyIndex != 3) {
                            i5 = 81;
                        } else {
                            i5 = 115;
                        }
                        toCharArray[i3] = (char) (c ^ i5);
                        i4++;
                        if (length != 0) {
                            break;
                        }
                        i3 = length;
                    }
                    i3 = i4;
                    decoding = false;
                    continue;
                }
                if (length <= i3) {
                    String intern = new String(toCharArray).intern();
                    switch (i) {
                        case 0:
                            strArr[i2] = intern;
                            str = "";
                            i = 1;
                            i2 = 2;
                            continue outer;
                        case 1:
                            strArr[i2] = intern;
                            str = "";
                            i = 2;
                            i2 = 3;
                            continue outer;
                        case 2:
                            strArr[i2] = intern;
                            str = "";
                            i = 3;
                            i2 = 4;
                            continue outer;
                        case 3:
                            strArr[i2] = intern;
                            str = "";
                            i = 4;
                            i2 = 5;
                            continue outer;
                        case 4:
                            strArr[i2] = intern;
                            str = "";
                            i = 5;
                            i2 = 6;
                            continue outer;
                        case 5:
                            strArr[i2] = intern;
                            str = "";
                            i = 6;
                            i2 = 7;
                            continue outer;
                        case 6:
                            strArr[i2] = intern;
                            str = "";
                            i = 7;
                            i2 = 8;
                            continue outer;
                        case 7:
                            strArr[i2] = intern;
                            str = "";
                            i = 8;
                            i2 = 9;
                            continue outer;
                        case 8:
                            strArr[i2] = intern;
                            str = "";
                            i = 9;
                            i2 = 10;
                            continue outer;
                        case 9:
                            strArr[i2] = intern;
                            str = "";
                            i2 = 11;
                            i = 10;
                            continue outer;
                        case 10:
                            strArr[i2] = intern;
                            z = strArr;
                            break outer;
                        default:
                            strArr[i2] = intern;
                            str = "";
                            i = 0;
                            i2 = 1;
                            continue outer;
                    }
                }
                decoding = true;
            }
        }
    }

    public a(Context context, d dVar) {
        this.b = dVar;
        try {
            this.a = new HuaweiApiClient.Builder(context).addApi(HuaweiPush.PUSH_API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        } catch (Throwable th) {
            f.c(z[0], z[6] + th);
        }
    }

    private Activity b() {
        return this.b != null ? this.b.a : null;
    }

    private boolean c() {
        try {
            if (this.a != null && this.a.isConnected()) {
                return true;
            }
        } catch (Throwable th) {
            f.c(z[0], z[1] + th);
        }
        return false;
    }

    protected final String a() {
        try {
            if (c()) {
                HuaweiPush.HuaweiPushApi.getToken(this.a).setResultCallback(new b(this));
            } else {
                f.g(z[0], z[3]);
            }
        } catch (Throwable th) {
            f.c(z[0], z[2] + th);
        }
        return null;
    }

    @Override
    public final void onConnected() {
        f.d(z[0], z[4]);
        a();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        f.d(z[0], z[8] + b() + z[10] + connectionResult.getErrorCode());
        try {
            boolean resolvable = HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode());
            f.h(z[0], z[8] + resolvable);
            if (resolvable) {
                if (b() != null) {
                    HuaweiApiAvailability.getInstance().resolveError(b(), connectionResult.getErrorCode(), 10001, this);
                    return;
                }
                f.h(z[0], z[9]);
            }
        } catch (Throwable th) {
            f.h(z[0], z[7] + th);
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
        f.d(z[0], z[5] + i);
    }

    public final void onUpdateFailed(ConnectionResult connectionResult) {
        f.h(z[0], z[11] + b() + z[10] + ((connectionResult != null ? Integer.valueOf(connectionResult.getErrorCode()) : null)));
    }
}
