/*
 * Routes the add-category screen's confirm, delete and Enter-key actions to the activity, choosing
 * between update and add from its purpose string.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.AddCategoryActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class AddCategorySureButtonController extends AbstractEventController {	 
    @Override
    public void onClick(Activity activity, FormBean formBean, View v) {
    	AddCategoryActivity currentActivity = (AddCategoryActivity) activity;
    	int id = v.getId();
    	
    	// Any click id other than the confirm button is treated as delete, so this controller
    	// should be wired only to those two buttons.
    	if(id == R.id.kam_add_sure_btn){
    		// Putting the constant first tolerates a null purpose, which then falls through to
    		// add.
    		if ("PURPOSE_UPDATE".equals(currentActivity.purpose)){
    			currentActivity.updateCategory();
    		} else {
    			//add a category here
    			currentActivity.addCategory();
    		}
    	}else{
    		//delete a category
    		currentActivity.showDeleteDialog();
    	}
    }
	
    @Override
    public boolean onKey(Activity activity, FormBean formBean, View v, int keyCode,
                    KeyEvent event) {
    	// Acting only on ACTION_UP makes one Enter press act once, not on both key-down and
    	// key-up.
    	if (keyCode==KeyEvent.KEYCODE_ENTER && KeyEvent.ACTION_UP == event.getAction()) {
    		AddCategoryActivity currentActivity = (AddCategoryActivity) activity;
    		// Here purpose must be non-null, and a purpose other than the two known strings does
    		// nothing, unlike in onClick.
    		if (currentActivity.purpose.equals("PURPOSE_ADD")){
    			currentActivity.addCategory();
    		} else if (currentActivity.purpose.equals("PURPOSE_UPDATE")){
    			currentActivity.updateCategory();
    		}
        }
    	// Returning false leaves the key event unconsumed, so the view's default Enter handling
    	// still runs.
    	return false;
    } 

}
