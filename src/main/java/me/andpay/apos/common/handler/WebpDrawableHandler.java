/*
 * Holds a helper that reads an input stream fully into a byte array using a 16 KB buffer, and a
 * drawable factory method that returns null for every input.
 */
package me.andpay.apos.common.handler;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebpDrawableHandler {
  /**
   * Reads until read reports -1. An IOException gives null rather than partial bytes, and the
   * stream is never closed here.
   */
  private static byte[] inputStreamToBytes(InputStream inStream) {
    ByteArrayOutputStream bos = new ByteArrayOutputStream(16 * 1024);
    int bufsize = 16 * 1024;
    byte[] buffer = new byte[bufsize];
    int len;
    try {
      while ((len = inStream.read(buffer)) != -1) {
        bos.write(buffer, 0, len);
      }
      bos.flush();
    } catch (IOException e) {
      return null;
    }
    return bos.toByteArray();
  }

  public static Drawable createFromResourceStream(Resources res, TypedValue value, InputStream is, String srcName, BitmapFactory.Options opts) throws IOException {
      return null;
  }
}
