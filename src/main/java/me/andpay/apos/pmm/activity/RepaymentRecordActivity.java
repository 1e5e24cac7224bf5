/*
 * Hosts RepaymentRecordFragment in the com_content_fl container. createFragment instantiates the
 * fragment by class name and replaces the container's contents with it, tagged by the same name.
 * The transaction is committed with commitAllowingStateLoss, and any exception is only printed,
 * which leaves the container empty. The back key finishes the activity.
 */
package me.andpay.apos.pmm.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposSingleFragmentActivity;
import me.andpay.apos.pmm.fragment.RepaymentRecordFragment;

import roboguice.inject.ContentView;

@ContentView(R.layout.pmm_repayment_record_layout)
public class RepaymentRecordActivity extends AposSingleFragmentActivity {


	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		createFragment();
	}
	
	private void createFragment( ) {
        try {
            FragmentManager fgManager = getSupportFragmentManager( );
            FragmentTransaction transaction = fgManager.beginTransaction( );
            Fragment repaymentRecordFragment = Fragment
                    .instantiate(this, RepaymentRecordFragment.class.getName( ));
            // The class name doubles as the fragment tag, so the fragment can later be found with
            // findFragmentByTag.
            transaction.replace(R.id.com_content_fl, repaymentRecordFragment, RepaymentRecordFragment.class.getName( ));
            // commitAllowingStateLoss does not throw if the state has already been saved, but then
            // the change can be lost if the activity is restored.
            transaction.commitAllowingStateLoss( );
        } catch (Exception e) {
            e.printStackTrace( );
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {  
	    switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	        	finish( );
	            return true;
	        default:
	            return super.onKeyDown(keyCode, event);
	    }
	}
	
}
