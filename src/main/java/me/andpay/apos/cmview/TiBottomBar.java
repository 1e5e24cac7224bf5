/*
 * Builds a row of bottom tabs, each tagged with a string and stretched with weight 1, and tracks
 * which one is current. Adding a tab appends it as a child and stores its child index in mapTabs
 * under its tag, so lookups by tag go straight to getChildAt. Selection runs through
 * BottomTabClickListener.onClick, which writes curTag and sets every child's selected state before
 * asking the caller to show content. performClick and setFillTabDone drive that same path from
 * code. Tag lookups assume each tag is added once and that children are only added through addTab.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.andpay.apos.common.activity.HomePageActivity;

/**
 * 底部切换任务栏.
 * 局限性：标签不可重复
 */
public class TiBottomBar extends LinearLayout{

    private Context mcontext;
    /**
     * Maps each tag to its child index. The index is the tab count at the time of adding, which
     * matches the child position as long as tabs are only appended.
     */
    private Map<String, Integer> mapTabs;
    /**
     * Number of tabs added. Loops over the children use it as their bound instead of the child
     * count.
     */
    private int tabs;
    /**
     * Holds the tags passed to the title-based addTab. getTags returns this same set object.
     */
    private Set<String> tagSets;
    private LinearLayout contentLayout;
    /**
     * Tag of the selected tab. It is written only by BottomTabClickListener.onClick and is null
     * until the first selection.
     */
    private String curTag;

