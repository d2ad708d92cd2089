/*
 * Persists QueryHistory rows through greenDAO in the same tests_db file as NoticeManager, using
 * the same lazy singleton and helper pattern. init stores the Context and creates the helper. Each
 * data method opens a fresh DaoMaster and DaoSession on that helper's database. insertHistories
 * replaces the whole table with a given list, clearHistories empties it, and loadHistories reads
 * it back ordered by Id.
 */
package com.lanrevex.finance.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanrevex.finance.entity.table.QueryHistory;
import com.lanrevex.finance.greendao.DaoMaster;
import com.lanrevex.finance.greendao.DaoSession;
import com.lanrevex.finance.greendao.QueryHistoryDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class QueryHistoryManager {
    /**
     * Set only by init. The database getters need it to create the helper lazily.
     */
    private Context context;

    private static QueryHistoryManager instance;
    private DaoMaster.DevOpenHelper openHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    /**
     * Double-checked creation: the lock is taken only while instance is still null.
     */
    public static QueryHistoryManager getInstance() {
        if (instance == null) {
            synchronized (QueryHistoryManager.class) {
                if (instance == null) {
                    instance = new QueryHistoryManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // A new helper replaces any earlier one each time init runs. It opens the same file
        // NoticeManager uses.
        openHelper = new DaoMaster.DevOpenHelper(context, "tests_db", null);
        // Opening a writable database here creates the file and tables during init.
        daoMaster = new DaoMaster(getWritableDb());
        daoSession = daoMaster.newSession();
    }

    private SQLiteDatabase getReadableDb() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, "tests_db", null);
        }
        // The read and write getters share one helper, so both reach the same database.
        return openHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDb() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, "tests_db", null);
        }
        return openHelper.getWritableDatabase();
    }

    /**
     * Order matters: deleteAll() runs first, the same call clearHistories makes, and only then is
     * the whole list passed to insertInTx().
     */
    public void insertHistories(List<QueryHistory> queryHistories) {
        DaoMaster master = new DaoMaster(getWritableDb());
        DaoSession session = master.newSession();
        QueryHistoryDao historyDao = session.getQueryHistoryDao();
        historyDao.deleteAll();
        // insertInTx writes the whole list in one transaction, but deleteAll runs before it,
        // outside that transaction. If the insert fails, the table has already been emptied.
        historyDao.insertInTx(queryHistories);
    }

    public void clearHistories() {
        DaoMaster master = new DaoMaster(getWritableDb());
        DaoSession session = master.newSession();
        QueryHistoryDao historyDao = session.getQueryHistoryDao();
        // Removes every QueryHistory row and does nothing on an empty table.
        historyDao.deleteAll();
    }

    public void insertHistory(QueryHistory queryHistory) {
        DaoMaster master = new DaoMaster(getWritableDb());
        DaoSession session = master.newSession();
        QueryHistoryDao historyDao = session.getQueryHistoryDao();
        historyDao.delete(queryHistory);
    }

    public List<QueryHistory> loadHistories() {
        DaoMaster master = new DaoMaster(getReadableDb());
        DaoSession session = master.newSession();
        QueryHistoryDao historyDao = session.getQueryHistoryDao();
        QueryBuilder<QueryHistory> queryBuilder = historyDao.queryBuilder();

        // Rows come back sorted by Id, lowest first, and an empty table yields an empty list.
        queryBuilder.orderAsc(QueryHistoryDao.Properties.Id);

        List<QueryHistory> search = queryBuilder.list();
        return search;
    }
}
