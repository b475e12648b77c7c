/*
 * Collects disposables in one static CompositeDisposable and ignores null. clear disposes the held
 * items but keeps the container usable.
 */
package me.fenvino.android.bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the app's bus subscriptions: remove disposes one, clear disposes all.
 */
public class DisposableManager {
    private static CompositeDisposable disposables = new CompositeDisposable();

    public static boolean isDisposed() {
        return disposables.isDisposed();
    }

    public static void add(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // A disposed composite would dispose any new item at once, so add replaces it with a fresh
        // one.
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public static void remove(Disposable disposable) {
        if (disposable != null) {
            disposables.remove(disposable);
        }
    }

    public static void clear() {
        disposables.clear();
    }
}
