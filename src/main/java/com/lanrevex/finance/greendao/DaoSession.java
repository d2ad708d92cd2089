/*
 * Holds one DAO per entity for a single session. Each DaoConfig from the master's map is cloned
 * before its identity scope is set, so sessions never share cached entities. The DAOs are then
 * built on those copies and registered by entity class, which lets the base session's generic
 * insert and load calls find the right DAO.
 */
package com.lanrevex.finance.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.lanrevex.finance.entity.NoticeBean;
import com.lanrevex.finance.entity.table.News;
import com.lanrevex.finance.entity.table.QueryHistory;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig newsDaoConfig;
    private final DaoConfig noticeBeanDaoConfig;
    private final DaoConfig queryHistoryDaoConfig;

    private final NewsDao newsDao;
    private final NoticeBeanDao noticeBeanDao;
    private final QueryHistoryDao queryHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class the master did not register, and the clone call then
        // fails.
        newsDaoConfig = daoConfigMap.get(NewsDao.class).clone();
        newsDaoConfig.initIdentityScope(type);

        noticeBeanDaoConfig = daoConfigMap.get(NoticeBeanDao.class).clone();
        noticeBeanDaoConfig.initIdentityScope(type);

        queryHistoryDaoConfig = daoConfigMap.get(QueryHistoryDao.class).clone();
        queryHistoryDaoConfig.initIdentityScope(type);

        newsDao = new NewsDao(newsDaoConfig, this);
        noticeBeanDao = new NoticeBeanDao(noticeBeanDaoConfig, this);
        queryHistoryDao = new QueryHistoryDao(queryHistoryDaoConfig, this);

        // The entity class is the key the base session uses to pick a DAO for calls such as
        // insert(entity).
        registerDao(News.class, newsDao);
        registerDao(NoticeBean.class, noticeBeanDao);
        registerDao(QueryHistory.class, queryHistoryDao);
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }

    public NoticeBeanDao getNoticeBeanDao() {
        return noticeBeanDao;
    }

    public QueryHistoryDao getQueryHistoryDao() {
        return queryHistoryDao;
    }

}
