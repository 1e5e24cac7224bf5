/*
 * Turns a request result holding a tree of party records into the flat list of the store list
 * screen. afterRequest reads the "treeNode" value, flattens it breadth-first with
 * createreeNodeList, stores the records on the activity, and then either builds the adapter on
 * first load or refills the existing one while holding the activity's lock. A missing tree or a
 * business error shows the no-data view, network and other errors show the error view, and a retry
 * after a network error asks the activity to load the store list again.
 */
package me.andpay.apos.umm.callback.impl;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import me.andpay.ac.term.api.cif.PartyInfo;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.umm.activity.StoreListActivity;
import me.andpay.apos.umm.adapter.StoreInfoAdapter;
import me.andpay.ti.util.TreeNode;
import me.andpay.timobileframework.mvc.ModelAndView;

public class StoreListCallbackImpl extends AfterProcessWithErrorHandler {
  
  public StoreListActivity activity;

  public StoreListCallbackImpl(StoreListActivity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override
  public void afterRequest(ModelAndView mv) {
    
    TreeNode<PartyInfo> treeNode = (TreeNode<PartyInfo>)mv.getValue("treeNode");
    
    // A null tree or a root without data counts as no stores; the root's own record is part of the
    // list, so a root with no children still gives one row.
    if (treeNode != null && treeNode.getData() != null) {
      
      LinkedList<PartyInfo> storeInfoLinkedList = new LinkedList<PartyInfo>();
      
      List<TreeNode<PartyInfo>> treeNodeList = createreeNodeList(treeNode);
      
      for (int i = 0; i < treeNodeList.size(); i++) {
        storeInfoLinkedList.add(treeNodeList.get(i).getData());
      }
      
      activity.partyInfos = storeInfoLinkedList;

      // Adapter and view changes run while holding the activity's monitor, the same lock the
      // no-data branch below takes.
      synchronized (activity) {
        
        if (this.activity.adapter == null) {
          StoreInfoAdapter adapter = initAdapter(storeInfoLinkedList);
          this.activity.adapter = adapter;
          activity.refresh_layout.setAdapter(activity.adapter);
        }else{
          // On reload the existing adapter gets destory and then the new records, instead of a new
          // adapter being set on the list.
          this.activity.adapter.destory();
          this.activity.adapter.addValues(storeInfoLinkedList);
        }
        
        this.activity.adapter.notifyDataSetChanged();
        
        activity.showListView();
      }

    }else{
      
      synchronized (activity) {
        activity.showNoDataView();
      }
    }
    
  }
  
  
  // Flattens the tree breadth-first, root first.
  public List<TreeNode<PartyInfo>> createreeNodeList(TreeNode<PartyInfo> rootTreeNode) {
    List<TreeNode<PartyInfo>> treeNodeList = new ArrayList<TreeNode<PartyInfo>>();
    Deque<TreeNode<PartyInfo>> deque = new ArrayDeque<TreeNode<PartyInfo>>();
    deque.addLast(rootTreeNode);
    
    for (;;){
      TreeNode<PartyInfo> treeNode = deque.pollFirst();
      // pollFirst returns null once the deque is empty, which ends the loop. Example: root R with
      // children A and B, and A with child C, yields R, A, B, C.
      if (treeNode == null)
          break;
      List<TreeNode<PartyInfo>> children = treeNode.getChildren();
      if (children != null && !children.isEmpty()) {
        for (int i = 0; i < children.size(); i++) {
          deque.addLast(children.get(i));
        }
      }
      // The node is recorded after its children are queued; this still gives level order because
      // those children are only visited later.
      treeNodeList.add(treeNode);
    }
    
    return treeNodeList;
  }
  
  
  /**
   * Network errors and unexpected throwables show the error view and business exceptions the
   * no-data view; each then passes the error on to the base handler.
   */
  @Override
  protected void processNetworkError() {
    activity.showNetErrorView();
    super.processNetworkError();
  }
  
  @Override
  protected void processBizException(Throwable throwable) {
    activity.showNoDataView();
    super.processBizException(throwable);
  }
  
  @Override
  public void processOtherError(Throwable throwable) {
    activity.showNetErrorView();
    super.processOtherError(throwable);
  }

  
  private StoreInfoAdapter initAdapter(LinkedList<PartyInfo> list) {
    return new StoreInfoAdapter(list, activity);
  }
  
  @Override
  protected void refreshAfterNetworkError() {
    activity.getStoreList();
  }

}
