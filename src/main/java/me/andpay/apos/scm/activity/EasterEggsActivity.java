/*
 * Provides a developer page of shortcut buttons. A text field takes a route or bundle URL with all
 * whitespace stripped. Input containing "dist" opens in WXPageActivity as its bundleUrl extra, and
 * anything else goes through PageRouterModuleManager. Fixed buttons open a preset route, open a
 * preset bundle, or raise an exception.
 */
package me.andpay.apos.scm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.weex.WXPageActivity;
import me.andpay.ti.util.StringUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_easter_eggs)
public class EasterEggsActivity extends AposBaseActivity {

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    @InjectView(R.id.btn_quyong_mpay2)
    private Button mpay2Btn;

    @InjectView(R.id.btn_quyong_mock_crash)
    private Button mockCrashBtn;

    @InjectView(R.id.btn_quyong_csp)
    private Button cspBtn;

    @InjectView(R.id.et_router)
    private EditText routerEt;

    @InjectView(R.id.btn_link_go)
    private Button linkGoBtn;

    private Context mContext;


    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTitleBar();
        initViewListener();
    }

    private void initViewListener() {
        // mContext is set before the listeners are created because every lambda below reads it. It
        // refers to this activity.
        this.mContext = this;

        linkGoBtn.setOnClickListener( v-> {
            String url = routerEt.getText().toString();
            // trimAll drops whitespace, so an input of only spaces becomes blank and the tap does
            // nothing.
            url = StringUtil.trimAll(url);
            if (StringUtil.isBlank(url)) return;

            // Any URL containing "dist" anywhere is treated as a bundle URL, not only one with a
            // dist path segment.
            if (StringUtil.contains(url, "dist")) {
                Intent intent = new Intent(mContext, WXPageActivity.class);
                intent.putExtra("bundleUrl", url);
                mContext.startActivity(intent);
            } else {
                PageRouterModuleManager.openWithRoute(mContext, url, null);
            }
        });

        mpay2Btn.setOnClickListener(v -> {
            PageRouterModuleManager.openWithRoute(mContext, "https://api.ts.example/mpay2q/index", null);
        });


        cspBtn.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WXPageActivity.class);
            intent.putExtra("bundleUrl", "http://172.19.35.217:9092/dist/index.js");
            mContext.startActivity(intent);
        });

        mockCrashBtn.setOnClickListener(v -> {
            // Integer division by zero throws ArithmeticException when the button is tapped, and
            // nothing catches it here.
            int i = 5 / 0;
        });
    }

    private void initTitleBar() {
        // Back only finishes this page, without publishing an event.
        View.OnClickListener backListener = v -> {
            finish();
        };

        titleBar.setTitle("彩蛋来袭");
        titleBar.setLeftOperationBack("返回", backListener);
    }
}
