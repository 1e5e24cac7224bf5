package me.andpay.ma.lib.ui;

/**
 * Resources of the ui library, as the app's resource table numbers them.
 */
public final class R {
	private R() {
	}

	public static final class styleable {

		public static final int[] CenteredDrawableLayout = me.andpay.apos.R.styleable.CenteredDrawableLayout;

		public static final int CenteredDrawableLayout_drawableBottom = me.andpay.apos.R.styleable.CenteredDrawableLayout_drawableBottom;

		public static final int CenteredDrawableLayout_drawableBottomHeight = me.andpay.apos.R.styleable.CenteredDrawableLayout_drawableBottomHeight;

		public static final int CenteredDrawableLayout_drawableBottomWidth = me.andpay.apos.R.styleable.CenteredDrawableLayout_drawableBottomWidth;

		public static final int CenteredDrawableLayout_drawableLeft = me.andpay.apos.R.styleable.CenteredDrawableLayout_drawableLeft;

		public static final int CenteredDrawableLayout_drawableLeftHeight = me.andpay.apos.R.styleable.CenteredDrawableLayout_drawableLeftHeight;

		public static final int CenteredDrawableLayout_drawableLeftWidth = me.andpay.apos.R.styleable.CenteredDrawableLayout_drawableLeftWidth;

		public static final int CenteredDrawableLayout_drawablePadding = me.andpay.apos.R.styleable.CenteredDrawableLayout_drawablePadding;

		public static final int CenteredDrawableLayout_drawableRight = me.andpay.apos.R.styleable.CenteredDrawableLayout_drawableRight;

		public static final int CenteredDrawableLayout_drawableRightHeight = me.andpay.apos.R.styleable.CenteredDrawableLayout_drawableRightHeight;

		public static final int CenteredDrawableLayout_drawableRightWidth = me.andpay.apos.R.styleable.CenteredDrawableLayout_drawableRightWidth;

		public static final int CenteredDrawableLayout_drawableTop = me.andpay.apos.R.styleable.CenteredDrawableLayout_drawableTop;

		public static final int CenteredDrawableLayout_drawableTopHeight = me.andpay.apos.R.styleable.CenteredDrawableLayout_drawableTopHeight;

		public static final int CenteredDrawableLayout_drawableTopWidth = me.andpay.apos.R.styleable.CenteredDrawableLayout_drawableTopWidth;

		public static final int CenteredDrawableLayout_text = me.andpay.apos.R.styleable.CenteredDrawableLayout_text;

		public static final int CenteredDrawableLayout_textColor = me.andpay.apos.R.styleable.CenteredDrawableLayout_textColor;

		public static final int CenteredDrawableLayout_textSize = me.andpay.apos.R.styleable.CenteredDrawableLayout_textSize;

		public static final int CenteredDrawableLayout_textStyle = me.andpay.apos.R.styleable.CenteredDrawableLayout_textStyle;

		public static final int[] CountDownButton = me.andpay.apos.R.styleable.CountDownButton;

		public static final int CountDownButton_countDownEnabled = me.andpay.apos.R.styleable.CountDownButton_countDownEnabled;

		public static final int CountDownButton_countDownText = me.andpay.apos.R.styleable.CountDownButton_countDownText;

		public static final int CountDownButton_recountDownText = me.andpay.apos.R.styleable.CountDownButton_recountDownText;

		private styleable() {
		}
	}
}
