/*
 * Stores, changes, removes and reads FileDaoBean rows in the SQLite table `file` through Room,
 * with every method returning through a Kotlin coroutine continuation. The constructor builds
 * three statement adapters once: insert, delete-by-id and update-by-id. All later write calls
 * reuse them inside a transaction opened on the shared RoomDatabase. Reads acquire a pooled
 * RoomSQLiteQuery and bind their arguments before the work is scheduled. Each read maps cursor
 * columns by name onto new beans, then closes the cursor and releases the statement in a finally
 * block. The column order in each SQL string must match the bind indices in that adapter's bind
 * method.
 */
package com.yk.scan.housekeeper.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DGJFileDao_Impl implements DGJFileDao {
    /**
     * Shared by every adapter and query here; each write's transaction is begun and ended on this
     * same instance.
     */
    public final RoomDatabase __db;
    /**
     * Matches rows by id alone, so only getId() of the passed bean matters for deletion.
     */
    public final EntityDeletionOrUpdateAdapter<FileDaoBean> __deletionAdapterOfFileDaoBean;
    /**
     * Reused for every insertFile call; the adapter compiles its statement from createQuery and
     * rebinds it per bean.
     */
    public final EntityInsertionAdapter<FileDaoBean> __insertionAdapterOfFileDaoBean;
    /**
     * Rewrites every column of the row whose id equals the bean's id.
     */
    public final EntityDeletionOrUpdateAdapter<FileDaoBean> __updateAdapterOfFileDaoBean;

    public DGJFileDao_Impl(RoomDatabase database) {
        this.__db = database;
        // INSERT OR IGNORE makes a conflicting insert, such as an id that already exists, skip
        // silently instead of throwing. In that case insertAndReturnId yields -1 rather than a row
        // id.
        this.__insertionAdapterOfFileDaoBean = new EntityInsertionAdapter<FileDaoBean>(database) {

            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a bean never saved before (id 0)
                // does not store 0 as its id; an id of 7 is stored as 7.
                return "INSERT OR IGNORE INTO `file` (`id`,`isFolder`,`title`,`fileDaoBeans`,`creatTime`,`updateTime`,`images`,`type`,`level`,`cardType`,`isChoose`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, FileDaoBean value) {
                // Indices 1 to 11 follow the column list in createQuery exactly; reordering one
                // side without the other writes values into the wrong columns.
                stmt.bindLong(1, value.getId());
                // Booleans are stored as 1 or 0 and read back elsewhere as true for any non-zero
                // value.
                stmt.bindLong(2, value.isFolder() ? 1 : 0);
                // Nullable strings need an explicit bindNull, because
                // SupportSQLiteStatement.bindString does not accept null.
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getFileDaoBeans() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFileDaoBeans());
                }
                // creatTime and updateTime are boxed Longs; the null check keeps NULL in the
                // column instead of failing on unboxing.
                if (value.getCreatTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getCreatTime().longValue());
                }
                if (value.getUpdateTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getUpdateTime().longValue());
                }
                if (value.getImages() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getImages());
                }
                // type and level are primitive ints, so they are always bound as numbers and never
                // as NULL.
                stmt.bindLong(8, value.getType());
                stmt.bindLong(9, value.getLevel());
                if (value.getCardType() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCardType());
                }
                stmt.bindLong(11, value.isChoose() ? 1 : 0);
            }
        };
        this.__deletionAdapterOfFileDaoBean = new EntityDeletionOrUpdateAdapter<FileDaoBean>(database) {

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                // A bean whose id matches no row deletes nothing and raises no error.
                return "DELETE FROM `file` WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement stmt, FileDaoBean value) {
                // Only the WHERE placeholder is bound; every other field of the bean is ignored.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfFileDaoBean = new EntityDeletionOrUpdateAdapter<FileDaoBean>(database) {

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                // Twelve placeholders: eleven SET values in column order, plus the id in the WHERE
                // clause. UPDATE OR ABORT makes a constraint conflict fail the statement, which
                // the caller sees as an exception.
                return "UPDATE OR ABORT `file` SET `id` = ?,`isFolder` = ?,`title` = ?,`fileDaoBeans` = ?,`creatTime` = ?,`updateTime` = ?,`images` = ?,`type` = ?,`level` = ?,`cardType` = ?,`isChoose` = ? WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement stmt, FileDaoBean value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.isFolder() ? 1 : 0);
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getFileDaoBeans() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFileDaoBeans());
                }
                if (value.getCreatTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getCreatTime().longValue());
                }
                if (value.getUpdateTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getUpdateTime().longValue());
                }
                if (value.getImages() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getImages());
                }
                stmt.bindLong(8, value.getType());
                stmt.bindLong(9, value.getLevel());
                if (value.getCardType() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCardType());
                }
                stmt.bindLong(11, value.isChoose() ? 1 : 0);
                // The WHERE id is the same value as placeholder 1, so the row keeps its id. For
                // example, a bean with id 4 updates only the row whose id is 4.
                stmt.bindLong(12, value.getId());
            }
        };
    }

    @Override
    public Object insertFile(final FileDaoBean fileDaoBean, Continuation<? super Long> continuation) {
        // true asks Room to run the callable as a transaction. The returned Object follows the
        // suspend-function convention: either the result or the coroutine-suspended marker.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {

            @Override // java.util.concurrent.Callable
            public Long call() throws Exception {
                // If the insert throws, setTransactionSuccessful is skipped, so endTransaction
                // rolls the work back before the exception reaches the caller.
                DGJFileDao_Impl.this.__db.beginTransaction();
                try {
                    // The row id is returned to the caller, including the value chosen when id 0
                    // was bound as NULL.
                    Long _result = Long.valueOf(DGJFileDao_Impl.this.__insertionAdapterOfFileDaoBean.insertAndReturnId(fileDaoBean));
                    DGJFileDao_Impl.this.__db.setTransactionSuccessful();
                    return _result;
                } finally {
                    DGJFileDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateFile(final FileDaoBean fileDaoBean, Continuation<? super Unit> continuation) {
        // Same transactional pattern as insertFile, but the result is Unit, so the caller cannot
        // tell whether any row matched.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {

            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                DGJFileDao_Impl.this.__db.beginTransaction();
                try {
                    // handle returns the count of affected rows, which is discarded here; updating
                    // a missing id completes normally.
                    DGJFileDao_Impl.this.__updateAdapterOfFileDaoBean.handle(fileDaoBean);
                    DGJFileDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DGJFileDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteFile(final FileDaoBean fileDaoBean, Continuation<? super Unit> continuation) {
        // Runs the delete in its own transaction, so a failure leaves the table unchanged.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {

            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                DGJFileDao_Impl.this.__db.beginTransaction();
                try {
                    // The affected-row count is discarded, so deleting an already-removed bean
                    // completes normally.
                    DGJFileDao_Impl.this.__deletionAdapterOfFileDaoBean.handle(fileDaoBean);
                    DGJFileDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    DGJFileDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object queryFileAll(Continuation<? super List<FileDaoBean>> continuation) {
        // No arguments are bound (count 0). The statement comes from Room's shared pool and must
        // be released after use.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file", 0);
        // false means no transaction is opened for this read.
        return CoroutinesRoom.execute(this.__db, false, new Callable<List<FileDaoBean>>() {

            @Override // java.util.concurrent.Callable
            public List<FileDaoBean> call() throws Exception {
                // No cancellation signal is passed, so the query runs to completion once started.
                Cursor _cursor = DBUtil.query(DGJFileDao_Impl.this.__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the row loop.
                    // getColumnIndexOrThrow throws if the table lacks a listed column, which
                    // aborts the read.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFolder");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfFileDaoBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "fileDaoBeans");
                    int _cursorIndexOfCreatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creatTime");
                    int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
                    int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
                    int _cursorIndexOfIsChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "isChoose");
                    // Sized to the row count; an empty table yields an empty list, never null.
                    List<FileDaoBean> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        FileDaoBean _item = new FileDaoBean();
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setFolder(_cursor.getInt(_cursorIndexOfIsFolder) != 0);
                        // getString returns null for a NULL column, so nullable strings written
                        // with bindNull read back as null.
                        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _item.setFileDaoBeans(_cursor.getString(_cursorIndexOfFileDaoBeans));
                        // The isNull check preserves a missing time as null; reading it with
                        // getLong alone would turn NULL into 0.
                        _item.setCreatTime(_cursor.isNull(_cursorIndexOfCreatTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreatTime)));
                        _item.setUpdateTime(_cursor.isNull(_cursorIndexOfUpdateTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpdateTime)));
                        _item.setImages(_cursor.getString(_cursorIndexOfImages));
                        _item.setType(_cursor.getInt(_cursorIndexOfType));
                        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
                        _item.setCardType(_cursor.getString(_cursorIndexOfCardType));
                        // Any non-zero stored value becomes true, which mirrors the 1/0 written by
                        // the adapters.
                        _item.setChoose(_cursor.getInt(_cursorIndexOfIsChoose) != 0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the statement goes back to the pool. The finally
                    // block runs this even when column lookup throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object queryFile(int id, Continuation<? super FileDaoBean> continuation) {
        // The id is bound before the callable is built, so later changes to id do not affect the
        // query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file WHERE id = ?", 1);
        _statement.bindLong(1, id);
        // Read-only work with no transaction; the bound statement is captured by the callable and
        // released when it finishes.
        return CoroutinesRoom.execute(this.__db, false, new Callable<FileDaoBean>() {

            @Override // java.util.concurrent.Callable
            public FileDaoBean call() throws Exception {
                FileDaoBean _result;
                // A missing column is reported by getColumnIndexOrThrow even when no row matches
                // the id.
                Cursor _cursor = DBUtil.query(DGJFileDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFolder");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfFileDaoBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "fileDaoBeans");
                    int _cursorIndexOfCreatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creatTime");
                    int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
                    int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
                    int _cursorIndexOfIsChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "isChoose");
                    // Only the first row is mapped; any further rows with the same id would be
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        _result = new FileDaoBean();
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.setFolder(_cursor.getInt(_cursorIndexOfIsFolder) != 0);
                        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _result.setFileDaoBeans(_cursor.getString(_cursorIndexOfFileDaoBeans));
                        _result.setCreatTime(_cursor.isNull(_cursorIndexOfCreatTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreatTime)));
                        _result.setUpdateTime(_cursor.isNull(_cursorIndexOfUpdateTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpdateTime)));
                        _result.setImages(_cursor.getString(_cursorIndexOfImages));
                        _result.setType(_cursor.getInt(_cursorIndexOfType));
                        _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
                        _result.setCardType(_cursor.getString(_cursorIndexOfCardType));
                        _result.setChoose(_cursor.getInt(_cursorIndexOfIsChoose) != 0);
                    } else {
                        // No matching row gives null to the caller. For example, queryFile(99) on
                        // a table without id 99 resolves to null, not to an empty bean.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Releasing here returns the statement with its bound id to the pool, so it
                    // must not be reused afterwards.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object queryFileTitle(String title, Continuation<? super List<FileDaoBean>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM file WHERE title = ?", 1);
        // A null title binds NULL, but in SQL `title = NULL` is never true, so such a call returns
        // an empty list even for rows whose title is NULL.
        if (title == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, title);
        }
        // Runs without a transaction; the argument was already bound, so the callable only
        // executes and maps.
        return CoroutinesRoom.execute(this.__db, false, new Callable<List<FileDaoBean>>() {

            @Override // java.util.concurrent.Callable
            public List<FileDaoBean> call() throws Exception {
                Cursor _cursor = DBUtil.query(DGJFileDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFolder");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfFileDaoBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "fileDaoBeans");
                    int _cursorIndexOfCreatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creatTime");
                    int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
                    int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
                    int _cursorIndexOfIsChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "isChoose");
                    // Several rows can share a title, so every match is collected in cursor order;
                    // no match gives an empty list.
                    List<FileDaoBean> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        FileDaoBean _item = new FileDaoBean();
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setFolder(_cursor.getInt(_cursorIndexOfIsFolder) != 0);
                        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _item.setFileDaoBeans(_cursor.getString(_cursorIndexOfFileDaoBeans));
                        _item.setCreatTime(_cursor.isNull(_cursorIndexOfCreatTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreatTime)));
                        _item.setUpdateTime(_cursor.isNull(_cursorIndexOfUpdateTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpdateTime)));
                        _item.setImages(_cursor.getString(_cursorIndexOfImages));
                        _item.setType(_cursor.getInt(_cursorIndexOfType));
                        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
                        _item.setCardType(_cursor.getString(_cursorIndexOfCardType));
                        _item.setChoose(_cursor.getInt(_cursorIndexOfIsChoose) != 0);
                        // Each row becomes a new bean, so the returned objects are independent of
                        // the cursor once it is closed.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Release happens after the cursor is closed, matching the other read methods.
                    _statement.release();
                }
            }
        }, continuation);
    }
}
