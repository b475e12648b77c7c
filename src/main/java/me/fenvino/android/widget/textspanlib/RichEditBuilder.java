/*
 * Collects settings for a RichEditText through chained setters and applies them in builder(),
 * which needs setEditText to have been called first. builder() hands over the user and topic
 * lists, parses both colour strings with Color.parseColor, and adds a TextWatcher that calls the
 * listener's notifyAt or notifyTopic when the one character just typed is "@" or "#".
 */
package me.fenvino.android.widget.textspanlib;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

import me.fenvino.android.widget.textspanlib.listener.OnEditTextUtilJumpListener;
import me.fenvino.android.widget.textspanlib.model.TopicModel;
import me.fenvino.android.widget.textspanlib.model.UserModel;

/**
 * Sets up a RichEditText: its user and topic lists, their colours, and the listener told when
 * "@" or "#" is typed.
 */
public class RichEditBuilder {
    private RichEditText editText;
    private List<UserModel> userModels;
    private List<TopicModel> topicModels;
    /**
     * Parsed only in builder(), so a string Color.parseColor cannot read fails there with
     * IllegalArgumentException.
     */
    private String colorAtUser = "#ED6DB3";
    private String colorTopic = "#FF6900";
    private OnEditTextUtilJumpListener listener;

    public RichEditBuilder setEditText(RichEditText editText) {
        this.editText = editText;
        return this;
    }

    public RichEditBuilder setUserModels(List<UserModel> userModels) {
        this.userModels = userModels;
        return this;
    }

    public RichEditBuilder setTopicModels(List<TopicModel> topicModels) {
        this.topicModels = topicModels;
        return this;
    }

    public RichEditBuilder setColorAtUser(String colorAtUser) {
        this.colorAtUser = colorAtUser;
        return this;
    }

    public RichEditBuilder setColorTopic(String colorTopic) {
        this.colorTopic = colorTopic;
        return this;
    }

    public RichEditBuilder setEditTextAtUtilJumpListener(OnEditTextUtilJumpListener listener) {
        this.listener = listener;
        return this;
    }

    public RichEditText builder() {
        // A null list leaves the edit text's own list in place; a non-null list is kept as is, so
        // later inserts add to the caller's list.
        editText.setModels(userModels, topicModels);
        editText.setColors(Color.parseColor(colorAtUser), Color.parseColor(colorTopic));
        // Each builder() call adds one more watcher, so calling it twice notifies twice; the
        // watcher reads the listener field on every change, so a listener set after builder() is
        // still called.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a single typed character calls the listener.
                if (listener == null || count != 1 || before != 0) {
                    return;
                }
                // Pasting "@ann" gives count 4 and typing "@" over a selection gives before > 0,
                // so neither notifies; here start indexes the single inserted character.
                char c = s.charAt(start);
                if (c == '@') {
                    listener.notifyAt();
                } else if (c == '#') {
                    listener.notifyTopic();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return editText;
    }
}
