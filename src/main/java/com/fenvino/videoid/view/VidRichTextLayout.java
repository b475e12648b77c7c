/*
 * Shows post text with clickable @user and #topic spans in a plain TextView, with a tip label
 * underneath that expands and collapses the text. setText first resets to the collapsed line
 * limit, then builds spans from the link records or sets plain text. It then registers a one-shot
 * pre-draw listener that shows the tip only when expansion is allowed and the text has more lines
 * than the limit. maxLines and canExpand are read when that listener runs, so they must be set
 * before the text is drawn.
 */
package com.fenvino.videoid.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvino.videoid.R;
import com.fenvino.videoid.activity.PersonalSpaceActivity;
import com.fenvino.videoid.activity.VidTopicDetailActivity;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.entity.LinkModel;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.widget.textspanlib.RichTextBuilder;
import me.fenvino.android.widget.textspanlib.listener.SpanAtUserCallBack;
import me.fenvino.android.widget.textspanlib.listener.SpanTopicCallBack;
import me.fenvino.android.widget.textspanlib.model.TopicModel;
import me.fenvino.android.widget.textspanlib.model.UserModel;

public class VidRichTextLayout extends RelativeLayout implements SpanAtUserCallBack, SpanTopicCallBack {

    private Context context;
    private RichTextBuilder richTextBuilder;
    private List<UserModel> users;
    private List<TopicModel> topics;
    private TextView contentView, tipsView;

    /**
     * The tip's current text doubles as the toggle state and is compared against expandText on
     * each tap.
     */
    private String expandText = "全文";
    private String collapseText = "收起";
    /**
     * Line limit for the collapsed state, restored on every setText and on each collapse.
     */
    private int maxLines = 1;
    /**
     * Off by default, so the tip stays hidden until a caller turns it on.
     */
    private boolean canExpand = false;
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removes itself first so the check runs only once per setText, after the new text has
            // been laid out and its line count is known.
            contentView.getViewTreeObserver().removeOnPreDrawListener(this);
            // Example: with maxLines 1, canExpand true and text that wraps to 3 lines, the tip is
            // shown; with canExpand false it stays hidden whatever the length.
            if (contentView.getLineCount() <= maxLines || !canExpand) {
                tipsView.setVisibility(GONE);
            } else {
                tipsView.setVisibility(VISIBLE);
            }
            return true;
        }
    };

    public VidRichTextLayout(Context context) {
        super(context);
        init(context);
    }

    public VidRichTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VidRichTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VidRichTextLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.mylvid_layout_rich_text, this);
        contentView = findViewById(R.id.textview);
        // Giving the text view a click listener makes it consume taps, so they do not fall through
        // to this layout.
        contentView.setOnClickListener(view -> {
            //只占用点击事件，不做处理
        });

        tipsView = findViewById(R.id.tv_tips);
        tipsView.setOnClickListener(view -> {
           //在展开和收起之间切换
            if (tipsView.getText().equals(expandText)) {
                // Expanding uses a fixed cap of 40 lines, not an unlimited count, so longer text
                // is still cut at 40.
                contentView.setMaxLines(40);
                tipsView.setText(collapseText);
            } else {
                contentView.setMaxLines(maxLines);
                tipsView.setText(expandText);
            }
            // Asks for a new layout so the changed line limit is measured and drawn.
            contentView.requestLayout();
        });

        this.context = context;
    }

    /**
     * Builds spans into contentView with this layout as the click callback for both mentions and
     * topics, using a new builder on each call.
     */
    private void initRichBuilder(String content) {
        richTextBuilder = new RichTextBuilder(context);
        richTextBuilder.setContent(content)
                .setAtColor(Color.parseColor("#ED6DB3"))
                .setLinkColor(Color.parseColor("#ED6DB3"))
                .setTopicColor(Color.parseColor("#FF6900"))
                .setListUser(users)
                .setListTopic(topics)
                .setTextView(contentView)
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
     * Type "0" records become mentions and "1" records become topics; any other or null type is
     * skipped.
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
        topic.setTopicName(link.getText().replaceAll("#", "").replaceAll(" ", ""));
        topic.setTopicId(link.getTopicId());
        // Start and length are used as parsed, with no range check against the content.
        topic.setStart(StringUtils.parseInt(link.getStart()));
        topic.setLength(StringUtils.parseInt(link.getLength()));
        return topic;
    }

    private UserModel getUser(LinkModel link) {
        UserModel user = new UserModel();
        user.setUser_name(link.getText().replace("@", "").replace("\b", ""));
        user.setUser_id(link.getUserId());
        user.setStart(StringUtils.parseInt(link.getStart()));
        user.setLength(StringUtils.parseInt(link.getLength()));
        return user;
    }

    public void setText(String content, List<LinkModel> links) {
        // Resets to the collapsed limit and the expand label, so a reused view never opens a new
        // post already expanded.
        setParams();
        if (links != null && links.size() > 0) {
            convertLinks(links);
            initRichBuilder(content);
        } else {
            contentView.setText(content);
        }
        // Removing before adding keeps a single registration even if setText runs again before the
        // next draw.
        contentView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        contentView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private void setParams() {
        //恢复默认的行数和提示文字
        contentView.setMaxLines(maxLines);
        tipsView.setText(expandText);
    }

    /**
     * Applied at once and stored, so later resets and collapses return to this value.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        contentView.setMaxLines(maxLines);
    }

    public void setCanExpand(boolean canExpand){
        this.canExpand = canExpand;
    }

    public void setTextColor(int color) {
        contentView.setTextColor(color);
    }

    public void setTextSize(int size) {
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
