/*
 * Hosts the transfer record list by placing a TransferRecordFragment into the com_content_fl
 * container of its layout when the activity is created. The back key finishes the activity.
 */
package me.andpay.apos.trf.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposSingleFragmentActivity;
import me.andpay.apos.trf.fragment.TransferRecordFragment;

import roboguice.inject.ContentView;

/**
 * 转账记录Activity
 */
@ContentView(R.layout.pmm_repayment_record_layout)
public class TransferRecordActivity extends AposSingleFragmentActivity {

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		
		createFragment();
	}

	private void createFragment(){
		try{
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// The fragment is tagged with its class name, so it can later be found by that tag.
			ft.replace(R.id.com_content_fl, Fragment.instantiate(this, TransferRecordFragment.class.getName()), 
					TransferRecordFragment.class.getName());
			
			// Committing while allowing state loss avoids an exception if the state has already
			// been saved, but then the replacement may not survive a restore. Any exception is
			// printed and swallowed, which leaves the container empty.
			ft.commitAllowingStateLoss();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

}
