package com.prisalia.base;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.prisalia.R;
import com.prisalia.base.adpter.CommonViewHolder;
import com.prisalia.base.adpter.ListItemType;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.http.Interface.BaseHttpInterfaceTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 不分页的列表页：init之后（页面未关闭时）请求一次接口，应答交给fetchDatas得到列表行。
 * 分隔线行（ListItemType.ITEM_TYPE_LINE）由基类显示，数据行由子类的布局和setViewContent显示。
 */
public abstract class BaseListNopageFragment<T> extends BaseDoFragment {

    protected ListView mListView;
    private final List<T> mDatas = new ArrayList<>();

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return BaseListNopageFragment.this.getItemViewType(mDatas.get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            T item = mDatas.get(position);
            if (getItemViewType(position) == ListItemType.ITEM_TYPE_LINE) {
                return convertView != null ? convertView : LayoutInflater.from(mActivity).inflate(R.layout.prisalia_list_line, parent, false);
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(itemViewId(item), parent, false);
            }
            setViewContent(CommonViewHolder.get(convertView), item);
            return convertView;
        }
    };

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new FrameLayout(mActivity);
        mListView = new ListView(mActivity);
        ((FrameLayout) rootView).addView(mListView);
        addHeader(mListView);
        mListView.setAdapter(mAdapter);
        init();
        if (!mActivity.isFinishing()) {
            loadData();
        }
    }

    protected void init() {
    }

    protected void addHeader(ListView listView) {
    }

    protected void setCustomEmptyView(View view) {
        ((FrameLayout) rootView).addView(view);
        mListView.setEmptyView(view);
    }

    protected ContentValues extentConditions() {
        return new ContentValues();
    }

    protected int getItemViewType(T obj) {
        return ListItemType.ITEM_TYPE_DATA;
    }

    protected abstract String requestInterfaceName();

    protected abstract HttpRequestBean getRequestBean();

    protected abstract HttpResponseBean getResponseBean();

    /**
     * 由整个应答得到列表行。
     */
    protected abstract List<T> fetchDatas(T baseBean);

    protected abstract int itemViewId(T obj);

    protected abstract void setViewContent(CommonViewHolder holder, T obj);

    /**
     * 每行前后各一条分隔线：n行得到2n+1行，空列表仍为空。
     */
    protected List<JSONObject> getJSONObjectsAutoAddLineObject(List<JSONObject> objects) {
        List<JSONObject> result = new ArrayList<>();
        if (objects.isEmpty()) {
            return result;
        }
        result.add(newLineObject());
        for (JSONObject obj : objects) {
            result.add(obj);
            result.add(newLineObject());
        }
        return result;
    }

    private JSONObject newLineObject() {
        JSONObject line = new JSONObject();
        try {
            line.put(ListItemType.KEY_ITEM_TYPE, ListItemType.ITEM_TYPE_LINE);
        } catch (JSONException e) {
            // put of an int under a non-null key does not fail
        }
        return line;
    }

    private void loadData() {
        new BaseHttpInterfaceTask(this) {
            @Override
            public ContentValues BuildParams() {
                return extentConditions();
            }

            @Override
            public String InterfaceName() {
                return requestInterfaceName();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void SuccCallBack(JSONObject body) {
                List<T> datas = fetchDatas((T) body);
                mDatas.clear();
                mDatas.addAll(datas);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public HttpResponseBean getHttpResponseBean() {
                return getResponseBean();
            }

            @Override
            protected HttpRequestBean getRequestBean() {
                return BaseListNopageFragment.this.getRequestBean();
            }
        }.RunRequest();
    }
}
