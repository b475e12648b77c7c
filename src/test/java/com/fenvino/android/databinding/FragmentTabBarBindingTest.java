/*
 * Checks that the generated binding for the tab bar fragment layout adopts the inflated view as
 * its root and settles after one binding pass.
 */
package com.fenvino.android.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FragmentTabBarBindingTest {

    @Test
    public void bindingTakesItsInflatedLayoutAndSettles() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_tab_bar_3, null);
        FragmentTabBar3BindingImpl binding = new FragmentTabBar3BindingImpl(null, root);

        assertSame(root, binding.getRoot());
        // The layout tag is cleared once the views are mapped, and the binding starts dirty.
        assertNull(root.getTag());
        assertTrue(binding.hasPendingBindings());
        // One synchronous pass clears the binding's initial dirty state, so nothing is pending
        // afterwards.
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
    }
}
