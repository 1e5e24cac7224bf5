/*
 * Builds the fln folder path under external storage once, when the class loads.
 */
package me.andpay.apos.fln.constant;

import android.os.Environment;

public class FlnFileConstant {
  public static final String FLN_DIR_NAME = Environment.getExternalStorageDirectory()
      .getAbsolutePath() + "/hefu/fln";
}
