/*
 * Checks that the generated binding for the account space layout routes a title bar click to the
 * view model's finish event. The layout is inflated by hand, a fresh AccountSpaceViewModel is
 * bound, and bindings are flushed before the click.
 */
package com.fenvino.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvino.android.ui.main.space.AccountSpaceViewModel;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityAccountSpaceBindingTest {

    @Test
    public void titleBarClickReachesTheViewModelsCommandAndClosesTheScreen() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_account_space3, null);
        ActivityAccountSpace3BindingImpl binding = new ActivityAccountSpace3BindingImpl(null, root);
        AccountSpaceViewModel viewModel = new AccountSpaceViewModel(RuntimeEnvironment.getApplication());
        final int[] finishes = new int[1];
        // Each finish event adds one to the array slot, which the lambda can change where a local
        // int could not be.
        viewModel.getFinishEvent().observeForever(finish -> finishes[0]++);

        // Variable 3 is the view model, as BaseActivity sets it.
        binding.setVariable(3, viewModel);
        binding.executePendingBindings();
        // The title bar is taken as the first child of the root's first child, so a change to the
        // layout's nesting breaks this lookup.
        View titleBar = ((ViewGroup) ((ViewGroup) root).getChildAt(0)).getChildAt(0);
        titleBar.performClick();

        assertEquals(1, finishes[0]);
        assertFalse(binding.hasPendingBindings());
    }
}
