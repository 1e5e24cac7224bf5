/*
 * Shows a short or long toast whose view is inflated from toast_layout, with the message placed in
 * its toast_message text view. Each call builds a new Toast.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import me.andpay.apos.R;
import me.andpay.apos.common.util.DensityUtil;

public class TiToast {
  private static final double H_RATIO = 0.3628;
  
  public static void show(Context context, String message) {
    show(context, message, Toast.LENGTH_SHORT);
  }
  
  public static void showLong(Context context, String message) {
    show(context, message, Toast.LENGTH_LONG);
  }
  
  private static void show(Context context, String message, int duration) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View layout = inflater.inflate(R.layout.toast_layout, null);

    TextView text = (TextView) layout.findViewById(R.id.toast_message);
    text.setText(message);
    
    Toast toast = new Toast(context);
    double h = DensityUtil.getDisplayHeight(context);
    // Centred, then shifted down by 13.72% of the display height: with a height of 1920 the y
    // offset is (int)(1920 * 0.1372) = 263.
    toast.setGravity(Gravity.CENTER, 0 , (int)(h * 0.1372));
    toast.setDuration(duration);
    toast.setView(layout);
    toast.show();
  }
}
