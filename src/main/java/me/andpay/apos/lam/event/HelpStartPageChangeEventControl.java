/*
 * Listens to page changes of a pager. Scroll-state changes and scroll progress each print the same
 * fixed string to standard output, and page selection does nothing.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 帮助启动页翻页事件控制器
 */
public class HelpStartPageChangeEventControl extends AbstractEventController {
    public void onPageScrollStateChanged(Activity activity, FormBean formBean, int state) {
        System.out.println("asdasd");
    }

    /**
     * This callback runs repeatedly during a single swipe, so the print fires many times.
     */
    public void onPageScrolled(Activity activity, FormBean formBean, int position, float positionOffset, int positionOffsetPixels) {
        System.out.println("asdasd");
    }

    public void onPageSelected(Activity activity, FormBean formBean, final int position) {
    }
}
