/*
 * Declares four view name strings and gathers them into the static set viewNamesAll, which the
 * static block fills once when the class is first loaded.
 */
package me.andpay.apos.lam.task.vcfg.constant;

import java.util.HashSet;
import java.util.Set;

public class ViewNames {

	/**
	 * 首页顶部Slide小卡片视图
	 */
	public static final String HOME_TOP_SLIDE = "HomeSliderCardViewNew";

	/**
	 * 首页宫格
	 */
	public static final String HOME_MENU = "HomeGridView";


	/**
	 * “我的”菜单
	 */
	public static final String SCM_ME_MENU = "ScmMeMenu";

	/**
	 * 首页Cpes内容
	 */
	public static final String HOME_CPES = "HomeCpes";

	/**
	 * 所有的视图名称
	 */
	public static Set<String>  viewNamesAll = new HashSet<String>();
	static{
		// viewNamesAll is a HashSet, so iterating it does not follow this insertion order.
		viewNamesAll.add(HOME_TOP_SLIDE);
		viewNamesAll.add(HOME_MENU);
		viewNamesAll.add(SCM_ME_MENU);
		viewNamesAll.add(HOME_CPES);
	}

}
