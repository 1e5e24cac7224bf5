/*
 * Hosts a Cordova web app under a native title bar, loading the start page and initial title
 * passed in the launching Intent. makeWebViewEngine builds the page and chrome clients,
 * createViews stacks the title bar above the web view, and initViews then attaches the clients and
 * wires the bar's back and close buttons. Page-finished and title callbacks update the shared
 * homePath, pagePath and title fields to switch the bar between home and inner-page states. The
 * back key leaves the activity once the web view has no history left.
 */
package org.apache.cordova.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.regex.Pattern;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class IonicMainActivity extends CordovaActivity {
    /**
     * Built in makeWebViewEngine and attached to the WebView in initViews.
     */
    private MyWebViewClient webViewClient;
    private MyWebChromeClient webChromeClient;
    private TiTitleBar titleBar;
    /**
     * Title used whenever the home page is shown again.
     */
    private String indexTitle;
    /**
     * Holds the most recently received page title.
     */
    private String title;
    /**
     * Start URL from the Intent; compared to pagePath by exact string equality.
     */
    private String homePath;
    private String pagePath;
    private View.OnClickListener leftBackListener;
    private View.OnClickListener closeListener;

    public static final String INITAL_TITLE="initalTitle";
    public static final String INDEX_PATH="indexPath";

    @Override
    protected void createViews() {
        titleBar=new TiTitleBar(this,null);
        titleBar.setTitle(title);
        RelativeLayout rl= new RelativeLayout(this);
        // The same params object serves the container and, after the BELOW rule is added, the web
        // view, so the page fills the space under the bar.
        RelativeLayout.LayoutParams layouParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(layouParams);
        rl.addView(titleBar);
        // The id must be set before the BELOW rule references it.
        titleBar.setId(R.id.cordova_com_titlebar);
        rl.addView(appView.getView());
        layouParams.addRule(RelativeLayout.BELOW, R.id.cordova_com_titlebar);
        appView.getView().setLayoutParams(layouParams);
        setContentView(rl);
        if (preferences.contains("BackgroundColor")) {
            // Only the presence of the BackgroundColor preference is checked; the colour itself
            // comes from the com_no_color resource.
            int backgroundColor = getResources().getColor(R.color.com_no_color);
            appView.getView().setBackgroundColor(backgroundColor);
        }
        appView.getView().requestFocusFromTouch();
        ((WebView)(appView.getView())).getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadUrl runs before initViews, which assumes createViews and makeWebViewEngine have
        // already made the title bar and both clients.
        loadPath(getIntent());
        initViews();
    }

    private void loadPath(Intent intent) {
        homePath = intent.getStringExtra(INDEX_PATH);
        pagePath = homePath;
        indexTitle = intent.getStringExtra(INITAL_TITLE);
        title=indexTitle;
        loadUrl(homePath);
    }

    public void initViews() {
        leftBackListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A synthetic back key goes through dispatchKeyEvent, so the title-bar button
                // follows the same rule as the hardware key.
                KeyEvent keyEvent= new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
                dispatchKeyEvent(keyEvent);
            }
        };
        closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        titleBar.setLeftOperationBack("返回",leftBackListener);
        // Starts with an empty label; onPageFinished fills it on inner pages.
        titleBar.setRightOperationTv("",closeListener);
        ((WebView)(appView.getView())).setWebViewClient(webViewClient);
        ((WebView)(appView.getView())).setWebChromeClient(webChromeClient);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With history left, the event falls through to the superclass so the web view can
        // navigate back.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && !appView.canGoBack()) {
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public CordovaWebViewEngine makeWebViewEngine() {
        CordovaWebViewEngine cordovaWebViewEngine = CordovaWebViewImpl.createEngine(this, preferences);
        // Both clients share the engine just created, so they are ready before initViews attaches
        // them.
        webViewClient=new MyWebViewClient((SystemWebViewEngine)cordovaWebViewEngine);
        webChromeClient=new MyWebChromeClient((SystemWebViewEngine)cordovaWebViewEngine);
        return cordovaWebViewEngine;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appView != null && appView.getView() != null) {
            View webView = appView.getView();
            // The web view is detached from its parent before destroy.
            ViewGroup viewGroup = (ViewGroup) webView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(webView);
            }
            if (webView instanceof WebView) {
                WebView wv = (WebView) webView;
                wv.removeAllViews();
                wv.destroy();
            }
        }
    }

    class MyWebViewClient extends SystemWebViewClient {
        public MyWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null view is reported as handled and never passed to the superclass.
            if (view == null) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Records the finished URL so the posted check compares the latest page.
            pagePath = url;
            view.post(new Runnable() {
                @Override
                public void run() {
                    // Exact match: for example, a URL with an added fragment counts as an inner
                    // page and shows the exit label.
                    if (homePath.equals(pagePath)) {
                        titleBar.setTitle(indexTitle);
                        titleBar.setRightOperationTv("");
                    } else {
                        titleBar.setRightOperationTv("退出");
                    }
                }
            });
        }
    }

    class MyWebChromeClient extends SystemWebChromeClient {
        public MyWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onReceivedTitle(WebView view, String title ) {
            // The superclass receives the previously stored title, and the new one is stored on
            // the next line.
            super.onReceivedTitle(view, IonicMainActivity.this.title);
            IonicMainActivity.this.title=title;
            // Only titles made entirely of CJK ideographs reach the bar; a title such as "Home" is
            // stored but not shown.
            if(IonicMainActivity.this.title!=null&&Pattern.matches("[\\u4e00-\\u9fa5]+",IonicMainActivity.this.title)){
               titleBar.setTitle(IonicMainActivity.this.title);
        }
        }
    }
}
