/*
 * Holds one survey page as a mutable bean. pageId and status can only be written, while title and
 * questions can be read and written. The question list is kept as given, so changes to it show
 * through getQuesitions.
 */
package com.lanrevex.finance.entity;

import java.util.ArrayList;

/**
 * A risk survey page: its id, status, title and questions.
 */
public class Page {
    private String pageId;
    private String status;
    private String title;
    private ArrayList<Question> quesitions;

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Question> getQuesitions() {
        return quesitions;
    }

    public void setQuesitions(ArrayList<Question> quesitions) {
        this.quesitions = quesitions;
    }
}