    public TiBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext=context;
        tabs = 0;
        mapTabs = new HashMap<String, Integer>();
        tagSets = new HashSet<String>();
    }

    /**
     * Builds a TiImageTextView with the given text, icon and colour state list, so its text colour
     * follows the selected state that onClick sets.
     */
    public void addTab(final String tag, final String title, final int colorId, final int drawbleId,final BottomTabClickListener listener) {
        tagSets.add(tag);
        int position = tabs;
        TiImageTextView tab = new TiImageTextView(mcontext);
        tab.setOnClickListener(listener);
        tab.setTag(tag);
        tab.setText(title);
        tab.setImageResource(drawbleId);
        tab.setTextColorByStateList(getResources().getColorStateList(colorId));
        tab.setSingleLine();
        // WRAP_CONTENT with weight 1 shares the bar's spare width equally among the tabs.
        LayoutParams param = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.weight=1;
        tab.setLayoutParams(param);
        // Inserting at index tabs places the view at the end of the child list, so the stored
        // position equals its child index.
        addView(tab, position);
        mapTabs.put(tag, position);
        tabs++;
    }

    public void addTab(final View tab, final String tag, final BottomTabClickListener listener) {
        int position = tabs;
        tab.setTag(tag);
        // With a null listener the view gets no click handler, so tapping it cannot change the
        // selection.
        if (listener != null) {
            tab.setOnClickListener(listener);
        }
        LayoutParams param = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.weight=1;
        tab.setLayoutParams(param);
        addView(tab);
        mapTabs.put(tag, position);
        tabs++;
    }

    public void releaseAllTabs() {
        tabs = 0;
        mapTabs = new HashMap<String, Integer>();
        tagSets = new HashSet<String>();
        removeAllViews();
    }

    public int getTabs() {
        return tabs;
    }

    public Set<String> getTags() {
        return tagSets;
    }

    /**
     * Selects the first tab by simulating a click on child 0. Does nothing when no tab has been
     * added.
     */
    public void setFillTabDone() {
        if (tabs > 0) {
            View first = getChildAt(0);
            first.performClick();
        }
    }

    public void setFillTabDone(final String tag) {
        performClick(tag);
    }

    /**
     * Clicks every tab whose view tag equals the given tag. A null tag, or a tag with no tab, does
     * nothing. The click goes through the tab's listener, so couldSelect can still refuse it.
     */
    public void performClick(final String tag) {
        if (tag == null) {
            return;
        }
        for(int index=0;index+1<=tabs;index++){
            String t = (String) getChildAt(index).getTag(); 
            if(tag.equals( t ) ){
                getChildAt(index).performClick();
            }
        }
    }

    public String getCurTabTag() {
        return curTag;
    }

    public boolean hasTag(final String tag) {
        return mapTabs.containsKey(tag);
    }

    /**
     * Returns null when nothing is selected and for TAG_REPAYCARD. An unknown tag makes unboxing
     * the missing Integer throw, and a child that is not a TiImageTextView fails the cast; both
     * are caught here and also give null.
     */
    public TiImageTextView getCurTabView() {
        if(curTag!=null&&!HomePageActivity.TAG_REPAYCARD.equals(curTag)){
            try {
                TiImageTextView tab = (TiImageTextView) getChildAt( ((int)mapTabs.get(curTag)) );
                return tab;
            } catch (Exception e) {
            }
        }
        return null;
    }
    
    public TiImageTextView getTabView(final String tag) {
        if(tag!=null&&!HomePageActivity.TAG_REPAYCARD.equals(tag)){
            try {
                TiImageTextView tab = (TiImageTextView) getChildAt( ((int)mapTabs.get(tag)) );
                return tab;
            } catch (Exception e) {
            }
        }
        return null;
    }
    
    /**
     * Does the same lookup as getTabView but skips the cast and the TAG_REPAYCARD exclusion, so it
     * also returns tabs added as plain views.
     */
    public View getSpecialTabView(final String tag) {
        if(tag!=null){
            try {
                View tab =  getChildAt( ((int)mapTabs.get(tag)) );
                return tab;
            } catch (Exception e) {
            }
        }
        return null;
    }

    
    /**
     * getChildAt returns null when the bar has no children.
     */
    public View getFirstTabView() {
        try {
            return  getChildAt( 0 ) ;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The tag check confirms that the child at the stored index really belongs to curTag. A
     * mismatch or any failure yields an empty string.
     */
    public String getCurTabTitle() {
        String title = "";
        if(curTag!=null&&!HomePageActivity.TAG_REPAYCARD.equals(curTag)){
            try {
                TiImageTextView tab = (TiImageTextView) getChildAt( ((int)mapTabs.get(curTag)) );
                if(curTag.equals(tab.getTag())){
                    title = tab.getText().toString();
                }
            } catch (Exception e) {
            }
        }
        return title;
    }
    
    /**
     * Works like getCurTabTitle, but for any tag the caller passes.
     */
    public String getTabTitle(final String tag) {
        String title = "";
        if(tag!=null&&!HomePageActivity.TAG_REPAYCARD.equals(tag)){
            try {
                TiImageTextView tab = (TiImageTextView) getChildAt( ((int)mapTabs.get(tag)) );
                if(tag.equals(tab.getTag())){
                    title = tab.getText().toString();
                }
            } catch (Exception e) {
            }
        }
        return title;
    }
    

    /**
     * Inner, non-static listener, so it can read and write the bar's curTag and children. Each
     * tab's listener must carry that tab's own tag, because onClick selects by the listener's tag,
     * not by the clicked view's tag.
     */
    public abstract class BottomTabClickListener implements OnClickListener {
        String tag;

        protected BottomTabClickListener(final String tag) {
            this.tag = tag;
            // A null tag becomes an empty string, so the equals calls in onClick never receive
            // null.
            if (this.tag == null) {
                this.tag = "";
            }
        }

        public abstract boolean couldSelect(final String tag);

        public abstract boolean unSelected(final String tag);

        public abstract boolean showContent(final String tag);

        @Override
        public final void onClick(View v) {
            //不可选择
            boolean couldSelect = couldSelect(tag);
            if(!couldSelect){
                return ;
            }
            //已选择,则不触发信号
            if(tag.equals(getCurTabTag())){
                return ;
            }
            //选择,显示内容下面补齐
            curTag = tag;
            // Walks all tabs and marks the one matching tag as selected. Each other tab first gets
            // unSelected with its own tag and is then deselected. Example: with tags a, b and c
            // and a click on b, unSelected runs for a and for c, then showContent(b) runs.
            for (int index = 0; index + 1 <= tabs; index++) {
                View tab = getChildAt(index);
                String t = (String) tab.getTag();
                if (tag.equals(t)) {
                    tab.setSelected(true);
                } else {
                    //触发未选择各个标签
                    unSelected(t);
                    tab.setSelected(false);
                }
            }
            //触发选择节点的动作.
            showContent(tag);
        }

    }

}
