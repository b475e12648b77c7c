/*
 * Inserts mentions and topics as text carrying an AtSpan or TopicSpan, which are colour spans that
 * hold their model, and records each model in a list. resoveAtAndTopicStart later rebuilds both
 * lists from those spans in the edited text, with fresh start and length values. Emojis go in as
 * their placeholder text, are handed to EmojiUtils, and are filtered by getRealEmojiList against
 * the current text. The ByEnter variants first delete the trigger character typed just before the
 * cursor.
 */
package me.fenvino.android.widget.textspanlib;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.widget.textspanlib.model.EmojiModel;
import me.fenvino.android.widget.textspanlib.model.TopicModel;
import me.fenvino.android.widget.textspanlib.model.UserModel;

/**
 * An edit text that holds @users, #topics# and emojis as coloured pieces, and keeps the lists of
 * those still in the text with their positions.
 */
public class RichEditText extends AppCompatEditText {
    /**
     * May be the very list passed to RichEditBuilder, changed in place here.
     */
    private List<UserModel> userModels = new ArrayList<>();
    private List<TopicModel> topicModels = new ArrayList<>();
    private final List<EmojiModel> emojiModels = new ArrayList<>();
    private int colorAtUser = Color.parseColor("#ED6DB3");
    private int colorTopic = Color.parseColor("#FF6900");

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called by RichEditBuilder; a null argument keeps the current list.
     */
    void setModels(List<UserModel> users, List<TopicModel> topics) {
        if (users != null) {
            userModels = users;
        }
        if (topics != null) {
            topicModels = topics;
        }
    }

    void setColors(int colorAtUser, int colorTopic) {
        this.colorAtUser = colorAtUser;
        this.colorTopic = colorTopic;
    }

    public void setEditTextMaxLength(int maxLength) {
        // Replaces every existing filter with this single length filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public String getRealText() {
        Editable text = getText();
        return text == null ? "" : text.toString();
    }

    /**
     * Inserts "@name " at the cursor, coloured, and records the user.
     */
    public void resolveAtResult(UserModel userModel) {
        // With the cursor at 5, "@Ann " goes in at 5, its span covers "@Ann" at 5 to 9 without the
        // space, and the cursor moves to 10.
        insertPiece("@" + userModel.getUser_name() + " ", new AtSpan(colorAtUser, userModel));
        userModels.add(userModel);
    }

    /**
     * As resolveAtResult, replacing the "@" just typed before the cursor.
     */
    public void resolveAtResultByEnterAt(UserModel userModel) {
        // Deleting first makes the piece land where the "@" stood.
        removeTypedChar('@');
        resolveAtResult(userModel);
    }

    /**
     * Inserts "#name# " at the cursor, coloured, and records the topic.
     */
    public void resolveTopicResult(TopicModel topicModel) {
        insertPiece("#" + topicModel.getTopicName() + "# ", new TopicSpan(colorTopic, topicModel));
        topicModels.add(topicModel);
    }

    /**
     * As resolveTopicResult, replacing the "#" just typed before the cursor.
     */
    public void resolveTopicResultByEnter(TopicModel topicModel) {
        removeTypedChar('#');
        resolveTopicResult(topicModel);
    }

    /**
     * Sets each recorded user's and topic's start and length from where its piece now stands,
     * and drops those whose piece was deleted.
     */
    public void resoveAtAndTopicStart() {
        Editable text = getText();
        List<UserModel> users = new ArrayList<>();
        List<TopicModel> topics = new ArrayList<>();
        if (text != null) {
            for (AtSpan span : text.getSpans(0, text.length(), AtSpan.class)) {
                int start = text.getSpanStart(span);
                String expected = "@" + span.model.getUser_name();
                // A piece edited inside no longer matches and is dropped; "@Ann" at 5 gives start
                // 5 and length 3, the name without "@".
                if (text.toString().startsWith(expected, start)) {
                    span.model.setStart(start);
                    span.model.setLength(expected.length() - 1);
                    users.add(span.model);
                }
            }
            for (TopicSpan span : text.getSpans(0, text.length(), TopicSpan.class)) {
                int start = text.getSpanStart(span);
                String expected = "#" + span.model.getTopicName() + "#";
                if (text.toString().startsWith(expected, start)) {
                    span.model.setStart(start);
                    // "#tea#" gives length 3, leaving out both "#" signs.
                    span.model.setLength(expected.length() - 2);
                    topics.add(span.model);
                }
            }
        }
        // Cleared and refilled in place, so lists shared with the builder see the result; models
        // with no span in the text are dropped.
        userModels.clear();
        userModels.addAll(users);
        topicModels.clear();
        topicModels.addAll(topics);
    }

    /**
     * Inserts the emoji's placeholder at the cursor and shows its image there.
     */
    public void insertEmoji(EmojiModel emojiModel) {
        Editable text = getText();
        if (text == null || emojiModel.getPlaceholder() == null) {
            return;
        }
        // With no cursor, getSelectionStart is -1 and the insert goes at 0.
        int index = Math.max(getSelectionStart(), 0);
        text.insert(index, emojiModel.getPlaceholder());
        emojiModels.add(emojiModel);
        List<EmojiModel> one = new ArrayList<>();
        one.add(emojiModel);
        // Only the new emoji is passed, with the text size as whole pixels.
        EmojiUtils.resolveEmoji(text, one, (int) getTextSize());
    }

    /**
     * The inserted emojis whose placeholder is still in the text.
     */
    public List<EmojiModel> getRealEmojiList() {
        List<EmojiModel> list = new ArrayList<>();
        String text = getRealText();
        for (EmojiModel emoji : emojiModels) {
            // A plain substring check; an emoji already in the result is not added again.
            if (text.contains(emoji.getPlaceholder()) && !list.contains(emoji)) {
                list.add(emoji);
            }
        }
        return list;
    }

    private void insertPiece(String piece, Object span) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        int index = Math.max(getSelectionStart(), 0);
        text.insert(index, piece);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right at either end of the piece uncoloured.
        text.setSpan(span, index, index + piece.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(Math.min(index + piece.length(), text.length()));
    }

    private void removeTypedChar(char c) {
        Editable text = getText();
        int index = getSelectionStart();
        // Deletes only when the character before the cursor matches; otherwise nothing is removed
        // and the piece goes in beside it.
        if (text != null && index > 0 && text.charAt(index - 1) == c) {
            text.delete(index - 1, index);
        }
    }

    /**
     * Subclassing lets getSpans find mention and topic spans by class and reach their model.
     */
    static class AtSpan extends ForegroundColorSpan {
        final UserModel model;

        AtSpan(int color, UserModel model) {
            super(color);
            this.model = model;
        }
    }

    static class TopicSpan extends ForegroundColorSpan {
        final TopicModel model;

        TopicSpan(int color, TopicModel model) {
            super(color);
            this.model = model;
        }
    }
}
