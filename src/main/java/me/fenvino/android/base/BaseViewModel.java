package me.fenvino.android.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Base of the screens' view models.
 */
public class BaseViewModel extends AndroidViewModel {
    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    private final MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();

    public MutableLiveData<Boolean> getFinishEvent() {
        return finishEvent;
    }

    /**
     * Asks the screen that holds this view model to close; BaseActivity and BaseFragment observe it.
     */
    public void finish() {
        finishEvent.setValue(true);
    }
}
