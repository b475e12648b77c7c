/*
 * Registers one page-change listener per call, which forwards each ViewPager callback to its
 * command and skips any command that is null. Scroll callbacks are wrapped together with the last
 * scroll state seen, so onPageScrolled consumers can tell dragging from settling.
 */
package me.fenvino.android.binding.viewadapter.viewpager;

import androidx.viewpager.widget.ViewPager;

import me.fenvino.android.binding.command.BindingCommand;

/**
 * Binds a ViewPager's page events to commands: scroll offsets, the selected page, the scroll state.
 */
public class ScrollBindingAdapter {

    public static void onScrollChangeCommand(ViewPager viewPager,
                                             final BindingCommand<ViewPagerDataWrapper> onPageScrolledCommand,
                                             final BindingCommand<Integer> onPageSelectedCommand,
                                             final BindingCommand<Integer> onPageScrollStateChangedCommand) {
        // addOnPageChangeListener keeps existing listeners, so binding twice on one pager delivers
        // each event twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Holds the last value from onPageScrollStateChanged; it is 0,
            // ViewPager.SCROLL_STATE_IDLE, until the first change.
            private int state;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageScrolledCommand != null) {
                    onPageScrolledCommand.execute(new ViewPagerDataWrapper(position, positionOffset, positionOffsetPixels, state));
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (onPageSelectedCommand != null) {
                    onPageSelectedCommand.execute(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Stored before the command runs, so later onPageScrolled calls carry it.
                this.state = state;
                if (onPageScrollStateChangedCommand != null) {
                    onPageScrollStateChangedCommand.execute(state);
                }
            }
        });
    }

    /**
     * Immutable snapshot of one onPageScrolled call plus the scroll state current at that time.
     */
    public static class ViewPagerDataWrapper {
        public final int position;
        public final float positionOffset;
        public final int positionOffsetPixels;
        public final int state;

        public ViewPagerDataWrapper(int position, float positionOffset, int positionOffsetPixels, int state) {
            this.position = position;
            this.positionOffset = positionOffset;
            this.positionOffsetPixels = positionOffsetPixels;
            this.state = state;
        }
    }
}
