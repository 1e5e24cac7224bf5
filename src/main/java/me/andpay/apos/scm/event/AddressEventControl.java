/*
 * Opens the city dialog on AddressActivity for any click, because it never checks which view was
 * pressed.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.scm.activity.AddressActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddressEventControl extends AbstractEventController{

  @Override
  public void onClick(Activity activity, FormBean formBean, View view) {
    AddressActivity addressActivity = (AddressActivity)activity;
    addressActivity.showCityDialog();
  }

}
