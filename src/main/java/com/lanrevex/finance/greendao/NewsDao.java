/*
 * Maps News objects to rows of the NEWS SQLite table for greenDAO, keyed by their string id. The
 * Properties list fixes each column's position. createTable declares the columns in that order,
 * and the two bindValues overloads write an entity's fields at position plus one. readKey and the
 * two readEntity methods read them back from a cursor at offset plus position. AbstractDao calls
 * these methods for inserts, updates and queries, so all of them must agree on order and types.
 * String fields map to nullable TEXT columns; int, long and boolean fields map to INTEGER NOT NULL
 * columns.
 */
package com.lanrevex.finance.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanrevex.finance.entity.table.News;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NEWS".
*/
public class NewsDao extends AbstractDao<News, String> {

    /**
     * The same name is written literally in the SQL of createTable and dropTable, so a rename has
     * to change all three.
     */
    public static final String TABLENAME = "NEWS";

    /**
     * Properties of entity News.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's offset in a row and one less than its bind index.
         * Reordering properties means changing createTable, both bindValues and readEntity together.
         */
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        /**
         * The Property arguments are ordinal, Java type, field name, primary-key flag and column
         * name. Only id has the key flag, so title and every property after it are plain columns.
         */
        public final static Property title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property topFlag = new Property(2, int.class, "topFlag", false, "TOP_FLAG");
        public final static Property topTime = new Property(3, long.class, "topTime", false, "TOP_TIME");
        public final static Property createTime = new Property(4, long.class, "createTime", false, "CREATE_TIME");
        public final static Property updateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property subTime = new Property(6, long.class, "subTime", false, "SUB_TIME");
        public final static Property sources = new Property(7, String.class, "sources", false, "SOURCES");
        public final static Property coverImg = new Property(8, String.class, "coverImg", false, "COVER_IMG");
        public final static Property orderFlag = new Property(9, int.class, "orderFlag", false, "ORDER_FLAG");
        public final static Property readCount = new Property(10, int.class, "readCount", false, "READ_COUNT");
        public final static Property favoritesCount = new Property(11, int.class, "favoritesCount", false, "FAVORITES_COUNT");
        public final static Property shareCount = new Property(12, int.class, "shareCount", false, "SHARE_COUNT");
        public final static Property content = new Property(13, String.class, "content", false, "CONTENT");
        /**
         * The two boolean properties live in INTEGER columns, so queries on them compare against 1
         * or 0.
         */
        public final static Property isSeclect = new Property(14, boolean.class, "isSeclect", false, "IS_SECLECT");
        public final static Property isCollect = new Property(15, boolean.class, "isCollect", false, "IS_COLLECT");
    };


    public NewsDao(DaoConfig config, DaoSession daoSession) {
        // Both arguments are passed straight to AbstractDao, which holds the config for this
        // table.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "NEWS" (...),
        // which does nothing on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Identifiers are double-quoted so SQLite takes the column and table names literally.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"TOP_FLAG\" INTEGER NOT NULL ," + // 2: topFlag
                "\"TOP_TIME\" INTEGER NOT NULL ," + // 3: topTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 4: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 5: updateTime
                "\"SUB_TIME\" INTEGER NOT NULL ," + // 6: subTime
                "\"SOURCES\" TEXT," + // 7: sources
                "\"COVER_IMG\" TEXT," + // 8: coverImg
                "\"ORDER_FLAG\" INTEGER NOT NULL ," + // 9: orderFlag
                "\"READ_COUNT\" INTEGER NOT NULL ," + // 10: readCount
                "\"FAVORITES_COUNT\" INTEGER NOT NULL ," + // 11: favoritesCount
                "\"SHARE_COUNT\" INTEGER NOT NULL ," + // 12: shareCount
                "\"CONTENT\" TEXT," + // 13: content
                "\"IS_SECLECT\" INTEGER NOT NULL ," + // 14: isSeclect
                "\"IS_COLLECT\" INTEGER NOT NULL );"); // 15: isCollect
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, this yields DROP TABLE IF EXISTS "NEWS", which does nothing when the
        // table is absent instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, News entity) {
        // Clearing first matters because null String fields are skipped below. Without it, a
        // reused statement would keep the previous entity's value at that index instead of NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves ID as NULL, which the PRIMARY KEY NOT NULL column rejects, so an entity
        // needs its id set before it is inserted.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns, and an int
        // is widened to long. For example, topFlag has ordinal 2 and so bind index 3.
        stmt.bindLong(3, entity.getTopFlag());
        stmt.bindLong(4, entity.getTopTime());
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getSubTime());
 
        String sources = entity.getSources();
        if (sources != null) {
            stmt.bindString(8, sources);
        }
 
        String coverImg = entity.getCoverImg();
        if (coverImg != null) {
            stmt.bindString(9, coverImg);
        }
        stmt.bindLong(10, entity.getOrderFlag());
        stmt.bindLong(11, entity.getReadCount());
        stmt.bindLong(12, entity.getFavoritesCount());
        stmt.bindLong(13, entity.getShareCount());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }
        // Booleans are stored as 1 or 0 and read back by readEntity as getShort != 0.
        stmt.bindLong(15, entity.getIsSeclect() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsCollect() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, News entity) {
        // This overload has the same mapping as the DatabaseStatement overload above but takes
        // Android's own SQLiteStatement. Any column change has to be made in both.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getTopFlag());
        stmt.bindLong(4, entity.getTopTime());
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getUpdateTime());
        stmt.bindLong(7, entity.getSubTime());
 
        String sources = entity.getSources();
        if (sources != null) {
            stmt.bindString(8, sources);
        }
 
        String coverImg = entity.getCoverImg();
        if (coverImg != null) {
            stmt.bindString(9, coverImg);
        }
        stmt.bindLong(10, entity.getOrderFlag());
        stmt.bindLong(11, entity.getReadCount());
        stmt.bindLong(12, entity.getFavoritesCount());
        stmt.bindLong(13, entity.getShareCount());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }
        // Bind indices 15 and 16 are the last two columns, matching ordinals 14 and 15 in
        // Properties and createTable.
        stmt.bindLong(15, entity.getIsSeclect() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsCollect() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Example: with offset 0 the key is read from column 0. When this table's columns start at
        // position 5 of a joined cursor, it is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public News readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so the same code serves cursors where this
        // table's columns do not start at 0. Nullable TEXT columns are checked with isNull first,
        // while NOT NULL primitive columns are read directly. The argument order must match the
        // News constructor's parameter order.
        News entity = new News( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.getInt(offset + 2), // topFlag
            cursor.getLong(offset + 3), // topTime
            cursor.getLong(offset + 4), // createTime
            cursor.getLong(offset + 5), // updateTime
            cursor.getLong(offset + 6), // subTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sources
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // coverImg
            cursor.getInt(offset + 9), // orderFlag
            cursor.getInt(offset + 10), // readCount
            cursor.getInt(offset + 11), // favoritesCount
            cursor.getInt(offset + 12), // shareCount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // content
            cursor.getShort(offset + 14) != 0, // isSeclect
            cursor.getShort(offset + 15) != 0 // isCollect
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, News entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopFlag(cursor.getInt(offset + 2));
        entity.setTopTime(cursor.getLong(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setUpdateTime(cursor.getLong(offset + 5));
        entity.setSubTime(cursor.getLong(offset + 6));
        entity.setSources(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCoverImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrderFlag(cursor.getInt(offset + 9));
        entity.setReadCount(cursor.getInt(offset + 10));
        entity.setFavoritesCount(cursor.getInt(offset + 11));
        entity.setShareCount(cursor.getInt(offset + 12));
        entity.setContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsSeclect(cursor.getShort(offset + 14) != 0);
        entity.setIsCollect(cursor.getShort(offset + 15) != 0);
    }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(News entity, long rowId) {
        // The key is the entity's own string id, so the SQLite rowid returned by the insert is
        // ignored and nothing is written back to the entity.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(News entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(News entity) {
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
