/*
 * A mutable holder with a setter per field, so a form can fill it step by step. score stays text,
 * and commentImgs is null until set, so check it before adding pictures.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * The evaluation being written for one product: its image, score, text and picked pictures.
 */
public class CommentsInfo {
    private String imgs;
    private String score;
    private String content;
    private List<String> commentImgs;

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getCommentImgs() {
        return commentImgs;
    }

    public void setCommentImgs(List<String> commentImgs) {
        this.commentImgs = commentImgs;
    }
}
