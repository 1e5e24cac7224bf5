/*
 * Search box built from an inflated layout that holds a text field and a clear icon. The icon is
 * shown only while the field has text, and tapping it empties the field. Callers set the hint and
 * text and read the current query through the three public methods.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import me.andpay.apos.R;
import me.andpay.ti.util.StringUtil;

public class FliterSearchBar extends LinearLayout {
	private EditText searchbarEt;
	private ImageView clearImg;
	private RelativeLayout search_layout;
	
	private InputMethodManager inputManager;
	
	public FliterSearchBar(Context context) {
		super(context);
		initData(context);
	}
	
	public FliterSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}
	
	private void initData(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing this with attachToRoot true adds the inflated children to this LinearLayout and
		// returns this layout, so the lookups below search those children.
		View view = inflater.inflate(R.layout.fliter_searchbar, this, true);
		search_layout = (RelativeLayout)view.findViewById(R.id.fliter_searchbar_search_layout);
		searchbarEt = (EditText)view.findViewById(R.id.fliter_searchbar_et);
		clearImg = (ImageView)view.findViewById(R.id.fliter_searchbar_clear_img);
		
		clearImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing fires afterTextChanged, which then hides the icon.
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
				// Runs after every edit, including setSearchText and the clear tap, so the icon's
				// visibility follows the current text.
				if(StringUtil.isEmpty(s.toString())){
					clearImg.setVisibility(View.GONE);
				}else{
					clearImg.setVisibility(View.VISIBLE);
				}
				
			}
		});
	}
	
	
	public void setSearchHint(String hint){
		searchbarEt.setHint(hint);
	}
	
	public void setSearchText(String s){
		searchbarEt.setText(s);
	}
	
	public String getSearchText(){
		return searchbarEt.getText().toString();
	}
}
