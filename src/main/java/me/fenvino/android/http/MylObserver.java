package me.fenvino.android.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import me.fenvino.android.utils.LogUtils;

/**
 * Base observer of every gateway call: subclasses name their request in onType() and read the
 * MbaseResponse in onNext; the base logs the answer, a non-"0" status and transport errors.
 */
public abstract class MylObserver<T, R extends MRequest> implements Observer<MbaseResponse<T>> {
    protected Disposable disposable;

    public abstract R onType();

    private String typeName() {
        R request = onType();
        return request == null ? "" : request.getType();
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(MbaseResponse<T> response) {
        if (response == null) {
            LogUtils.e(typeName() + " response is null");
        } else if (!"0".equals(response.getStatus())) {
            LogUtils.e(typeName() + " status=" + response.getStatus() + ",desc=" + response.getDesc());
        } else {
            LogUtils.d(typeName() + " status=0");
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(typeName() + " onError: " + e);
    }

    @Override
    public void onComplete() {
    }
}
