package cn.jpush.android.c;

import cn.jpush.android.d.f;

import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.TokenResult;

final class b implements ResultCallback {
    private static final String[] z;
    final a a;

    // Builds the string table by XOR-decoding each entry with a five-byte key
    static {
        String[] strArr = new String[2];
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
                            i5 = 118;
                        } else if (keyIndex == 1) {
                            i5 = 106;
                        } else if (keyIndex == 2) {
                            i5 = 23;
                        } else if (keyIndex != 3) {
                            i5 = 33;
                        } else {
                            i5 = 105;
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

    b(a client) {
        this.a = client;
    }

    @Override
    public final void onResult(Object obj) {
        f.c(z[0], z[1] + ((TokenResult) obj).getTokenRes().getToken());
    }
}
