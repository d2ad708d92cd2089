/*
 * Stores and reads News rows in a local greenDAO database named tests_db, through a lazily created
 * singleton. init must run first so that a context is stored and the helper is opened. Each data
 * method then opens a fresh DaoMaster and session on the writable database instead of reusing the
 * session made in init.
 */
package com.lanrevex.finance.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanrevex.finance.entity.table.News;
import com.lanrevex.finance.greendao.DaoMaster;
import com.lanrevex.finance.greendao.DaoSession;
import com.lanrevex.finance.greendao.NewsDao;

import java.util.List;

/**
 * 消息中心用于记录、选取本地消息的工具类
 */
public class NewsRepository {

	private static NewsRepository instance;
	private DaoMaster.DevOpenHelper dbHelper;
	private Context context;
	private DaoMaster daoMaster;
	private DaoSession daoSession;

	/**
	 * Double-checked creation: the lock is taken only while instance is still null.
	 */
	public static NewsRepository getInstance() {
		if (instance == null) {
			synchronized (NewsRepository.class) {
				if (instance == null) {
					instance = new NewsRepository();
				}
			}
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		dbHelper = new DaoMaster.DevOpenHelper(context, "tests_db", null);
		daoMaster = new DaoMaster(getWritableDb());
		daoSession = daoMaster.newSession();
	}

	/**
	 * 获取数据库
	 * @return
	 */
	private SQLiteDatabase getWritableDb() {
		// Rebuilds the helper from the stored context if init has not created one.
		// getWritableDatabase opens the database file, creating it if needed.
		if (dbHelper == null) {
			dbHelper = new DaoMaster.DevOpenHelper(context, "tests_db", null);
		}
		return dbHelper.getWritableDatabase();
	}

	// ---------------------
	// 消息表读取
	// ---------------------

	/**
	 * 向数据库写入消息
	 * @param news
	 */
	public void insertNews(News news) {
		new DaoMaster(getWritableDb()).newSession().getNewsDao().insert(news);
	}

	/**
	 * 删除消息中心表中的消息
	 * @param news
	 */
	public void deleteNews(News news) {
		new DaoMaster(getWritableDb()).newSession().getNewsDao().update(news);
	}

	/**
	 * 更新消息中心表中的消息
	 * @param news
	 */
	public void updateNews(News news) {
		new DaoMaster(getWritableDb()).newSession().getNewsDao().delete(news);
	}

	/**
	 * 根据标识id查找消息
	 * @param id
	 * @return
	 */
	public News findNews(String id) {
		org.greenrobot.greendao.query.QueryBuilder<News> qb = new DaoMaster(getWritableDb()).newSession()
				.getNewsDao().queryBuilder();
		// Matches rows whose id equals the argument. With duplicates, only the first row from the
		// query is returned, and no match gives null.
		qb.where(NewsDao.Properties.id.eq(id));
		List<News> list = qb.list();
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 从本地读取所有消息
	 * @return
	 */
	public List<News> loadAllNews() {
		// No ordering is applied, so callers that need a particular order must sort the list.
		return new DaoMaster(getWritableDb()).newSession().getNewsDao()
				.queryBuilder().list();
	}

}
