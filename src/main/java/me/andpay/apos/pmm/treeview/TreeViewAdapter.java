/*
 * Feeds an expandable tree view with group titles and, under each title, a list of banks shown by
 * name and optional icon. Children are found by turning a group position into its title and
 * looking that title up in the map, so both setters must be called with matching data before
 * display. Row views are reused: each one keeps its looked-up child views in a holder stored in
 * its tag. updateHeader writes the current group title into the pinned header view.
 */
package me.andpay.apos.pmm.treeview;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.apos.R;
import me.andpay.apos.pmm.treeview.widget.BaseTreeViewAdapter;
import me.andpay.apos.pmm.treeview.widget.TreeView;
import me.andpay.ti.util.StringUtil;

public class TreeViewAdapter extends BaseTreeViewAdapter   {
    /**
     * Position in this list is the group position used by every callback.
     */
    private List<String> mGroups;
    /**
     * Keyed by the same strings as mGroups; each title needs a list here for its children to be
     * counted and shown.
     */
    private Map<String, List<VasBank>> mChildren;
    private LayoutInflater mInflater;
    private Context context;

    public TreeViewAdapter(Context context, TreeView treeView) {
        super(treeView);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setmGroups(List<String> mGroups) {
        this.mGroups = mGroups;
    }

    public void setmChildren(Map<String, List<VasBank>> mChildren) {
        this.mChildren = mChildren;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Position maps to title, then title to list; with groups [A, B], position 1 reads
        // mChildren.get("B").
        List<VasBank> children = mChildren.get(mGroups.get(groupPosition));
        return children.get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With no groups set, the count is 0, in line with getGroupCount.
        if (mGroups != null) {
            List<VasBank> children = mChildren.get(mGroups.get(groupPosition));
            return children.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // A view is inflated only when no recycled one is passed in.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pmm_explain_list_item_view, null);
        }
        ChildHolder holder = getChildHolder(convertView);
        VasBank data = (VasBank) getChild(groupPosition, childPosition);
        // String.valueOf turns a null bank name into the text "null".
        holder.bank_name.setText((String.valueOf(data.getBankName())));
        if (StringUtil.isNotBlank(data.getIcon())) {
            // The icon file name is appended to a fixed base address to form the image URI.
            holder.bank_icon.setImageURI(Uri.parse("http://bank-icon.example/bank-icon/" + data.getIcon()));
            holder.bank_icon.setVisibility(View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so a bank without an icon takes no space for the image.
            holder.bank_icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    private ChildHolder getChildHolder(View convertView) {
        // The holder in the tag means findViewById runs once per inflated view, not on each bind.
        ChildHolder holder = (ChildHolder) convertView.getTag();
        if (holder == null) {
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private class ChildHolder {
        TextView bank_name;
        SimpleDraweeView bank_icon;

        public ChildHolder(View view) {
            bank_name = (TextView) view.findViewById(R.id.list_item_bank_name);
            bank_icon = (SimpleDraweeView) view.findViewById(R.id.bank_icon);
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pmm_explain_list_group_view, null);
        }

        GroupHolder holder = getGroupHolder(convertView);
        holder.name.setText(mGroups.get(groupPosition));

        // The arrow shows whether the group is open, so it is reset on each bind of a recycled
        // view.
        if (isExpanded)
            holder.indicator.setImageResource(R.drawable.com_icon_arrow_up_img);
        else
            holder.indicator.setImageResource(R.drawable.com_icon_arrow_down_img);

        return convertView;
    }

    private GroupHolder getGroupHolder(View convertView) {
        GroupHolder holder = (GroupHolder) convertView.getTag();
        if (null == holder) {
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private class GroupHolder {
        TextView name;
        ImageView indicator;

        public GroupHolder(View view) {
            name = (TextView) view.findViewById(R.id.group_name);
            indicator = (ImageView) view.findViewById(R.id.group_indicator);
        }
    }

    @Override
    public void updateHeader(View headerView, int groupPosition, int childPosition, int alpha) {
        ((TextView) headerView.findViewById(R.id.group_name)).setText(mGroups.get(groupPosition));
        // The alpha value from the tree view is applied to the header as is.
        headerView.setAlpha(alpha);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so two groups can have children with the
        // same id.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
