/*
 * Reads the whole asset named MegLive_model into memory, copying it in 1024-byte chunks into a
 * growing byte buffer.
 */
package me.andpay.facepp.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FaceDetectorUtil {
    /**
     * 读取model
     *
     * @return 读取到的字节
     */
    public static byte[] readModel(Context mContext) {
        InputStream stream = null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int readLen;
        try {
            stream = mContext.getAssets().open("MegLive_model");
            while ((readLen = stream.read(buff)) != -1) {
                os.write(buff, 0, readLen);
            }
            os.close();
        } catch (IOException e) {
            // After an IOException, the bytes read so far are still returned. If the asset cannot
            // be opened at all, the result is an empty array rather than null, so callers must
            // check the length.
            e.printStackTrace();
        } finally {
            try {
                if (null != stream) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return os.toByteArray();
    }
}
