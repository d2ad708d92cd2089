/*
 * Maps QueryHistory entities to the QUERY_HISTORY table, where _id is SQLite's integer row key and
 * CONTENT holds the text. Writes go through bindValues, with parameter 1 for the id and 2 for the
 * content. Reads go through readKey and readEntity, with the columns at offset + 0 and offset + 1.
 * These positions follow the ordinals in Properties and the column order in createTable, so all of
 * them must change together.
 */
package com.lanrevex.finance.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanrevex.finance.entity.table.QueryHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "QUERY_HISTORY".
*/
public class QueryHistoryDao extends AbstractDao<QueryHistory, Long> {

    public static final String TABLENAME = "QUERY_HISTORY";

    /**
     * Properties of entity QueryHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * True marks the primary key, and the last argument is the column name used in queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
    };


    public QueryHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QUERY_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONTENT\" TEXT);"); // 1: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUERY_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QueryHistory entity) {
        // The statement is reused across rows, so old values are cleared first; a null field then
        // leaves its slot unbound, which stores NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When no id is bound, SQLite picks the row id itself, and updateKeyAfterInsert then
            // writes it back to the entity.
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QueryHistory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QueryHistory readEntity(Cursor cursor, int offset) {
        // offset lets the row start past other columns, as when several entities share one cursor:
        // with offset 3, id is read from column 3 and content from column 4.
        QueryHistory entity = new QueryHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QueryHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QueryHistory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QueryHistory entity) {
        // Unlike hasKey, a null entity gives a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QueryHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update() write changed entities back by their id.
        return true;
    }
    
}
