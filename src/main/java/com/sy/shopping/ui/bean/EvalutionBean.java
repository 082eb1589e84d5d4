/*
 * Mostly write-only. userId, orderId, snOrderItemId, skuId and isAnonymous have setters but no
 * getters, while score, content and img can be read back. All fields are text.
 */
package com.sy.shopping.ui.bean;

/**
 * One product evaluation as sent: score as text, img the picture urls joined by commas.
 */
public class EvalutionBean {
    private String userId;
    private String orderId;
    private String snOrderItemId;
    private String skuId;
    private String score;
    private String content;
    private String img;
    private String isAnonymous;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSnOrderItemId(String snOrderItemId) {
        this.snOrderItemId = snOrderItemId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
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

    public String getImg() {
        return img;
    }

    /**
     * img takes the urls already joined, e.g. "a.jpg,b.jpg" for two pictures; no splitting or
     * joining happens here.
     */
    public void setImg(String img) {
        this.img = img;
    }

    public void setIsAnonymous(String isAnonymous) {
        this.isAnonymous = isAnonymous;
    }
}
