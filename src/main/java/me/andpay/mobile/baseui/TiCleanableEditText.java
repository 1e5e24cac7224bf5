/*
 * EditText with a clear icon on the right, XML-configured input filters and an optional segmenting
 * text watcher. The constructor reads styled attributes and android:maxLength, keeps the right
 * compound drawable as the clear icon, and installs a focus listener and a text watcher. Together
 * these show the icon only while the view has focus and non-empty text. Tapping the icon's area
 * clears the text. Filters are rebuilt from the current flags on every getText call, and on
 * setText when the length limit is positive, so the flag setters take effect at the next such
 * call.
 */
package me.andpay.mobile.baseui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import me.andpay.mobile.baseui.inputFilter.ChineseCharsFilter;
import me.andpay.mobile.baseui.inputFilter.ReplaceAllSpacesInputFilter;
import me.andpay.mobile.baseui.inputFilter.SpecialCharsFilter;
import me.andpay.mobile.baseui.inputFilter.TrimInputFilter;
import me.andpay.mobile.baseui.util.SegmentStringFactory;

public class TiCleanableEditText extends EditText {

    /**
     * Namespace used to read android:maxLength straight from the attribute set.
     */
    private static final String     XML_NAMESPACE_ANDROID = "http://schemas.android.com/apk/res/android";

    /**
     * Fallback length limit when android:maxLength is absent or negative.
     */
    private static final int        MAX_LENGTH            = 10000;

    /**
     * Lets the text watcher show the clear icon only while the view is focused.
     */
    private boolean                 isHasFocus;

    private TiCleanableEditFocusListener listener;

    /**
     * The right compound drawable kept at init; setClearDrawableVisible puts it back or removes
     * it.
     */
    private Drawable                mRightDrawable;

    /**
     * Limit for the LengthFilter that ends every filter set.
     */
    private int                     mMaxLength;

    private InputFilter[]           inputFilters          = null;

    /**
     * Used only when input spaces are not allowed; then ReplaceAllSpacesInputFilter is used
     * instead of TrimInputFilter.
     */
    private boolean                 isReplaceSpaces       = false;

    /**
     * Checked before every other filter flag; when true, only a length filter applies.
     */
    private boolean                 isAllowInputSpace     = false;

    //是否显示删除按钮图标
    private boolean                 isShowCleanImage      = true;

    // 是否允许输入特殊字符(包含空格)
    private boolean                 isAllowSpecialCharacter = true;

    //只允许输入汉字
    private boolean                 onlyAllowChineseCharacter = false;


    /**
     * Segmenting watcher from SegmentStringFactory; null when the segment type yields none.
     */
    private TextWatcher             textWatcher           = null;

