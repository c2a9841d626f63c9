/*
 * Puts up to four step views and one child declared in XML into a FrameLayout, and shows one of
 * them while hiding the rest, according to a ViewStatus. The step layouts and the starting status
 * come from styled attributes read in init. Every addView path checks whether a child is one of
 * the step views, and the first other child is recorded as the XML view. On attach the view
 * requires that XML child and shows the view for the current status; setViewStatus, setStep and
 * setViewBindStatus later switch or replace views. All of them share the step fields, mInXMLView
 * and mViewStatus, and every switch goes through setViewShowOrHidden.
 */
package com.belrelix.fivestarcoin.mvp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrelix.fivestarcoin.R;

import timber.log.Timber;

public class MyMultiStateView extends FrameLayout {

    /**
     * Integer codes of the msv_view_status attribute, matched in init: 0 to 3 select the four
     * steps and 4 selects the XML child.
     */
    private final int STATUS_STEP_ONE = 0;//一级
    private final int STATUS_STEP_TWO = 1;
    private final int STATUS_STEP_THREE = 2;
    private final int STATUS_STEP_FOUR = 3;

    private final int STATUS_IN_XML_VIEW = 4;

    private LayoutInflater mInflater;
    private View mInXMLView;//储存一开始XML中的内容

    /**
     * Each stays null until a layout attribute or setViewBindStatus supplies it; showing a state
     * whose view is still null throws in setInitailView.
     */
    private View viewStepOne;
    private View viewStepTwo;
    private View viewStepThree;
    private View viewStepFour;

    public enum ViewStatus {
        stepOneStatus,//一级
        stepTwoStatus,
        stepThreeStatus,
        stepFourStatus,

        inXMLViewStatus
    }

    /**
     * Stays stepOneStatus when the status attribute is absent or holds a value outside 0 to 4.
     */
    private ViewStatus mViewStatus = ViewStatus.stepOneStatus;

    public MyMultiStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * The shorter constructors chain to the three-argument one, so init runs once whichever
     * constructor is used.
     */
    public MyMultiStateView(Context context) {
        this(context, null);
    }

    public MyMultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyMultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Reads the four optional step layouts and the starting status from
     * R.styleable.MyMultiStateView, with -1 marking an unset attribute so those steps stay null;
     * every read must happen before the TypedArray is recycled.
     */
    private void init(AttributeSet attrs) {
        mInflater = LayoutInflater.from(getContext());
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyMultiStateView);
        int layoutIdStepOne = typedArray.getResourceId(R.styleable.MyMultiStateView_msv_view_step_one, -1);
        if (layoutIdStepOne != -1) {
            // The field is assigned before addView because isInXMLView compares children against
            // the step fields; if this view were added first while mInXMLView is still null, it
            // would be recorded as the XML child.
            viewStepOne = mInflater.inflate(layoutIdStepOne, null, false);
            addView(viewStepOne);
        }
        int layoutIdStepTwo = typedArray.getResourceId(R.styleable.MyMultiStateView_msv_view_step_two, -1);
        if (layoutIdStepTwo != -1) {
            viewStepTwo = mInflater.inflate(layoutIdStepTwo, null, false);
            addView(viewStepTwo);
        }
        int layoutIdStepThree = typedArray.getResourceId(R.styleable.MyMultiStateView_msv_view_step_three, -1);
        if (layoutIdStepThree != -1) {
            viewStepThree = mInflater.inflate(layoutIdStepThree, null, false);
            addView(viewStepThree);
        }
        int layoutIdStepFour = typedArray.getResourceId(R.styleable.MyMultiStateView_msv_view_step_four, -1);
        if (layoutIdStepFour != -1) {
            viewStepFour = mInflater.inflate(layoutIdStepFour, null, false);
            addView(viewStepFour);
        }

