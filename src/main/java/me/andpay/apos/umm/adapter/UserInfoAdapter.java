/*
 * Adapts staff UserInfo records to a sectioned list, grouping each user under the party name of
 * their first UserPartyInfo. Each row shows the person name, a masked phone number and a status
 * label. The pinned header also shows how many users its section holds, and the owning
 * UserManageMainActivity serves as the inflation context.
 */
package me.andpay.apos.umm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import me.andpay.ac.term.api.user.UserInfo;
import me.andpay.ac.term.api.user.UserPartyInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.umm.activity.UserManageMainActivity;
import me.andpay.ma.util.MaskUtil;

public class UserInfoAdapter extends TiSectionListAdapter<UserInfo> {
    private UserManageMainActivity activity;

    public UserInfoAdapter(LinkedList<UserInfo> userInfoLinkedList, UserManageMainActivity activity) {
        super();
        // all starts empty and is filled by addValues; configureSectionView later reads it as one
        // entry per section, whose second holds that section's users.
        this.all = new LinkedList<>();
        this.activity = activity;
        addValues(userInfoLinkedList);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public View getSectionItemView(int section, int position, View convertView,
                                   ViewGroup parent) {
        UserInfo userInfo = getSectionItem(section, position);

        UserInfoViewHolder holder;
        if (convertView == null) {
            // Views are found once per inflated row and kept in the tag holder for when the row is
            // recycled.
            convertView = LayoutInflater.from(activity).inflate(R.layout.scm_user_manager_list_item_layout, null);
            holder = new UserInfoViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.scm_user_manage_name_tv);
            holder.phone = (TextView) convertView.findViewById(R.id.scm_user_manage_phone_tv);
            holder.statu = (TextView) convertView.findViewById(R.id.scm_user_manage_statu_tv);
            convertView.setTag(holder);
        } else {
            holder = (UserInfoViewHolder) convertView.getTag();
        }
        holder.name.setText(userInfo.getPersonName());
        // The user name is shown as the phone number, masked through MaskUtil.
        holder.phone.setText(MaskUtil.maskSegmentPhoneNo(userInfo.getUserName()));
        // Status "1" shows the status label and "0" hides it, with case ignored; any other value
        // leaves the visibility the recycled row already had.
        if ("1".equalsIgnoreCase(userInfo.getStatus())) {
            holder.statu.setVisibility(View.VISIBLE);
        } else if ("0".equalsIgnoreCase(userInfo.getStatus())) {
            holder.statu.setVisibility(View.GONE);
        }
        return convertView;

    }

    @Override
    protected void bindSectionHeader(View view, int position,
                                     boolean displaySectionHeader) {
        View headerLayout = view.findViewById(R.id.section_header);
        View lineView = view.findViewById(R.id.scm_user_manage_list_item_line);
        // Rows that start a section show the header and hide the divider; all other rows hide the
        // header and show the divider.
        if (displaySectionHeader) {
            headerLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
            TextView sectionTextView = (TextView) view
                    .findViewById(R.id.section_tv);
            sectionTextView.setText(getSections()[position].toString());
        } else {
            headerLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void configureSectionView(View v, int section, int position) {
        TextView sectionTextView = (TextView) v
                .findViewById(R.id.section_tv);
        sectionTextView.setText(getSections()[section].toString());
        TextView rightTextView = (TextView) v.findViewById(R.id.section_right_tv);
        rightTextView.setVisibility(View.VISIBLE);
        // Shows the number of users in the section, e.g. a section holding 4 users displays "4".
        rightTextView.setText(all.get(section).second.size() + "");
    }

    @Override
    public String getSectionDesc(UserInfo userInfo) {
        // Requires at least one UserPartyInfo; only the first entry decides the section, so a user
        // linked to several parties is listed under one of them only.
        List<UserPartyInfo> userPartyInfos = userInfo.getUserPartyInfos();
        return userPartyInfos.get(0).getPartyName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
