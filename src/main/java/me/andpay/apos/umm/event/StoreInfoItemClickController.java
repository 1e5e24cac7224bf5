/*
 * Handles a tap on a store row in StoreListActivity by returning that store to the screen that
 * opened the list. The flat list position is split into a section and an index within it through
 * the activity's adapter. The PartyInfo found there is serialized with JacksonSerializer, and the
 * bytes are sent back under the "partyInfo" extra with RESULT_OK before the list closes.
 */
package me.andpay.apos.umm.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.ac.term.api.cif.PartyInfo;
import me.andpay.apos.umm.activity.StoreListActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class StoreInfoItemClickController extends AbstractEventController{
    public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> adapterView, View view, int position, long id){
        StoreListActivity slact = (StoreListActivity) activity;
        int section = slact.getAdapter().getSectionForPosition(position);
        int index = slact.getAdapter().getSectionItemIndex(position);
        PartyInfo partyInfo = slact.getAdapter().getSectionItem(section, index);
        Intent intent = new Intent();
        JacksonSerializer serializer = JacksonSerializer.newPrettySerializer();
        byte[] strPartyInfo = serializer.serialize(partyInfo.getClass(), partyInfo);
        intent.putExtra("partyInfo", strPartyInfo);
        slact.setResult(Activity.RESULT_OK, intent);
        slact.finish();
    }
}
