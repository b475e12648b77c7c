/*
 * Holds one page's title. Its click command sends that title through the parent
 * ViewPagerViewModel's titleEvent, so observers of the parent learn which page was tapped.
 */
package com.fenvino.android.ui.viewpager.vm;

import androidx.annotation.NonNull;

import me.fenvino.android.base.ItemViewModel;
import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.command.VoidAction;

public class ViewPagerItemViewModel extends ItemViewModel<ViewPagerViewModel> {

    public String title;
    //点击事件
    public BindingCommand command = new BindingCommand(new VoidAction() {
        @Override
        public void call() {
            //通过LiveData发送数据
            viewModel.titleEvent.setValue(title);
        }
    });
    /**
     * The parent is required because command reaches viewModel.titleEvent. The title is read at
     * click time, so its current value is what gets sent.
     */
    public ViewPagerItemViewModel(@NonNull ViewPagerViewModel viewModel,String title) {
        super(viewModel);
        this.title=title;
    }
}
