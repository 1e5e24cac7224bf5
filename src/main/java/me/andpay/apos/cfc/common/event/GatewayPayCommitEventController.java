package me.andpay.apos.cfc.common.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.cfc.common.activity.GatewayPayCommitActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class GatewayPayCommitEventController extends AbstractEventController{

  @Override
  public void onClick(Activity activity, FormBean form, View clickView) {
    GatewayPayCommitActivity gpac = (GatewayPayCommitActivity)activity;
    gpac.nextStep();
  }
}
