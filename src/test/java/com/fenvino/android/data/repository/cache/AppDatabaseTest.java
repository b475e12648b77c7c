/*
 * Exercises the Room-backed cache under Robolectric: EmojiRepository's insert-or-update keyed on
 * emojiId, and ContactInfoDao's list columns plus a raw VideoConfig row read back through its DAO.
 * Both tests reach the database through singletons. setUp therefore supplies the context first,
 * and tearDown closes both singletons so the next test opens its own instance.
 */
package com.fenvino.android.data.repository.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvino.android.data.source.local.entity.ContactEntity;
import com.fenvino.android.data.source.local.room.AppDatabase;
import com.fenvino.android.data.source.local.room.ContactInfoDao;
import com.fenvino.android.entity.EmojiEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.fenvino.android.utils.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDatabaseTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        EmojiRepository.close();
        AppDatabase.Companion.closeDb();
    }

    /**
     * The memeId is derived from the id, "e1" giving "m-e1", so the test can see an update keep it
     * while the URL changes.
     */
    private static EmojiEntity.EmojiBean emoji(String id, String url) {
        EmojiEntity.EmojiBean bean = new EmojiEntity.EmojiBean();
        bean.setEmojiId(id);
        bean.setMemeId("m-" + id);
        EmojiEntity.EmojiImage image = new EmojiEntity.EmojiImage();
        image.setUrl(url);
        bean.setStaticImg(image);
        return bean;
    }

    @Test
    public void emojiIsInsertedOnceThenUpdatedInPlace() {
        EmojiRepository repository = EmojiRepository.getInstance();
        // A first insert of a new emojiId returns 0. The repeat below returns 1 because it takes
        // the update path instead of adding a row.
        assertEquals(0, repository.insert(emoji("e1", "http://127.0.0.1/a.png")));
        // Same emojiId again: the row is updated (1 row), not added.
        assertEquals(1, repository.insert(emoji("e1", "http://127.0.0.1/b.png")));
        repository.insert(emoji("e2", "http://127.0.0.1/c.png"));

        List<EmojiEntity.EmojiBean> all = repository.getAllEmojiInfo();
        // Only e1 and e2 remain, and e1 at index 0 carries b.png, the second URL, so the update
        // replaced the image in place.
        assertEquals(2, all.size());
        assertEquals("e1", all.get(0).getEmojiId());
        assertEquals("m-e1", all.get(0).getMemeId());
        assertEquals("http://127.0.0.1/b.png", all.get(0).getStaticImg().getUrl());
    }

    @Test
    public void contactListColumnsRoundTripAndVideoConfigReadsBack() {
        AppDatabase db = AppDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication());
        ContactInfoDao dao = db.contactInfoDao();
        ContactEntity contact = new ContactEntity();
        contact.contactId = "7";
        contact.name = "Li Lei";
        // After storage the two phone numbers must come back in order, the empty email list must
        // stay empty rather than become null, and the unset address must stay null.
        contact.phoneNumber = Arrays.asList("13800000000", "010-1234");
        contact.email = Collections.emptyList();
        dao.insertAll(Collections.singletonList(contact));

        ContactEntity read = dao.getAll().get(0);
        assertEquals(Arrays.asList("13800000000", "010-1234"), read.phoneNumber);
        assertEquals(Collections.emptyList(), read.email);
        assertNull(read.address);

        // The row is written with raw SQL, so only the DAO's query and column mapping are under
        // test.
        db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO VideoConfig (maxDuration, minDuration, format) VALUES (?, ?, ?)",
                new Object[]{"60", "3", "mp4"});
        assertEquals("60", db.VideoconfigDao().getAll().get(0).getMaxDuration());

        dao.deleteAll();
        assertEquals(0, dao.getAll().size());
    }
}
