/*
 * Bottom bar that inflates its layout into itself and turns clicks on its children into
 * BottomBarListener calls. The constructor makes this view the click handler, and
 * setControllerClickListener supplies the receiver. Until a receiver is set, clicks do nothing.
 */
package com.fenvino.livebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.listener.BottomBarListener;

public class AnchorBottomControllerView extends RelativeLayout implements View.OnClickListener {


    private LinearLayout moreLayout;
    private LinearLayout interactionLayout;

    private TextView commentView;
    private ImageView moreIcon;

    private BottomBarListener controllerListener;

    public AnchorBottomControllerView(Context context) {
        this(context, null);
    }

    public AnchorBottomControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorBottomControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Inflating with this as the root attaches the layout's views directly under this
        // RelativeLayout, so the lookups below search that tree.
        View view = LayoutInflater.from(context).inflate(R.layout.myllb_view_anchor_bottom_controller, this);
        commentView = view.findViewById(R.id.tv_comment);
        moreIcon = view.findViewById(R.id.pinglun);
        ImageView interactionIcon = view.findViewById(R.id.interaction);
        interactionLayout = view.findViewById(R.id.ll_interaction);
        moreLayout = view.findViewById(R.id.ll_more);

        commentView.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        interactionLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // Both the more container and the pinglun icon route to onMore, passing the clicked view;
        // the interaction container routes to onInteraction.
        if (view.getId() == R.id.ll_more || view.getId() == R.id.pinglun) {
            if (controllerListener != null) {
                controllerListener.onMore(view);
            }
        } else if (view.getId() == R.id.ll_interaction) {
            if (controllerListener != null) {
                controllerListener.onInteraction(view);
            }
        }
    }


    /**
     * Replaces any earlier listener; passing null makes onClick drop every click.
     */
    public void setControllerClickListener(BottomBarListener controllerListener) {
        this.controllerListener = controllerListener;
    }
}
