/*
 * Abstract fragment that places a subclass layout inside a shared root FrameLayout, which also
 * holds a MylStateLayout for the loading, network-error and no-data states. onCreateView inflates
 * the root, reuses or inflates the content view and adds it as the first child. onViewCreated then
 * calls initView and initData. A separate loading dialog, created when first needed, covers
 * blocking progress.
 */
package com.fenvino.android.ui.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;

public abstract class BaseFragment extends Fragment {

    /**
     * Inflated once and kept across view rebuilds, so a later onCreateView reuses the same content
     * view and the widget state inside it.
     */
    private View contentView;
    private FrameLayout rootLayout;
    private MylStateLayout stateLayout;
    private LoadingDialogHelper loadingDialog;


    private View getCreateView(LayoutInflater inflater) {
        // Inflated with a null root, so the layout's own layout_ attributes are dropped when it is
        // later added to the root FrameLayout.
        return inflater.inflate(getLayoutById(), null);

    }

    @Nullable
    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public abstract int getLayoutById();

    public abstract void initView(View view);

    public void initData() {

    }

    public void reLoad(View v) {

    }

    public void hideProgress() {
    }

    public void close() {

    }

   /**
    * This and the other state methods do nothing until onCreateView has assigned stateLayout.
    */
   public void showLoading() {
        if (stateLayout != null) {
            stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
        }
    }

    public void hideLoading() {
            if (stateLayout != null) {
                stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            }
    }


    public void showProgress() {
        showProgress(true);
    }

    public void showProgress(boolean show) {
        showProgress(show, "");
    }

    public void showProgress(String message) {
        showProgress(true, message);
    }

    /**
     * All overloads end up here, with show defaulting to true and message defaulting to ""; for
     * example, showProgress("x") calls showProgress(true, "x"). Subclasses override this to show
     * anything.
     */
    public void showProgress(boolean show, String message) {
    }

    public void showNetError() {
            if (stateLayout != null) {
                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
            }
    }


    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }


    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showNoData(String content) {
            if (stateLayout != null) {
                // The text is set before the switch to the no-data state, so the state shows the
                // new message.
                stateLayout.setStateContent(content);
                stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
            }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = (FrameLayout) inflater.inflate(R.layout.fragment_base, container, false);
        stateLayout = rootLayout.findViewById(R.id.state);
        // When the view is rebuilt, the kept content view is first removed from its old parent,
        // because a View can have only one parent and addView would otherwise throw
        // IllegalStateException.
        if (null != contentView) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (null != parent) {
                parent.removeView(contentView);
            }
        } else {
            contentView = getCreateView(inflater);
        }
        // A tap on the state layout, such as on the error view, is forwarded to reLoad, which is
        // empty unless a subclass overrides it.
        stateLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reLoad(v);
            }
        });
        // Adding at index 0 makes the content the first child of the FrameLayout, so the state
        // layout draws on top of it.
        rootLayout.addView(contentView, 0);
        return rootLayout;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView gets the kept content view, not the root passed in as view, and it runs again
        // on the same view each time the view is rebuilt.
        initView(contentView);
        initData();
    }

    public void showLoadingProgress() {
        if (loadingDialog == null) {
            // The dialog is built from getContext(), so the first call must come while the
            // fragment is attached.
            loadingDialog = new LoadingDialogHelper(getContext());
        }
        loadingDialog.show();
    }

    public void hideLoadingProgress() {
        if (null != loadingDialog) {
            loadingDialog.dismisss();
        }
    }


}
