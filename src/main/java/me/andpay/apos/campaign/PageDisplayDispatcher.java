/*
 * Sends page display configuration lists, keyed by menu area and login state, to the home and
 * my-page fragments through MessageUtil. Each public method makes three sends (home menus, home
 * lower shortcuts and my-page items), choosing either the AfterLogin or the BeforeLogin key set.
 */
package me.andpay.apos.campaign;

import java.util.Map;

import me.andpay.ac.term.api.accs.model.PageDisplayConfigList;
import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.ti.util.MapUtil;

/**
 * 页面显示配置分发器
 *
 */
public class PageDisplayDispatcher {

  /**
   * 登录页面显示配置分发
   *
   * @param pageDisplayMaps
   */
  public void dispatchLoginPageDisplay(Map<String, PageDisplayConfigList> pageDisplayMaps) {

    //首页菜单
    dispatch(pageDisplayMaps, HomeFragment.class.getName(), TaskConstant.MESSAGE_HOME_PAGE_DISPLAY_LIST, "homeMenusAfterLogin");
    //首页下方快捷栏
    dispatch(pageDisplayMaps, HomeFragment.class.getName(), TaskConstant.MESSAGE_HOME_UNDER_PAGE_DISPLAY_LIST, "homeUnderMenusAfterLogin");
    //我的列表
    dispatch(pageDisplayMaps, MyScmMainFragment.class.getName(), TaskConstant.MESSAGE_MY_PAGE_DISPLAY_LIST, "meItemsAfterLogin");
  }

  /**
   * 未登录页面显示配置分发
   *
   * @param pageDisplayMaps
   */
  public void dispatchUnLoginPageDisplay(Map<String, PageDisplayConfigList> pageDisplayMaps) {

    //首页菜单
    dispatch(pageDisplayMaps, HomeFragment.class.getName(), TaskConstant.MESSAGE_HOME_PAGE_DISPLAY_LIST, "homeMenusBeforeLogin");
    //首页下方快捷栏
    dispatch(pageDisplayMaps, HomeFragment.class.getName(), TaskConstant.MESSAGE_HOME_UNDER_PAGE_DISPLAY_LIST, "homeUnderMenusBeforeLogin");
    //我的列表
    dispatch(pageDisplayMaps, MyScmMainFragment.class.getName(), TaskConstant.MESSAGE_MY_PAGE_DISPLAY_LIST, "meItemsBeforeLogin");
  }

  /**
   * 分发页面显示配置
   *
   * @param pageDisplayMaps
   * @param fragment
   * @param messageId
   * @param key
   */
  private void dispatch(Map<String, PageDisplayConfigList> pageDisplayMaps, String fragment, int messageId, String key) {
    // The extra null check means that both an absent key and a key mapped to null send null, so
    // getPageDisplayConfigs is called only on a present list. Example: homeMenusAfterLogin mapped
    // to null sends null to HomeFragment under MESSAGE_HOME_PAGE_DISPLAY_LIST.
    if (MapUtil.containsKey(pageDisplayMaps, key) && pageDisplayMaps.get(key) != null) {
      MessageUtil.getInstance().sendMessage(fragment, messageId,
        pageDisplayMaps.get(key).getPageDisplayConfigs());
    } else {
      MessageUtil.getInstance().sendMessage(fragment, messageId, null);
    }
  }
}
