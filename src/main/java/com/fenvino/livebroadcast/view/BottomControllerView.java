/*
 * Bottom bar that inflates its layout into itself and makes this view the click handler for the
 * comment text, the more icon and the shop icon. It forwards clicks to a CommentMoreListener
 * supplied through setControllerClickListener.
 */
package com.fenvino.livebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.listener.CommentMoreListener;

public class BottomControllerView extends RelativeLayout implements View.OnClickListener {


    private TextView commentView;
    private ImageView moreView;
    private ImageView shopView;
    private CommentMoreListener controllerListener;

    public BottomControllerView(Context context) {
        this(context, null);
    }

    public BottomControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Attaching to this as root puts the inflated views under this layout, which the
        // findViewById calls then search.
        View view = LayoutInflater.from(context).inflate(R.layout.myllb_view_bottom_controller, this);
        commentView = view.findViewById(R.id.tv_comment);
        moreView = view.findViewById(R.id.iv_more);
        shopView = view.findViewById(R.id.iv_shop);
        commentView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        shopView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the comment text goes to onComment and the more icon to onMore,
        // each only when a listener is set.
        if (view.getId() == R.id.tv_comment) {
            if (controllerListener != null) {
                controllerListener.onComment(view);
            }
        } else if (view.getId() == R.id.iv_more) {
            if (controllerListener != null) {
                controllerListener.onMore(view);
            }
        }
    }


    /**
     * Replaces any earlier listener; with null, clicks are dropped in onClick.
     */
    public void setControllerClickListener(CommentMoreListener controllerListener) {
        this.controllerListener = controllerListener;
    }
}
