/*
 * Static logging helpers: print and printConcat write to standard output only while the debug flag
 * is set, and logError always writes to the Android error log with the exception.
 */
package com.BrisaZo.Driver.inner;

import android.util.Log;

import java.io.IOException;

public class DebugLog
{
  private static boolean debugEnabled;

  public static void print(String content)
  {
    if (debugEnabled)
      System.out.print(content);
  }

  public static void printConcat(String Prefix, String body)
  {
    if (debugEnabled)
      System.out.print(new StringBuilder(String.valueOf(Prefix)).append(body).toString());
  }

  public static void logError(String tag, String message, IOException e)
  {
    Log.e(tag, message, e);
  }

  public static boolean isDebugEnabled()
  {
	return debugEnabled;
  }
}