    public TiCleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Callers must supply an AttributeSet, because initParamsValue reads android:maxLength
        // from it.
        init(context, attrs, 0);
    }

    public boolean isReplaceSpaces() {
        return isReplaceSpaces;
    }

    /**
     * Filter flags take effect only when getText or setText next rebuilds the filters.
     */
    public void setReplaceSpaces(boolean isReplaceSpaces) {
        this.isReplaceSpaces = isReplaceSpaces;
    }

    public boolean isAllowInputSpace() {
        return isAllowInputSpace;
    }

    public void setAllowInputSpace(boolean isAllowInputSpace) {
        this.isAllowInputSpace = isAllowInputSpace;
    }

    public boolean isShowCleanImage() {
        return isShowCleanImage;
    }

    public void setShowCleanImage(boolean isShowCleanImage) {
        this.isShowCleanImage = isShowCleanImage;
    }

    public boolean isAllowSpecialCharacter() {
        return isAllowSpecialCharacter;
    }

    public void setIsAllowSpecialCharacter(boolean isAllowSpecialCharacter) {
        this.isAllowSpecialCharacter = isAllowSpecialCharacter;
    }

    public boolean isOnlyAllowChineseCharacter() {
        return onlyAllowChineseCharacter;
    }

    public void setOnlyAllowChineseCharacter(boolean onlyAllowChineseCharacter) {
        this.onlyAllowChineseCharacter = onlyAllowChineseCharacter;
    }

    @Override
    public Editable getText() {
        // Filters are rebuilt on every read, including the read made by the focus listener.
        inputFilters = getInputFilters();
        setFilters(inputFilters);
        return super.getText();
    }
    

    @Override
    public void setText(CharSequence sb, TextView.BufferType bufferType) {
        // A null value is ignored and the current text stays; any other text is trimmed, so " 12 "
        // is set as "12".
        if(sb == null){
            return;
        }
        // mMaxLength is positive unless XML sets maxLength to 0, so the new text normally passes
        // through freshly built filters.
        if (mMaxLength > 0) {
            inputFilters = getInputFilters();
            setFilters(inputFilters);
        }
        super.setText(sb.toString().trim(), bufferType);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击右侧清除图标区域时清空内容
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            // Goes through the overridden setText; while focused, the text watcher then hides the
            // icon because the length is zero.
            this.setText("");
        }
        // The event still reaches EditText, so cursor and focus handling are kept.
        return super.onTouchEvent(event);
    }

    /**
     * 焦点改变的时候，有焦点的状态 和 没有焦点的状态切换
     */
    public void setFocusChangedListener(TiCleanableEditFocusListener listener) {
        // Only one listener is kept; a new call replaces it, and null stops notifications.
        this.listener = listener;
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    public void setClearDrawableVisible(boolean isVisible) {
        Drawable rightDrawable;
        // When show_clean_image is false, mRightDrawable stays null, so asking to show the icon
        // has no effect.
        if (isVisible) {
            rightDrawable = mRightDrawable;
        } else {
            rightDrawable = null;
        }
        // 使用代码设置该控件left, top, right, and bottom处的图标
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }

    @Override
    public void setEnabled(boolean isEnbale) {
        // Disabling hides the icon; enabling does not show it again until the next focus gain or text change.
        if (!isEnbale) {
            setClearDrawableVisible(isEnbale);
        }
        super.setEnabled(isEnbale);
    }

    public void setShakeAnimation() {
        // Attaches a five-cycle, one-second shake.
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     */
    public Animation shakeAnimation(int counts) {
        // CycleInterpolator makes the offset swing between -10 and +10 pixels on both axes, so the
        // shake is diagonal; with 5 counts each cycle takes 200 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 10);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * 根据分段类型，创建转换器，并添加
     * @param segmentType
     */
    public void addTextWatcherConvertor(int segmentType) {
        // Each call adds the new watcher; watchers added earlier stay attached and only the field
        // reference changes.
        textWatcher = SegmentStringFactory.getSegmentStringConvertor(segmentType, this);
        if (textWatcher != null)
            addTextChangedListener(textWatcher);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        // get styles value
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cleanable_edit_text_image, defStyle, 0);
        // Flags must be read first, because isShowCleanImage decides below whether the right
        // drawable is kept.
        initParamsValue(attrs, typedArray);

        if(this.isShowCleanImage()){
            // Index 2 is the right slot of the compound drawables set in XML.
            mRightDrawable = getCompoundDrawables()[2];

            // Without right_width and right_height in XML the intrinsic size is used.
            if (mRightDrawable != null) {
                // 设置该控件left, top, right, and bottom处的图标的大小
                mRightDrawable.setBounds(0, 0,
                        typedArray.getDimensionPixelSize(R.styleable.cleanable_edit_text_image_right_width, mRightDrawable.getIntrinsicWidth()), typedArray.getDimensionPixelSize(R.styleable.cleanable_edit_text_image_right_height, mRightDrawable.getIntrinsicHeight()));  // 必须设置图片大小，否则不显示
            }
        }
        
        // The focus listener updates isHasFocus, which the watcher below reads.
        setOnFocusChangeListener(new FocusChangeListenerImpl());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that changes while unfocused, for example through setText, leaves the icon
                // as it is.
                if (isHasFocus) {
                    setClearDrawableVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // During construction textWatcher is still null, so the converter chosen by the XML
        // segment_type is added; segment_type defaults to 0.
        if (textWatcher != null) {
            addTextChangedListener(textWatcher);
        } else {
            addTextWatcherConvertor(typedArray.getInt(R.styleable.cleanable_edit_text_image_segment_type, 0));
        }
        // Starts hidden; the focus listener and the text watcher show it while the view has focus and text.
        setClearDrawableVisible(false);
        // Returns the TypedArray; it must not be read after this.
        typedArray.recycle();
    }

    private void initParamsValue(AttributeSet attrs, TypedArray typedArray) {
        isReplaceSpaces = typedArray.getBoolean(R.styleable.cleanable_edit_text_image_replace_space, false);
        isAllowInputSpace = typedArray.getBoolean(R.styleable.cleanable_edit_text_image_allow_input_space, false);
        isShowCleanImage = typedArray.getBoolean(R.styleable.cleanable_edit_text_image_show_clean_image, true);
        isAllowSpecialCharacter = typedArray.getBoolean(R.styleable.cleanable_edit_text_image_allow_special_chars, true);
        onlyAllowChineseCharacter = typedArray.getBoolean(R.styleable.cleanable_edit_text_image_only_allow_chinese_chars, false);

        // Read from the attribute set because maxLength is a framework attribute outside the
        // styleable; -1 marks it as absent.
        mMaxLength = attrs.getAttributeIntValue(XML_NAMESPACE_ANDROID, "maxLength", -1);
        // Absent or negative values become 10000; an explicit 0 stays 0, so setText then skips
        // rebuilding the filters.
        if (mMaxLength < 0) {
            mMaxLength = MAX_LENGTH;
        }
    }

    private InputFilter[] getInputFilters() {
        // The first matching flag wins, so allow_input_space overrides replace_space, and
        // Chinese-only applies only while special characters are allowed: with allow_special_chars
        // false, SpecialCharsFilter is used and ChineseCharsFilter is not. Each set ends with a
        // LengthFilter of mMaxLength.
        if (isAllowInputSpace()) {
            return new InputFilter[] { new InputFilter.LengthFilter(mMaxLength)};
        } else if (isReplaceSpaces()) {
            return new InputFilter[] { new ReplaceAllSpacesInputFilter(),   // 如果是替换空格
                                        new InputFilter.LengthFilter(mMaxLength) };
        }else if(!isAllowSpecialCharacter()){
            return new InputFilter[] { new TrimInputFilter(),
                                        new SpecialCharsFilter(),
                                        new InputFilter.LengthFilter(mMaxLength) };
        }else if(isOnlyAllowChineseCharacter()){
            return new InputFilter[] { new TrimInputFilter(),
                                        new ChineseCharsFilter(),
                                        new InputFilter.LengthFilter(mMaxLength) };
        }else{
            return new InputFilter[] { new TrimInputFilter(),
                                        new InputFilter.LengthFilter(mMaxLength) };
        }
    }

    // 如果输入框有内容，焦点需要一直在EditText上，但右边的清除图标是否显示需要焦点来判断
    private class FocusChangeListenerImpl implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Stored before the icon update so the text watcher sees the new focus state.
            isHasFocus = hasFocus;
            if (isHasFocus) { // 获取焦点
                // getText here also rebuilds the input filters.
                boolean isVisible = getText().toString().length() >= 1;
                setClearDrawableVisible(isVisible);
            } else { // 失去焦点，将清除图标隐藏掉
                setClearDrawableVisible(false);
            }

            // The outside listener is told after the icon is updated, for both gains and losses of
            // focus.
            if (listener != null) {
                listener.onFocusChange(hasFocus);
            }
        }
    }
}
