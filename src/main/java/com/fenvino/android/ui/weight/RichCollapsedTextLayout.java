/*
 * Shows post text in a collapsible text view, turning mention and topic link records into colored,
 * clickable spans. setText clears the view, then either sets plain text or converts the link list
 * into user and topic models. Those models go, with the text, to a RichTextBuilder bound to the
 * inner view. Taps on spans come back through the two onClick callbacks, which open a user's space
 * or a topic detail screen using this layout's context.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.topic.TopicDetailActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.entity.LinkModel;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.widget.collapsedTextview.CollapsedTextView2;
import me.fenvino.android.widget.textspanlib.RichTextBuilder;
import me.fenvino.android.widget.textspanlib.listener.SpanAtUserCallBack;
import me.fenvino.android.widget.textspanlib.listener.SpanTopicCallBack;
import me.fenvino.android.widget.textspanlib.model.TopicModel;
import me.fenvino.android.widget.textspanlib.model.UserModel;

public class RichCollapsedTextLayout extends RelativeLayout implements SpanAtUserCallBack, SpanTopicCallBack {

    /**
     * Used for span building and navigation; set in init before any other method can use it.
     */
    private Context context;
    private CollapsedTextView2 textView;
    private RichTextBuilder richTextBuilder;
    private List<UserModel> userModels;
    private List<TopicModel> topicModels;

    public RichCollapsedTextLayout(Context context) {
        super(context);
        init(context);
    }

    public RichCollapsedTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RichCollapsedTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RichCollapsedTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_rich_coll_text, this);
        // The inflated layout must contain a CollapsedTextView2 with id textview, because every
        // setter here goes through this field.
        textView = findViewById(R.id.textview);

    }


    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(int size) {   //单位是sp
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setCollapsedLines(int collapsedLines) {
        textView.setCollapsedLines(collapsedLines);
    }

    public void setNoCollapsedText() {
        textView.setTipsClickable(false);
        textView.setCollapsedText(" ");
        textView.setExpandedText(" ");
    }

    public void setText(String text, List<LinkModel> linkModel, SkinEntity skinEntity) {
        // The skin color is used only when the skin, its middle section and its default color
        // string are all present; otherwise the app's textcolor resource applies. Color.parseColor
        // throws IllegalArgumentException on a malformed color string.
        if (skinEntity != null && skinEntity.getMiddle() != null && !StringUtils.isEmpty(skinEntity.getMiddle().getDefaultColor())) {
            textView.setTextColor(Color.parseColor(skinEntity.getMiddle().getDefaultColor()));
        } else {
            textView.setTextColor(getResources().getColor(R.color.textcolor));
        }
        // Clears the view before either branch sets new content, so text from an earlier call does
        // not remain.
        textView.reSet();
        textView.setText("");
        // A null or empty link list means plain text with no spans.
        if (linkModel != null && linkModel.size() > 0) {
            convertLinks(linkModel);
            initRichBuilder(text);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Same flow as the three-argument version, but the text color stays as last set.
     */
    public void setText(String text, List<LinkModel> linkModel) {
        textView.reSet();
        textView.setText("");
        if (linkModel != null && linkModel.size() > 0) {
            convertLinks(linkModel);
            initRichBuilder(text);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Both model lists are rebuilt on each call; type "0" becomes a user mention, "1" a topic, and
     * any other type is dropped.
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
        // Strips every '@' and backspace character, so "@name" becomes "name".
        userModel.setUser_name(linkModel.getText().replace("@", "").replace("\b", ""));
        userModel.setUser_id(linkModel.getUserId());
        userModel.setStart(StringUtils.parseInt(linkModel.getStart()));
        // A negative start offset is raised to 0, so the span begins at the first character.
        if (userModel.getStart() < 0) {
            userModel.setStart(0);
        }
        userModel.setLength(StringUtils.parseInt(linkModel.getLength()));
        return userModel;
    }

    private TopicModel getTopic(LinkModel linkModel) {
        TopicModel topicModel = new TopicModel();
        // replaceAll takes regexes, but '#' and a space match literally here, so "#topic name#"
        // becomes "topicname".
        topicModel.setTopicName(linkModel.getText().replaceAll("#", "").replaceAll(" ", ""));
        topicModel.setTopicId(linkModel.getTopicId());
        topicModel.setStart(StringUtils.parseInt(linkModel.getStart()));
        if (topicModel.getStart() < 0) {
            topicModel.setStart(0);
        }
        topicModel.setLength(StringUtils.parseInt(linkModel.getLength()));
        return topicModel;
    }

    @Override
    public void onClick(View view, UserModel user) {
        // Called from a tapped mention span; navigates with the user id stored when the model was
        // built.
        AppNavigator.go2SchoolSpace(context, user.getUser_id());
    }

    @Override
    public void onClick(View view, TopicModel topic) {
        // Uses the constructor's context, and no FLAG_ACTIVITY_NEW_TASK is added, so starting the
        // topic screen needs that context to be an activity.
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topicId", topic.getTopicId());
        intent.putExtra("topicName", topic.getTopicName());
        context.startActivity(intent);
    }

    /**
     * Mentions and links share one pink, topics use orange; build applies the spans to textView
     * and registers this layout for taps.
     */
    private void initRichBuilder(String content) {
        (richTextBuilder = new RichTextBuilder(context))
                .setContent(content)
                .setAtColor(Color.parseColor("#ED6DB3"))
                .setTopicColor(Color.parseColor("#FF6900"))
                .setLinkColor(Color.parseColor("#ED6DB3"))
                .setListUser(userModels)
                .setListTopic(topicModels)
                .setTextView(textView)
                .setSpanAtUserCallBack(this)
                .setSpanTopicCallBack(this)
                .build();
    }
}
