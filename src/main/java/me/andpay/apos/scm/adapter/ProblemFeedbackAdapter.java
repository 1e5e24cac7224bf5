/*
 * Shows feedback photos as image tiles, each with a delete icon, and ends the list with an add
 * tile. The last position shows the add drawable through a res URI and has no delete icon. Other
 * positions load their local file path through a file URI. Tapping delete publishes an event,
 * removes that item from the shared list in place and then redraws.
 */
package me.andpay.apos.scm.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.scm.model.FeedbackModel;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class ProblemFeedbackAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<FeedbackModel> feedbackModelList;

    private Context mContext;

    public ProblemFeedbackAdapter(Context mContext, List<FeedbackModel> feedbackModelList){
        this.feedbackModelList = feedbackModelList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return feedbackModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return feedbackModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.scm_feedback_item_layout,null);

            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions 0 to 2 show the image and delete icon, and later positions hide both.
        if(position <= 2){
            holder.delete.setVisibility(View.VISIBLE);
            holder.img.setVisibility(View.VISIBLE);
        }else {
            holder.delete.setVisibility(View.GONE);
            holder.img.setVisibility(View.GONE);
        }

        Uri uri = null;
        // Example: with three items, positions 0 and 1 show photos and position 2 shows the add
        // tile. With four items, position 3 is the add tile, but the check above hides its image,
        // so only three photos appear.
        if(position == getCount()-1){
            uri = Uri.parse("res://" + mContext.getPackageName()
                    + "/" + R.drawable.icon_add);
            holder.delete.setVisibility(View.GONE);
        }else {
            holder.delete.setVisibility(View.VISIBLE);
            // A blank local path leaves uri null, so setImageURI receives null for that tile.
            if(StringUtil.isNotBlank(feedbackModelList.get(position).getLocalPath())){
                uri = new Uri.Builder()
                    .scheme("file")
                    .path(feedbackModelList.get(position).getLocalPath())
                    .build();
            }
        }
        holder.img.setImageURI(uri);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> properties = new HashMap<>();

                // The event property falls back to an empty string when idUnderType is null.
                properties.put("idUnderType", feedbackModelList.get(position).getItem().getIdUnderType() == null?
                        "" : feedbackModelList.get(position).getItem().getIdUnderType());
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_feedBackPage_onDeleteBtn", properties);

                // Removing at the captured position shifts the later items down.
                // notifyDataSetChanged then rebinds every tile, so each listener captures its new
                // position.
                feedbackModelList.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class ViewHolder {
        ImageView delete;
        SimpleDraweeView img;
    }
}
