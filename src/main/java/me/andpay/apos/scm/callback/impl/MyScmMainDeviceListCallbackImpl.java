/*
 * Tells the main fragment when a device list query succeeds so it refreshes its device tips. The
 * returned list is not passed on, and the network-error and failure handlers do nothing.
 */
package me.andpay.apos.scm.callback.impl;

import java.util.List;

import me.andpay.ac.term.api.cif.PartyMSRInfo;
import me.andpay.apos.scm.callback.DeviceListCallback;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class MyScmMainDeviceListCallbackImpl implements DeviceListCallback{

    private MyScmMainFragment myScmMainFragment;

    public MyScmMainDeviceListCallbackImpl(MyScmMainFragment myScmMainFragment){
        this.myScmMainFragment = myScmMainFragment;
    }

    @Override
    public void querySuccess(List<PartyMSRInfo> msrInfoList) {
        // The fragment reference may be null, and then the success result is dropped.
        if(myScmMainFragment != null){
            myScmMainFragment.updateDeviceTips();
        }
    }

    @Override
    public void netError(String errorMsg) {

    }

    @Override
    public void queryFailed(String failedMsg) {

    }
}
