/*
 * Backs a ViewPager screen. The constructor fills items with three page view models. itemBinding
 * makes the binding library inflate item_viewpager for each item and set it on binding variable id
 * 3. pageTitleProvider supplies the tab text, and pageChangeCommand shows a toast with the newly
 * selected index. Pages report clicks back through titleEvent, which a single observer receives as
 * a one-shot event.
 */
package com.fenvino.android.ui.viewpager.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.fenvino.app.amine.R;

import me.fenvino.android.base.BaseViewModel;
import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.command.ValueAction;
import me.fenvino.android.bus.event.SingleLiveEvent;
import me.fenvino.android.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ViewPagerViewModel extends BaseViewModel {
    //条目点击时发送的标题
    public SingleLiveEvent<String> titleEvent = new SingleLiveEvent<>();
    //给ViewPage添加ViewModel集合
    public ObservableList<ViewPagerItemViewModel> items = new ObservableArrayList<>();
    //给ViewPage添加ViewModel集合的绑定
    public ItemBinding<ViewPagerItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_viewpager);
    //Tab的标题
    public final BindingViewPagerAdapter.PageTitles<ViewPagerItemViewModel> pageTitleProvider = new BindingViewPagerAdapter.PageTitles<ViewPagerItemViewModel>() {
        @Override
        public CharSequence getPageTitle(int position, ViewPagerItemViewModel item) {
            // Tab text comes from the position, not from item.title. The first tab reads 条目0 while
            // its page's title is 第1个页面.
            return "条目"+position;
        }
    };

    //页面切换的监听
    public BindingCommand<Integer> pageChangeCommand = new BindingCommand<>(new ValueAction<Integer>() {
        @Override
        public void call(Integer o) {
            // o is the selected page index passed in by the page-change binding, so a swipe to the
            // last page shows 2.
            ToastUtils.showShort("ViewPager切换："+o);
        }
    });
    public ViewPagerViewModel(@NonNull Application application) {
        super(application);
        //给ViewPage添加默认的item
        for (int i = 1; i <= 3 ; i++) {
            // i runs from 1 to 3, giving titles 第1个页面 to 第3个页面 at positions 0 to 2.
            ViewPagerItemViewModel itemViewModel = new ViewPagerItemViewModel(this, "第"+i+"个页面");
            //添加单个item
            items.add(itemViewModel);
        }
    }
}
