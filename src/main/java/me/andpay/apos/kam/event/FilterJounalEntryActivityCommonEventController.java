/*
 * Handles the filtered journal-entry list. The arrows step the month, and the add button opens
 * AccountActivity in add mode. Tapping an entry opens it for update, a long press asks to delete
 * it, and a refetch re-runs queryAll.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.R;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.kam.activity.AccountActivity;
import me.andpay.apos.kam.activity.FilterJournaEntryActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FilterJounalEntryActivityCommonEventController extends AbstractEventController {
    private static final String TAG = FilterJounalEntryActivityCommonEventController.class.getSimpleName();

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
    	FilterJournaEntryActivity filterJournaEntryActivity = (FilterJournaEntryActivity)activity;
        switch(view.getId()) {
	            case R.id.kam_top_time_left_img:
	            	filterJournaEntryActivity.previousMonth();
	            	break;
	            case R.id.kam_top_time_right_img:
	            	filterJournaEntryActivity.nextMonth();
	            	break;
                
                //button
	            case R.id.kam_fragment_btn:
	            	Intent intent = new Intent(filterJournaEntryActivity,AccountActivity.class);
	    	        	// After starting the add screen, this case runs on into default, which
	    	        	// only breaks.
	    	        	intent.putExtra("PURPOSE_KEY", "PURPOSE_ADD");
	    	        	filterJournaEntryActivity.startActivity(intent);
	    	  
	            default:
                    break;
        }
    }

    @Override
    public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> parent, View view, int position, long id) {
    	FilterJournaEntryActivity filterJournaEntryActivity = (FilterJournaEntryActivity)activity;
    	// The item is read before the list id is checked, so any adapter view wired here must hold
    	// JournalEntry items.
    	JournalEntry journalEntry = (JournalEntry)parent.getAdapter().getItem(position);
    	int viewId = parent.getId();
    	// Only the list_view list opens an entry; taps in other adapter views are ignored.
    	if(viewId == R.id.list_view){
    		Intent intent = new Intent(filterJournaEntryActivity,AccountActivity.class);
	        JacksonSerializer serializer = JacksonSerializer.newPrettySerializer();
	        // The whole entry is serialized to a byte array under journalEntry and sent with
	        // PURPOSE_UPDATE, so AccountActivity receives the full record rather than an id.
	        byte[] content = serializer.serialize(journalEntry.getClass(), journalEntry);
	        intent.putExtra("journalEntry", content);
	        intent.putExtra("PURPOSE_KEY", "PURPOSE_UPDATE");
	        filterJournaEntryActivity.startActivity(intent);       		
    	}
    }

    @Override
    public boolean onItemLongClick(Activity activity, FormBean formBean, AdapterView<?> parent, View view, int position, long id) {
    	FilterJournaEntryActivity filterJournaEntryActivity = (FilterJournaEntryActivity)activity;
    	JournalEntry journalEntry = (JournalEntry)parent.getAdapter().getItem(position);
    	int viewId = parent.getId();
    	if(viewId == R.id.list_view){
    		// showDeleteDialog receives the entry itself and asks before deleting.
    		filterJournaEntryActivity.showDeleteDialog(journalEntry);     		
    	}
        // true consumes every long press, even outside list_view, so no item click follows it.
        return true;
    }
    
    @Override
    public void onRefetch(Activity activity, FormBean formBean) {
        FilterJournaEntryActivity currentActivity = (FilterJournaEntryActivity)activity;
        // A refetch reloads the entries through the activity's queryAll.
        currentActivity.queryAll();
    }
}
