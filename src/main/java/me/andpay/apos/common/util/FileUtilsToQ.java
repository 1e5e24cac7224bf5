/*
 * Writes a byte array to a file and reads an InputStream fully into a byte array, reporting
 * failure with false or null.
 */
package me.andpay.apos.common.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtilsToQ {
    public static boolean writeFile(File file, byte[] buf) {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(buf);
            bos.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                bos.close();
            } catch (Exception e) {
                // A return in finally overrides the try's true, so a failing close makes the call
                // return false. If the stream was never opened, closing null throws and is caught
                // here too.
                return false;
            }
        }
    }

    public static byte[] readBinaryStream(InputStream is, int realReadSize) {
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            // realReadSize only sets the buffer size, which is 4096 when realReadSize is zero or
            // negative; the stream is still read to its end and always closed.
            int realSize = 4096;
            if (realReadSize > 0) {
                realSize = realReadSize;
            }

            bytes = new byte[realSize];
            int n;
            while ((n = is.read(bytes)) != -1) {
                bos.write(bytes, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // After an IOException while reading, null is returned.
        byte[] data = bos.toByteArray();
        return data;
    }
}
