/*
 * Stores, changes, removes and reads MusicInfo rows in the SQLite table music_info through a
 * RoomDatabase, implementing MusicDao. The constructor builds four reusable SQL helpers over one
 * database: an insert adapter, a delete-by-id adapter, an update-by-id adapter and a shared
 * delete-all statement. Each write method runs its helper inside its own transaction, which
 * commits only when the helper returns without throwing. The two readers run a select, copy each
 * row column by column into a new MusicInfo, and then close the cursor and return the query to its
 * pool. The 19-column order in the SQL strings, the bind positions and the cursor reads must stay
 * in step.
 */
package com.fenvino.android.data.source.local.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvino.android.data.source.local.entity.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no row data of its own; its only state is the database handle and the prepared helpers
 * built once in the constructor, so callers share these helpers across calls.
 */
public final class MusicInfoDaoImpl implements MusicDao {
    /**
     * The database every helper is bound to and whose transaction calls wrap each write below.
     */
    private final RoomDatabase database;

    /**
     * Turns one MusicInfo or a list of them into INSERT statements; a constraint clash aborts the
     * statement and throws.
     */
    private final EntityInsertionAdapter<MusicInfo> insertAdapter;

    /**
     * Deletes by the id field alone, so the other fields of the passed MusicInfo play no part in
     * which row goes.
     */
    private final EntityDeletionOrUpdateAdapter<MusicInfo> deleteAdapter;

    /**
     * Rewrites all 19 columns of the row whose id matches the passed object's id and reports how
     * many rows changed.
     */
    private final EntityDeletionOrUpdateAdapter<MusicInfo> updateAdapter;

