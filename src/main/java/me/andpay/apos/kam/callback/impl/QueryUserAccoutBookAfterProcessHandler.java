/*
 * Receives the user's account books and shows them in the grid held by the top-menu controller,
 * which also stores the list and the adapter. The first non-empty result creates the adapter and
 * attaches it to the grid. Later results, empty ones included, refresh that same adapter.
 */
package me.andpay.apos.kam.callback.impl;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.activity.TopMenuViewController;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.UserAccountBook;
import me.andpay.apos.kam.adapter.UserAccountBookAdapter;
import me.andpay.timobileframework.mvc.ModelAndView;

public class QueryUserAccoutBookAfterProcessHandler extends AfterProcessWithErrorHandler {

    private HomePageActivity activity;

    private TopMenuViewController menuViewController;

    public QueryUserAccoutBookAfterProcessHandler(HomePageActivity activity, TopMenuViewController menuViewController) {
        super(activity);
        this.activity = activity;
        this.menuViewController = menuViewController;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterRequest(ModelAndView modelAndView) {
        List<UserAccountBook> userAccountBooks = (ArrayList<UserAccountBook>) modelAndView.getValue("userAccountBooks");
        // This is stored before the empty check; an empty result also clears the rows of an
        // existing adapter.
        menuViewController.userAccountBooks = userAccountBooks;
        // This skips only when there is nothing to show and no adapter exists yet, so an empty
        // first result builds no adapter.
        if ((userAccountBooks == null || userAccountBooks.size() <= 0) && menuViewController.adapter == null) {
            return;
        }

        synchronized (menuViewController) {
            if (menuViewController.adapter == null) {
                UserAccountBookAdapter adapter = initAdapter(userAccountBooks);

                menuViewController.menu_gridview.setAdapter(adapter);

                menuViewController.adapter = adapter;
            } else {
                // A null list is replaced by an empty ArrayList, so updateListView always receives
                // a list and the grid empties.
                menuViewController.adapter.updateListView(userAccountBooks != null ? userAccountBooks : new ArrayList<UserAccountBook>());
            }
            menuViewController.adapter.notifyDataSetChanged();
        }

    }

    private UserAccountBookAdapter initAdapter(List<UserAccountBook> userAccountBooks) {
        return new UserAccountBookAdapter(activity, menuViewController, userAccountBooks);
    }
}
