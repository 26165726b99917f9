/*
 * Maps User objects to rows of the USER table. The column order in Properties, createTable, both
 * bindValues and both readEntity methods must stay aligned, since binding uses positions 1 to 11
 * and reading uses cursor offsets 0 to 10. The string userId is the primary key and comes from the
 * entity, not from SQLite's row id. Null fields are left unbound so they store as NULL, isLogin is
 * stored as 0 or 1, and the role list goes through StringConverter in both directions.
 */
package com.rx.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rx.mvp.bean.RoleVol;
import com.rx.mvp.bean.User;
import com.rx.mvp.utils.StringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER", keyed on userId; roleVoList is stored as JSON text through StringConverter.
 */
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal; it equals the readEntity offset and is one
         * less than the bind position. true marks UserId as the primary key.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property RoleCode = new Property(1, String.class, "roleCode", false, "ROLE_CODE");
        public final static Property AccessToken = new Property(2, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property QiNiuPrefix = new Property(3, String.class, "qiNiuPrefix", false, "QI_NIU_PREFIX");
        /**
         * A primitive boolean, so its column is NOT NULL and has no null branch when binding or
         * reading.
         */
        public final static Property IsLogin = new Property(4, boolean.class, "isLogin", false, "IS_LOGIN");
        public final static Property Identity = new Property(5, String.class, "identity", false, "IDENTITY");
        public final static Property WyToken = new Property(6, String.class, "wyToken", false, "WY_TOKEN");
        public final static Property BiotopeId = new Property(7, String.class, "biotopeId", false, "BIOTOPE_ID");
        public final static Property IsHead = new Property(8, String.class, "isHead", false, "IS_HEAD");
        public final static Property Mobile = new Property(9, String.class, "mobile", false, "MOBILE");
        public final static Property RoleVoList = new Property(10, String.class, "roleVoList", false, "ROLE_VO_LIST");
    }

    /**
     * One converter per DAO, shared by both bindValues and both readEntity methods.
     */
    private final StringConverter roleVoListConverter = new StringConverter();

    /**
     * Sets only the config; DaoSession uses the session-linked constructor below.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if USER already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"ROLE_CODE\" TEXT," + // 1: roleCode
                "\"ACCESS_TOKEN\" TEXT," + // 2: accessToken
                "\"QI_NIU_PREFIX\" TEXT," + // 3: qiNiuPrefix
                "\"IS_LOGIN\" INTEGER NOT NULL ," + // 4: isLogin
                "\"IDENTITY\" TEXT," + // 5: identity
                "\"WY_TOKEN\" TEXT," + // 6: wyToken
                "\"BIOTOPE_ID\" TEXT," + // 7: biotopeId
                "\"IS_HEAD\" TEXT," + // 8: isHead
                "\"MOBILE\" TEXT," + // 9: mobile
                "\"ROLE_VO_LIST\" TEXT);"); // 10: roleVoList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Cleared first because greenDAO reuses statements. Otherwise a null field would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String roleCode = entity.getRoleCode();
        if (roleCode != null) {
            stmt.bindString(2, roleCode);
        }

        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(3, accessToken);
        }

        String qiNiuPrefix = entity.getQiNiuPrefix();
        if (qiNiuPrefix != null) {
            stmt.bindString(4, qiNiuPrefix);
        }
        // Always bound, 1 for true and 0 for false, to satisfy the NOT NULL column.
        stmt.bindLong(5, entity.getIsLogin() ? 1L : 0L);

        String identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindString(6, identity);
        }

        String wyToken = entity.getWyToken();
        if (wyToken != null) {
            stmt.bindString(7, wyToken);
        }

        String biotopeId = entity.getBiotopeId();
        if (biotopeId != null) {
            stmt.bindString(8, biotopeId);
        }

        String isHead = entity.getIsHead();
        if (isHead != null) {
            stmt.bindString(9, isHead);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }

        // Only a null list skips the converter and stores NULL; any other list is stored as the
        // converter's string.
        List<RoleVol> roleVoList = entity.getRoleVoList();
        if (roleVoList != null) {
            stmt.bindString(11, roleVoListConverter.convertToDatabaseValue(roleVoList));
        }
    }

    /**
     * Same bindings as the DatabaseStatement version above, for the path that uses the platform
     * SQLiteStatement directly; the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String roleCode = entity.getRoleCode();
        if (roleCode != null) {
            stmt.bindString(2, roleCode);
        }

        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(3, accessToken);
        }

        String qiNiuPrefix = entity.getQiNiuPrefix();
        if (qiNiuPrefix != null) {
            stmt.bindString(4, qiNiuPrefix);
        }
        stmt.bindLong(5, entity.getIsLogin() ? 1L : 0L);

        String identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindString(6, identity);
        }

        String wyToken = entity.getWyToken();
        if (wyToken != null) {
            stmt.bindString(7, wyToken);
        }

        String biotopeId = entity.getBiotopeId();
        if (biotopeId != null) {
            stmt.bindString(8, biotopeId);
        }

        String isHead = entity.getIsHead();
        if (isHead != null) {
            stmt.bindString(9, isHead);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }

        List<RoleVol> roleVoList = entity.getRoleVoList();
        if (roleVoList != null) {
            stmt.bindString(11, roleVoListConverter.convertToDatabaseValue(roleVoList));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 plus offset. The offset shifts every column when User columns follow
        // others in a joined query; for example, offset 3 reads the key from cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds a new User through its 11-argument constructor in column order. A NULL column
        // becomes a null field, except isLogin, where any non-zero value reads as true.
        User entity = new User( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roleCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accessToken
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // qiNiuPrefix
                cursor.getShort(offset + 4) != 0, // isLogin
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // identity
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // wyToken
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // biotopeId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // isHead
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mobile
                cursor.isNull(offset + 10) ? null : roleVoListConverter.convertToEntityProperty(cursor.getString(offset + 10)) // roleVoList
        );
        return entity;
    }

    /**
     * Refills an existing User in place with the same rules as the constructor-based readEntity,
     * so a cached entity can be refreshed without making a new object.
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRoleCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccessToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQiNiuPrefix(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsLogin(cursor.getShort(offset + 4) != 0);
        entity.setIdentity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWyToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBiotopeId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsHead(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMobile(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // A NULL ROLE_VO_LIST sets the list to null, not to an empty list.
        entity.setRoleVoList(cursor.isNull(offset + 10) ? null : roleVoListConverter.convertToEntityProperty(cursor.getString(offset + 10)));
    }

    /**
     * The insert's row id is ignored because the key is the userId string already on the entity.
     * userId must be set before insert, since its column is NOT NULL.
     */
    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        return entity.getUserId();
    }

    @Override
    public String getKey(User entity) {
        // This tolerates a null entity; hasKey below has no such check and needs a non-null one.
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update and refresh calls on User entities.
        return true;
    }

}
