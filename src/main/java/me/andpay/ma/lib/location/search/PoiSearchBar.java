/*
 * A compound view that inflates the search-bar layout into itself and passes search text to an
 * OnPoiSearchBarCallback. While real-time search is on, every text change runs a search; the Enter
 * key and the clear button always do. The right-hand text button uses the cancel listener while
 * the field is blank and returns to the search-right listener once text is typed.
 * setPreSearchState and setSearchState switch between a collapsed bar and an active one with focus
 * and keyboard. setDoSearchCallback must be called before any text is set or typed, since
 * startSearch calls the callback with no null check.
 */
package me.andpay.ma.lib.location.search;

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

import me.andpay.ma.lib.location.R;
import me.andpay.ma.lib.location.util.StringUtil;

public class PoiSearchBar extends LinearLayout{
	
	private ImageView leftOperationIv;
	private EditText searchBarEt;
	private ImageView clearIv;
	private TextView doSearchTv;
	private RelativeLayout searchLayout;
	private View searchLine;
	private View preSearchLine;
	
	private InputMethodManager inputManager;
	private View.OnClickListener cancelListener;
	private View.OnClickListener searchRightListener;
	private OnPoiSearchBarCallback doSearchCallback;
	
	private boolean isRealTimeSearch = true;
	
	public PoiSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}
	public PoiSearchBar(Context context) {
		super(context);
		initData(context);
	}
	
	private void initData(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.andpay_address_searchbar, this, true);
		leftOperationIv = (ImageView)view.findViewById(R.id.searchbar_leftOperation_tv_img);
		preSearchLine = view.findViewById(R.id.searchbar_presearch_line);
		searchLayout = (RelativeLayout) view.findViewById(R.id.searchbar_search_layout);
		searchLine = view.findViewById(R.id.searchbar_search_line);
		searchBarEt = (EditText) view.findViewById(R.id.searchbar_et);
		clearIv = (ImageView) view.findViewById(R.id.searchbar_cleaar_img);
		doSearchTv = (TextView) view.findViewById(R.id.searchbar_dosearsh_tv);
		inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		clearIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// setText("") fires afterTextChanged, which searches only while real-time search
				// is on; this explicit call makes the clear button search in either mode.
				searchBarEt.setText("");
				startSearch("");			
			}
		});
		
		searchBarEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String text =  s.toString();
				if(StringUtil.isBlank(text)){
					clearIv.setVisibility(View.GONE);
					searchBarEt.setSelection(StringUtil.length(text));
					// The cancel listener holds the right button while the text is blank; the
					// listener set earlier comes back once text is typed again.
					if(cancelListener != null){
						//没有搜索文本时显示退出操作
						doSearchTv.setOnClickListener(cancelListener);
					}
				}else{
					clearIv.setVisibility(View.VISIBLE);
					// The switch back needs both listeners, because without a cancel listener the
					// button never left searchRightListener.
					if(cancelListener != null && searchRightListener != null){
						doSearchTv.setOnClickListener(searchRightListener);
					}
				}
				if(isRealTimeSearch){
					startSearch(text);
				}
			}
		});
		
		searchBarEt.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				// Returns false so the EditText still handles the key; the key action is not
				// checked, so each Enter key event calls startSearch.
				if(keyCode == KeyEvent.KEYCODE_ENTER){
					//点择键盘回车触发后续的搜索
					startSearch(searchBarEt.getText().toString());
				}
				return false;
			}
		});
	}
	
	public void setSearchbarLeftImgListener(OnClickListener listener) {
		leftOperationIv.setOnClickListener(listener);
	}
	
	/**
	 * Stores the listener so it can be restored after a blank phase and also installs it now; a
	 * later setCancelListener replaces it on the button.
	 */
	public void setSearchbarRightListener(OnClickListener doSearchRight) {
		this.searchRightListener = doSearchRight;
		doSearchTv.setOnClickListener(doSearchRight);
	}
	
	
	/**
	 * Shows the keyboard for the search field; an already open keyboard stays open.
	 */
	public void showSoftkb(){
		try{
			inputManager.showSoftInput(searchBarEt, 0);
		}catch(Exception e){
			
		}
	}
	
	public void hideSoftkb(){
		try{
			inputManager.hideSoftInputFromWindow(searchBarEt.getWindowToken(), 0);
		}catch(Exception e){
			
		}
	}
	
	public void startSearch(String searchStr){
		doSearchCallback.doSearch(searchStr);
	}
	
	/**
	 * Collapses the bar and clears the text; with real-time search on, clearing also runs a search
	 * with an empty string.
	 */
	public void setPreSearchState(){
		searchLayout.setVisibility(GONE);
		preSearchLine.setVisibility(VISIBLE);
		searchLine.setVisibility(GONE);
		searchBarEt.setText("");
		hideSoftkb();
	}
	
	/**
	 * Focus is requested before the keyboard is shown, since showSoftInput targets the search
	 * field as the focused view.
	 */
	public void setSearchState(){
		searchLayout.setVisibility(VISIBLE);
		preSearchLine.setVisibility(GONE);
		searchLine.setVisibility(VISIBLE);
		searchBarEt.requestFocus();
		showSoftkb();
	}
	
	public void setPreSearchText(String hintText){
		searchBarEt.setHint(hintText);
	}
	
	public void setCancelListener(OnClickListener cancelListener){
		this.cancelListener =cancelListener;
		doSearchTv.setOnClickListener(cancelListener);
	}
	
	public void setDoSearchCallback(OnPoiSearchBarCallback doSearchCallback){
		this.doSearchCallback = doSearchCallback;
	}

	/**
	 * With this off, only Enter and the clear button start a search.
	 */
	public void setRealTimeSearch(boolean isRealTimeSearch) {
		this.isRealTimeSearch = isRealTimeSearch;
	}
	
	public String getSearchText(){
		return searchBarEt.getText().toString();
	}
	
	public void setSearchText(String searchText){
		searchBarEt.setText(searchText);
	}
}
