/*
 * Wraps a collapsible text view and fills it with post text in which server-supplied link records
 * become clickable @user and #topic spans. setText resets the inner view, sorts the link records
 * into user and topic models, then hands the content, models and colors to a RichTextBuilder bound
 * to that view. Taps on spans come back through the two onClick callbacks, which open the matching
 * profile or topic screen. The appearance setters pass straight through to the inner view.
 */
package com.fenvino.videoid.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvino.videoid.R;
import com.fenvino.videoid.activity.PersonalSpaceActivity;
import com.fenvino.videoid.activity.VidTopicDetailActivity;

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

public class VidRichCollapsedTextLayout extends RelativeLayout implements SpanAtUserCallBack, SpanTopicCallBack {

    /**
     * Kept for the builder and for starting activities from span clicks.
     */
    private Context context;
    private RichTextBuilder richTextBuilder;
    /**
     * Rebuilt on each setText that has links, and read by the builder during that same call.
     */
    private List<UserModel> users;
    private List<TopicModel> topics;
    private CollapsedTextView2 collapsedTextView;

    public VidRichCollapsedTextLayout(Context context) {
        super(context);
        init(context);
    }

    public VidRichCollapsedTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VidRichCollapsedTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VidRichCollapsedTextLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates the layout into this view; the child with id textview must be a
        // CollapsedTextView2 or the cast throws.
        inflate(context, R.layout.mylvid_layout_rich_coll_text, this);
        collapsedTextView = (CollapsedTextView2) findViewById(R.id.textview);

    }

    /**
     * A new builder is made on each call and bound to the collapsed view, with this layout as the
     * callback for both kinds of span; mentions and links share one color and topics use another.
     */
    private void initRichBuilder(String content) {
        richTextBuilder = new RichTextBuilder(context);
        richTextBuilder.setContent(content)
                .setAtColor(Color.parseColor("#ED6DB3"))
                .setTopicColor(Color.parseColor("#FF6900"))
                .setLinkColor(Color.parseColor("#ED6DB3"))
                .setListUser(users)
                .setListTopic(topics)
                .setTextView(collapsedTextView)
                .setSpanAtUserCallBack(this)
                .setSpanTopicCallBack(this)
                .build();
    }

    /**
     * 点击@用户
     */
    @Override
    public void onClick(View view, UserModel data) {
        Intent intent = new Intent(context, PersonalSpaceActivity.class);
        intent.putExtra("userId", data.getUser_id());
        context.startActivity(intent);
    }

    /**
     * 点击话题
     */
    @Override
    public void onClick(View view, TopicModel data) {
        Intent intent = new Intent(context, VidTopicDetailActivity.class);
        intent.putExtra("topicId", data.getTopicId());
        intent.putExtra("topicName", data.getTopicName());
        context.startActivity(intent);
    }

    /**
     * Type "0" becomes a user mention and "1" becomes a topic; records with any other type, or a
     * null type, are dropped.
     */
    private void convertLinks(List<LinkModel> links) {
        users = new ArrayList<>();
        topics = new ArrayList<>();
        for (LinkModel link : links) {
            if ("0".equals(link.getType())) {
                users.add(getUser(link));
            } else if ("1".equals(link.getType())) {
                topics.add(getTopic(link));
            }
        }
    }

    private TopicModel getTopic(LinkModel link) {
        TopicModel topic = new TopicModel();
        // Strips every # and space, so a link text "#Daily Vlog#" gives the topic name
        // "DailyVlog".
        topic.setTopicName(link.getText().replaceAll("#", "").replaceAll(" ", ""));
        topic.setTopicId(link.getTopicId());
        topic.setStart(StringUtils.parseInt(link.getStart()));
        // A negative start is raised to 0 so the span never begins before the text; the length is
        // kept as parsed.
        if (topic.getStart() < 0) {
            topic.setStart(0);
        }
        topic.setLength(StringUtils.parseInt(link.getLength()));
        return topic;
    }

    private UserModel getUser(LinkModel link) {
        UserModel user = new UserModel();
        // Drops @ signs and backspace characters, so "@user1" becomes the name "user1".
        user.setUser_name(link.getText().replace("@", "").replace("\b", ""));
        user.setUser_id(link.getUserId());
        user.setStart(StringUtils.parseInt(link.getStart()));
        if (user.getStart() < 0) {
            user.setStart(0);
        }
        user.setLength(StringUtils.parseInt(link.getLength()));
        return user;
    }

    public void setText(String content, List<LinkModel> links) {
        // Resets the inner view and empties it before the new content is applied, so a reused view
        // does not carry over the previous post.
        collapsedTextView.reSet();
        collapsedTextView.setText("");

        // With a null or empty link list the content is shown as plain text and no builder is
        // made.
        if (links != null && links.size() > 0) {
            convertLinks(links);
            initRichBuilder(content);
        } else {
            collapsedTextView.setText(content);
        }

    }

    public void setTextColor(int color) {
        collapsedTextView.setTextColor(color);
    }

    public void setTextSize(int size) {
        collapsedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Replaces both tip labels with a single space and turns off clicks on them.
     */
    public void setNoCollapsedText() {
        collapsedTextView.setTipsClickable(false);
        collapsedTextView.setCollapsedText(" ");
        collapsedTextView.setExpandedText(" ");
    }

    public void setCollapsedLines(int collapsedLines) {
        collapsedTextView.setCollapsedLines(collapsedLines);
    }


}
