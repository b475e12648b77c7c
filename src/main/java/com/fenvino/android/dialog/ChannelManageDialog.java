/*
 * Dialog for managing the user's channel list in a four-column grid. On view creation it fetches
 * the list from editUserChannel into a list shared with ChannelAdapter2, then wires the close and
 * edit buttons, tile taps, long-press dragging and the delete button. The edit button toggles
 * editMode: entering it shows delete buttons and enables dragging, and leaving it sends the
 * current order, comma-joined, to editUserInestChannel and calls the listener's reflush on
 * success. Tapping a tile closes the dialog, first asking the listener to jump when the tile is
 * not the selected channel. The caller supplies the Selchannelid argument and the listener through
 * setOkdelcallback.
 */
package com.fenvino.android.dialog;

import android.app.Service;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.demo.OnRecyclerItemClickListener;
import com.fenvino.android.entity.ChannelEditUserEntity;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;

public class ChannelManageDialog extends DialogFragment implements View.OnClickListener {

    private RecyclerView recyclerView;

    private ChannelAdapter2 adapter;
    private ItemTouchHelper touchHelper;
    ImageView closeButton;
    TextView editButton;
    TextView tipText;



    /**
     * Taken from the Selchannelid argument; the matching tile is highlighted, and tapping it only
     * closes the dialog.
     */
    private String selectedChannelId="";
    /**
     * Gates long-press dragging and the delete buttons; flipped by the edit button.
     */
    private boolean editMode = false;
    /**
     * The same instance the adapter renders, so loading, deleting and dragging all change it in
     * place and then notify the adapter.
     */
    private List<ChannelEditUserEntity> channels = new ArrayList<>();

    ChannelInteractApi api = RetrofitClient.getInstance().create(ChannelInteractApi.class);

    private ChannelChangeListener listener;

    /**
     * true enters edit mode and false leaves it; the adapter is rebound either way so the delete
     * buttons appear or disappear.
     */
    private void settext(boolean b){
        if (b){
            tipText.setText("拖拽可以排序");
            editButton.setText("完成");
            adapter.setShowDbtn(b);
            adapter.notifyDataSetChanged();
        }else {
            tipText.setText("点击进入频道");
            editButton.setText("编辑");
            adapter.setShowDbtn(b);
            adapter.notifyDataSetChanged();
        }
        if (!b){
            // Joins the ids in display order; e.g. channels a, b and c build "a,b,c," and the
            // trailing comma is cut below to give "a,b,c".
            StringBuilder s = new StringBuilder();
            for (ChannelEditUserEntity i :channels){
                s.append(i.getChannelId()+",");
            }
            // An empty list leaves the builder empty, so no request is sent.
            if (s.length() > 1) {
                String channelid = s.substring(0, s.length() - 1);
                Map<String, String> params = new HashMap<>();
                params = RetrofitClient.getBaseData(params, "fenvino_pass_channel_editUserInestChannel");
                params.put("channelIds", channelid);
                // Network call on the IO scheduler with results delivered on the main thread;
                // failures are only logged.
                api.fenvino_pass_channel_editUserInestChannel(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // Status "0" means success, and only then is the owner asked to
                            // refresh.
                            if (response.getStatus().equals("0")){
                                listener.reflush();;

                            }
                        }, throwable -> LogUtils.d(String.valueOf(throwable)));
            }
        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.dg_close:
                dismiss();
                break;
            case R.id.bianji:
                // Toggling before settext means the press that turns editing off is also the one
                // that saves the order.
                editMode = !editMode;
                settext(editMode);
                break;

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is created, so it is called here rather than in
        // onCreateView.
        setStyle(STYLE_NORMAL,android.R.style.Theme_Light_NoTitleBar);
        Bundle bundle=getArguments();
        selectedChannelId=bundle.getString("Selchannelid","");

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the content view is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        return inflater.inflate(R.layout.dialog_channelmanage_layout,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化布局,设置适配器
        recyclerView = view.findViewById(R.id.mrecyclerView);
        // A GridLayoutManager makes getMovementFlags allow dragging in all four directions.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new ChannelAdapter2(getContext(), channels,selectedChannelId);
        recyclerView.setAdapter(adapter);
        closeButton = view.findViewById(R.id.dg_close);
        editButton = view.findViewById(R.id.bianji);
        tipText = view.findViewById(R.id.tip);
        closeButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        // Deletion here is local only; the server learns of it when edit mode is left and settext
        // sends the remaining ids.
        adapter.setdelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("tututututututtutututututtututututtutut");
                // The position is read from the tile's current holder, so it follows any earlier
                // drag.
                int position = recyclerView.findContainingViewHolder(v).getAdapterPosition();
                channels.remove(position);
                // A full refresh rebinds every tile, so each delete button's tag matches its new
                // position.
                adapter.notifyDataSetChanged();
            }
        });
        // The list starts empty and is filled asynchronously; the adapter is notified even when
        // the status is not "0", so an empty grid is drawn.
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_pass_channel_editUserChannel");
        api.fenvino_pass_channel_editUserChannel(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getStatus().equals("0")) {
                        channels.addAll(response.getData());
                    }
                    adapter.notifyDataSetChanged();
                }, throwable -> LogUtils.d(String.valueOf(throwable)));



        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

                // A tile can be picked up only in edit mode and only when its entry's isDelete is
                // 0.
                if (editMode&&channels.get(vh.getLayoutPosition()).getIsDelete().equals("0")) {
                    // touchHelper is assigned later in this method, but long presses can only
                    // arrive after onViewCreated has returned.
                    touchHelper.startDrag(vh);
                    //获取系统震动服务
                    Vibrator vib = (Vibrator) getContext().getSystemService(Service.VIBRATOR_SERVICE);
                    //震动50毫秒
                    vib.vibrate(50);
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Taps are handled in edit mode too, and the dialog closes in both branches.
                if (TextUtils.equals(selectedChannelId,channels.get(vh.getLayoutPosition()).getChannelId())){

                    dismiss();
                }else {
                    listener.jumpchannel(channels.get(vh.getLayoutPosition()).getChannelId());
                    dismiss();
               }
            }
        });

        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {


            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging starts only through startDrag in the long-click handler above, so its
                // edit-mode and isDelete checks always apply.
                return false;
            }


            @Override

            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // 支持上下左右的拖动
                if (manager instanceof GridLayoutManager) {
                    // Swipe flags are 0, so tiles can be dragged but never swiped away.
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    // 支持上下的拖动
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // 当前位置小，目标位置大
                if (fromPosition < toPosition) {
                    // Adjacent swaps move one entry and shift the rest; e.g. from 1 to 3:
                    // swap(1,2) and then swap(2,3) leave the moved entry at 3 and the former
                    // entries 2 and 3 at 1 and 2.
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(channels, i, i + 1);
                    }
                } else {
                    // 当前位置大，目标位置小
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(channels, i, i - 1);
                    }
                }
                // Animates the same move the list just made; returning true tells ItemTouchHelper
                // the move was accepted.
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // 在拖动或者滑动item时，改变其背景色
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Highlight while a tile is held; clearView resets it to transparent when the
                    // drag ends.
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }


        });
        touchHelper.attachToRecyclerView(recyclerView);

    }

    public interface ChannelChangeListener{
        void jumpchannel(String channelId);
        void reflush();
    }
    public void setOkdelcallback(ChannelChangeListener listener){
        this.listener = listener;
    }
    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {

        // Delegates unchanged to DialogFragment.show.
        return super.show(transaction, tag);
    }
}
