/*
 * Drives the city picker. A row click records the region name, then either finishes on a level-2
 * district or loads the children of the chosen region. Scrolling keeps a pinned letter header
 * matching the first visible row and slides it up as the next section's first row arrives.
 * lastFirstVisibleItem is shared with the activity between scroll calls.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import me.andpay.apos.dao.model.District;
import me.andpay.apos.fln.activity.FlnSelectCityActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FlnSelectCityEventControl extends AbstractEventController {
    @Override
    public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> adapterView, View view, int i, long l) {
        FlnSelectCityActivity activity1 = (FlnSelectCityActivity) activity;
        District d = (District) activity1.adapter.getItem(i);

        activity1.addRegionName(d);
        // Level 2 ends the selection; every other level drills down by parent code.
        if (d.getLevel().intValue() == 2) {
            activity1.onSelectedCity(d);
        } else {
            activity1.queryRegionByParentCode(d);
        }
    }

    @Override
    public void onScroll(Activity activity, FormBean formBean, AbsListView absListView, int firstVisibleIndex, int visibleCount, int totalCount) {
        FlnSelectCityActivity activity1 = (FlnSelectCityActivity) activity;
        // An empty list has no sections to look up, so the header is left alone.
        if (totalCount == 0) {
            return;
        }
        int firstVisibleSection = activity1.getSectionForPosition(firstVisibleIndex);
        // The header is reset and relabelled only when the first visible row changes. Its label is
        // the first pinyin letter of the first row in that row's section.
        if (firstVisibleIndex != activity1.lastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) activity1.indicateLayout.getLayoutParams();
            mlp.topMargin = 0;
            activity1.indicateLayout.setLayoutParams(mlp);
            activity1.indicateText.setText(activity1.sourceDateList.get(activity1.getPositionForSection(firstVisibleSection)).getPinYin().substring(0, 1));
        }
        // Applies when the second visible row starts a new section.
        if (visibleCount > 1 && activity1.getPositionForSection(activity1.getSectionForPosition(firstVisibleIndex + 1)) == firstVisibleIndex + 1) {
            View childView = absListView.getChildAt(0);
            if (childView != null) {
                int headerViewHeight = activity1.indicateLayout.getHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) activity1.indicateLayout.getLayoutParams();
                // Example: a header 40 px high over a first row whose bottom is at 25 gets
                // topMargin -15, so it is pushed up 15 px. Once the bottom is at 40 or more, the
                // margin returns to 0.
                if (bottom < headerViewHeight) {
                    mlp.topMargin = bottom - headerViewHeight;
                    activity1.indicateLayout.setLayoutParams(mlp);
                } else if (mlp.topMargin != 0) {
                    mlp.topMargin = 0;
                    activity1.indicateLayout.setLayoutParams(mlp);
                }
            }
        }
        // Remembered so the next call can tell whether the first visible row changed.
        activity1.lastFirstVisibleItem = firstVisibleIndex;
    }

    @Override
    public void onScrollStateChanged(Activity activity, FormBean formBean, AbsListView absListView, int i) {

    }
}
