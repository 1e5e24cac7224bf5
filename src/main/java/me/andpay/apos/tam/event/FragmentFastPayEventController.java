/*
 * Routes clicks on the fast-pay fragment. Only the intro overlay's confirm button is handled, and
 * it dismisses that overlay; any other view id falls through the switch with no effect.
 */
package me.andpay.apos.tam.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.tam.fragment.FastPayFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentFastPayEventController extends AbstractEventController {
    public void onClick(Fragment fragment, FormBean formBean, View view) {
        FastPayFragment activity = (FastPayFragment) fragment;
        int id = view.getId();
        switch (id) {
            case R.id.fastpay_com_sure_btn:
                activity.dismissFastPayIntroView();
                break;
        }
    }
}
