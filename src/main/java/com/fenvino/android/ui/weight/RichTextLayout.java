/*
 * Shows post text with clickable mention and topic spans in a plain TextView, plus a tips label
 * that toggles between a collapsed line limit and 40 lines. setText resets the limit and label,
 * registers a one-shot pre-draw listener, then fills the text. The text is set either directly or
 * through a RichTextBuilder fed with user and topic models from the link list. On the next draw
 * the listener hides the tips when the text fits or expansion is off, so setCanExpand and
 * setMaxLines must be called before setText to take effect.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenvino.android.ui.topic.TopicDetailActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.entity.LinkModel;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.widget.textspanlib.RichTextBuilder;
import me.fenvino.android.widget.textspanlib.listener.SpanAtUserCallBack;
import me.fenvino.android.widget.textspanlib.listener.SpanTopicCallBack;
import me.fenvino.android.widget.textspanlib.model.TopicModel;
import me.fenvino.android.widget.textspanlib.model.UserModel;

public class RichTextLayout extends RelativeLayout implements SpanAtUserCallBack, SpanTopicCallBack {

    private Context context;
    private TextView textView;
    private TextView tvTips;
    private RichTextBuilder richTextBuilder;
    private List<UserModel> userModels;
    private List<TopicModel> topicModels;
    /**
     * Label text while collapsed; the toggle compares the current label against it to decide which
     * way to switch.
     */
    private String collText = "全文";
    private String expandText = "收起";
    /**
     * Line limit in the collapsed state; stored by setMaxLines and applied on the next setText.
     */
    private int mCollapsedLines = 1;
    /**
     * Off by default, so the tips label stays hidden unless setCanExpand(true) is called.
     */
    private boolean isCanExpand = false;
    public RichTextLayout(Context context) {
        super(context);
        init(context);
    }

    public RichTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RichTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RichTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_rich_text, this);
        textView = findViewById(R.id.textview);
        textView.setOnClickListener(v -> {

        });
        tvTips = findViewById(R.id.tv_tips);
        // Example: with mCollapsedLines 2, a tap while the label reads collText lifts the limit to
        // 40 lines and switches to expandText; the next tap returns to 2 lines.
        tvTips.setOnClickListener(v -> {
            if (tvTips.getText().equals(collText)) {
                textView.setMaxLines(40);
                tvTips.setText(expandText);
            } else {
                textView.setMaxLines(mCollapsedLines);
                tvTips.setText(collText);
            }

            textView.requestLayout();
        });
        this.context = context;
    }

    /**
     * Runs once after layout, so getLineCount reflects the newly set text; it removes itself
     * first, so later draws do not re-check.
     */
    private final ViewTreeObserver.OnPreDrawListener onPreDrawListener
            = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            textView.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
            // Example: mCollapsedLines 3 with a line count of 5 shows the tips only if isCanExpand
            // is true, while a count of 3 or fewer always hides them.
            if (textView.getLineCount() <= mCollapsedLines || !isCanExpand) {
                tvTips.setVisibility(View.GONE);
            } else {
                tvTips.setVisibility(View.VISIBLE);
            }

            // Returning true lets this frame draw.
            return true;
        }
    };

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(int size) {   //单位是sp
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setCanExpand(boolean canExpand) {
        this.isCanExpand = canExpand;
    }

    /**
     * Only stores the value; setText applies it.
     */
    public void setMaxLines(int collpasedLines){
        this.mCollapsedLines = collpasedLines;
    }

    /**
     * Unlike the collapsed variant, this leaves the text color untouched and does not clear the
     * previous text first.
     */
    public void setText(String text, List<LinkModel> linkModel) {
        setParams();
        if (linkModel != null && linkModel.size() > 0) {
            convertLinks(linkModel);
            initRichBuilder(text);
        } else {
            textView.setText(text);
        }
    }

    private void setParams() {
        textView.setMaxLines(mCollapsedLines);
        tvTips.setText(collText);
        // Removing before adding keeps a single registration when setText is called again before
        // the previous listener has run.
        textView.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
        textView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
    }

    /**
     * Type "0" entries become mentions and "1" entries topics; others are dropped, and both lists
     * are rebuilt on each call.
     */
    private void convertLinks(List<LinkModel> linkModel) {
        userModels = new ArrayList<>();
        topicModels = new ArrayList<>();
        for (LinkModel item : linkModel) {
            if ("0".equals(item.getType())) {
                userModels.add(getUser(item));
            } else if ("1".equals(item.getType())) {
                topicModels.add(getTopic(item));
            }
        }
    }

    private UserModel getUser(LinkModel linkModel) {
        UserModel userModel = new UserModel();
        // Strips '@' and backspace characters; start offsets pass through unchanged, including
        // negative ones.
        userModel.setUser_name(linkModel.getText().replace("@", "").replace("\b", ""));
        userModel.setUser_id(linkModel.getUserId());
        userModel.setStart(StringUtils.parseInt(linkModel.getStart()));
        userModel.setLength(StringUtils.parseInt(linkModel.getLength()));
        return userModel;
    }

    private TopicModel getTopic(LinkModel linkModel) {
        TopicModel topicModel = new TopicModel();
        // '#' and spaces are removed from the topic name, so "#topic name#" becomes "topicname".
        topicModel.setTopicName(linkModel.getText().replaceAll("#", "").replaceAll(" ", ""));
        topicModel.setTopicId(linkModel.getTopicId());
        topicModel.setStart(StringUtils.parseInt(linkModel.getStart()));
        topicModel.setLength(StringUtils.parseInt(linkModel.getLength()));
        return topicModel;
    }

    @Override
    public void onClick(View view, UserModel user) {
        AppNavigator.go2SchoolSpace(context, user.getUser_id());
    }

    @Override
    public void onClick(View view, TopicModel topic) {
        // Opens the topic detail screen with the topic's id and name as extras, started from the
        // constructor's context.
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topicId", topic.getTopicId());
        intent.putExtra("topicName", topic.getTopicName());
        context.startActivity(intent);
    }

    /**
     * Pink for mentions and links, orange for topics; build attaches the spans to textView with
     * this layout as the tap handler.
     */
    private void initRichBuilder(String content) {
        (richTextBuilder = new RichTextBuilder(context))
                .setContent(content)
                .setAtColor(Color.parseColor("#ED6DB3"))
                .setLinkColor(Color.parseColor("#ED6DB3"))
                .setTopicColor(Color.parseColor("#FF6900"))
                .setListUser(userModels)
                .setListTopic(topicModels)
                .setTextView(textView)
                .setSpanAtUserCallBack(this)
                .setSpanTopicCallBack(this)
                .build();
    }
}
