/*
 * Maps PraiseHistoryDBEntity objects to rows of the praise_history table through greenDAO's
 * AbstractDao. The Properties ordinals, the column order in createTable, the bind indexes in
 * bindValues (ordinal plus one) and the cursor offsets in both readEntity methods all follow the
 * same six-column order. Adding or moving a column therefore means changing all four places
 * together. Writes go through bindValues, reads go through readKey and readEntity, and after an
 * insert the new row id is copied back into the entity.
 */
package com.evvitia.ui.data.DataBase.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "praise_history".
*/
public class PraiseHistoryDBEntityDao extends AbstractDao<PraiseHistoryDBEntity, Long> {

    public static final String TABLENAME = "praise_history";

    /**
     * Properties of entity PraiseHistoryDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property marked as primary key and maps to _id; the other properties use
         * upper-case column names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Server_id = new Property(1, Integer.class, "server_id", false, "SERVER_ID");
        public final static Property Genre = new Property(2, Integer.class, "genre", false, "GENRE");
        public final static Property Praise_type = new Property(3, String.class, "praise_type", false, "PRAISE_TYPE");
        public final static Property User_id = new Property(4, Integer.class, "user_id", false, "USER_ID");
        public final static Property Create_at = new Property(5, Long.class, "create_at", false, "CREATE_AT");
    };


    public PraiseHistoryDBEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PraiseHistoryDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating the table again has no effect; with false, a second call
        // fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns a new increasing id
        // when none is bound and never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"praise_history\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERVER_ID\" INTEGER," + // 1: server_id
                "\"GENRE\" INTEGER," + // 2: genre
                "\"PRAISE_TYPE\" TEXT," + // 3: praise_type
                "\"USER_ID\" INTEGER," + // 4: user_id
                "\"CREATE_AT\" INTEGER);"); // 5: create_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"praise_history\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PraiseHistoryDBEntity entity) {
        // Old bindings are cleared first because the statement is reused; without this, a null
        // field would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        // Statement parameters are 1-based, so the property with ordinal n binds at n+1; a null id
        // leaves parameter 1 as NULL, which lets AUTOINCREMENT assign the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer server_id = entity.getServer_id();
        if (server_id != null) {
            // The Integer is widened to long, since SQLiteStatement binds integers only through
            // bindLong.
            stmt.bindLong(2, server_id);
        }
 
        Integer genre = entity.getGenre();
        if (genre != null) {
            stmt.bindLong(3, genre);
        }
 
        String praise_type = entity.getPraise_type();
        if (praise_type != null) {
            stmt.bindString(4, praise_type);
        }
 
        Integer user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(5, user_id);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(6, create_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index where this entity's columns begin, and the key is the first
        // of its six columns; a NULL key gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PraiseHistoryDBEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getInt and getLong may return 0 for
        // NULL, which would turn a missing value into a real zero.
        PraiseHistoryDBEntity entity = new PraiseHistoryDBEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // server_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // genre
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // praise_type
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // user_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // create_at
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PraiseHistoryDBEntity entity, int offset) {
        // Same column mapping as the constructor-based read, but it overwrites an existing
        // instance; every field is assigned, so a NULL column resets that field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServer_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGenre(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPraise_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreate_at(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected Long updateKeyAfterInsert(PraiseHistoryDBEntity entity, long rowId) {
        // Copies the id SQLite generated into the entity; for example, the first insert into an
        // empty table yields rowId 1, after which getId() returns 1 and the entity can be updated
        // or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PraiseHistoryDBEntity entity) {
        // Returns null both for a null entity and for one that has not been inserted yet and has
        // no id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }
    
}
