/*
 * Checks that RxBus delivers posted events only to subscribers of the matching type, and that
 * DisposableManager.remove disposes the subscription so later posts no longer reach it.
 */
package me.fenvino.android.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class RxBusTest {
    @Test
    public void eventsReachSubscribersOfTheirTypeUntilRemoved() {
        List<String> got = new ArrayList<>();
        Disposable d = RxBus.getDefault().toObservable(String.class).subscribe(got::add);
        DisposableManager.add(d);

        RxBus.getDefault().post("login");
        // An Integer post must not reach the String subscriber.
        RxBus.getDefault().post(42);
        assertEquals(1, got.size());
        assertEquals("login", got.get(0));

        DisposableManager.remove(d);
        assertTrue(d.isDisposed());
        RxBus.getDefault().post("logout");
        assertEquals(1, got.size());
    }
}
