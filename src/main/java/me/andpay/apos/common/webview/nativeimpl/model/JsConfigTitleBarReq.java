package me.andpay.apos.common.webview.nativeimpl.model;

import java.util.List;

/**
 * How a page wants the title bar; colours may be written 0xRRGGBB.
 */
public class JsConfigTitleBarReq {

    private boolean showTitleBar;

    private String backgroundColor;

    private String titleColor;

    private List<JsConfigTitleButtonArrModel> titleButtonArr;

    private String rightIcon;

    private String rightText;

    private String rightTextColor;

    private int rightTextSize;

    private String leftIcon;

    private String leftText;

    private String leftTextColor;

    private int leftTextSize;

    private boolean hideLeftItem;

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public List<JsConfigTitleButtonArrModel> getTitleButtonArr() {
        return titleButtonArr;
    }

    public void setTitleButtonArr(List<JsConfigTitleButtonArrModel> titleButtonArr) {
        this.titleButtonArr = titleButtonArr;
    }

    public String getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(String rightIcon) {
        this.rightIcon = rightIcon;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(String rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    public int getRightTextSize() {
        return rightTextSize;
    }

    public void setRightTextSize(int rightTextSize) {
        this.rightTextSize = rightTextSize;
    }

    public String getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(String leftIcon) {
        this.leftIcon = leftIcon;
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public String getLeftTextColor() {
        return leftTextColor;
    }

    public void setLeftTextColor(String leftTextColor) {
        this.leftTextColor = leftTextColor;
    }

    public int getLeftTextSize() {
        return leftTextSize;
    }

    public void setLeftTextSize(int leftTextSize) {
        this.leftTextSize = leftTextSize;
    }

    public boolean isHideLeftItem() {
        return hideLeftItem;
    }

    public void setHideLeftItem(boolean hideLeftItem) {
        this.hideLeftItem = hideLeftItem;
    }
}
