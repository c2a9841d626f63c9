/*
 * Lays out up to three step views and one child declared in the layout file inside one
 * FrameLayout, and keeps exactly one of them visible. The constructors read the step layouts and
 * the starting status from XML attributes; the overridden addView methods record the first child
 * that is not a step view as the XML view. When the view is attached to a window, the starting
 * status is applied; afterwards setStep, setViewStatus and setViewBindStatus switch or replace
 * views. Every switch goes through setInitailView, which hides all views and then shows the one
 * matching mViewStatus.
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

/**
 * 分步骤显示的多状态视图:三个步骤视图加上布局文件中声明的子视图,同一时间只显示其中一个
 */

public class VerifyMultiStateView extends FrameLayout {

    /**
     * 视图状态
     * stepOneStatus:第一步
     * stepTwoStatus:第二步
     * stepThreeStatus:第三步
     * inXMLViewStatus : 获取在布局文件中的视图
     */
    public enum ViewStatus {
        /**
         * Order matters: the ordinals line up with the STATUS_* attribute values 0 to 3 read in
         * init.
         */
        stepOneStatus,
        stepTwoStatus,
        stepThreeStatus,
        inXMLViewStatus,
    }

    public VerifyMultiStateView(Context context) {
        this(context,null);
    }
    public VerifyMultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    //在布局文件中声明的属性

    //初始状态,在布局文件中声明,通过它来确定哪个视图为初始状态
    private ViewStatus mViewStatus = ViewStatus.stepOneStatus;

    /**
     * Integer values of the initViewStatus attribute; each maps to the enum constant of the same
     * position.
     */
    private final int STATUS_STEP_ONE = 0;
    private final int STATUS_STEP_TWO = 1;
    private final int STATUS_STEP_THREE = 2;
    private final int STATUS_IN_XML_VIEW = 3;

    public VerifyMultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public VerifyMultiStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Every constructor reaches this, so mInflater and the attribute step views exist whichever
     * one built the view.
     */
    private void init(AttributeSet attrs) {
        mInflater = LayoutInflater.from(getContext());
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VerifyMultiStateView);
        int id;

