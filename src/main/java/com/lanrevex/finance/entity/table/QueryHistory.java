package com.lanrevex.finance.entity.table;

/**
 * One saved news search: the greenDAO entity of table QUERY_HISTORY, keyed by its position id.
 */
public class QueryHistory {
    private Long id;
    private String content;

    public QueryHistory() {
    }

    public QueryHistory(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
