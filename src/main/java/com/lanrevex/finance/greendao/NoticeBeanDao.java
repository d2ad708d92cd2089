/*
 * Maps NoticeBean objects to rows of the NOTICE_BEAN SQLite table for greenDAO, with the string id
 * as primary key. Properties gives each of the fourteen fields a fixed position. createTable lays
 * the columns out in that order, both bindValues overloads bind each field at position plus one,
 * and readKey and the readEntity pair read them back at cursor offset plus position. The nine
 * String fields map to nullable TEXT columns. The three booleans and two longs map to INTEGER NOT
 * NULL columns.
 */
package com.lanrevex.finance.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanrevex.finance.entity.NoticeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NOTICE_BEAN".
*/
public class NoticeBeanDao extends AbstractDao<NoticeBean, String> {

    /**
     * The same name is written literally in the SQL of createTable and dropTable, so a rename has
     * to change all three.
     */
    public static final String TABLENAME = "NOTICE_BEAN";

    /**
     * Properties of entity NoticeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's offset in a row and one less than its bind index.
         * Reordering properties means changing createTable, both bindValues and readEntity together.
         */
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        /**
         * Example of the mapping: channelId has ordinal 1, so it is bound at index 2 and read at
         * cursor offset + 1.
         */
        public final static Property channelId = new Property(1, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property category = new Property(4, String.class, "category", false, "CATEGORY");
        /**
         * hasImage and priority are booleans placed between TEXT columns, so their ordinals 5 and
         * 6 bind at indices 6 and 7.
         */
        public final static Property hasImage = new Property(5, boolean.class, "hasImage", false, "HAS_IMAGE");
        public final static Property priority = new Property(6, boolean.class, "priority", false, "PRIORITY");
        public final static Property newsId = new Property(7, String.class, "newsId", false, "NEWS_ID");
        public final static Property url = new Property(8, String.class, "url", false, "URL");
        /**
         * pubDate and timeRecorded are longs in INTEGER NOT NULL columns and are bound without a
         * null check.
         */
        public final static Property pubDate = new Property(9, long.class, "pubDate", false, "PUB_DATE");
        public final static Property media = new Property(10, String.class, "media", false, "MEDIA");
        public final static Property author = new Property(11, String.class, "author", false, "AUTHOR");
        public final static Property timeRecorded = new Property(12, long.class, "timeRecorded", false, "TIME_RECORDED");
        public final static Property isRead = new Property(13, boolean.class, "isRead", false, "IS_READ");
    };


    public NoticeBeanDao(DaoConfig config, DaoSession daoSession) {
        // Both arguments are passed straight to AbstractDao, which holds the config for this
        // table.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "NOTICE_BEAN"
        // (...), which does nothing on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The quoted column list must follow the ordinals in Properties exactly, because binding
        // and reading go by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CHANNEL_ID\" TEXT," + // 1: channelId
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"CATEGORY\" TEXT," + // 4: category
                "\"HAS_IMAGE\" INTEGER NOT NULL ," + // 5: hasImage
                "\"PRIORITY\" INTEGER NOT NULL ," + // 6: priority
                "\"NEWS_ID\" TEXT," + // 7: newsId
                "\"URL\" TEXT," + // 8: url
                "\"PUB_DATE\" INTEGER NOT NULL ," + // 9: pubDate
                "\"MEDIA\" TEXT," + // 10: media
                "\"AUTHOR\" TEXT," + // 11: author
                "\"TIME_RECORDED\" INTEGER NOT NULL ," + // 12: timeRecorded
                "\"IS_READ\" INTEGER NOT NULL );"); // 13: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, this yields DROP TABLE IF EXISTS "NOTICE_BEAN", which does nothing
        // when the table is absent instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NoticeBean entity) {
        // Clearing first matters because null String fields are skipped below. Otherwise a reused
        // statement would keep the previous notice's value at that index instead of NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves ID as NULL, which the PRIMARY KEY NOT NULL column rejects, so each
        // notice needs an id before it is inserted.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // Every String field other than id follows this pattern: a null value is not bound and is
        // stored as NULL in its TEXT column.
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(5, category);
        }
        // Booleans are stored as 1 or 0 and read back by readEntity as getShort != 0.
        stmt.bindLong(6, entity.getHasImage() ? 1L: 0L);
        stmt.bindLong(7, entity.getPriority() ? 1L: 0L);
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(8, newsId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
        // pubDate is bound directly at index 10, matching ordinal 9 and its NOT NULL column.
        stmt.bindLong(10, entity.getPubDate());
 
        String media = entity.getMedia();
        if (media != null) {
            stmt.bindString(11, media);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(12, author);
        }
        stmt.bindLong(13, entity.getTimeRecorded());
        // isRead is the last column, at bind index 14, matching ordinal 13.
        stmt.bindLong(14, entity.getIsRead() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoticeBean entity) {
        // This overload has the same mapping as the DatabaseStatement overload above but takes
        // Android's own SQLiteStatement. A column change must be made in both.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(5, category);
        }
        stmt.bindLong(6, entity.getHasImage() ? 1L: 0L);
        stmt.bindLong(7, entity.getPriority() ? 1L: 0L);
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(8, newsId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
        stmt.bindLong(10, entity.getPubDate());
 
        String media = entity.getMedia();
        if (media != null) {
            stmt.bindString(11, media);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(12, author);
        }
        stmt.bindLong(13, entity.getTimeRecorded());
        stmt.bindLong(14, entity.getIsRead() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is always at ordinal 0, so it sits at the offset itself. Example: offset 0 reads
        // column 0, and offset 3 reads column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NoticeBean readEntity(Cursor cursor, int offset) {
        // Example with offset 0: url is read from column 8, pubDate from column 9, and isRead from
        // column 13, which is compared with 0. Each nullable TEXT column is checked with isNull
        // before getString. The argument order must match the NoticeBean constructor's parameter
        // order.
        NoticeBean entity = new NoticeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category
            cursor.getShort(offset + 5) != 0, // hasImage
            cursor.getShort(offset + 6) != 0, // priority
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // newsId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // url
            cursor.getLong(offset + 9), // pubDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // media
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // author
            cursor.getLong(offset + 12), // timeRecorded
            cursor.getShort(offset + 13) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoticeBean entity, int offset) {
        // Fills an existing notice in place, using the same column mapping as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHasImage(cursor.getShort(offset + 5) != 0);
        entity.setPriority(cursor.getShort(offset + 6) != 0);
        entity.setNewsId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPubDate(cursor.getLong(offset + 9));
        entity.setMedia(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAuthor(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTimeRecorded(cursor.getLong(offset + 12));
        entity.setIsRead(cursor.getShort(offset + 13) != 0);
    }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(NoticeBean entity, long rowId) {
        // The key is the notice's own string id, so the SQLite rowid returned by the insert is
        // ignored and nothing is written back to the entity.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(NoticeBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoticeBean entity) {
        // Dereferences entity, so the argument must be non-null. Returns true whenever an id has
        // been set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
