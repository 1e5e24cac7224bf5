/*
 * Turns a request result holding a tree of parties, each with its users, into the user list of the
 * user management screen. afterRequest flattens the tree breadth-first, flags whether more than
 * one party is present, and gathers every party's users except the one whose name matches the
 * stored "login_his_user" attribute. Each user of a party gets a one-entry party list naming that
 * party. The list then goes into a new or refilled adapter under the activity's lock, while a
 * missing tree or any error switches to a no-data or error view, and a retry resends the user info
 * form.
 */
package me.andpay.apos.umm.callback.impl;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import me.andpay.ac.term.api.user.PartyUsers;
import me.andpay.ac.term.api.user.UserInfo;
import me.andpay.ac.term.api.user.UserPartyInfo;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.umm.activity.UserManageMainActivity;
import me.andpay.apos.umm.adapter.UserInfoAdapter;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.TreeNode;
import me.andpay.timobileframework.mvc.ModelAndView;

public class UserManageQueryCallbackImpl extends AfterProcessWithErrorHandler {
  
  public UserManageMainActivity activity;

  public UserManageQueryCallbackImpl(UserManageMainActivity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override
  public void afterRequest(ModelAndView mv) {
    
    TreeNode<PartyUsers> treeNode = (TreeNode<PartyUsers>)mv.getValue("treeNode");
    
    if (treeNode != null && treeNode.getData() != null) {
      
      List<PartyUsers> userManageList = new ArrayList<PartyUsers>();
      
      List<TreeNode<PartyUsers>> treeNodeList = createreeNodeList(treeNode);
      
      for (int i = 0; i < treeNodeList.size(); i++) {
        userManageList.add(treeNodeList.get(i).getData());
      }
      // More than one flattened node means the root has at least one descendant party: a root with
      // two children gives 3 and sets hasBranch true, while a root alone gives 1 and false.
      if (userManageList.size() > 1) {
        activity.hasBranch = true;
      }else{
        activity.hasBranch = false;
      }
      
      activity.partyUsersList = userManageList;

      // If this attribute is null, String.equals never matches it, so every user is kept.
      String login_his_user = (String) activity.getAppConfig().getAttribute("login_his_user");
      
      LinkedList<UserInfo> userInfoLinkedList = new LinkedList<UserInfo>();
      
      for (int i = 0; i < userManageList.size(); i++) {
        List<UserInfo> userInfos = userManageList.get(i).getUsers();
        
        // Parties without users add nothing and have no party info attached to any user.
        if (CollectionUtil.isEmpty(userInfos)) {
          continue;
        }else{
          for (int j = 0; j < userInfos.size(); j++) {
            // The logged-in user is left out of the list
            if (!userInfos.get(j).getUserName().equals(login_his_user)) {
              // addFirst puts each kept user at the head, so the list runs opposite to the walk:
              // party P1 with users u1, u2, then P2 with u3, gives u3, u2, u1.
              userInfoLinkedList.addFirst(userInfos.get(j));
            }
            
            // The party link is set on every user of the party, including the logged-in user who
            // was left out of the list above.
            List<UserPartyInfo> userPartyInfos = new ArrayList<UserPartyInfo>();
            UserPartyInfo userPartyInfo = new UserPartyInfo();
            userPartyInfo.setPartyId(userManageList.get(i).getPartyId());
            userPartyInfo.setPartyName(userManageList.get(i).getPartyName());
            userPartyInfos.add(userPartyInfo);
            
            userInfos.get(j).setUserPartyInfos(userPartyInfos);
            
          }
        }
      }
      
      activity.userInfoLinkedList = userInfoLinkedList;

      
      // Adapter and view updates run while holding the activity's monitor, as in the no-data
      // branch below.
      synchronized (activity) {
        if (this.activity.adapter == null) {
          UserInfoAdapter adapter = initAdapter(userInfoLinkedList);
          this.activity.adapter = adapter;
          activity.refresh_layout.setAdapter(activity.adapter);
        }else{
          // On reload the existing adapter gets destory and then the new users, instead of a new
          // adapter being set on the list.
          this.activity.adapter.destory();
          this.activity.adapter.addValues(userInfoLinkedList);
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
  public List<TreeNode<PartyUsers>> createreeNodeList(TreeNode<PartyUsers> rootTreeNode) {
    List<TreeNode<PartyUsers>> treeNodeList = new ArrayList<TreeNode<PartyUsers>>();
    Deque<TreeNode<PartyUsers>> deque = new ArrayDeque<TreeNode<PartyUsers>>();
    deque.addLast(rootTreeNode);
    
    for (;;){
      // pollFirst returns null once the deque is empty, which ends the walk. Example: root R with
      // children A and B, and A with child C, yields R, A, B, C.
      TreeNode<PartyUsers> treeNode = deque.pollFirst();
      if (treeNode == null)
          break;
      List<TreeNode<PartyUsers>> children = treeNode.getChildren();
      if (children != null && !children.isEmpty()) {
        for (int i = 0; i < children.size(); i++) {
          deque.addLast(children.get(i));
        }
      }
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

  
  private UserInfoAdapter initAdapter(LinkedList<UserInfo> list) {
    return new UserInfoAdapter(list, activity);
  }
  
  /**
   * A retry after a network error resends the user info form, which reruns the whole query.
   */
  @Override
  protected void refreshAfterNetworkError() {
    activity.sendUserInfoForm();
  }

}
