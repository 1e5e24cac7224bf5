package com.prisalia.base.adpter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 列表行的View缓存，挂在行View的tag上。
 */
public class CommonViewHolder {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    private CommonViewHolder(View convertView) {
        this.mConvertView = convertView;
        convertView.setTag(this);
    }

    public static CommonViewHolder get(View convertView) {
        Object tag = convertView.getTag();
        if (tag instanceof CommonViewHolder) {
            return (CommonViewHolder) tag;
        }
        return new CommonViewHolder(convertView);
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
