/*
 * Runs the mention editor end to end. RichEditBuilder ties a RichEditText to the caller's user and
 * topic lists, and typing @ is expected to call notifyAt. Chosen users and topics are inserted as
 * text and recorded in those lists with start and length. resoveAtAndTopicStart must be called
 * after edits for the stored positions to follow the text. RichTextBuilder then turns the plain
 * text plus sent positions back into clickable spans.
 */
package me.fenvino.android.widget.textspanlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.fenvino.android.widget.textspanlib.listener.OnEditTextUtilJumpListener;
import me.fenvino.android.widget.textspanlib.model.TopicModel;
import me.fenvino.android.widget.textspanlib.model.UserModel;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RichEditTextTest {
    @Test
    public void typedAtOpensPickerAndMentionsKeepTheirPositions() {
        RichEditText editText = new RichEditText(RuntimeEnvironment.getApplication());
        List<UserModel> users = new ArrayList<>();
        List<TopicModel> topics = new ArrayList<>();
        final List<String> opened = new ArrayList<>();
        // The editor keeps its mentions in these two caller-owned lists, and the test reads them
        // directly after each edit.
        new RichEditBuilder().setEditText(editText).setUserModels(users).setTopicModels(topics)
                .setColorAtUser("#ED6DB3").setColorTopic("#FF6900")
                .setEditTextAtUtilJumpListener(new OnEditTextUtilJumpListener() {
                    @Override
                    public void notifyAt() {
                        opened.add("at");
                    }

                    @Override
                    public void notifyTopic() {
                        opened.add("topic");
                    }
                }).builder();

        editText.append("hi ");
        // The @ is inserted into the Editable at the end, as a keystroke would be, and is expected
        // to call notifyAt once.
        editText.getText().insert(editText.getText().length(), "@");
        assertEquals("at", opened.get(0));
        UserModel user = new UserModel();
        user.setUser_id("u1");
        user.setUser_name("Lin");
        // The user is expected to reuse the typed @, since the final text holds only one @ before
        // Lin.
        editText.resolveAtResultByEnterAt(user);
        TopicModel topic = new TopicModel();
        topic.setTopicName("music");
        editText.resolveTopicResult(topic);

        assertEquals("hi @Lin #music# ", editText.getRealText());
        // Inserting the user and topic text must not open the picker again, so only the first "at"
        // entry exists.
        assertEquals(1, opened.size());
        // Prepending "ok " (3 chars) shifts everything by 3: @Lin moves from 3 to 6 and #music#
        // from 8 to 11, while the stored length 3 is the name without the @.
        editText.getText().insert(0, "ok ");
        editText.resoveAtAndTopicStart();
        assertEquals(6, users.get(0).getStart());
        assertEquals(3, users.get(0).getLength());
        assertEquals(11, topics.get(0).getStart());

        // The post shows the user and topic as the publishers send them (start, the name's length):
        // all of "@Lin" and "#music#" are tappable.
        UserModel sentUser = new UserModel();
        sentUser.setStart(users.get(0).getStart());
        sentUser.setLength(users.get(0).getUser_name().length());
        TopicModel sent = new TopicModel();
        sent.setStart(topics.get(0).getStart());
        // The length sent is 5, the bare name, yet the span expected below covers all 7 chars of
        // "#music#".
        sent.setLength(topics.get(0).getTopicName().length());
        SpannableStringBuilder post = new RichTextBuilder(RuntimeEnvironment.getApplication())
                .setContent(editText.getRealText()).setListUser(Collections.singletonList(sentUser))
                .setListTopic(Collections.singletonList(sent)).build();
        // The test relies on getSpans returning the user span before the topic span.
        ClickableSpan[] spans = post.getSpans(0, post.length(), ClickableSpan.class);
        assertEquals("@Lin", post.subSequence(post.getSpanStart(spans[0]), post.getSpanEnd(spans[0])).toString());
        assertEquals("#music#", post.subSequence(post.getSpanStart(spans[1]), post.getSpanEnd(spans[1])).toString());

        // Deleting the mention's text drops the user.
        editText.getText().delete(6, 11);
        // In "ok hi @Lin #music# ", delete(6, 11) removes "@Lin " with its space; after the
        // recount only the topic remains.
        editText.resoveAtAndTopicStart();
        assertTrue(users.isEmpty());
        assertEquals(1, topics.size());
    }
}
