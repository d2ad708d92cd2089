/*
 * Drives the news search screen the way a user does: openSearch reaches it from the home tab's
 * search icon, search types words and fires the keyboard's search action, and history reads what
 * QueryHistoryManager has stored. The first test checks title matching, the empty-result row and
 * the most-recent-first history. It then reopens the screen to delete history entries one at a
 * time and all at once. The second test checks that the history keeps at most five distinct
 * searches. Searches in one test share the stored history, so the order of the search calls fixes
 * the expected lists.
 */
package com.lanrevex.finance.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lanrevex.finance.NewsTestBase;
import com.lanrevex.finance.R;
import com.lanrevex.finance.entity.table.QueryHistory;
import com.lanrevex.finance.utils.QueryHistoryManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsQueryActivityTest extends NewsTestBase {

    /** From the app's start: the search icon on the home tab's first tab. */
    private NewsQueryActivity openSearch() throws Exception {
        openHome("行业月度报告发布");
        View search = home.findViewById(R.id.magic_indicator).findViewById(R.id.iv_search);
        search.performClick();
        return follow(home, NewsQueryActivity.class);
    }

    /** Types the words and presses the keyboard's search key, then waits for the results. */
    private static void search(NewsQueryActivity query, String words) throws Exception {
        EditText field = (EditText) query.findViewById(R.id.et_search);
        // the field has the focus (Robolectric keeps the activity's own record of it)
        shadowOf(query).setCurrentFocus(field);
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitAnswers();
    }

    private static List<String> history() {
        List<String> words = new ArrayList<String>();
        // Entries come back in the manager's order, newest first as the assertions expect, so the
        // list can be compared as a string.
        for (QueryHistory entry : QueryHistoryManager.getInstance().loadHistories()) {
            words.add(entry.getContent());
        }
        return words;
    }

    @Test
    public void searchesByTitleAndKeepsTheHistoryThatIsDeletedOneByOneOrAll() throws Exception {
        NewsQueryActivity query = openSearch();
        search(query, "行业");
        RecyclerView results = (RecyclerView) query.findViewById(R.id.rv_list_query);
        assertTrue(texts(results).startsWith("|搜索结果|行业月度报告发布|置顶|行业资讯|"));
        assertFalse(texts(results).contains("理财知识"));
        search(query, "理财");
        assertTrue(texts(results).startsWith("|搜索结果|理财知识：如何分散风险|理财课堂|"));
        assertFalse(texts(results).contains("行业月度报告发布"));
        search(query, "没有的标题");
        assertEquals("|没有找到相关内容|", texts(results));
        assertEquals("[没有的标题, 理财, 行业]", history().toString());

        // A fresh instance built from the same intent fills its history list from storage, so it
        // shows the three searches just made.
        final NewsQueryActivity again = open(NewsQueryActivity.class, query.getIntent());
        final RecyclerView entries = (RecyclerView) again.findViewById(R.id.rv_list_history);
        // Lets the work posted to the main looper run so the list's rows exist before they are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("|清空搜索历史|1.没有的标题|2.理财|3.行业|", texts(entries));
        row(entries, "2.理财").findViewById(R.id.iv_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[没有的标题, 行业]", history().toString());
        assertEquals("|清空搜索历史|1.没有的标题|2.行业|", texts(entries));
        // Child 0 is the "清空搜索历史" row, and its delete icon clears every entry, which leaves the
        // list text as a lone "|".
        entries.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[]", history().toString());
        assertEquals("|", texts(entries));
    }

    @Test
    public void historyKeepsTheFiveLatestSearchesWithoutRepeats() throws Exception {
        NewsQueryActivity query = openSearch();
        // Trace: after "f" the list is f, e, d, c, b, with "a" pushed out; the second "c" moves to
        // the front instead of being added again, giving c, f, e, d, b.
        for (String words : new String[]{"a", "b", "c", "d", "e", "f", "c"}) {
            search(query, words);
        }
        assertEquals("[c, f, e, d, b]", history().toString());
    }
}
