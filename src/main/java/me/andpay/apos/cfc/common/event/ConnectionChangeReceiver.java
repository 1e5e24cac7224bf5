package me.andpay.apos.cfc.common.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    private View netWorkBar;

    private View titleMargin;

    public ConnectionChangeReceiver(View netWorkBar, View titleMargin){
        this.netWorkBar = netWorkBar;
        this.titleMargin = titleMargin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);//获取网络连接管理对象
        NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(connectivityManager.TYPE_MOBILE);//取得移动网络的网络信息
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(connectivityManager.TYPE_WIFI);//取得Wi-Fi的网络信息
        netWorkBar.setVisibility(View.GONE);
        titleMargin.setVisibility(View.VISIBLE);
        if(!isMobileConnected(mobileNetInfo) && !isNetworkConnected(wifiNetInfo)){//判断网络是否已经连接
            netWorkBar.setVisibility(View.VISIBLE);
            titleMargin.setVisibility(View.GONE);
        }
    }

    /**
     * 检查Mob网络是否已经连接
     */
    private boolean isMobileConnected(NetworkInfo mobileNetInfo){
        if(mobileNetInfo == null){
            return false;
        }
        return mobileNetInfo.isConnected();
    }

    /**
     * 检查Wi-Fi网络是否已经连接
     */
    private boolean isNetworkConnected(NetworkInfo wifiNetInfo){
        if(wifiNetInfo == null){
            return false;
        }
        return wifiNetInfo.isConnected();
    }
}
