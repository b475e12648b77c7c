/*
 * One process-wide factory that builds view models needing the Application. Double-checked locking
 * creates it on the first getInstance call; create returns a LoginViewModel for any class it fits
 * and throws for every other class.
 */
package com.fenvino.android.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.fenvino.android.ui.login.LoginViewModel;

/**
 * Creates the view models whose constructors take the Application.
 */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * volatile so a thread never sees a partly built instance during double-checked locking.
     */
    private static volatile AppViewModelFactory INSTANCE;
    private final Application application;

    public static AppViewModelFactory getInstance(Application application) {
        // The Application from the first call is kept; later arguments are ignored.
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppViewModelFactory(application);
                }
            }
        }
        return INSTANCE;
    }

    private AppViewModelFactory(Application application) {
        this.application = application;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Also matches when a superclass of LoginViewModel is asked for.
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(application);
        }
        // Any other requested class fails here, not with null.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