        // For example, a value of 2 selects stepThreeStatus, while 7 matches no case and leaves
        // the field's default.
        int viewSequencerStatus = typedArray.getInt(R.styleable.MyMultiStateView_msv_view_status, -1);
        if (viewSequencerStatus != -1) {
            switch (viewSequencerStatus) {
                case STATUS_STEP_ONE:
                    mViewStatus = ViewStatus.stepOneStatus;
                    break;
                case STATUS_STEP_TWO:
                    mViewStatus = ViewStatus.stepTwoStatus;
                    break;
                case STATUS_STEP_THREE:
                    mViewStatus = ViewStatus.stepThreeStatus;
                    break;
                case STATUS_STEP_FOUR:
                    mViewStatus = ViewStatus.stepFourStatus;
                    break;
                case STATUS_IN_XML_VIEW:
                    mViewStatus = ViewStatus.inXMLViewStatus;
                    break;
            }
        }
        typedArray.recycle();
    }

    /**
     * Each addView and addViewInLayout override records the child as mInXMLView when isInXMLView
     * accepts it and then defers to FrameLayout, so children inflated from XML are caught
     * whichever overload adds them.
     */
    @Override
    public void addView(View child) {
        if (isInXMLView(child)) {
            mInXMLView = child;
        }
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (isInXMLView(child)) {
            mInXMLView = child;
        }
        super.addView(child, index);

    }

    @Override
    public void addView(View child, int width, int height) {
        if (isInXMLView(child)) {
            mInXMLView = child;
        }
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (isInXMLView(child)) {
            mInXMLView = child;
        }
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (isInXMLView(child)) {
            mInXMLView = child;
        }
        super.addView(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        if (isInXMLView(child)) {
            mInXMLView = child;
        }
        return super.addViewInLayout(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        if (isInXMLView(child)) {
            mInXMLView = child;
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    /**
     * Accepts a child only while no XML child is recorded, or when it is the one already recorded,
     * and only if it is none of the four step views. Example: with XML children A then B, A is
     * accepted and B is not, so only A counts as the XML child.
     */
    private boolean isInXMLView(View view) {
        if (mInXMLView == null || mInXMLView == view) {
            if (view != viewStepOne && view != viewStepTwo && view != viewStepThree && view != viewStepFour) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Timber.e("onAttachedToWindow()");
        // Attaching without any non-step child fails here, so the layout must declare one.
        if (mInXMLView == null) {
            throw new IllegalArgumentException("MyMultiStateView in XML must have child");
        }
        // Runs on every attach, so a re-attached view again shows the view for mViewStatus.
        setInitailView();
    }

    /**
     * 按当前状态显示对应的View
     */
    private void setInitailView() {
        // Throws when the current status has no view bound, for example stepTwoStatus with no
        // msv_view_step_two and no setViewBindStatus call.
        switch (mViewStatus) {
            case stepOneStatus:
                if (viewStepOne == null) {
                    throw new NullPointerException("viewStepOne is null");
                } else {
                    setViewShowOrHidden(viewStepOne);
                }
                break;
            case stepTwoStatus:
                if (viewStepTwo == null) {
                    throw new NullPointerException("viewStepTwo is null");
                } else {
                    setViewShowOrHidden(viewStepTwo);
                }
                break;
            case stepThreeStatus:
                if (viewStepThree == null) {
                    throw new NullPointerException("viewStepThree is null");
                } else {
                    setViewShowOrHidden(viewStepThree);
                }
                break;
            case stepFourStatus:
                if (viewStepFour == null) {
                    throw new NullPointerException("viewStepFour is null");
                } else {
                    setViewShowOrHidden(viewStepFour);
                }
                break;
            case inXMLViewStatus:
                if (mInXMLView == null) {
                    throw new NullPointerException("InXMLView is null");
                } else {
                    setViewShowOrHidden(mInXMLView);
                }
                break;
        }
    }

    //隐藏其余View,只显示传入的View
    private void setViewShowOrHidden(View view) {
        if (mInXMLView != null) {
            mInXMLView.setVisibility(View.GONE);
        }
        if (viewStepOne != null) {
            viewStepOne.setVisibility(View.GONE);
        }
        if (viewStepTwo != null) {
            viewStepTwo.setVisibility(View.GONE);
        }
        if (viewStepThree != null) {
            viewStepThree.setVisibility(View.GONE);
        }
        if (viewStepFour != null) {
            viewStepFour.setVisibility(View.GONE);
        }
        // The target is made visible last, so it stays shown even though it was hidden above as
        // one of the fields.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null for a step that has no view bound yet.
     */
    public View getViewByState(ViewStatus status) {
        switch (status) {
            case stepOneStatus:
                return viewStepOne;
            case stepTwoStatus:
                return viewStepTwo;
            case stepThreeStatus:
                return viewStepThree;
            case stepFourStatus:
                return viewStepFour;
            case inXMLViewStatus:
                return mInXMLView;
        }
        return null;
    }

    public ViewStatus getNowViewStatus() {
        return mViewStatus;
    }

    /**
     * Shows the new state's view at once, even before attachment, and throws like setInitailView
     * if that view is null.
     */
    public void setViewStatus(ViewStatus mViewStatus) {
        this.mViewStatus = mViewStatus;
        setInitailView();
    }

    /**
     * Steps here start at 1, while the attribute codes start at 0; any other value, such as 0 or
     * 5, falls back to step one.
     */
    public void setStep(int step) {
        if (step == 1) {
            setViewStatus(MyMultiStateView.ViewStatus.stepOneStatus);
        } else if (step == 2) {
            setViewStatus(MyMultiStateView.ViewStatus.stepTwoStatus);
        } else if (step == 3) {
            setViewStatus(MyMultiStateView.ViewStatus.stepThreeStatus);
        } else if (step == 4) {
            setViewStatus(MyMultiStateView.ViewStatus.stepFourStatus);
        } else {
            setViewStatus(MyMultiStateView.ViewStatus.stepOneStatus);
        }
    }

    /**
     * @param layoutId      绑定的布局
     * @param bindViewState 绑定给谁
     */
    public void setViewBindStatus(int layoutId, ViewStatus bindViewState) {
        // Inflating with a null root means the layout's own root layout_ attributes are not
        // applied, and the view gets FrameLayout's default parameters when added.
        setViewBindStatus(mInflater.inflate(layoutId, null), bindViewState);
    }

    /**
     * @param layoutId      绑定的布局
     * @param bindViewState 绑定给谁
     * @param isInitial     是否立即setViewStatus
     */
    public void setViewBindStatus(int layoutId, ViewStatus bindViewState, boolean isInitial) {
        setViewBindStatus(mInflater.inflate(layoutId, null), bindViewState, isInitial);
    }

    /**
     * @param view          绑定的view
     * @param bindViewState 绑定给谁
     */
    public void setViewBindStatus(View view, ViewStatus bindViewState) {
        // By default the state does not switch, so the new view is hidden unless it belongs to the
        // current state.
        setViewBindStatus(view, bindViewState, false);
    }

    /**
     * @param view          绑定的view
     * @param bindViewState 绑定给谁
     * @param isInitial     是否立即setViewStatus
     */
    public void setViewBindStatus(View view, ViewStatus bindViewState, boolean isInitial) {
        // Replaces any view already bound to that state: the old one is removed before the field
        // points at the new one. The field is set before addView for the same reason as in init;
        // for inXMLViewStatus, this makes isInXMLView accept the view because it already equals
        // mInXMLView.
        switch (bindViewState) {
            case stepOneStatus:
                if (viewStepOne != null) {
                    removeView(viewStepOne);
                }
                viewStepOne = view;
                addView(viewStepOne);
                break;
            case stepTwoStatus:
                if (viewStepTwo != null) {
                    removeView(viewStepTwo);
                }
                viewStepTwo = view;
                addView(viewStepTwo);
                break;
            case stepThreeStatus:
                if (viewStepThree != null) {
                    removeView(viewStepThree);
                }
                viewStepThree = view;
                addView(viewStepThree);
                break;
            case stepFourStatus:
                if (viewStepFour != null) {
                    removeView(viewStepFour);
                }
                viewStepFour = view;
                addView(viewStepFour);
                break;
            case inXMLViewStatus:
                if (mInXMLView != null) {
                    removeView(mInXMLView);
                }
                mInXMLView = view;
                addView(mInXMLView);
                break;
        }
        // With isInitial, the bound state becomes current and the views are re-shown. Otherwise a
        // view bound to another state is hidden so it does not cover the shown one, and a view for
        // the current state stays visible as added.
        if (isInitial) {
            mViewStatus = bindViewState;
            setInitailView();
        } else if (bindViewState != mViewStatus) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Only logs: children from XML have already passed through the addView overrides by now, but
     * mInXMLView is checked only on attach.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Timber.e("onFinishInflate()");
    }

}
