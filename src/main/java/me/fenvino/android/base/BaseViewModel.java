package me.fenvino.android.base;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import me.fenvino.android.bus.event.SingleLiveEvent;

/**
 * Base of the screens' view models. startActivity and finish are events that the screen's
 * BaseActivity/BaseFragment carries out.
 */
public class BaseViewModel extends AndroidViewModel {
    private final UIChangeLiveData uiChange = new UIChangeLiveData();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public UIChangeLiveData getUC() {
        return uiChange;
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        uiChange.startActivityEvent.setValue(new StartActivity(clz, bundle));
    }

    public void finish() {
        uiChange.finishEvent.call();
    }

    public static final class StartActivity {
        public final Class<?> clz;
        public final Bundle bundle;

        StartActivity(Class<?> clz, Bundle bundle) {
            this.clz = clz;
            this.bundle = bundle;
        }
    }

    public static final class UIChangeLiveData {
        public final SingleLiveEvent<StartActivity> startActivityEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    }
}
