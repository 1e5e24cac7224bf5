/*
 * Names page-display scenarios in before-login and after-login pairs. The pairs cover the home
 * menus, the area under them, the personal-page items and the new home menus, giving each area one
 * key per login state.
 */
package me.andpay.ac.consts.cms;

public interface PageDisplayScenarios {
  
  public static final String HOME_MENUS_BEFORE_LOGIN = "homeMenusBeforeLogin";
  
  public static final String HOME_MENUS_AFTER_LOGIN = "homeMenusAfterLogin";
  
  public static final String HOME_UNDER_MENUS_BEFORE_LOGIN = "homeUnderMenusBeforeLogin";
  
  public static final String HOME_UNDER_MENUS_AFTER_LOGIN = "homeUnderMenusAfterLogin";
  
  public static final String ME_ITEMS_BEFORE_LOGIN = "meItemsBeforeLogin";
  
  public static final String ME_ITEMS_AFTER_LOGIN = "meItemsAfterLogin";
  
  //新版首页菜单
  public static final String NEW_HOME_MENUS_BEFORE_LOGIN = "newHomeMenusBeforeLogin";
  
  public static final String NEW_HOME_MENUS_AFTER_LOGIN = "newHomeMenusAfterLogin";
}
