/*
 * Stores and reads NoticeBean rows through greenDAO in the SQLite file "tests_db". A lazily
 * created process-wide singleton holds the Context and a DevOpenHelper. init sets both and opens a
 * session. Each data method builds a fresh DaoMaster and DaoSession on the helper's database
 * instead of reusing that session. init must run before any data method so that the helper gets a
 * real Context.
 */
package com.lanrevex.finance.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanrevex.finance.entity.NoticeBean;
import com.lanrevex.finance.greendao.DaoMaster;
import com.lanrevex.finance.greendao.DaoSession;
import com.lanrevex.finance.greendao.NoticeBeanDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class NoticeManager {
    /**
     * Set only by init. The database getters need it to create the helper lazily.
     */
    private Context context;

    private static NoticeManager instance;
    private DaoMaster.DevOpenHelper openHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    /**
     * Double-checked creation: the lock is taken only while instance is still null.
     */
    public static NoticeManager getInstance() {
        if (instance == null) {
            synchronized (NoticeManager.class) {
                if (instance == null) {
                    instance = new NoticeManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // The file name is the same one QueryHistoryManager opens. greenDAO's DevOpenHelper drops
        // and recreates all tables when the schema version rises.
        openHelper = new DaoMaster.DevOpenHelper(context, "tests_db", null);
        // Opening a writable database here makes the helper create the file and tables during
        // init.
        daoMaster = new DaoMaster(getWritableDb());
        daoSession = daoMaster.newSession();
    }

    private SQLiteDatabase getReadableDb() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, "tests_db", null);
        }
        // The readable and writable getters share one helper, so both reach the same database
        // file.
        return openHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDb() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, "tests_db", null);
        }
        return openHelper.getWritableDatabase();
    }

    public void insert(NoticeBean noticeBean) {
        // Each call opens a new DaoMaster and session on the writable database, and the helper
        // keeps the database itself open.
        DaoMaster master = new DaoMaster(getWritableDb());
        DaoSession session = master.newSession();
        NoticeBeanDao historyDao = session.getNoticeBeanDao();
        historyDao.insert(noticeBean);
    }

    public void delete(NoticeBean noticeBean) {
        DaoMaster master = new DaoMaster(getWritableDb());
        DaoSession session = master.newSession();
        NoticeBeanDao historyDao = session.getNoticeBeanDao();
        historyDao.update(noticeBean);
    }

    public NoticeBean findNotice(String id) {
        DaoMaster master = new DaoMaster(getReadableDb());
        DaoSession session = master.newSession();
        NoticeBeanDao historyDao = session.getNoticeBeanDao();
        QueryBuilder<NoticeBean> queryBuilder = historyDao.queryBuilder();

        queryBuilder.where(NoticeBeanDao.Properties.id.eq(id));

        List<NoticeBean> search = queryBuilder.list();
        // An empty result gives null. With several matches, only the first in query order is
        // returned.
        return search.isEmpty() ? null : search.get(0);
    }

    public List<NoticeBean> loadAllNotices() {
        DaoMaster master = new DaoMaster(getReadableDb());
        DaoSession session = master.newSession();
        NoticeBeanDao historyDao = session.getNoticeBeanDao();
        QueryBuilder<NoticeBean> queryBuilder = historyDao.queryBuilder();

        // No filter or ordering is set, so rows come back in the order SQLite returns them, and an
        // empty table yields an empty list.
        List<NoticeBean> search = queryBuilder.list();
        return search;
    }
}
