/*
 * Shows the historical-message screen. doCreate sets up the title bar, whose back button simply
 * finishes the activity, and then calls loadMessageList. The section list view is public, so other
 * classes can reach it.
 */
package me.andpay.apos.cfc.common.activity;

import android.os.Bundle;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fwm_historical_message_list_layout)
public class HistoricalMessageListActivity extends AposBaseActivity {

  @InjectView(R.id.com_titlebar)
  private TiTitleBar titleBar;

  @InjectView(R.id.list_view)
  public TiSectionListView messageListView;

  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    initTitleBar();
    loadMessageList();
  }

  private void initTitleBar() {
    View.OnClickListener backListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Closes the screen directly instead of taking a flow step.
        finish();
      }
    };

    titleBar.setTitle("查看历史消息");
    titleBar.setLeftOperationBack("返回", backListener);
  }

  private void loadMessageList() {

  }

}
