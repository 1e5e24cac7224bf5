/*
 * Builds a title bar by inflating the ti_titlebar layout into this vertical LinearLayout and
 * looking up its child views once, so every later setter works on those cached references. The bar
 * has a centre title, a progress area, two red-dot tips, and a left and a right slot, each slot
 * holding several alternative widgets. Most slot setters show one combination of widgets, set GONE
 * on the rest, then fill in text, image and click listener, so the last slot setter called decides
 * what the user sees. Narrower setters such as setLeftOperationTv(String) change only content and
 * leave visibility as an earlier setter left it.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.ti.util.StringUtil;

public class TiTitleBar extends LinearLayout {

  private TextView           leftOperation_tv;                      // 有标签的返回
  private ImageView          leftOperation_img;                     // 菜单

  private TextView           title;                                 // 标题

  private TextView           rightOperation_tv;

  private ImageView          rightOperation_img;

  /**
   * Left pill button: a container with its own background, an optional icon and a label.
   * setLeftOperationRedBtn shows it, and every other left setter hides it except the two
   * setLeftOperationBack overloads.
   */
  private LinearLayout       leftOperation_btn;                   

  private ImageView          leftOperation_btn_img;               

  private TextView           leftOperation_btn_tv;                                 

  /**
   * Right pill button, shown by setRightOperationRedBtn and hidden by setRightOperationTv(String,
   * OnClickListener), setRightOperationImg and setRightOperationNull.
   */
  private LinearLayout       rightOperation_btn;                   

  private ImageView          rightOperation_btn_img;               

  private TextView           rightOperation_btn_tv;               

  // 无标签的返回，只有返回图标
  private ImageView          leftOperation_tv_img;
  
  /**
   * Container for long left text. setLeftOperationLayout fills only its text view and puts the
   * listener on the whole container, so the entire area is clickable.
   */
  private LinearLayout leftOperation_layout;
  
  private RelativeLayout progressBarLayout;
  
  private TextView progressBarText;
  
  private TextView leftOperation_tip_tv;   // 左按钮红点提示
  
  private ImageView leftOperation_layout_img;
  
  private TextView leftOperation_layout_tv;

  /**
   * Typed as a plain View because the only thing done with it is the visibility change in
   * setRightRedTipVisiable.
   */
  private View rightOperation_tip_tv;   // 右按钮红点提示

  /**
   * Root of the inflated layout; both background setters paint this view rather than the
   * TiTitleBar itself.
   */
  private RelativeLayout titlebar_root;

  public TiTitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    // findViews must run in the constructor so that every field is non-null before any public
    // setter can be called.
    setOrientation(LinearLayout.VERTICAL);
    findViews(context);
  }

  private void findViews(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // With attachToRoot true, inflate adds the layout's views as children of this bar and returns
    // this bar, so the lookups below search the bar's own subtree.
    View titlebarView = inflater.inflate(R.layout.ti_titlebar, this, true);
    titlebar_root = (RelativeLayout) titlebarView.findViewById(R.id.titlebar_root);
    leftOperation_tv_img = (ImageView) titlebarView.findViewById(R.id.titlebar_leftOperation_tv_img);
    leftOperation_tv = (TextView) titlebarView.findViewById(R.id.titlebar_leftOperation_tv);
    leftOperation_img = (ImageView) titlebarView.findViewById(R.id.titlebar_leftOperation_img);
    title = (TextView) titlebarView.findViewById(R.id.titlebar_title);
    rightOperation_tv = (TextView) titlebarView.findViewById(R.id.titlebar_rightOperation_tv);
    rightOperation_img = (ImageView) titlebarView.findViewById(R.id.titlebar_rightOperation_img);
    progressBarLayout = (RelativeLayout) titlebarView.findViewById(R.id.titlebar_progress_lay);
    progressBarText = (TextView) titlebarView.findViewById(R.id.titlebar_progress_bar_text);
    leftOperation_tip_tv = (TextView) titlebarView.findViewById(R.id.titlebar_leftOperation_redtip);
    leftOperation_btn = (LinearLayout) titlebarView.findViewById(R.id.titlebar_leftOperation_btn);
    leftOperation_btn_img = (ImageView) titlebarView.findViewById(R.id.titlebar_leftOperation_btn_img);
    leftOperation_btn_tv = (TextView) titlebarView.findViewById(R.id.titlebar_leftOperation_btn_tv);
    rightOperation_btn = (LinearLayout) titlebarView.findViewById(R.id.titlebar_rightOperation_btn);
    rightOperation_btn_img = (ImageView) titlebarView.findViewById(R.id.titlebar_rightOperation_btn_img);
    rightOperation_btn_tv = (TextView) titlebarView.findViewById(R.id.titlebar_rightOperation_btn_tv);
    leftOperation_layout = (LinearLayout) titlebarView.findViewById(R.id.titlebar_leftOperation_layout);
    leftOperation_layout_img = (ImageView) titlebarView.findViewById(R.id.titlebar_leftOperation_layout_img);
    leftOperation_layout_tv = (TextView) titlebarView.findViewById(R.id.titlebar_leftOperation_layout_tv);
    rightOperation_tip_tv = titlebarView.findViewById(R.id.titlebar_rightOperation_redtip);
  }

  public void setTitleBarBackground(int id) {
    // Takes a drawable resource id, while setTitleBarBackgroundColor takes a colour value; both
    // write the same background, so the last call wins.
    titlebar_root.setBackgroundResource(id);
  }

  public void setTitleBarBackgroundColor(int color) {
    titlebar_root.setBackgroundColor(color);
  }

  public void setTitleTextColor(ColorStateList color) {
    this.title.setTextColor(color);
  }

  public void setTitleTextColor(int color) {
    this.title.setTextColor(color);
  }

  /**
   * 设置Title的内容文字
   * 
   * @param content
   */
  public void setTitle(String content) {
    // Null or blank titles skip truncation and reach setText unchanged. A title of 15 characters
    // or more keeps its first 13 and gains "...", so "ABCDEFGHIJKLMNO" (15) becomes
    // "ABCDEFGHIJKLM..." (16), while a 14-character title is shown whole.
    if (StringUtil.isNotBlank(content)) {
      if (content.length() >= 13 + 2) {
        String substring = content.substring(0, 13);
        content = substring + "...";
      }
    }
    this.title.setText(content);
  }
  
  /**
   * 设置ProgressBar的内容文字
   * 
   * @param content
   */
  public void setProgressBarText(String content) {
    this.progressBarText.setText(content);
  }
  
  /**
   * 设置ProgressBar的可见性
   * @param visiable
   */
  public void setProgressBarVisiable(boolean visiable){
    if(visiable) {
      // GONE rather than INVISIBLE, so the hidden progress area gives up its space in the layout.
      progressBarLayout.setVisibility(View.VISIBLE);
    } else {
      progressBarLayout.setVisibility(View.GONE);
    }
  }

  /**
   * 设置Title的可见性
   * @param visiable
   */
  public void setTitleVisiable(boolean visiable){
    if(visiable) {
      title.setVisibility(View.VISIBLE);
    } else {
      title.setVisibility(View.GONE);
    }
  }

  /**
   * 设置左上角红点的可见性
   */
  public void setLeftRedTipVisiable(boolean isVisible){
    if(isVisible) {
      leftOperation_tip_tv.setVisibility(View.VISIBLE);
    } else {
      leftOperation_tip_tv.setVisibility(View.GONE);
    }
  }
  
  /**
   * 左侧有标题的返回
   * 
   * @param name
   *            左侧文字
   * @param onClickListener
   *            事件
   */
  public void setLeftOperationBack(String name, OnClickListener onClickListener) {
    // Shows only the back icon. The label is still truncated and stored on leftOperation_tv even
    // though this method hides it, and leftOperation_btn keeps whatever visibility it had.
    leftOperation_tv_img.setVisibility(View.VISIBLE);
    leftOperation_layout.setVisibility(View.GONE);
    leftOperation_tv.setVisibility(View.GONE);
    leftOperation_img.setVisibility(View.GONE);
    // Names of 7 or more characters keep their first 5 plus "...", so "Settings" (8) becomes
    // "Setti..."; a 6-character name is kept whole, and null or blank names pass through
    // unchanged.
    if (StringUtil.isNotBlank(name)) {
      if (name.length() >= 7) {
        name = name.substring(0, 5) + "...";
      }
    }
    leftOperation_tv.setText(name);
    leftOperation_tv.setOnClickListener(onClickListener);
    leftOperation_tv_img.setOnClickListener(onClickListener);
  }

  /**
   * 左侧无标题的返回
   * 
   * @param bgId
   *            图片资源ID
   * @param onClickListener
   *            事件
   */
  public void setLeftOperationBack(int bgId, OnClickListener onClickListener) {
    // Same visibility as the String overload, but it replaces the back icon's image with bgId and
    // leaves the label text as it was.
    leftOperation_tv_img.setVisibility(View.VISIBLE);
    leftOperation_layout.setVisibility(View.GONE);
    leftOperation_tv.setVisibility(View.GONE);
    leftOperation_img.setVisibility(View.GONE);
    leftOperation_tv_img.setImageResource(bgId);
    leftOperation_tv.setOnClickListener(onClickListener);
    leftOperation_tv_img.setOnClickListener(onClickListener);
  }

  /**
   * 左侧无标题返回的图标填充
   * 
   * @param imgResId
   *            图片资源id
   */
  public void setLeftOperationImgBg(int imgResId) {
    // Sets the back icon's background, which is drawn behind any image set with setImageResource,
    // so both can show at once.
    leftOperation_tv_img.setBackgroundResource(imgResId);
  }

  /**
   * 设置TitleBar左则图片按钮图片
   * 
   * @param imgResId
   */
  public void setLeftTitleBarOperationImgBg(int imgResId) {
    // Background of leftOperation_img, drawn behind the image that setLeftOperationImg sets.
    leftOperation_img.setBackgroundResource(imgResId);

  }

  /**
   * 左侧无标题返回按钮是否可见
   * 
   * @param visiable
   */
  public void setLeftOperationBackVisiable(boolean visiable) {
    if (visiable) {
      leftOperation_tv_img.setVisibility(View.VISIBLE);
    } else {
      leftOperation_tv_img.setVisibility(View.GONE);
    }
  }

  /**
   * 设置左侧文字
   * 
   * @param name
   *            文字
   * @param onClickListener
   *            事件
   */
  public void setLeftOperationTv(String name,
      OnClickListener onClickListener) {
    // Text-only left slot. The listener also goes on the hidden back icon, so a later
    // setLeftOperationBackVisiable(true) shows an icon that fires this same handler.
    leftOperation_tv_img.setVisibility(View.GONE);
    leftOperation_tv.setVisibility(View.VISIBLE);
    leftOperation_layout.setVisibility(View.GONE);
    leftOperation_img.setVisibility(View.GONE);
    leftOperation_btn.setVisibility(View.GONE);
    if (StringUtil.isNotBlank(name)) {
      if (name.length() >= 7) {
        name = name.substring(0, 5) + "...";
      }
    }
    leftOperation_tv.setText(name);
    leftOperation_tv.setOnClickListener(onClickListener);
    leftOperation_tv_img.setOnClickListener(onClickListener);
  }
  
  /**
   * 设置左侧文字+图标
   * 
   * @param name
   *            文字
   * @param onClickListener
   *            事件
   */
  public void setLeftOperationTvWithImage(String name,
      OnClickListener onClickListener) {
    // Shows icon and text together, but only the text gets the new listener; the icon keeps
    // whatever listener an earlier setter attached, or none.
    leftOperation_tv_img.setVisibility(View.VISIBLE);
    leftOperation_tv.setVisibility(View.VISIBLE);
    leftOperation_layout.setVisibility(View.GONE);
    leftOperation_img.setVisibility(View.GONE);
    leftOperation_btn.setVisibility(View.GONE);
    if (StringUtil.isNotBlank(name)) {
      if (name.length() >= 7) {
        name = name.substring(0, 5) + "...";
      }
    }
    leftOperation_tv.setText(name);
    leftOperation_tv.setOnClickListener(onClickListener);
  }

  /**
   * 设置左侧长文字
   * 
   * @param name  文字
   * @param onClickListener 事件
   */
  public void setLeftOperationLayout(String name,
      OnClickListener onClickListener) {
    // Long-text variant: no truncation is applied, and the listener is attached to the container
    // rather than to its text view.
    leftOperation_tv_img.setVisibility(View.GONE);
    leftOperation_tv.setVisibility(View.GONE);
    leftOperation_layout.setVisibility(View.VISIBLE);
    leftOperation_img.setVisibility(View.GONE);
    leftOperation_btn.setVisibility(View.GONE);
    leftOperation_layout_tv.setText(name);
    leftOperation_layout.setOnClickListener(onClickListener);
  }
  
  /**
   * 设置左侧文字
   * 
   * @param name
   *            文字
   */
  public void setLeftOperationTv(String name) {
    // Changes only the text, with no truncation and no visibility change, so the text appears only
    // if an earlier setter made leftOperation_tv visible.
    leftOperation_tv.setText(name);
  }
  
  public void setLeftOperationTvColor(ColorStateList color) {
    leftOperation_tv.setTextColor(color);
  }

  /**
   * 设置左侧图片
   * 
   * @param imgResId
   *            图片
   * @param onClickListener
   *            事件
   */
  public void setLeftOperationImg(int imgResId, OnClickListener onClickListener) {
    // Image-only left slot; this is the only setter that shows leftOperation_img and gives it a
    // listener.
    leftOperation_tv_img.setVisibility(View.GONE);
    leftOperation_layout.setVisibility(View.GONE);
    leftOperation_tv.setVisibility(View.GONE);
    leftOperation_img.setVisibility(View.VISIBLE);
    leftOperation_btn.setVisibility(View.GONE);
    leftOperation_img.setImageResource(imgResId);
    leftOperation_img.setOnClickListener(onClickListener);
  }
  
  /**
   * 设置左侧图片和文字
   * 
   * @param imgResId
   *            图片
   * @param onClickListener
   *            事件
   */
  public void setLeftOperationImgWithTv(int imgResId, OnClickListener onClickListener) {
    // Shows icon and text, but only the icon receives imgResId and the listener; the text keeps
    // its earlier content and listener.
    leftOperation_tv_img.setVisibility(View.VISIBLE);
    leftOperation_layout.setVisibility(View.GONE);
    leftOperation_tv.setVisibility(View.VISIBLE);
    leftOperation_img.setVisibility(View.GONE);
    leftOperation_btn.setVisibility(View.GONE);
    leftOperation_tv_img.setImageResource(imgResId);
    leftOperation_tv_img.setOnClickListener(onClickListener);
  }
  
  /**
   * Unlike the other left setters that show one widget, this one leaves the back icon's visibility
   * unchanged.
   */
  public void setLeftOperationRedBtn(int imgResId,int layoutBgResId,ColorStateList textColor,String text,OnClickListener onClickListener){
    leftOperation_tv.setVisibility(View.GONE);
    leftOperation_img.setVisibility(View.GONE);
    leftOperation_layout.setVisibility(View.GONE);
    leftOperation_btn.setVisibility(View.VISIBLE);
    leftOperation_btn.setBackgroundResource(layoutBgResId);
    
    // -1 means no icon: the icon view is set GONE so the label stands alone; any other value is
    // loaded as a drawable resource.
    if(imgResId == -1){
      leftOperation_btn_img.setVisibility(View.GONE);
    }else{
      leftOperation_btn_img.setVisibility(View.VISIBLE);
      leftOperation_btn_img.setImageResource(imgResId);
    }
    leftOperation_btn_tv.setText(text);
    leftOperation_btn_tv.setTextColor(textColor);
    leftOperation_btn.setOnClickListener(onClickListener);
  }
  
  /**
   * 设置左侧图片，文字，图片都隐藏
   */
  public void setLeftOperationNull() {
    // Hides every left widget, including the pill; the left red dot is a separate view and keeps
    // its state.
    leftOperation_tv_img.setVisibility(View.GONE);
    leftOperation_layout.setVisibility(View.GONE);
    leftOperation_tv.setVisibility(View.GONE);
    leftOperation_img.setVisibility(View.GONE);
    leftOperation_btn.setVisibility(View.GONE);
  }

  /**
   * 设置右侧文字
   * 
   * @param name
   *            文字
   * @param onClickListener
   *            事件
   */
  public void setRightOperationTv(String name,
      OnClickListener onClickListener) {
    // Shows the text and hides the right image and pill; the name goes through the same
    // 7-character, 5-plus-"..." truncation as the left text.
    rightOperation_tv.setVisibility(View.VISIBLE);
    rightOperation_img.setVisibility(View.GONE);
    rightOperation_btn.setVisibility(View.GONE);
    if (StringUtil.isNotBlank(name)) {
      if (name.length() >= 7) {
        name = name.substring(0, 5) + "...";
      }
    }
    rightOperation_tv.setText(name);
    rightOperation_tv.setOnClickListener(onClickListener);
  }
  
  /**
   * 设置右侧文字
   * 
   * @param name
   *            文字
   */
  public void setRightOperationTv(String name) {
    // Same truncation as the two-argument overload, but visibility and listener are left
    // untouched.
    if (StringUtil.isNotBlank(name)) {
      if (name.length() >= 7) {
        name = name.substring(0, 5) + "...";
      }
    }
    
    rightOperation_tv.setText(name);
  }
  
  /**
   * 获取右侧文字
   */
  public String getRightOperationTv() {
    // Returns the displayed text, so a truncated label comes back as, for example, "Setti..."
    // rather than the string that was passed in.
    return rightOperation_tv.getText().toString();
  }
  
  /**
   * 设置右侧文字颜色
   * @param colorStateList
   */
  public void setRightOperationTvColor(ColorStateList colorStateList){
    rightOperation_tv.setTextColor(colorStateList);
  }

  /**
   * 设置右侧文字颜色
   * @param color
   */
  public void setRightOperationTvColor(int color){
    rightOperation_tv.setTextColor(color);
  }
  
  /**
   * 设置右侧文字大小
   * @param size
   */
  public void setRightOperationTvSize(int size){
	  // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so size is read in dp and does not follow the
	  // user's font scale.
	  rightOperation_tv.setTextSize(1,size);
  }
  
  /**
   * 设置左侧文字大小
   * @param size
   */
  public void setLeftOperationTvSize(int size){
	  // Also in dp; only leftOperation_tv is resized, not the long-text layout's label or the
	  // pill's label.
	  leftOperation_tv.setTextSize(1,size);
  }

  /**
   * 右侧文字是否可见
   * @param isVisiable
   */
  public void setRightOperationTvVisiable(boolean isVisiable){
    if(isVisiable){
      rightOperation_tv.setVisibility(View.VISIBLE);
    }else{
      rightOperation_tv.setVisibility(View.GONE);
    }
  }

  /**
   * 设置右侧图片
   * @param imgResId 图片
   * @param onClickListener 事件
   */
  public void setRightOperationImg(int imgResId,
									OnClickListener onClickListener) {
	  rightOperation_tv.setVisibility(View.GONE);
	  rightOperation_img.setVisibility(View.VISIBLE);
	  rightOperation_btn.setVisibility(View.GONE);
	  rightOperation_img.setImageResource(imgResId);
	  rightOperation_img.setOnClickListener(onClickListener);
  }
  
  /**
   * 右侧图片显示内容
   * @param imgResId
   */
  public void setRightOperationImgVisContent(int imgResId){
	  // Swaps the right image without touching its visibility or listener.
	  rightOperation_img.setImageResource(imgResId);
  }
  
  /**
   * 设置图片是否可见
   * @param isShow
   */
  public void setRightOperationImgVisiable(boolean isShow){
	  if(isShow){
		  rightOperation_img.setVisibility(View.VISIBLE);
	  }else{
		  rightOperation_img.setVisibility(View.GONE);
	  }
  }
  
  /**
   * Right-side pill button; an imgResId of -1 hides its icon, just as in setLeftOperationRedBtn.
   */
  public void setRightOperationRedBtn(int imgResId,int layoutBgResId,ColorStateList textColor,String text,OnClickListener onClickListener){
    rightOperation_tv.setVisibility(View.GONE);
	rightOperation_img.setVisibility(View.GONE);
    rightOperation_btn.setVisibility(View.VISIBLE);
    rightOperation_btn.setBackgroundResource(layoutBgResId);
    
    if(imgResId == -1){
	    rightOperation_btn_img.setVisibility(View.GONE);
	}else{
	    rightOperation_btn_img.setVisibility(View.VISIBLE);
	    rightOperation_btn_img.setImageResource(imgResId);
	}
    rightOperation_btn_tv.setText(text);
    rightOperation_btn_tv.setTextColor(textColor);
    rightOperation_btn.setOnClickListener(onClickListener);
  }
  
  /**
   * 设置右侧图片，文字，图片都隐藏
   */
  public void setRightOperationNull() {
	  // Hides every right widget; the right red dot is a separate view and keeps its state.
	  rightOperation_tv.setVisibility(View.GONE);
	  rightOperation_img.setVisibility(View.GONE);
	  rightOperation_btn.setVisibility(View.GONE);
  }

  /**
   * 设置右上角红点的可见性
   */
  public void setRightRedTipVisiable(boolean isVisible){
	  if(isVisible) {
		  rightOperation_tip_tv.setVisibility(View.VISIBLE);
	  } else {
		  rightOperation_tip_tv.setVisibility(View.GONE);
	  }
  }
  
  public ImageView getLeftOperationImg() {
	  // Returns leftOperation_tv_img, the icon driven by setLeftOperationBack and
	  // setLeftOperationBackVisiable; leftOperation_img is not exposed.
	  return leftOperation_tv_img;
  }

  public TextView getTitle() {
    // Exposes the title view directly, so text set on it bypasses the truncation in setTitle.
    return title;
  }

  public TextView getRightOperation_tv() {
    return rightOperation_tv;
  }

}
