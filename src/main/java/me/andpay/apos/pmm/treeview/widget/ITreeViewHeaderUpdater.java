/*
 * Contract for a pinned header over a tree list: the implementer reports a header's visibility
 * state for a group and child position, then redraws it and handles its clicks.
 */
package me.andpay.apos.pmm.treeview.widget;

import android.view.View;

public interface ITreeViewHeaderUpdater {

  /**
   * State codes returned by getHeaderState; partial visibility is 2 and full visibility is 1.
   */
  final static int STATE_GONE = 0;
  final static int STATE_VISIBLE_PART = 2;
  final static int STATE_VISIBLE_ALL = 1;

  /**
   * 刷新Header
   */
  public void updateHeader(View currentHeader,
      int groupPosition,
      int childPosition,
      int state);

  /**
   * Header 顶上头的时候判断这个header的状态
   */
  public int getHeaderState(int groupPosition, int childPosition);

  /**
   * 处理view点击事件
   */
  public void onHeaderClick(int groupPostion, int clickPostion);

  public int getHeaderClickStatus(int groupPosition);

}
