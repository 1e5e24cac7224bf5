package me.andpay.apos.cfc.common.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cfc.common.activity.WebActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class WebEventController extends AbstractEventController {

    //点击事件
    @Override
    public void onClick(Activity activity, FormBean form, View clickView)  {
        WebActivity wa = (WebActivity) activity ;
        if(clickView.getId() == R.id.com_net_error_layout){
          wa. webView.clearView();
          wa.com_net_error_layout.setVisibility(View.GONE);
          wa. webRefreshView.setVisibility(View.VISIBLE);
          wa.webView.reload();
        }
    }


    //下拉刷新
    @Override
    public void onRefresh(Activity activity, FormBean form) {
        WebActivity wa = (WebActivity) activity ;
        wa.show_layout.stopRefresh();
    }

}
