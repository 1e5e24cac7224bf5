/*
 * Shows the result of a T0 settlement submission. doCreate reads "isSuccess" (default true) and
 * "message" from the intent, then initTitleBar picks the title, tip texts and image for success or
 * failure. The app context is flagged for refresh in both cases.
 */
package me.andpay.apos.cfc.rts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.event.T0SuccessClickEventController;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.stl_t0_success_layout)
public class T0StlSuccessActivity extends AposBaseActivity {

    @InjectView(R.id.stl_t0_img)
    private ImageView stl_t0_img;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = T0SuccessClickEventController.class)
    @InjectView(R.id.stl_t0_success_btn)
    private Button stl_t0_success_btn;

    @InjectView(R.id.stl_t0_tip_tv1)
    private TextView stl_t0_tip_tv1;


    @InjectView(R.id.stl_t0_tip_tv2)
    private TextView stl_t0_tip_tv2;

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    private boolean isSuccess = true;

    private String message = "";

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // getStringExtra returns null when "message" is absent, replacing the "" default; on
        // failure, the second tip then shows nothing.
        if(getIntent() !=null){
            isSuccess = getIntent().getBooleanExtra("isSuccess",true);
            message = getIntent().getStringExtra("message");
        }

        initTitleBar();
        getAppContext().setAttribute("fresh_t0stl_flag", "fresh_t0stl_flag"); // 标记提现页面需要刷新
    }

    private void initTitleBar() {
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };

        // Success takes the second tip from a string resource; failure shows the passed message
        // instead.
        if(isSuccess){
            titleBar.setTitle("成功");
            stl_t0_tip_tv1.setText("提交成功");
            stl_t0_tip_tv2.setText(getResources().getString(R.string.stl_t0_success_str2));
            stl_t0_img.setBackgroundResource(R.drawable.com_salesslip_succeed_img);
        }else{
            titleBar.setTitle("失败");
            stl_t0_tip_tv1.setText("提交失败");
            stl_t0_tip_tv2.setText(message);
            stl_t0_img.setBackgroundResource(R.drawable.com_salesslip_tip_img);
        }


    }

}
