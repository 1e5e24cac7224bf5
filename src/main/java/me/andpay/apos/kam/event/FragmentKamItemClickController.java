/*
 * Handles taps and long presses on the KamFragment journal list. A tap opens AccountActivity in
 * update mode with the tapped JournalEntry passed as JSON. A long press asks the fragment to show
 * its delete dialog for that entry. Both handlers skip position 0 and read the adapter at position
 * minus one.
 */
package me.andpay.apos.kam.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.kam.activity.AccountActivity;
import me.andpay.apos.kam.fragment.KamFragment;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentKamItemClickController extends AbstractEventController{

    @Override
    public void onItemClick(Fragment context, FormBean formBean,
                            AdapterView<?> parent, View source, int position, long id) {
        // Position 0 has no adapter item, because items are read at position-1. For example, list
        // position 3 maps to adapter item 2.
        if(position==0)return;
        KamFragment fragment=(KamFragment)context;
        JournalEntry entry =fragment.getAdapter().getItem(position-1);
        if(parent.getId()==R.id.list_view){
            Intent intent =new Intent(fragment.getActivity(),AccountActivity.class);
            // The entry travels as a JSON string, so AccountActivity receives a deserializable
            // copy rather than the adapter's object.
            intent.putExtra("journalEntry",  JacksonSerializer.newPrettySerializer().serialize(JournalEntry.class, entry));
            intent.putExtra("PURPOSE_KEY","PURPOSE_UPDATE");
            fragment.startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(Fragment context, FormBean formBean,
                                   AdapterView<?> parent, View source, int position, long id) {
        // True is returned on every path, including position 0 and other lists, so the long press
        // is always reported as handled.
        if(position==0)return true;
        KamFragment fragment=(KamFragment)context;
        JournalEntry entry =fragment.getAdapter().getItem(position-1);
        if(parent.getId()==R.id.list_view){
            fragment.showDeleteDialog(entry);
        }
        return true;
    }
}
