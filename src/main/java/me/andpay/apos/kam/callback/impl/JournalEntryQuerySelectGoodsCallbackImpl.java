/*
 * Shows the goods chosen for a journal entry on the expense or income fragment. querySelectGoods
 * has the fragment turn the list into text with getStrGoodsList. It then writes that text to the
 * fragment's exp_merch_tv view.
 */
package me.andpay.apos.kam.callback.impl;

import java.util.List;

import me.andpay.apos.kam.callback.JournalEntryQuerySelectGoodsCallback;
import me.andpay.apos.kam.fragment.AccountExpendFragment;
import me.andpay.apos.kam.fragment.AccountIncomeFragment;
import me.andpay.apos.kam.model.SelectGoods;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiFragment;

@CallBackHandler
public class JournalEntryQuerySelectGoodsCallbackImpl implements JournalEntryQuerySelectGoodsCallback {
  private TiFragment fragment;

  public JournalEntryQuerySelectGoodsCallbackImpl(TiFragment fragment){
    this.fragment = fragment;
  }

  public void querySelectGoods(List<SelectGoods> mlist) {
    // Returns early when the fragment is detached from its activity or that activity is finishing.
    if(fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()){
      return;
    }
    // Fragment types other than expense and income are ignored.
    if (fragment instanceof AccountExpendFragment){
      ((AccountExpendFragment)fragment).exp_merch_tv.setText(((AccountExpendFragment)fragment).getStrGoodsList(mlist));
    }else if(fragment instanceof AccountIncomeFragment){
      ((AccountIncomeFragment)fragment).exp_merch_tv.setText(((AccountIncomeFragment)fragment).getStrGoodsList(mlist));
    }

  }
}
