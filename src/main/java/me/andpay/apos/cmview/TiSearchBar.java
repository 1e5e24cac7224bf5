/*
 * A search bar with two states: a collapsed pre-search row that shows a prompt, and an edit row
 * with a text field, a clear icon and an action label. Tapping the collapsed row calls
 * setSearchState, which swaps the rows, focuses the field and opens the keyboard;
 * setPreSearchState reverses this and empties the field. Each text change toggles the clear icon
 * and turns the action label into either a search button bound to the current text or a cancel
 * button bound to cancelListener. Searches go to the SearchBarDoSearchCallback from the search
 * button, from the Enter key, or from every change when real-time search is on.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.tqm.callback.SearchBarDoSearchCallback;
import me.andpay.ti.util.StringUtil;

/**
 * 内容搜索
 */
public class TiSearchBar extends LinearLayout{
	
	private LinearLayout presearch_layout;
	private View presearch_line;
	
	private RelativeLayout search_layout;
	private View search_line;
	
	private TextView presearchbarTv;
	
	
	/**
	 * 搜索区域
	 */
	private EditText searchbarEt;
	private ImageView clearImg;
	private TextView dosearchTv;
	private View do_search_line;
	
	private InputMethodManager inputManager;
	private SearchBarDoSearchCallback doSearchCallback;
	
	/**
	 * When true, an empty field shows the action label as a cancel button; when false, the label
	 * and its divider are hidden.
	 */
	private boolean isShowCancelText = true;
	/**
	 * When true, every text change runs a search with the new text, including clearing the field
	 * to empty.
	 */
	private boolean isRealTimeSearch = false;
	private OnClickListener cancelListener;
	
	public TiSearchBar(Context context) {
		super(context);
		initData(context);
	}

	public TiSearchBar(Context context, AttributeSet attrs) {
	  super(context, attrs);
      initData(context);
	}

	private void initData(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.ti_searchbar, this, true);
		
		presearch_layout = (LinearLayout) view.findViewById(R.id.searchbar_presearch_layout);
		presearch_line = view.findViewById(R.id.searchbar_presearch_line);
		
		search_layout = (RelativeLayout) view.findViewById(R.id.searchbar_search_layout);
		search_line = view.findViewById(R.id.searchbar_search_line);
		
		presearchbarTv = (TextView) view.findViewById(R.id.preserachbar_tv);
		
		searchbarEt = (EditText) view.findViewById(R.id.searchbar_et);
		clearImg = (ImageView) view.findViewById(R.id.searchbar_clear_img);
        dosearchTv = (TextView) view.findViewById(R.id.searchbar_dosearsh_tv);
        do_search_line = view.findViewById(R.id.searchbar_vertical_line);
        
        inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        
        presearch_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSearchState();
			}
		});
        
        clearImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing triggers afterTextChanged, which hides this icon and may run an empty
				// search.
				searchbarEt.setText("");
			}
		});
        
        searchbarEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Final, so the search-button listener created below captures this exact text. A
				// new listener replaces it on every change, so the button always searches the
				// latest text.
				final String text = s.toString();
				if(StringUtil.isEmpty(text)){
					clearImg.setVisibility(View.GONE);
					
					if(isRealTimeSearch)
						startSearch(text);
					
					if(isShowCancelText){
						dosearchTv.setVisibility(View.VISIBLE);
                        do_search_line.setVisibility(View.VISIBLE);
                        
                        // The cancel label reuses the stored cancelListener. If none was set, the
                        // click handler is cleared.
                        dosearchTv.setText("取消");
                        dosearchTv.setOnClickListener(cancelListener);
					}else{
						dosearchTv.setVisibility(View.GONE);
                        do_search_line.setVisibility(View.GONE);
					}
				}else{
					clearImg.setVisibility(View.VISIBLE);
					
					dosearchTv.setVisibility(View.VISIBLE);
					do_search_line.setVisibility(View.VISIBLE);
                    dosearchTv.setText("搜索");
                    dosearchTv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							startSearch(text);
							hideSoftkb();
						}
					});
                    
                    if (isRealTimeSearch) {
						startSearch(text);
					}					
				}
			}
		});
        
        searchbarEt.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)){
                	// On key-down of Enter, searches the field's current text. Returning false
                	// lets the event continue to other handlers.
                	startSearch(searchbarEt.getText().toString());
                	hideSoftkb();
                	return false;
                }
                return false;
			}
		});
	}
	
	public void showSoftkb(){ 
		try{
			// Shows the keyboard for the search field; an already open keyboard stays open. Any
			// exception is ignored.
			inputManager.showSoftInput(searchbarEt, 0);
		}catch(Exception ex){
		}
	}
	
	public void hideSoftkb(){
		try{
			inputManager.hideSoftInputFromWindow(searchbarEt.getWindowToken(), 0);
		}catch(Exception ex){
		}
	}
	
	public void startSearch(String text){
		// doSearchCallback must be set through setDoSearchCallback before any search, since it is
		// called without a null check.
		doSearchCallback.dosearch(text);
	}
	
	public void setPreSearchState(){
		presearch_layout.setVisibility(View.VISIBLE);
		search_layout.setVisibility(View.GONE);
		
		presearch_line.setVisibility(View.VISIBLE);
		search_line.setVisibility(View.GONE);
		
		// Clearing the field runs afterTextChanged, so with real-time search on this also sends an
		// empty search.
		searchbarEt.setText("");
		hideSoftkb();
	}
	
	public void setSearchState(){
		presearch_layout.setVisibility(View.GONE);
		search_layout.setVisibility(View.VISIBLE);
		
		presearch_line.setVisibility(View.GONE);
		search_line.setVisibility(View.VISIBLE);
		
		searchbarEt.requestFocus();
		// Unlike afterTextChanged, this only sets the label's visibility and leaves its text and
		// listener as they were.
		if (isShowCancelText) {
			dosearchTv.setVisibility(View.VISIBLE);
			do_search_line.setVisibility(View.VISIBLE);
		}else {
			dosearchTv.setVisibility(View.GONE);
			do_search_line.setVisibility(View.GONE);
		}
		showSoftkb();
	}
	
	public void setPreSearchText(String text){
		presearchbarTv.setText(text);
		// The same prompt serves as the collapsed row's text and as the field's hint, so both
		// states show it.
		searchbarEt.setHint(text);
	}
	
	public void setCancelListener(OnClickListener cancelListener) {
		this.cancelListener = cancelListener;
		// Attaching the listener here lets the label cancel before any text is typed.
		this.dosearchTv.setOnClickListener(cancelListener);
	}

	public void setDoSearchCallback(SearchBarDoSearchCallback doSearchCallback){
		this.doSearchCallback = doSearchCallback;
	}
	
	public void setRealTimeSearch(boolean isRealTimeSearch){
		this.isRealTimeSearch = isRealTimeSearch;
	}
	
	public void setShowCancelText(boolean isShowCancelText){
		// Takes effect at the next setSearchState or text change; current visibility is not
		// updated.
		this.isShowCancelText = isShowCancelText;
	}
	
	public String getSearchText(){
		return this.searchbarEt.getText().toString();
	}
}
