/*
 * Holds one survey question as a mutable bean. status is a plain int with no range check, so any
 * value is stored as set, and type is held as a String, so it matches only by exact text. The
 * answers list is kept as given, so edits to it show through getAnswers.
 */
package com.lanrevex.finance.entity;

import java.util.ArrayList;

/**
 * One risk survey question: its ordinal id, type ("1" for multiple choice), text, answers and
 * status (0 unanswered, 1 answered).
 */
public class Question {
    private String id;
    private String type;
    private String content;
    private ArrayList<Answer> answers;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<Answer> answers) {
        this.answers = answers;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