    /**
     * A single fixed DELETE with no parameters that is acquired and released around each deleteAll
     * call.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the helper objects; no SQL runs here, and each helper's query text is fetched
     * when the helper is first used.
     */
    public MusicInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<MusicInfo>(database) {
            @Override
            public String createQuery() {
                // The column list and the 19 placeholders must match bind positions 1 to 19 below.
                // nullif(?, 0) turns a bound id of 0 into NULL while any other id, for example 7,
                // is stored as 7.
                return "INSERT OR ABORT INTO `music_info` (`id`,`dynamic_id`,`dynamic_type`,`type`,`audio_id`,`audio_name`,`author`,`author_id`,`audio_path`,`audio_size`,`duration`,`cover_path`,`img_height`,`img_width`,`lyrics`,`school`,`update_time`,`charge`,`trial_duration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MusicInfo value) {
                // Position 1 is the id and is always bound as a long; the nullif in the query
                // handles the 0 case, so no null check is needed.
                stmt.bindLong(1, value.id);
                // Each text field from here on is bound as SQL NULL when the getter returns null
                // and as text otherwise, so the null case never reaches bindString.
                if (value.getDynamicId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDynamicId());
                }
                if (value.getDynamicType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDynamicType());
                }
                if (value.getType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getType());
                }

                if (value.getAudioId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAudioId());
                }

                if (value.getAudioName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAudioName());
                }

                if (value.getAuthor() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAuthor());
                }

                if (value.getAuthorId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAuthorId());
                }

                if (value.getAudioPath() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAudioPath());
                }

                // Size is bound as text in column audio_size, and the reader later fills it back
                // through setSize from that same column.
                if (value.getSize() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSize());
                }

                if (value.getDuration() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDuration());
                }

                if (value.getCoverPath() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCoverPath());
                }

                if (value.getImgHeight() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getImgHeight());
                }

                if (value.getImgWidth() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getImgWidth());
                }

                if (value.getLyrics() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getLyrics());
                }

                if (value.getSchool() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getSchool());
                }

                // Position 17 is the only field besides id bound as a long, so update_time never
                // takes the null branch used for the text fields.
                stmt.bindLong(17, value.getUpdateTime());
                if (value.getCharge() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getCharge());
                }

                // Position 19 is the last placeholder; a new column needs a new position here, in
                // the update binder and in both readers.
                if (value.getTrialDuration() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getTrialDuration());
                }
            }
        };
        // Used by both delete methods; handle and handleMultiple run the statement once per
        // object.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<MusicInfo>(database) {
            @Override
            public String createQuery() {
                // Matching only on id means an object whose id is not in the table deletes nothing
                // and raises no error.
                return "DELETE FROM `music_info` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MusicInfo value) {
                // The single placeholder takes the id as a long, so an object still holding id 0
                // removes only a row whose stored id is 0.
                stmt.bindLong(1, value.id);
            }
        };
        // Shared by update and updateContactEntitys; the count each returns comes from this
        // adapter.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MusicInfo>(database) {
            @Override
            public String createQuery() {
                // Twenty placeholders: positions 1 to 19 set the columns in the same order as the
                // insert, and position 20 is the WHERE id. OR ABORT makes a constraint clash throw
                // rather than skip the row.
                return "UPDATE OR ABORT `music_info` SET `id` = ?,`dynamic_id` = ?,`dynamic_type` = ?,`type` = ?,`audio_id` = ?,`audio_name` = ?,`author` = ?,`author_id` = ?,`audio_path` = ?,`audio_size` = ?,`duration` = ?,`cover_path` = ?,`img_height` = ?,`img_width` = ?,`lyrics` = ?,`school` = ?,`update_time` = ?,`charge` = ?,`trial_duration` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MusicInfo value) {
                // The id is bound at position 1 for the SET list and again at position 20 for the
                // WHERE clause, so the row keeps the id it is matched by.
                stmt.bindLong(1, value.id);
                if (value.getDynamicId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDynamicId());
                }
                if (value.getDynamicType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDynamicType());
                }
                if (value.getType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getType());
                }

                if (value.getAudioId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAudioId());
                }

                if (value.getAudioName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAudioName());
                }

                if (value.getAuthor() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAuthor());
                }

                if (value.getAuthorId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAuthorId());
                }

                if (value.getAudioPath() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAudioPath());
                }

                if (value.getSize() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getSize());
                }

                if (value.getDuration() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDuration());
                }

                if (value.getCoverPath() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCoverPath());
                }

                if (value.getImgHeight() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getImgHeight());
                }

                if (value.getImgWidth() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getImgWidth());
                }

                if (value.getLyrics() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getLyrics());
                }

                if (value.getSchool() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getSchool());
                }

                stmt.bindLong(17, value.getUpdateTime());
                if (value.getCharge() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getCharge());
                }

                if (value.getTrialDuration() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getTrialDuration());
                }

                // Binding the same id here picks the target row; with id 5, SET id = 5 ... WHERE
                // id = 5 changes only row 5, and if no row 5 exists the update counts 0.
                stmt.bindLong(20, value.id);
            }
        };
        // Acquire hands out a compiled statement and release takes it back, so each deleteAll
        // pairs the two calls.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row of music_info is removed in one statement.
                String _query = "DELETE  FROM music_info";
                return _query;
            }
        };
    }

    @Override
    public void insert(final MusicInfo musicInfo) {
        // Room's check that this blocking call is not made inside a suspending transaction; it
        // runs before any transaction is opened.
        database.assertNotSuspendingTransaction();
        // Beginning a transaction before the insert means a thrown exception leaves
        // setTransactionSuccessful uncalled, and endTransaction then rolls the insert back.
        database.beginTransaction();
        try {
            insertAdapter.insert(musicInfo);
            database.setTransactionSuccessful();
        } finally {
            // Runs whether or not the insert threw; it commits only if setTransactionSuccessful
            // was reached.
            database.endTransaction();
        }
    }

    /**
     * All rows of the list share one transaction, so if the third of five inserts aborts, the two
     * before it are rolled back too and nothing from the list is kept.
     */
    public void insertAll(final List<MusicInfo> musicInfos) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // An empty list runs no INSERT and the transaction commits with no change.
            insertAdapter.insert(musicInfos);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the number of rows changed: 1 when a row with the object's id exists, 0 when none
     * does.
     */
    @Override
    public int update(final MusicInfo musicInfo) {
        database.assertNotSuspendingTransaction();
        int _total = 0;
        database.beginTransaction();
        try {
            // The total starts at 0 and gets the adapter's count, so a missing row yields 0 rather
            // than an exception.
            _total += updateAdapter.handle(musicInfo);
            database.setTransactionSuccessful();
            // The return happens inside try, after marking success, so the finally block still
            // ends the transaction and commits before the caller gets the count.
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates each object in the list by its id within one transaction and returns the sum of
     * changed rows; for three objects where one id is absent the result is 2.
     */
    public int updateContactEntitys(final List<MusicInfo> musicInfos) {
        database.assertNotSuspendingTransaction();
        int _total = 0;
        database.beginTransaction();
        try {
            // handleMultiple runs the update once per element and adds the counts; an empty list
            // returns 0.
            _total += updateAdapter.handleMultiple(musicInfos);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes the row whose id equals the object's id; the method returns nothing, so a caller
     * cannot tell whether a row was found.
     */
    @Override
    public void delete(final MusicInfo musicInfo) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The row count handle returns is dropped here.
            deleteAdapter.handle(musicInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes each listed object's row by id inside one transaction, so a failure part-way keeps
     * all of them.
     */
    public void delete(final List<MusicInfo> musicInfos) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // An empty list deletes nothing; duplicate ids in the list are harmless because the
            // second delete of the same id matches no row.
            deleteAdapter.handleMultiple(musicInfos);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Clears the table in one transaction and reports no count.
     */
    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is taken before the transaction begins and is handed back only after it
        // ends.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the deleted row count, which this method discards.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Release comes last in the finally block, so the shared statement is returned even
            // when the delete throws.
            deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Returns every row as a new list; an empty table gives an empty list, never null. Row order
     * is whatever SQLite returns, since the query has no ORDER BY.
     */
    @Override
    public List<MusicInfo> getAll() {
        final String _sql = "SELECT * FROM music_info";
        // Takes a pooled query with zero arguments; release in the finally block hands it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // The false flag asks DBUtil not to copy the cursor and null means no cancellation signal,
        // so the cursor stays open until closed below.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once before the loop; any missing column makes
            // getColumnIndexOrThrow throw before a row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDynamicId = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_id");
            final int _cursorIndexOfDynamicType = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_type");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
            final int _cursorIndexOfAudioName = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_name");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
            final int _cursorIndexOfAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_path");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_size");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_path");
            final int _cursorIndexOfImgHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "img_height");
            final int _cursorIndexOfImgWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "img_width");
            final int _cursorIndexOfLyrics = CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics");
            final int _cursorIndexOfSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "school");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "charge");
            final int _cursorIndexOfTrailDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "trial_duration");
            // getCount gives the row total, so the list is sized once, for example 12 slots for 12
            // rows.
            final List<MusicInfo> _result = new ArrayList<MusicInfo>(_cursor.getCount());
            // moveToNext starts before the first row, so each pass reads exactly one row and the
            // loop ends after the last.
            while (_cursor.moveToNext()) {
                final MusicInfo _item;
                _item = new MusicInfo();
                final long _tmpId;
                // The id is read as a long and assigned to the field directly, since the reader
                // has no setter call for it.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpDynamicId;
                // Text columns come back through getString, and the binders above store SQL NULL
                // for fields that were null.
                _tmpDynamicId = _cursor.getString(_cursorIndexOfDynamicId);
                _item.setDynamicId(_tmpDynamicId);
                final String _tmpDynamicType;
                _tmpDynamicType = _cursor.getString(_cursorIndexOfDynamicType);
                _item.setDynamicType(_tmpDynamicType);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpAudioId;
                _tmpAudioId = _cursor.getString(_cursorIndexOfAudioId);
                _item.setAudioId(_tmpAudioId);
                final String _tmpAudioName;
                _tmpAudioName = _cursor.getString(_cursorIndexOfAudioName);
                _item.setAudioName(_tmpAudioName);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                _item.setAuthor(_tmpAuthor);
                final String _tmpAuthorId;
                _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
                _item.setAuthorId(_tmpAuthorId);
                final String _tmpAudioPath;
                _tmpAudioPath = _cursor.getString(_cursorIndexOfAudioPath);
                _item.setAudioPath(_tmpAudioPath);
                final String _tmpSize;
                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpDuration;
                _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                _item.setDuration(_tmpDuration);
                final String _tmpCoverPath;
                _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
                _item.setCoverPath(_tmpCoverPath);
                final String _tmpImgHeight;
                _tmpImgHeight = _cursor.getString(_cursorIndexOfImgHeight);
                _item.setImgHeight(_tmpImgHeight);
                final String _tmpImgWidth;
                _tmpImgWidth = _cursor.getString(_cursorIndexOfImgWidth);
                _item.setImgWidth(_tmpImgWidth);
                final String _tmpLyrics;
                _tmpLyrics = _cursor.getString(_cursorIndexOfLyrics);
                _item.setLyrics(_tmpLyrics);
                final String _tmpSchool;
                _tmpSchool = _cursor.getString(_cursorIndexOfSchool);
                _item.setSchool(_tmpSchool);
                final long _tmpUpdateTime;
                // update_time is read as a long to match how both binders store it.
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.setUpdateTime(_tmpUpdateTime);
                final String _tmpCharge;
                _tmpCharge = _cursor.getString(_cursorIndexOfCharge);
                _item.setCharge(_tmpCharge);
                final String _tmpTrailDuration;
                _tmpTrailDuration = _cursor.getString(_cursorIndexOfTrailDuration);
                // Reads column trial_duration; the local names differ but the column string must
                // stay trial_duration to match both SQL statements.
                _item.setTrialDuration(_tmpTrailDuration);

                _result.add(_item);
            }
            // Returned from inside try so the finally block below still closes the cursor and
            // releases the query.
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, and both happen even if
            // a read throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row whose dynamic_id equals the argument, or null when none match.
     */
    @Override
    public MusicInfo getByDynamicId(final String dynamicId) {
        final String _sql = "SELECT * FROM music_info WHERE dynamic_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Binds SQL NULL for a null argument; since dynamic_id = NULL is never true in SQL, a null
        // argument finds no row and the method returns null.
        if (dynamicId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, dynamicId);
        }
        database.assertNotSuspendingTransaction();
        // Same uncopied, uncancellable query as getAll, now with the one bound argument.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDynamicId = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_id");
            final int _cursorIndexOfDynamicType = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic_type");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
            final int _cursorIndexOfAudioName = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_name");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
            final int _cursorIndexOfAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_path");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_size");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_path");
            final int _cursorIndexOfImgHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "img_height");
            final int _cursorIndexOfImgWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "img_width");
            final int _cursorIndexOfLyrics = CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics");
            final int _cursorIndexOfSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "school");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "charge");
            final int _cursorIndexOfTrailDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "trial_duration");
            final MusicInfo _result;
            // Only the first row is read; if several rows share the dynamic_id, the rest are
            // ignored and which one comes first is not fixed by the query.
            if (_cursor.moveToFirst()) {
                _result = new MusicInfo();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.id = _tmpId;
                final String _tmpDynamicId;
                _tmpDynamicId = _cursor.getString(_cursorIndexOfDynamicId);
                _result.setDynamicId(_tmpDynamicId);
                final String _tmpDynamicType;
                _tmpDynamicType = _cursor.getString(_cursorIndexOfDynamicType);
                _result.setDynamicType(_tmpDynamicType);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _result.setType(_tmpType);
                final String _tmpAudioId;
                _tmpAudioId = _cursor.getString(_cursorIndexOfAudioId);
                _result.setAudioId(_tmpAudioId);
                final String _tmpAudioName;
                _tmpAudioName = _cursor.getString(_cursorIndexOfAudioName);
                _result.setAudioName(_tmpAudioName);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                _result.setAuthor(_tmpAuthor);
                final String _tmpAuthorId;
                _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
                _result.setAuthorId(_tmpAuthorId);
                final String _tmpAudioPath;
                _tmpAudioPath = _cursor.getString(_cursorIndexOfAudioPath);
                _result.setAudioPath(_tmpAudioPath);
                final String _tmpSize;
                _tmpSize = _cursor.getString(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
                final String _tmpDuration;
                _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                _result.setDuration(_tmpDuration);
                final String _tmpCoverPath;
                _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
                _result.setCoverPath(_tmpCoverPath);
                final String _tmpImgHeight;
                _tmpImgHeight = _cursor.getString(_cursorIndexOfImgHeight);
                _result.setImgHeight(_tmpImgHeight);
                final String _tmpImgWidth;
                _tmpImgWidth = _cursor.getString(_cursorIndexOfImgWidth);
                _result.setImgWidth(_tmpImgWidth);
                final String _tmpLyrics;
                _tmpLyrics = _cursor.getString(_cursorIndexOfLyrics);
                _result.setLyrics(_tmpLyrics);
                final String _tmpSchool;
                _tmpSchool = _cursor.getString(_cursorIndexOfSchool);
                _result.setSchool(_tmpSchool);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result.setUpdateTime(_tmpUpdateTime);
                final String _tmpCharge;
                _tmpCharge = _cursor.getString(_cursorIndexOfCharge);
                _result.setCharge(_tmpCharge);
                final String _tmpTrailDuration;
                _tmpTrailDuration = _cursor.getString(_cursorIndexOfTrailDuration);
                _result.setTrialDuration(_tmpTrailDuration);
            } else {
                // No matching row leaves the result null instead of an empty MusicInfo, so callers
                // need a null check.
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup mirrors getAll: close the cursor, then release the pooled query, on both the
            // found and the not-found paths.
            _cursor.close();
            _statement.release();
        }
    }
}
