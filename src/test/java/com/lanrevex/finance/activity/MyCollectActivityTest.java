/*
 * Walks the favorites list end to end. An article saved from its own screen shows on the list
 * opened from the account tab, opens again from there, and disappears once it is unsaved there.
 * Favorites are rows in `NewsRepository`; `save` writes them directly, so the test refreshes the
 * list by pausing and resuming the screen. The last part deletes one row in edit mode and checks
 * both the repository and the account tab's count.
 */
package com.lanrevex.finance.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lanrevex.finance.NewsTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.entity.table.News;
import com.lanrevex.finance.utils.NewsRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyCollectActivityTest extends NewsTestBase {

    @Test
    public void savedNewsIsListedFromTheAccountTabOpensAndIsDeleted() throws Exception {
        NewsActivity news = openArticle("行业月度报告发布");
        click(news, R.id.cb_collect);
        awaitToast("已收藏");
        news.finish();

        MainActivity.tabGroup.check(R.id.rb_tab_my);
        click(home, R.id.rl_my_col);
        Intent next = started(home, MyCollectActivity.class);
        // Built with a controller so the test can pause and resume the screen later to reload its
        // list.
        ActivityController<MyCollectActivity> screen = Robolectric.buildActivity(MyCollectActivity.class, next).setup();
        MyCollectActivity saved = screen.get();
        RecyclerView list = (RecyclerView) saved.findViewById(R.id.rv_list);
        // Exactly one row, the saved article.
        assertEquals("|行业月度报告发布|", texts(list));
        row(list, "行业月度报告发布").performClick();
        Intent opened = started(saved, NewsActivity.class);
        // The row opens its article by id.
        assertEquals("n-1", opened.getStringExtra("newsId"));

        // unsaved in the article opened here, then back on this list
        NewsActivity again = open(NewsActivity.class, opened);
        // The reopened article must finish loading before its favorite box is toggled.
        awaitAnswers();
        click(again, R.id.cb_collect);
        awaitToast("已取消收藏");
        screen.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With the only favorite gone, the list shows its empty text.
        assertEquals("|暂无数据|", texts(list));

        // Two favorites are written straight into the repository, bypassing the article screen.
        save("n-1", "行业月度报告发布");
        save("n-3", "理财知识：如何分散风险");
        screen.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(saved, R.id.tv_edit);
        assertEquals("完成", text(saved, R.id.tv_edit));
        // In edit mode the row click marks this row, and delete removes only the marked one.
        row(list, "行业月度报告发布").performClick();
        click(saved, R.id.tv_delete);
        // in edit mode each row starts with its (textless) check box
        assertEquals("||理财知识：如何分散风险|", texts(list));
        // The repository keeps only n-3.
        assertEquals("n-3", NewsRepository.getInstance().loadAllNews().get(0).getId());
        // The count on the main screen's account tab follows the deletion.
        assertEquals("1", text(home, R.id.tv_col_num));
    }

    /** A favorite as the article screen stores it. */
    private static void save(String id, String title) {
        News news = new News();
        news.setId(id);
        news.setTitle(title);
        news.setIsCollect(true);
        NewsRepository.getInstance().insertNews(news);
    }
}
