/*
 * A tab strip is built as a vertical container holding one horizontal row of TiTabChildView cells.
 * addTab appends a cell, tags it with a string and records its child index in mapTabs, so tag
 * lookups go from tag to index to child. A click on a cell runs its TabClickListener, which
 * updates curTag, marks the clicked cell selected with its underline shown, clears the others and
 * calls the listener's hooks. After the tabs are filled in, setFillTabDone clicks the first or the
 * named tab so one starts selected.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.common.util.HardWareUtil;

public class TiTabBar extends LinearLayout {

	private Context mcontext;
	
	private String curTag;
	
	private int tabs;
	
	private Map<String,Integer> mapTabs;
	
	private LinearLayout contentLayout;
	
	public TiTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;
		tabs=0;
		mapTabs = new HashMap<String,Integer>();
		setOrientation(VERTICAL);
		contentLayout = new LinearLayout(mcontext);
		contentLayout.setOrientation(HORIZONTAL);
		contentLayout.setBackgroundResource(R.color.common_background_1);
		addView(contentLayout);
	}

	/**
	 * 添加一个tab标签
	 * @param tag        标签
	 * @param title      标签对应标题
	 * @param colorResId  标签颜色选择器资源
	 * @param tabListener  标签点击事件
	 * @param minWidth   未使用
	 */
    @SuppressWarnings("deprecation")
	public void addTab(String tag, String title, int colorResId, TabClickListener tabListener, int minWidth) {
		// The new index equals the current count, so the tab goes at the end of the row; the third
		// tab added gets index 2, and that index is what mapTabs stores.
		int theTab = tabs;
		TiTabChildView tabChildView = new TiTabChildView(mcontext);
		tabChildView.setOnClickListener(tabListener);
		tabChildView.setTag(tag);
		tabChildView.setText(title);
		tabChildView.setTextColor(getResources().getColorStateList(colorResId));

		int screenWidth = HardWareUtil.getScreenWidth(mcontext);
		// Each cell starts at a third of the screen width, then weight 1 shares any leftover row
		// width equally; on a 1080 px screen the base width is 360.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth/3, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		tabChildView.setLayoutParams(params);
		contentLayout.addView(tabChildView,theTab);
		// A repeated tag replaces the map entry with the newer index, while the older cell stays
		// in the row.
		mapTabs.put(tag, theTab);
		tabs++;
	}
	
	/**
	 * 释放掉已有标签
	 */
	public void releaseAllTabs() {
		// Counter, map and current tag are reset together, so indices restart at 0 and the next
		// click is not skipped as already current.
		tabs=0;
		mapTabs.clear();
		curTag=null;
		contentLayout.removeAllViews();
	}

	public int getTabs() {
		return tabs;
	}

	
	/**
	 * 填充操作完成，点击第一个标签
	 */
	public void setFillTabDone() {
		// The click goes through the first cell's TabClickListener, so its content is shown; with
		// zero tabs nothing happens.
		if(tabs>0) contentLayout.getChildAt(0).performClick();
	}
	
    /**
     * 根据指定标签，点击该选项卡
     * @param tag 标签
     */
    public void performClick(String tag) {
        if(tag == null) return;
        // Children are scanned by their own tags rather than through mapTabs, so every cell whose
        // tag matches is clicked.
        for (int i = 0; i < tabs; i++) {
            String childTag = (String)contentLayout.getChildAt(i).getTag();
            if (tag.equals(childTag)) {
                contentLayout.getChildAt(i).performClick();
            }
        }
    }
	
	/**
	 * 填充操作完成，选中指定标签
	 */
	public void setFillTabDone(String tag) {
	    performClick(tag);
	}
	
	/**
	 * 获取当前选中的的标签
	 */
	public String getCurTabTag() {
		return curTag;
	}
	
	public boolean hasTag(String tag) {
	    return mapTabs.containsKey(tag);
	}

	/**
	 * 获取当前选中的标签视图
	 */
	public TiTabChildView getCurTabView() {
		if(curTag!=null) {
			try{
                // An unknown tag makes mapTabs.get return null, and unboxing it throws, which the
                // catch turns into a null result.
                TiTabChildView child = (TiTabChildView)contentLayout.getChildAt(mapTabs.get(curTag));
				return child;
			}catch (Exception e){
			    return null;
			}			
		}else {
			return null;
		}
	}
	
	public TiTabChildView getTabView(String tag) {
        if(tag!=null) {
            try{
                TiTabChildView child = (TiTabChildView)contentLayout.getChildAt(mapTabs.get(tag));
                return child;
            }catch (Exception e){
                return null;
            }           
        }else {
            return null;
        }
    }
	
	public TiTabChildView getFirstTabView() {
	    TiTabChildView dpr = null;
	    try{
	        dpr = (TiTabChildView)contentLayout.getChildAt(0);
	    }catch (Exception e){}
        return dpr;
    }
	
	/**
	 * 获取当前标签对应标题
	 */
	public String getCurTabTitle() {
		if(curTag!=null) {
			try{
				TiTabChildView tabChildView = (TiTabChildView)contentLayout.getChildAt(mapTabs.get(curTag));
				// The cell at the stored index must still carry the same tag; otherwise an empty
				// title is returned.
				if(curTag.equals((String)tabChildView.getTag())){
					return tabChildView.getText().toString();
				}else {
					return "";
				}
				
			}catch (Exception e){
			}
		}
		return "";
	}
	
	/**
	 * 获取指定标签的标题
	 * @param tag 标签
	 */
	public String getTabTitle(String tag) {
        if(tag!=null) {
            try{
                TiTabChildView tabChildView = (TiTabChildView)contentLayout.getChildAt(mapTabs.get(tag));
                if(tag.equals((String)tabChildView.getTag())){
                    return tabChildView.getText().toString();
                }else {
                    return "";
                }
                
            }catch (Exception e){
            }
        }
        return "";
    }

	/**
	 * Tab标签点击事件虚类实现
	 */
	public abstract class TabClickListener implements OnClickListener{
		
		String tag;
		
		protected TabClickListener(String tag){
			this.tag = tag;
			// A null tag becomes an empty string so the equals calls below cannot throw.
			if(this.tag==null) this.tag="";
		}

		@Override
		public final void onClick(View v) {
			// couldSelect can veto the click, leaving selection and content unchanged.
			if(!couldSelect(tag)){
				return;
			}
			// Clicking the already current tab does nothing and calls none of the hooks.
			if(!tag.equals(getCurTabTag())) {
				curTag=this.tag;
				for (int i = 0; i<tabs; i++) {
					TiTabChildView tabChildView = (TiTabChildView)contentLayout.getChildAt(i);
                    // This local name hides the field curTag, which was already set just above.
                    String curTag = (String)tabChildView.getTag();
					if(this.tag.equals(curTag)) {
						tabChildView.setSelected(true);
                        tabChildView.isShowLine(true);
					}else {
						// unSelected is called for every other tab, whether or not it was selected
						// before.
						unSelected(curTag);
						tabChildView.setSelected(false);
						tabChildView.isShowLine(false);
					}
				} 
				// showContent runs once, after all cells are restyled; its return value is
				// ignored.
				showContent(this.tag);
			}
		}
		
		/**
		 * 是否能够点击标签
		 * @param tag
		 */
		public abstract boolean couldSelect(String tag);
		
		/**
		 * 标签点击后，执行的相关业务
		 * 比如点击对应切换相应内容
		 * @param tag： 当前点击标签
		 */
		public abstract boolean showContent(String tag);
		
		/**
		 * 其他标签被选中时，对未选中的标签调用
		 * @param tag  未选中的标签
		 */
		public abstract boolean unSelected(String tag);
	}

	
	
}
