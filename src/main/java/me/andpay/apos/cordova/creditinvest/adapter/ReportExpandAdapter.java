/*
 * Feeds an expandable list with group titles and the strings listed under each one. Each group
 * position picks a name from the group list, and that name is looked up in the children map to
 * find the rows beneath it. Rows are inflated only when the list offers no recycled view, and a
 * holder cached in each view's tag keeps the id lookups to the first inflation. Group rows show
 * the title, an arrow for the expand state and the child count, while child rows show one string.
 * setDatas swaps both collections together but sends no change notice to the list.
 */
package me.andpay.apos.cordova.creditinvest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import me.andpay.apos.R;

public class ReportExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<String> mGroups;// 父列表项数据列表
    /**
     * Keys must match group names exactly, so two groups with the same name share one child list.
     */
    private Map<String, List<String>> mChildren;// 子列表项数据列表 key:组名,value:子列表模型数据



    public ReportExpandAdapter(Context context, List<String> mGroups,
                               Map<String, List<String>> mChildren) {
        this.context = context;
        this.mGroups = mGroups;
        this.mChildren = mChildren;
        // The inflater is taken once from the context given here and reused for every row.
        this.mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getGroupCount() {
        // 父列表项数量
        return (mGroups == null) ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group list counts as zero children, and so does a group with no entry in the map,
        // so such a group expands to nothing.
        if (mGroups != null) {
            // 根据groupPosition返回父列表项
            String groupName = mGroups.get(groupPosition);
            // 根据父列表项名称获得父列表项下的所有子列表项
            List<String> children = mChildren.get(groupName);

            return (children != null) ? children.size() : 0;
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // 根据groupPosition返回父列表项
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // 根据groupPosition返回父列表项
        String groupName = mGroups.get(groupPosition);
        // 返回子列表项child
        return mChildren.get(groupName).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is its position, so ids follow the current order of the group list.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its position within its own group, so the first child of every group
        // gets id 0.
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is inflated only for a new row; a recycled row already has its holder in
            // the tag.
            convertView = mInflater.inflate(R.layout.detail_report_list_group_view, null);
        }
        GroupHolder holder = getGroupHolder(convertView);
        holder.name.setText(mGroups.get(groupPosition));
        // The group divider is hidden for every group, whatever its position.
        holder.groupDevideLine.setVisibility(View.GONE);

        // 根据isExpanded改变箭头指向
        if (isExpanded) {
            holder.indicator.setImageResource(R.drawable.com_icon_down_img);
        } else {
            holder.indicator.setImageResource(R.drawable.com_icon_into_img);
        }

        // The count is shown as plain text, so a group with three children shows "3", and a group
        // missing from the map shows "0".
        int childCount = getChildSize(groupPosition);
        holder.childCountTv.setText("" + childCount);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.detail_report_list_item_view, null);
        }

        ChildHolder holder = getChildHolder(convertView);
        // getChild returns the string stored in the group's list, which is why the cast to String
        // holds.
        String childName = (String) getChild(groupPosition, childPosition);

        holder.content_name.setText(childName);

        int childCount = getChildSize(groupPosition);
        if (childPosition == childCount - 1) {
            holder.devideLine.setVisibility(View.GONE);
        } else {
            holder.devideLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Only the references are replaced, with nothing copied; the caller has to refresh the list to
     * see the new data.
     */
    public void setDatas(List<String> mGroups, Map<String, List<String>> mChildren) {
        this.mGroups = mGroups;
        this.mChildren = mChildren;
    }

    private GroupHolder getGroupHolder(View convertView) {
        // On a freshly inflated view the tag is empty, so a holder is built and stored, and later
        // binds of the same view reuse it.
        GroupHolder holder = (GroupHolder) convertView.getTag();
        if (holder == null) {
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private ChildHolder getChildHolder(View convertView) {
        ChildHolder holder = (ChildHolder) convertView.getTag();
        if (holder == null) {
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Holds the four group row views, found by id once per inflated row.
     */
    private class GroupHolder {
        TextView name;
        ImageView indicator;
        TextView childCountTv;
        ImageView groupDevideLine;

        public GroupHolder(View view) {
            name = (TextView) view.findViewById(R.id.group_name);
            indicator = (ImageView) view.findViewById(R.id.group_indicator);
            childCountTv = (TextView) view.findViewById(R.id.group_child_count);
            groupDevideLine = (ImageView) view.findViewById(R.id.group_devide_line);
        }
    }

    private class ChildHolder {
        TextView content_name;
        ImageView devideLine;

        public ChildHolder(View view) {
            content_name = (TextView) view.findViewById(R.id.list_item_content_name);
            devideLine = (ImageView) view.findViewById(R.id.list_item_devide_line);
        }
    }

    /**
     * Does the same map lookup as getChildrenCount, but relies on the group list being non-null,
     * and it is used by both row builders.
     */
    private int getChildSize(int groupPosition) {
        String groupName = mGroups.get(groupPosition);

        List<String> childlist = mChildren.get(groupName);
        if (childlist == null) {
            return 0;
        }
        return childlist.size();
    }

}
