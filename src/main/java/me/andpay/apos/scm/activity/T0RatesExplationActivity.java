/*
 * Shows a static T0 rates explanation page; its only behavior is a title bar whose back button
 * finishes the activity.
 */
package me.andpay.apos.scm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposSingleActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_t0_rates_explation)
public class T0RatesExplationActivity extends AposSingleActivity{
  
  @InjectView(R.id.com_titlebar)
  private TiTitleBar mTiTitleBar;

  /**
   * Holds this activity so the anonymous back listener can call finish on it.
   */
  private Activity mContext;
  
  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    mContext = this;
    initTitleBar();
  }
  
  private void initTitleBar(){
    View.OnClickListener backListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mContext.finish();
      }
    };
    mTiTitleBar.setTitle("T0费率说明");
    mTiTitleBar.setLeftOperationBack("返回", backListener);
  }
}
