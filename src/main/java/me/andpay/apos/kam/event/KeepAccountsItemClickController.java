/*
 * Turns taps on the account book list into edit actions. A tap opens AccountActivity in update
 * mode with the tapped entry serialized as JSON. A long press shows the activity's delete dialog
 * for that entry. Both handlers skip position 0 and read the entry from the activity's adapter at
 * position minus one. Both act only for the view with id list_view.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.R;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.kam.activity.AccountActivity;
import me.andpay.apos.kam.activity.KeepAccountsActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class KeepAccountsItemClickController extends AbstractEventController {

    public void onItemClick(Activity activity, FormBean fb, AdapterView<?> adapterView, View source, int position,  long id) {

        KeepAccountsActivity keepAccountsActivity = (KeepAccountsActivity)activity;
        // Position 0 has no entry, so it is ignored and the rest are shifted by one: position 3
        // reads adapter item 2.
        if(position == 0) {
            return;
        }
        JournalEntry journalEntry = keepAccountsActivity.getAdapter().getItem(position - 1);
        if (adapterView.getId() == R.id.list_view){
            Intent intent = new Intent(keepAccountsActivity, AccountActivity.class);
            // The entry crosses to AccountActivity as Jackson-serialized bytes under journalEntry.
            // PURPOSE_UPDATE makes that screen edit the entry rather than add a new one.
            intent.putExtra("journalEntry", JacksonSerializer.newPrettySerializer().serialize(JournalEntry.class, journalEntry));
            intent.putExtra("PURPOSE_KEY", "PURPOSE_UPDATE");
            keepAccountsActivity.startActivity(intent);
        }
    }
    /**
     * Returns true on every path, including position 0 and other list ids, so the long press never
     * falls through to a normal click.
     */
    public boolean onItemLongClick(Activity activity, FormBean fb, AdapterView<?> adapterView, View source, int position,  long id) {

        KeepAccountsActivity keepAccountsActivity = (KeepAccountsActivity)activity;
        if(position == 0) {
            return true;
        }
        JournalEntry journalEntry = keepAccountsActivity.getAdapter().getItem(position - 1);
        if (adapterView.getId() == R.id.list_view){
            keepAccountsActivity.showDeleteDialog(journalEntry);
        }
        return true;
    }
}
