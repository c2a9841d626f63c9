// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): moves the MagicIndicators to a
// newly selected page, as if the pager had scrolled there, over an animation.
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class FragmentContainerHelper {

    private final List<MagicIndicator> mMagicIndicators;
    private ValueAnimator mScrollAnimator;
    private int mLastSelectedIndex;
    private int mDuration = 150;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    public FragmentContainerHelper(MagicIndicator... magicIndicators) {
        mMagicIndicators = Arrays.asList(magicIndicators);
    }

    /**
     * The place of a title just outside the list (index -1 or count), imitated from its neighbour,
     * for indicators that move past either end.
     */
    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index <= positionDataList.size() - 1) return positionDataList.get(index);
        PositionData result = new PositionData();
        PositionData reference;
        int offset;
        if (index < 0) {
            offset = index;
            reference = positionDataList.get(0);
        } else {
            offset = index - positionDataList.size() + 1;
            reference = positionDataList.get(positionDataList.size() - 1);
        }
        result.mLeft = reference.mLeft + offset * reference.width();
        result.mTop = reference.mTop;
        result.mRight = reference.mRight + offset * reference.width();
        result.mBottom = reference.mBottom;
        result.mContentLeft = reference.mContentLeft + offset * reference.width();
        result.mContentTop = reference.mContentTop;
        result.mContentRight = reference.mContentRight + offset * reference.width();
        result.mContentBottom = reference.mContentBottom;
        return result;
    }

    /**
     * MagicIndicator also has handlePageSelected(int, boolean), which can move the indicators at
     * once without animating; this stub has only the animated form.
     */
    public void handlePageSelected(int selectedIndex) {
        if (mLastSelectedIndex == selectedIndex) return;
        if (mScrollAnimator != null && mScrollAnimator.isRunning()) mScrollAnimator.cancel();
        dispatchPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        dispatchPageSelected(selectedIndex);
        float from = mLastSelectedIndex;
        mLastSelectedIndex = selectedIndex;
        mScrollAnimator = ValueAnimator.ofFloat(from, selectedIndex);
        mScrollAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            int position = (int) Math.floor(value);
            dispatchPageScrolled(position, value - position, 0);
        });
        mScrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dispatchPageScrolled(selectedIndex, 0f, 0);
                dispatchPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            }
        });
        mScrollAnimator.setInterpolator(mInterpolator);
        mScrollAnimator.setDuration(mDuration);
        mScrollAnimator.start();
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator == null ? new AccelerateDecelerateInterpolator() : interpolator;
    }

    private void dispatchPageSelected(int pageIndex) {
        for (MagicIndicator indicator : mMagicIndicators) indicator.onPageSelected(pageIndex);
    }

    private void dispatchPageScrollStateChanged(int state) {
        for (MagicIndicator indicator : mMagicIndicators) indicator.onPageScrollStateChanged(state);
    }

    private void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }
}
