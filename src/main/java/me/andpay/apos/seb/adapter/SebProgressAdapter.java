/*
 * Renders a sequence of progress steps from SebProgressModel entries, joined by top and bottom
 * connector lines, with one step highlighted. The highlighted index is set by the constructor and
 * compared with each position in getView. Each step's progress type chooses the highlight style
 * and whether a recapture button appears. Button clicks are passed to the hosting
 * SubmitedPhotoActivity, which handles the recapture.
 */
package me.andpay.apos.seb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.seb.activity.SubmitedPhotoActivity;
import me.andpay.apos.seb.model.SebProgressModel;

public class SebProgressAdapter extends BaseAdapter {
    //所有流程进度的模型
    private List<SebProgressModel> sebProgressModelList;

    private Context context;
    //当前进行到的进度
    private int currentProgress;

    /**
     * currentProgress is a zero-based position, and a value outside 0 to count-1 highlights no
     * row. The list may be null, which getCount and getItem treat as empty.
     */
    public SebProgressAdapter(Context context, int currentProgress, List<SebProgressModel> sebProgressModelList) {
        this.context = context;
        this.currentProgress = currentProgress;
        this.sebProgressModelList = sebProgressModelList;
    }

    @Override
    public int getCount() {
        // A count of 0 for a null list means the adapter view asks for no rows, so getView's
        // direct list access is not reached.
        return sebProgressModelList==null?0:sebProgressModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return sebProgressModelList==null?null:sebProgressModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.seb_progress_item_layout,null);
            viewHolder = new ViewHolder();
            viewHolder.topLine = (RelativeLayout) convertView.findViewById(R.id.biz_seb_progress_line_top);
            viewHolder.bottomLine = (RelativeLayout) convertView.findViewById(R.id.biz_seb_progress_line_bottom);
            viewHolder.left_progress_layout = (RelativeLayout) convertView.findViewById(R.id.seb_left_progress_layout);
            viewHolder.left_progress_text = (TextView) convertView.findViewById(R.id.seb_left_progress_text);
            viewHolder.progress_text = (TextView) convertView.findViewById(R.id.seb_progress_text);
            viewHolder.progressButton = (Button) convertView.findViewById(R.id.seb_progress_button);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SebProgressModel sebProgressModel = sebProgressModelList.get(position);
        //如果是第一个就隐藏顶部线条，如果是最后一个就隐藏底部线条
        if(position==0){
            viewHolder.topLine.setVisibility(View.GONE);
        }else {
            viewHolder.topLine.setVisibility(View.VISIBLE);
        }
        // Both checks run independently, so a single-step list hides both lines. With 3 steps, row
        // 0 loses its top line, row 2 loses its bottom line, and row 1 keeps both.
        if(position==getCount()-1){
            viewHolder.bottomLine.setVisibility(View.GONE);
        }else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        //仅在进度类型为01且需要补拍时显示补拍按钮
        if(sebProgressModel.getProgressType().equals("01")) {
            // getProgressType must be non-null, since equals is called on it here and again below.
            if (sebProgressModel.isCapture()) {
                viewHolder.progressButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.progressButton.setVisibility(View.GONE);
            }
        }else{
            viewHolder.progressButton.setVisibility(View.GONE);
        }
        //根据当前进度渲染样式：当前进度高亮显示，其余进度显示默认样式
        if(position==currentProgress){
            // Type "06" at the current position gets backgroud5 and common_text_10. Any other type
            // there gets backgroud4 and common_text_9.
            if(sebProgressModel.getProgressType().equals("06")){
                viewHolder.left_progress_layout.setBackgroundResource(R.drawable.shape_seb_progress_backgroud5);
                viewHolder.progress_text.setTextColor(context.getResources().getColor(R.color.common_text_10));
            }else {
                viewHolder.left_progress_layout.setBackgroundResource(R.drawable.shape_seb_progress_backgroud4);
                viewHolder.progress_text.setTextColor(context.getResources().getColor(R.color.common_text_9));
            }
        } else{
            // Both the background and the colour are reset, because a recycled row may have been
            // highlighted on an earlier bind.
            viewHolder.left_progress_layout.setBackgroundResource(R.drawable.shape_seb_progress_backgroud13);
            viewHolder.progress_text.setTextColor(context.getResources().getColor(R.color.common_text_3));
        }
        //设置文本
        viewHolder.left_progress_text.setText(sebProgressModel.getPositionText());
        viewHolder.progress_text.setText(sebProgressModel.getProgressText());
        //补拍按钮
        viewHolder.progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to be built with a SubmitedPhotoActivity as its
                // context. Any other context throws ClassCastException on the first click.
                SubmitedPhotoActivity activity = (SubmitedPhotoActivity) context;
                //将跳转补拍页面交由activity去处理
                activity.reCapture();
            }
        });
        return convertView;
    }

    private class ViewHolder{
        public RelativeLayout topLine; //顶部连接线
        public RelativeLayout bottomLine; //底部连接线
        public RelativeLayout left_progress_layout;  //左边的进度椭圆
        public TextView left_progress_text;  //左边进度椭圆内的文字
        public TextView progress_text; //进度文本
        public Button progressButton; //补拍按钮
    }
}
