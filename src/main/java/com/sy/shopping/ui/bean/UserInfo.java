/*
 * Profile of a user: several ids, nickname, picture, personal and contact details, company name, a
 * membership status and further fields. All values are strings except comvip_status, which is an
 * int. Only nickname, pic, sex and fulidou have setters, so these are the only fields code can
 * change on an object it already holds. Every other field keeps the value it was given when the
 * object was built.
 */
package com.sy.shopping.ui.bean;

public class UserInfo {
    private String uid;
    private String cid;
    private String did;
    private String eid;
    private String nickname;
    private String pic;
    private String sex;
    private String birth;
    private String landline;
    private String email;
    private String mobile;
    private String cname;
    private int comvip_status;
    private String collection;
    private String footprint;
    private String fulidou;

    public String getUid() {
        return uid;
    }

    public String getCid() {
        return cid;
    }

    public String getDid() {
        return did;
    }

    public String getEid() {
        return eid;
    }

    /**
     * The chat code reads this name: NewsFragment looks up chat sessions under it, and the
     * customer service page sends it, escaped, as the chat nickName.
     */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public String getLandline() {
        return landline;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCname() {
        return cname;
    }

    public int getComvip_status() {
        return comvip_status;
    }

    public String getCollection() {
        return collection;
    }

    public String getFootprint() {
        return footprint;
    }

    public String getFulidou() {
        return fulidou;
    }

    public void setFulidou(String fulidou) {
        this.fulidou = fulidou;
    }
}
