/*
 * Routes clicks on the address-change screen: the change button calls changeAddress and the city
 * layout calls selectAddress on the activity. Clicks on other views do nothing.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.AddressChangeActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddressChangeEventControl extends AbstractEventController {

  @Override
  public void onClick(Activity activity, FormBean formBean, View view) {
    // The cast requires this controller to be bound only to AddressChangeActivity; any other
    // activity throws ClassCastException.
    AddressChangeActivity addressChangeActivity = (AddressChangeActivity)activity;
    int id = view.getId();
    switch (id) {
      case R.id.scm_address_change_btn:
        addressChangeActivity.changeAddress();
        break;
      case R.id.scm_address_city_lay:
        addressChangeActivity.selectAddress();
        break;
      default:;
    }
  }
  
}
