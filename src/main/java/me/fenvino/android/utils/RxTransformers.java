/*
 * Supplies reusable RxJava 2 pieces: lifecycle-binding transformers taken from a
 * LifecycleProvider, a transformer that moves subscription to the io scheduler and delivery to the
 * Android main thread, and one that rewrites errors through ExceptionHandle.
 */
package me.fenvino.android.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import me.fenvino.android.http.ExceptionHandle;

public class RxTransformers {
    public static LifecycleTransformer bindToLifecycle(LifecycleProvider provider) {
        return provider.bindToLifecycle();
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(Context context) {
        // A Context or Fragment that does not implement LifecycleProvider is rejected with
        // IllegalArgumentException before the cast could fail with a ClassCastException.
        if (!(context instanceof LifecycleProvider)) {
            throw new IllegalArgumentException("context not the LifecycleProvider type");
        }
        return ((LifecycleProvider<?>) context).bindToLifecycle();
    }

    public static LifecycleTransformer bindToLifecycle(Fragment fragment) {
        if (!(fragment instanceof LifecycleProvider)) {
            throw new IllegalArgumentException("fragment not the LifecycleProvider type");
        }
        return ((LifecycleProvider<?>) fragment).bindToLifecycle();
    }

    public static ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // Upstream work runs on the io scheduler and emissions reach observers on the main
                // thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static ObservableTransformer exceptionTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // The error is not swallowed: ErrorResumer replaces it with Observable.error
                // carrying whatever ExceptionHandle.handleException returns, so the stream still
                // ends in onError.
                return upstream.onErrorResumeNext(new ErrorResumer());
            }
        };
    }

    private static class ErrorResumer<T> implements Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(Throwable throwable) {
            return Observable.error(ExceptionHandle.handleException(throwable));
        }
    }
}
