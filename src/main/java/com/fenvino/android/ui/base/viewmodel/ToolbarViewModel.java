/*
 * Exposes observable fields and click commands that layout_toolbar binds to, so screens change the
 * toolbar through their view model rather than its views. The back command ends the screen through
 * BaseViewModel, and the right-side commands call empty hooks that subclasses override.
 */
package com.fenvino.android.ui.base.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.fenvino.android.base.BaseViewModel;
import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.command.VoidAction;

/**
 * View model of layout_toolbar: title, optional right text or icon. The back icon finishes the
 * screen; the right text and icon call the methods a screen's view model overrides.
 */
public class ToolbarViewModel extends BaseViewModel {
    public ObservableField<String> titleText = new ObservableField<>("");
    public ObservableField<String> rightText = new ObservableField<>("更多");
    /**
     * Both right-side controls start hidden; a screen sets VISIBLE to show one.
     */
    public ObservableInt rightTextVisibleObservable = new ObservableInt(View.GONE);
    public ObservableInt rightIconVisibleObservable = new ObservableInt(View.GONE);

    public ToolbarViewModel(@NonNull Application application) {
        super(application);
    }

    public BindingCommand leftIconCommand = new BindingCommand(new VoidAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand rightTextCommand = new BindingCommand(new VoidAction() {
        @Override
        public void call() {
            rightTextOnClick();
        }
    });

    public BindingCommand rightIconCommand = new BindingCommand(new VoidAction() {
        @Override
        public void call() {
            rightIconOnClick();
        }
    });

    /**
     * Does nothing here; subclasses override it to handle the tap.
     */
    protected void rightTextOnClick() {
    }

    protected void rightIconOnClick() {
    }
}
