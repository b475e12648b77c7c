package me.fenvino.android.base;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.bus.event.SingleLiveEvent;

/**
 * Base of the screens' view models. startActivity and finish go to the screen that shows the
 * view model (BaseActivity, BaseFragment), which observes their events.
 */
public class BaseViewModel extends AndroidViewModel {
    public static final String CLASS = "CLASS";
    public static final String BUNDLE = "BUNDLE";

    private final SingleLiveEvent<Map<String, Object>> startActivityEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> finishEvent = new SingleLiveEvent<>();

    /** The back button of the data-bound title bars (activity_my_collection, activity_personal_information). */
    public BindingCommand backClickCommand = new BindingCommand(() -> finish());

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(CLASS, clz);
        if (bundle != null) {
            params.put(BUNDLE, bundle);
        }
        startActivityEvent.setValue(params);
    }

    /**
     * Asks the screen that holds this view model to close; BaseActivity and BaseFragment observe it.
     */
    public void finish() {
        finishEvent.setValue(true);
    }

    public SingleLiveEvent<Map<String, Object>> getStartActivityEvent() {
        return startActivityEvent;
    }

    public SingleLiveEvent<Boolean> getFinishEvent() {
        return finishEvent;
    }
}
