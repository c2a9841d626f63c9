/*
 * The page counterpart of BaseMvpActivity, but tied to the view rather than the whole fragment.
 * beforeOnCreate runs before super.onCreate. Injection and takeView happen in onViewCreated, and
 * dropView happens in onDestroyView. When a page on the back stack loses its view and gets it
 * back, it therefore drops and re-takes its presenter each time.
 */
package com.belrelix.fivestarcoin.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrelix.fivestarcoin.MyApplication;
import com.belrelix.fivestarcoin.R;
import com.belrelix.fivestarcoin.di.DaggerFragmentComponent;
import com.belrelix.fivestarcoin.di.FragmentComponent;
import com.belrelix.fivestarcoin.utils.DialogFactory;

import javax.inject.Inject;

/**
 * A page with a presenter: beforeOnCreate() runs first, then the page shows layoutResID(), has
 * its presenter injected in initInject(), hands itself to it, and sets itself up in
 * initEventView() once its view exists. The presenter is handed back with the view.
 */
public abstract class BaseMvpFragment<T extends BasePresenter> extends Fragment implements BaseView {

    @Inject
    protected T presenter;

    private FragmentComponent fragmentComponent;
    private Dialog loadingDialog;

    /**
     * Layout inflated by onCreateView for every new view of this page.
     */
    protected abstract int layoutResID();

    protected abstract void beforeOnCreate();

    protected abstract void initInject();

    protected abstract void initEventView();

    /**
     * The host sets the top inset (the status bar's height) that the page keeps clear.
     */
    public void setWindowInsertPadding(int paddingTop) {
    }

    /**
     * beforeOnCreate runs ahead of super.onCreate, so anything it sets up is in place before the
     * fragment restores its state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        beforeOnCreate();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutResID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injecting here rather than in onCreate runs again for each recreated view, matching the
        // dropView in onDestroyView.
        initInject();
        if (presenter != null) {
            presenter.takeView(this);
        }
        initEventView();
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed with the view so it does not outlive the page's window.
        hideLoadingDialog();
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroyView();
    }

    public FragmentComponent getFragmentComponent() {
        if (fragmentComponent == null) {
            fragmentComponent = DaggerFragmentComponent.builder()
                    .appComponent(MyApplication.Companion.getAppComponent())
                    .build();
        }
        return fragmentComponent;
    }

    public T getPresenter() {
        return presenter;
    }

    public void toast(String message) {
        // requireContext throws when the page is not attached, so toasts must come while it is
        // attached.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same rule as the screen version: a new dialog only when none is showing. It is built on the
     * host activity, so the page must be attached.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogFactory.INSTANCE.getLoadingDialog(requireActivity(), getString(R.string.please_wait));
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
