/*
 * Opens the account screen to edit the journal entry held in the post-voucher flow context, then
 * waits for a result.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.kam.activity.AccountActivity;
import me.andpay.apos.tam.activity.PostVoucherActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class PostJournalEventController extends AbstractEventController {

    public void onClick(Activity activity, FormBean formBean, View view) {

        PostVoucherActivity postVoucherActivity = (PostVoucherActivity) activity;

        Intent intent = new Intent(postVoucherActivity, AccountActivity.class);
        JacksonSerializer serializer = JacksonSerializer.newPrettySerializer();
        // The entry is passed to the account screen as JSON bytes under journalEntry.
        byte[] journal = serializer.serialize(JournalEntry.class, postVoucherActivity.postVoucherContext.getJournalEntry());
        intent.putExtra("journalEntry", journal);
        // PURPOSE_UPDATE tells the account screen to edit the passed entry rather than create one.
        intent.putExtra("PURPOSE_KEY", "PURPOSE_UPDATE");
        // Request code 101 routes the edited result back to PostVoucherActivity.onActivityResult.
        postVoucherActivity.startActivityForResult(intent, 101);

    }

}
