package com.lanrevex.finance.entity;

/**
 * One choice of a risk survey question: its text, score and status (0 untouched, 1 selected).
 */
public class Answer {
    private String id;
    private String content;
    private int status;
    private int score;

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