        // A missing attribute yields -1, so that step view stays null and any later switch to it
        // throws.
        id = typedArray.getResourceId(R.styleable.VerifyMultiStateView_stepOneStateView, -1);
        if (id != -1) {
            // The layout is inflated without a parent, so its root's layout_ attributes are not
            // applied. The field is set before addView so that isInXMLView sees it as a step view
            // and does not record it as the XML child.
            viewStepOne = mInflater.inflate(id, null, false);
            addView(viewStepOne);
        }
        id = typedArray.getResourceId(R.styleable.VerifyMultiStateView_stepTwoStateView, -1);
        if (id != -1) {
            viewStepTwo = mInflater.inflate(id, null, false);
            addView(viewStepTwo);
        }
        id = typedArray.getResourceId(R.styleable.VerifyMultiStateView_stepThreeStateView, -1);
        if (id != -1) {
            viewStepThree = mInflater.inflate(id, null, false);
            addView(viewStepThree);
        }
        // If the attribute is absent (-1) or holds a value outside 0 to 3, mViewStatus keeps its
        // stepOneStatus default.
        int viewStatus = typedArray.getInt(R.styleable.VerifyMultiStateView_initViewStatus, -1);
        if (viewStatus != -1) {
            switch (viewStatus) {
                case STATUS_STEP_ONE:
                    mViewStatus = ViewStatus.stepOneStatus;
                    break;
                case STATUS_STEP_TWO:
                    mViewStatus = ViewStatus.stepTwoStatus;
                    break;
                case STATUS_STEP_THREE:
                    mViewStatus = ViewStatus.stepThreeStatus;
                    break;
                case STATUS_IN_XML_VIEW:
                    mViewStatus = ViewStatus.inXMLViewStatus;
                    break;
            }
        }
        // The TypedArray must be recycled once all attributes are read.
        typedArray.recycle();
    }

    // 重写addView,用来记录布局文件中声明的子视图
    @Override
    public void addView(View child) {
        // The same check runs in every addView and addViewInLayout overload, so the XML child is
        // recorded whichever path the inflater or caller uses.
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
     * 判断是否为xml布局文件单独的view
     */
    private boolean isInXMLView(View child) {
        //只允许记录一个xml布局文件中的视图,如果mInXMLView不为空且不是当前添加的视图,则false
        if (mInXMLView != null && mInXMLView != child) {
            return false;
        }

        // Step views are compared by reference, so a step view must already be stored in its field
        // before it is added, or it would be taken for the XML child.
        if (child == viewStepOne || child == viewStepTwo || child == viewStepThree) {
            return false;
        }

        // The first non-step child wins; for example, if the layout file declares two children,
        // only the first is recorded and the second stays visible alongside whatever step is
        // shown.
        return true;
    }

    /**
     * 布局文件中声明的子视图
     */
    private View mInXMLView;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Timber.e("onAttachedToWindow()");
        // The view requires one child declared in the layout file; without it, attaching throws.
        if (mInXMLView == null) {
            throw new IllegalArgumentException("MyMultiStateView in XML must have child");
        }

        // This runs on each attach, so reattaching shows the view for the current mViewStatus
        // again.
        setInitailView();
    }

    private LayoutInflater mInflater;
    private View viewStepOne, viewStepTwo, viewStepThree;

    /**
     * Shows the view for mViewStatus and throws NullPointerException when that view was never set,
     * so a status whose view is missing fails at once.
     */
    private void setInitailView() {
        switch (mViewStatus) {
            case stepOneStatus:
                if (viewStepOne != null) {
                    setViewShowOrHidden(viewStepOne);
                } else {
                    throw new NullPointerException("viewStepOne is null");
                }
                break;
            case stepTwoStatus:
                if (viewStepTwo != null) {
                    setViewShowOrHidden(viewStepTwo);
                } else {
                    throw new NullPointerException("viewStepTwo is null");
                }
                break;
            case stepThreeStatus:
                if (viewStepThree != null) {
                    setViewShowOrHidden(viewStepThree);
                } else {
                    throw new NullPointerException("viewStepThree is null");
                }
                break;
            case inXMLViewStatus:
                if (mInXMLView != null) {
                    setViewShowOrHidden(mInXMLView);
                } else {
                    throw new NullPointerException("InXMLView is null");
                }
                break;
        }
    }

    //显示其中一个View,并隐藏其它三个View
    private void setViewShowOrHidden(View view) {
        // Every candidate is hidden first, then only the requested view is made visible.
        mInXMLView.setVisibility(GONE);
        if (viewStepOne != null) viewStepOne.setVisibility(GONE);
        if (viewStepTwo != null) viewStepTwo.setVisibility(GONE);
        if (viewStepThree != null) viewStepThree.setVisibility(GONE);
        view.setVisibility(VISIBLE);
    }

    /**
     * 根据当前状态ViewStaus获取对应的view
     */
    public View getViewByState(ViewStatus status) {
        switch (status) {
            case stepOneStatus:
                return viewStepOne;
            case stepTwoStatus:
                return viewStepTwo;
            case stepThreeStatus:
                return viewStepThree;
            case inXMLViewStatus:
                return mInXMLView;

            default:
                // Unreachable for a non-null status, since all four constants return above; the
                // step cases may still return null when no view was set.
                return null;
        }
    }

    /**
     * 返回当前所使用的状态
     *
     * @return ViewStatus
     */
    public ViewStatus getNowViewStatus() {
        return this.mViewStatus;
    }

    /**
     * 改变显示为对应ViewStatews视图的样式
     */

    public void setViewStatus(ViewStatus viewStatus) {
        this.mViewStatus = viewStatus;
        setInitailView();
    }

    /**
     * 代表step 1~3步
     *
     * @param step
     */
    public void setStep(int step) {
        // Any value other than 2 or 3 falls back to step one; for example, setStep(0) and
        // setStep(7) both show step one.
        if (step == 1) {
            setViewStatus(ViewStatus.stepOneStatus);
        } else if (step == 2) {
            setViewStatus(ViewStatus.stepTwoStatus);
        } else if (step == 3) {
            setViewStatus(ViewStatus.stepThreeStatus);
        } else {
            setViewStatus(ViewStatus.stepOneStatus);
        }
    }

    /**
     * 设置指定状态的视图
     * viewStatus应该设置成哪种状态
     * applyStatus是否需要设置成当前定义的状态
     */
    public void setViewBindStatus(int viewResId, ViewStatus viewStatus) {
        // Inflated without a parent, as in init, before being bound without changing the current
        // status.
        View view = mInflater.inflate(viewResId, null);
        setViewBindStatus(view, viewStatus);
    }

    public void setViewBindStatus(int viewResId, ViewStatus viewStatus, boolean applyStatus) {
        View view = mInflater.inflate(viewResId, null);
        setViewBindStatus(view, viewStatus, applyStatus);
    }

    public void setViewBindStatus(View view, ViewStatus viewStatus) {
        setViewBindStatus(view, viewStatus, false);
    }

    /**
     * 传入一个视图并设置为对应状态的视图
     */

    public void setViewBindStatus(View view, ViewStatus viewStatus, boolean applyStatus) {
        // Each case removes the old view for that status before adding the new one, so a status
        // never has two children.
        switch (viewStatus) {
            case stepOneStatus:
                if (viewStepOne != null) {
                    removeView(viewStepOne);
                }
                // The field is assigned before addView so the overridden addView treats the view
                // as a step view.
                this.viewStepOne = view;
                addView(viewStepOne);
                break;
            case stepTwoStatus:
                if (viewStepTwo != null) {
                    removeView(viewStepTwo);
                }
                this.viewStepTwo = view;
                addView(viewStepTwo);
                break;
            case stepThreeStatus:
                if (viewStepThree != null) {
                    removeView(viewStepThree);
                }
                this.viewStepThree = view;
                addView(viewStepThree);
                break;
            case inXMLViewStatus:
                if (mInXMLView != null) {
                    removeView(mInXMLView);
                }
                // Assigning first makes isInXMLView match the new view, so it is recorded again as
                // the XML child.
                mInXMLView = view;
                addView(mInXMLView);
                break;
        }
        // With applyStatus, the new view becomes the shown one; otherwise it is hidden unless it
        // belongs to the current status, in which case it keeps its own visibility.
        if (applyStatus) {
            this.mViewStatus = viewStatus;
            setInitailView();
        } else if (viewStatus != mViewStatus) {
            view.setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        // Only logs; the XML child has already been captured by the addView overrides during
        // inflation.
        super.onFinishInflate();
        Timber.e("onFinishInflate()");
    }
}
