/*
 * Returns the card the user picked from the saved credit card list to the screen that opened it,
 * then closes the list.
 */
package me.andpay.apos.pmm.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasContact;
import me.andpay.apos.pmm.activity.CreditCardListActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 点击信用卡列表项,返回上一页
 */
public class CreditCardListItemClickController extends AbstractEventController {

	public void onItemClick(Activity activity, FormBean formBean,
							AdapterView<?> parent, View view, int position, long id) {
		CreditCardListActivity creditCardListActivity = (CreditCardListActivity) activity;
		// The adapter groups items into sections, so the flat list position is first turned into a
		// section and an index within that section.
		int section = creditCardListActivity.getAdapter().getSectionForPosition(position);
		int index = creditCardListActivity.getAdapter().getSectionItemIndex(position);
		VasContact selectedContact = creditCardListActivity
				.getAdapter().getSectionItem(section, index);
		
		Intent data = new Intent();
		JacksonSerializer jacksonSerializer = JacksonSerializer.newPrettySerializer();
		// The contact is sent as pretty-printed JSON under "vasContact". It is serialized with its
		// runtime class, so the receiver reads back that type.
		data.putExtra("vasContact", jacksonSerializer.serialize(selectedContact.getClass(), selectedContact));
		creditCardListActivity.setResult(Activity.RESULT_OK, data);
		creditCardListActivity.finish();
	}

}
