/*
 * Animates cards in a pager as the user swipes. On each scroll tick it raises the elevation of the
 * card being left and the card being approached in proportion to swipe progress, and also their
 * scale when scaling is enabled. The constructor registers it as a page change listener.
 * mLastOffset carries the previous offset between ticks so the swipe direction can be worked out.
 * Page selection is forwarded to an optional CardPageListener.
 */
package me.andpay.apos.fln.screen.pagetransformer;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import me.andpay.apos.cmview.CustomViewpager;
import me.andpay.apos.fln.screen.adapter.CardPagerAdapter;

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private CustomViewpager mViewPager;
    private CardPagerAdapter mAdapter;
    private boolean mScalingEnabled;
    private CardPageListener cardPageListener;

    public void setCardPageListener(CardPageListener cardPageListener) {
        this.cardPageListener = cardPageListener;
    }

    public ShadowTransformer(CustomViewpager viewPager, CardPagerAdapter adapter) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        mAdapter = adapter;
    }

    public void enableScaling(boolean enable) {
        // Acts only on a change of state, so repeated calls with the same value just reassign the
        // flag.
        if (mScalingEnabled && !enable) {
            // shrink current item
            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1);
                currentCard.animate().scaleX(1);
            }
        } else if (!mScalingEnabled && enable) {
            // grow current item
            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
            if (currentCard != null) {
                // 1.1 matches the peak scale onPageScrolled gives a card at offset zero (1.0 +
                // 0.1).
                currentCard.animate().scaleY(1.1f);
                currentCard.animate().scaleX(1.1f);
            }
        }
        mScalingEnabled = enable;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float baseElevation = mAdapter.getBaseElevation();
        float currentCardElevation = 0;
        float nextCardElevation = 0;
        float realOffset;
        // A falling offset means a swipe toward the lower index. mLastOffset starts at 0, so the
        // first tick always counts as going right.
        boolean goingLeft = mLastOffset > positionOffset;

        // If we're going backwards, onPageScrolled receives the last position
        // instead of the current one
        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            // Example: position 2, offset 0.3, going left gives current 3, next 2 and realOffset
            // 0.7, so card 3 scales to 1.03 and card 2 to 1.07.
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // Skips indices past the last page; going right from the last page makes nextPosition
        // equal count, which skips the whole update.
        if (realCurrentPosition <= mAdapter.getCount() - 1 && nextPosition <= mAdapter.getCount() - 1) {
            // 求出realCurrentPosition项的缩放elevation
            CardView currentCard = mAdapter.getCardViewAt(realCurrentPosition);

            // We might be scrolling fast enough so that the next (or previous) card
            // was already destroyed or a card from a random position is still not bound
            if (currentCard != null) {
                if (mScalingEnabled) {
                    double currentScale = 1.0 + 1.0 * 0.1 * (1 - realOffset);
                    currentCard.setScaleX((float)currentScale);
                    currentCard.setScaleY((float)currentScale);
                }
                // Falls from 8x base at realOffset 0 to 1x base at 1; for example, base 2 and
                // realOffset 0.25 give 2*7*0.75+2 = 12.5.
                currentCardElevation = (baseElevation * 7.0f * (1 - realOffset) + baseElevation);
                currentCard.setCardElevation(currentCardElevation);
            }

            // 求出nextPosition项的缩放elevation
            CardView nextCard = mAdapter.getCardViewAt(nextPosition);

            if (nextCard != null) {
                if (mScalingEnabled) {
                    double nextScale = 1.0 + 1.0 * 0.1 * realOffset;
                    nextCard.setScaleX((float)nextScale);
                    nextCard.setScaleY((float)nextScale);
                }
                // Mirrors the current card, rising from base to 8x base, so the two elevations
                // always sum to 9x base.
                nextCardElevation = (baseElevation + 7.0f * baseElevation * realOffset);
                nextCard.setCardElevation(nextCardElevation);
            }
            // Saved only when both indices are in range, so the next direction test compares
            // against the last in-range offset.
            mLastOffset = positionOffset;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The height is reset only when a listener is set; without one, the pager keeps its
        // previous height.
        if (cardPageListener != null) {
            cardPageListener.onPageSelected(position);
            mViewPager.resetHeight(position);
        }
    }

    @Override
    public void transformPage(View page, float position) {

    }

    private float mLastOffset;

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 页面选中回调
     */
    public interface CardPageListener {
        /**
         * Receives the newly selected page index before the pager height is reset.
         */
        abstract void onPageSelected(int position);
    }
}
