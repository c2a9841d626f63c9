/*
 * A pull-to-refresh header for PtrFrameLayout that shows an arrow, a spinner and a status text,
 * driven by the frame's PtrUIHandler callbacks. The reset, prepare, begin and complete callbacks
 * set which views are visible and the text for each stage. onUIPositionChange flips the arrow and
 * updates the text when the pull crosses the frame's refresh offset while touched, and reports
 * every position to an optional listener.
 */
package com.belrelix.fivestarcoin.mvp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrelix.fivestarcoin.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class CubeHeader extends FrameLayout implements PtrUIHandler {

    private TextView mTitleTextView;
    private ProgressBar mProgressBar;
    private ImageView mRotateView;
    /**
     * Duration in milliseconds of each arrow rotation.
     */
    private int mRotateAniTime = 150;
    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;
    private LinearLayout llRoot;
    /**
     * Set only by the listener constructor; the XML constructor leaves it null and no positions
     * are reported.
     */
    private OnHeaderPositionListener listener;

    /**
     * Receives the current pull offset and this header's height on every position change.
     */
    public interface OnHeaderPositionListener {
        void onPositionChange(int offset, int headerHeight);
    }

    public CubeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        View header = LayoutInflater.from(getContext()).inflate(R.layout.view_cube_header, this);
        mTitleTextView = (TextView) header.findViewById(R.id.tv_text);
        mProgressBar = (ProgressBar) header.findViewById(R.id.progressbar);
        mRotateView = (ImageView) header.findViewById(R.id.iv_arrow);
        buildAnimation();
        resetView();
    }

    public CubeHeader(Context context, OnHeaderPositionListener listener) {
        super(context);
        View header = LayoutInflater.from(getContext()).inflate(R.layout.view_cube_header, this);
        mTitleTextView = (TextView) header.findViewById(R.id.tv_text);
        mProgressBar = (ProgressBar) header.findViewById(R.id.progressbar);
        mRotateView = (ImageView) header.findViewById(R.id.iv_arrow);
        this.listener = listener;
        buildAnimation();
        resetView();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mProgressBar.setVisibility(View.INVISIBLE);
        mRotateView.setVisibility(VISIBLE);
        mTitleTextView.setVisibility(VISIBLE);
        if (frame.isPullToRefresh()) {
            mTitleTextView.setText(getResources().getString(R.string.pull_down_to_refresh));
        } else {
            mTitleTextView.setText(getResources().getString(R.string.continue_pull_to_refresh));
        }

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        hideRotateView();
        mProgressBar.setVisibility(VISIBLE);
        mTitleTextView.setVisibility(VISIBLE);
        mTitleTextView.setText(getResources().getString(R.string.refreshing));
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        hideRotateView();
        mProgressBar.setVisibility(View.INVISIBLE);
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setText(getResources().getString(R.string.refresh_complete));
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        if (listener != null) {
            // Called on every position update, before any threshold check.
            listener.onPositionChange(currentPos, getHeight());
        }

        // Fires only on the update that crosses the threshold. With an offset of 100, moving from
        // 102 to 97 reverses the arrow, and moving from 98 to 105 flips it. A position equal to
        // the offset counts as already across on the way down.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // Only while the finger is down and the frame is still in the prepare state; crossings
            // during the frame's own scrolling are ignored.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromBottomUnderTouch(frame);
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mReverseFlipAnimation);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromTopUnderTouch(frame);
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mFlipAnimation);
                }
            }
        }
    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        // The release text is set only when the frame is not in pull-to-refresh mode; otherwise
        // the text is left as it is.
        if (!frame.isPullToRefresh()) {
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(getResources().getString(R.string.release_to_refresh));
        }
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
        mTitleTextView.setVisibility(VISIBLE);
        if (frame.isPullToRefresh()) {
            mTitleTextView.setText(getResources().getString(R.string.pull_down_to_refresh));
        } else {
            mTitleTextView.setText(getResources().getString(R.string.continue_pull_to_refresh));
        }
    }

    private void buildAnimation() {
        // Rotates about the image centre. fillAfter keeps the arrow at -180 after the flip, and
        // the reverse animation starts from there and returns it to 0.
        mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(mRotateAniTime);
        mFlipAnimation.setFillAfter(true);

        mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(mRotateAniTime);
        mReverseFlipAnimation.setFillAfter(true);
    }

    private void resetView() {
        hideRotateView();
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    private void hideRotateView() {
        // Clearing the animation first drops the held rotation, so the arrow starts upright the
        // next time it is shown.
        mRotateView.clearAnimation();
        mRotateView.setVisibility(INVISIBLE);
    }
}
