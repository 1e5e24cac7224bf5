/*
 * Shows a bottom pop-up that lists fast-pay bank cards through SelectBankCardAdapter and passes
 * user actions to a MenuViewCallBack. Tapping a row records that item and reports it at once. The
 * confirm button dismisses the pop-up and passes on the recorded item, unbind passes it on without
 * dismissing, and the shadow and the back icon only dismiss. refreshListView marks the matching
 * card as selected, while show and dismiss open and close the window built in the constructor. The
 * recorded item stays null until a row is tapped, so confirm or unbind before any tap pass null.
 */
package me.andpay.apos.tam.cmview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.mobile.baseui.cmview.util.SoftInputUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class SelectFastPayBankCardView {
    private Context context;
    private List<FastPayBankCardItem> itemList;
    private SelectBankCardAdapter menuAdapter;
    private MenuViewCallBack menuViewCallBack;
    private PopupWindow popupWindow;
    private FastPayBankCardItem fastPayBankCardItem;

    public SelectFastPayBankCardView(Context context, List<FastPayBankCardItem> itemList, MenuViewCallBack menuViewCallBack) {
        this(context, itemList, 0, menuViewCallBack);
    }

    public SelectFastPayBankCardView(Context context, List<FastPayBankCardItem> itemList, int layoutResID, MenuViewCallBack menuViewCallBack) {
        this.context = context;
        this.itemList = itemList;
        this.menuViewCallBack = menuViewCallBack;
        initPopupWindow();
    }

    private void initPopupWindow() {
        View contentView = initPopupWindowData();
        this.assemblePopupWindow(contentView);
    }

    /**
     * Inflates the sheet, binds the adapter to the list and attaches every click handler, then
     * returns the root view for the PopupWindow.
     */
    private View initPopupWindowData() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_fastpay_select_card, null);

        ListView lvMenu = view.findViewById(R.id.lv_menu);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvUnbind = view.findViewById(R.id.unbind_card_tv);
        ImageView ivBack = view.findViewById(R.id.iv_dismiss);
        View llyShadow = view.findViewById(R.id.llyt_shadow);

        menuAdapter = new SelectBankCardAdapter(context, itemList);
        lvMenu.setAdapter(menuAdapter);

        llyShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectFastPayBankCardView.this.dismiss();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectFastPayBankCardView.this.dismiss();
                // Closing with the back icon also publishes an event; tapping the shadow does not.
                EventPublisherManager.getInstance().publishOriginalEvent("v_fp_fastpayHomePage_closeBtn", null);
            }
        });

        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is kept for the later confirm and unbind buttons, and the pop-up
                // stays open.
                fastPayBankCardItem = (FastPayBankCardItem) parent.getAdapter().getItem(position);
                menuViewCallBack.onItemClick(fastPayBankCardItem);

            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectFastPayBankCardView.this.dismiss();
                menuViewCallBack.confirmBankcard(fastPayBankCardItem);
            }
        });

        tvUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectFastPayBankCardView.this.menuViewCallBack.unbindBankcard(fastPayBankCardItem);
                // Unbind leaves the pop-up open and publishes its own event after the callback has
                // run.
                EventPublisherManager.getInstance().publishOriginalEvent("v_fp_fastpayHomePage_unBindBtn", null);
            }
        });

        return view;
    }

    /**
     * Each item in itemList is marked selected when its authBindCardId matches and unmarked
     * otherwise. The items are changed in place, then a new list holding the same items goes to
     * the adapter, which redraws.
     */
    public void refreshListView(Long authBindCardId){
        List<FastPayBankCardItem> list = new ArrayList<>();

        for (FastPayBankCardItem item : this.itemList) {
            if(item.getAuthBindCardId() == authBindCardId){
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }

            list.add(item);
        }

        menuAdapter.setItemList(list);
    }

    private void assemblePopupWindow(View view) {
        // The window is full width and as tall as its content; the final true makes it focusable.
        this.popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside touch lets a tap outside close the
        // window.
        this.popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.color.transparent));
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setAnimationStyle(R.style.Animations_BottomPush);
        this.popupWindow.update();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<FastPayBankCardItem> getItemList() {
        return itemList;
    }

    /**
     * Also passes the list to the adapter so the visible rows follow the new data.
     */
    public void setItemList(List<FastPayBankCardItem> itemList) {
        this.itemList = itemList;
        if(menuAdapter != null)
        	this.menuAdapter.setItemList(itemList);
    }

    /**
     * The click handlers read this field only when clicked, so a new callback takes effect without
     * rebuilding the pop-up.
     */
    public void setMenuViewCallBack(MenuViewCallBack menuViewCallBack) {
        this.menuViewCallBack = menuViewCallBack;
    }

    public void show(View view) {
        if(this.popupWindow != null) {
            // The keyboard is hidden first, then the pop-up opens at the bottom centre of the
            // anchor's window.
            SoftInputUtil.hideSystemKeyboard(this.context, view);
            this.popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    public interface MenuViewCallBack{
        void onItemClick(FastPayBankCardItem item);
        void confirmBankcard(FastPayBankCardItem item);
        void unbindBankcard(FastPayBankCardItem item);
        void bindNewCard();
    }
}
