/*
 * Opens UserDetailActivity for the user row tapped on the user management main screen. The
 * activity's adapter splits the flat position into a section and an index to find the UserInfo.
 * That user is serialized into the "userInfo" extra, sent along with the section's party id, a
 * serialized party user record and the hasBranch flag.
 */
package me.andpay.apos.umm.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.ac.term.api.user.UserInfo;
import me.andpay.apos.umm.activity.UserDetailActivity;
import me.andpay.apos.umm.activity.UserManageMainActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class UserInfoItemClickController extends AbstractEventController {

    public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> adapterView, View view, int position, long id){
        UserManageMainActivity umact = (UserManageMainActivity) activity;
        int section = umact.getAdapter().getSectionForPosition(position);
        int index = umact.getAdapter().getSectionItemIndex(position);
        UserInfo userInfo = umact.getAdapter().getSectionItem(section, index);

        Intent intent = new Intent(umact, UserDetailActivity.class);
        JacksonSerializer serializer = JacksonSerializer.newPrettySerializer();
        byte[] strUserInfo = serializer.serialize(userInfo.getClass(), userInfo);
        intent.putExtra("userInfo", strUserInfo);
        // The tapped section is used as an index into partyUsersList, so that list needs an entry
        // for every adapter section; the partyUsers extra below always takes the first entry.
        intent.putExtra("partyId", umact.partyUsersList.get(section).getPartyId());
        byte[] strPartyUsers = serializer.serialize(umact.partyUsersList.get(0).getClass(), umact.partyUsersList.get(0));
        intent.putExtra("partyUsers", strPartyUsers);
        intent.putExtra("hasBranch", umact.hasBranch);
        umact.startActivity(intent);
    }
}
