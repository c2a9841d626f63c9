/*
 * Base for screens that talk to a presenter. onCreate runs a fixed order: layout, injection,
 * takeView, then the subclass's own setup. onDestroy reverses it by closing the loading dialog and
 * calling dropView before the screen is torn down. The Dagger component is built lazily and kept
 * per screen. The loading dialog is held in one field, so show and hide pair up.
 */
package com.belrelix.fivestarcoin.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.belrelix.fivestarcoin.MyApplication;
import com.belrelix.fivestarcoin.R;
import com.belrelix.fivestarcoin.di.ActivityComponent;
import com.belrelix.fivestarcoin.di.DaggerActivityComponent;
import com.belrelix.fivestarcoin.utils.DialogFactory;

import javax.inject.Inject;

/**
 * A screen with a presenter: it shows layoutResID(), has the presenter injected in initInject(),
 * hands itself to the presenter, then sets itself up in initViewAndEvent(). The presenter is
 * handed back when the screen is destroyed.
 */
public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity implements BaseView {

    @Inject
    protected T presenter;

    private ActivityComponent activityComponent;
    private Dialog loadingDialog;

    protected abstract int layoutResID();

    protected abstract void initInject();

    protected abstract void initViewAndEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViewAndEvent so the subclass can find its views. Injection
        // and takeView come before it too, so the presenter is ready when events are wired.
        setContentView(layoutResID());
        initInject();
        // presenter stays null if initInject did not inject this screen; takeView and dropView are
        // then skipped.
        if (presenter != null) {
            presenter.takeView(this);
        }
        initViewAndEvent();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the window still exists, before super.onDestroy.
        hideLoadingDialog();
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();
    }

    public ActivityComponent getActivityComponent() {
        // The component is built on the first call and reused for the life of this screen.
        if (activityComponent == null) {
            activityComponent = DaggerActivityComponent.builder()
                    .appComponent(MyApplication.Companion.getAppComponent())
                    .build();
        }
        return activityComponent;
    }

    public T getPresenter() {
        return presenter;
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog() {
        // A new dialog is made only when none is showing, so repeated calls while loading leave a
        // single dialog.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogFactory.INSTANCE.getLoadingDialog(this, getString(R.string.please_wait));
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Hides the soft keyboard if it is open for this screen.
     */
    public void closeKeyBord() {
        View focus = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With nothing focused there is no window token to hide the keyboard from, so the call
        // does nothing.
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
