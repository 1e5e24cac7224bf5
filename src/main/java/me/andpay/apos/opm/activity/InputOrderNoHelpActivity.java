/*
 * Shows help text about the order number format. The title bar gets a default title and a back
 * button that closes the screen. An optional "title" intent extra replaces the title, and the body
 * is HTML read from the app context attribute "order_no_input_tips".
 */
package me.andpay.apos.opm.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.ti.util.StringUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 订单格式说明帮助界面
 */
@ContentView(R.layout.opm_order_no_help_layout)
public class InputOrderNoHelpActivity extends AposBaseActivity{

  @InjectView(R.id.com_titlebar)
  private TiTitleBar titleBar;
  
  @InjectView(R.id.opm_help_text_view)
  private TextView helpText;
  
  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    
    // The title bar must be set up first so that a non-empty "title" extra can overwrite the
    // default title set there.
    initTitleBar();
    
    String titleStr = getIntent().getStringExtra("title");
    if(StringUtil.isNotEmpty(titleStr)){
      titleBar.setTitle(titleStr);
    }
    
    Object obj = getAppContext().getAttribute("order_no_input_tips");
    // If the attribute is absent, the text view keeps whatever the layout gives it.
    if(obj != null){
      helpText.setText(Html.fromHtml(obj.toString()));
    }
  }
  
  private void initTitleBar(){
    
    View.OnClickListener backListener = new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        finish();
      }
    };
    
    titleBar.setTitle("订单格式");
    titleBar.setLeftOperationBack("返回", backListener);
  }
}
