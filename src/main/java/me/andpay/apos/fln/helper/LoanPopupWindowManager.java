/*
 * Builds a full-screen bottom popup that lists PopupItem entries and reports user actions to a
 * LoanPopupWindowCallback. Item clicks, dismissal, and taps on the shadow area or cancel text are
 * all forwarded to the callback. The callback decides when to close the window, since neither the
 * shadow nor the cancel handler dismisses it directly.
 */
package me.andpay.apos.fln.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.fln.adapter.LoanPopupWindowAdapter;
import me.andpay.apos.fln.callback.LoanPopupWindowCallback;
import me.andpay.apos.fln.model.PopupItem;

public class LoanPopupWindowManager {
  /**
   * Uses R.color.common_text_4 as the clicked-text colour passed to the adapter.
   */
  public static PopupWindow getPopupWindow(Activity activity,
                                           LoanPopupWindowCallback callback,
                                           List<PopupItem> items) {
    return getPopupWindow(activity, callback, items, R.color.common_text_4);
  }

  /**
   * The window is returned without being shown; the caller must show it and keep the reference
   * needed to dismiss it.
   */
  public static PopupWindow getPopupWindow(final Activity activity,
                                           final LoanPopupWindowCallback callback,
                                           final List<PopupItem> items, int clickTextColor) {
    LayoutInflater inflater = activity.getLayoutInflater();
    View view = inflater.inflate(R.layout.fln_main_popupwindow, null);
    ListView listView = (ListView) view.findViewById(R.id.fln_main_popupWindow_list);
    LinearLayout popupWindowShadowLayout = (LinearLayout) view
            .findViewById(R.id.fln_main_popupwindow_shadow);
    TextView cancel = (TextView) view.findViewById(R.id.fln_main_popupwindow_cancel_tv);
    LoanPopupWindowAdapter adapter = new LoanPopupWindowAdapter(activity, items, listView,
                                                                clickTextColor);
    listView.setAdapter(adapter);
    // Fills the screen so the shadow layout covers everything behind the list, and is focusable
    // because the last argument is true.
    PopupWindow popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
                                              LayoutParams.FILL_PARENT, true);
    // A background drawable is set alongside outside touchability, which PopupWindow needs on
    // older platform versions before outside touches or the back key can dismiss it.
    popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
    popupWindow.setOutsideTouchable(true);
    popupWindow.setTouchable(true);
    popupWindow.setAnimationStyle(R.style.Animations_BottomPush);
    popupWindow.update();
    // Every dismissal, however it happens, is reported to the callback.
    popupWindow.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        callback.onDismiss();
      }
    });
    listView.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Reads the item from the adapter at the clicked position and passes it unchanged to the
        // callback.
        PopupItem item = (PopupItem) adapterView.getAdapter().getItem(position);
        callback.onItemClick(item);
      }
    });
    // Taps on the shadow and on cancel only ask the callback to dismiss; the window closes when
    // the callback dismisses it.
    popupWindowShadowLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        callback.dismissPopupWindow();
      }
    });
    cancel.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        callback.dismissPopupWindow();
      }
    });
    return popupWindow;
  }
}
