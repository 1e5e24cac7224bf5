/*
 * Adapts a list of PartyInfo stores to a sectioned list view, grouping the stores by hierarchy
 * level and showing only each store's name in its row. The base TiSectionListAdapter asks
 * getSectionDesc for each store's section label. bindSectionHeader then writes that label into the
 * row headers, and configureSectionView writes it into the pinned header.
 */
package me.andpay.apos.umm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;

import me.andpay.ac.term.api.cif.PartyInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.umm.activity.StoreListActivity;

public class StoreInfoAdapter extends TiSectionListAdapter<PartyInfo> {

    private StoreListActivity activity;

    public StoreInfoAdapter(LinkedList<PartyInfo> stores, StoreListActivity activity) {
        super();
        // all is set to a new empty list before addValues fills it from stores.
        this.all = new LinkedList<>();
        this.activity = activity;
        addValues(stores);
    }

    @Override
    public long getItemId(int section, int position) {
        // The section-aware id is always 0, while getItemId(position) returns the flat position.
        return 0;
    }

    @Override
    public View getSectionItemView(int section, int position, View convertView,
                                   ViewGroup parent) {
        PartyInfo store = getSectionItem(section, position);

        StoreInfoViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; recycled rows reuse the holder kept in the tag instead of
            // looking the views up again.
            convertView = LayoutInflater.from(activity).inflate(R.layout.scm_store_list_item_layout, null);
            holder = new StoreInfoViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.scm_store_name_tv);
            holder.statu = (TextView) convertView.findViewById(R.id.scm_store_statu_tv);
            convertView.setTag(holder);
        } else {
            holder = (StoreInfoViewHolder) convertView.getTag();
        }
        // The status label is hidden for every store; only the name is shown.
        holder.statu.setVisibility(View.GONE);
        holder.name.setText(store.getPartyName());

        return convertView;
    }

    @Override
    protected void bindSectionHeader(View view, int position,
                                     boolean displaySectionHeader) {
        View headerLayout = view.findViewById(R.id.section_header);
        View lineView = view.findViewById(R.id.scm_store_list_item_line);
        // A row that starts a section shows the header and hides the divider line, and every other
        // row does the opposite, so a header and a divider never appear together.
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
    }

    @Override
    public String getSectionDesc(PartyInfo storeInfo) {
        // Levels of 1 or less map to the head-store section "总店"; any deeper level is labelled
        // with its number, e.g. level 3 gives "3级分店".
        int level = storeInfo.getHierarchyLevel();
        if (level <= 1) {
            return "总店";
        } else {
            return level + "级分店";
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
