/*
 * Holds one comment record as plain fields: the comment text, a time string, the comment id, the
 * owning user id and a nested PraiseModel for the user. Every member only reads or writes its
 * field, with no checks or conversion.
 */
package com.melsaria.bean.ent;

import com.melsaria.bean.lesson.PraiseModel;

public class EnterpriseCommentModel {
    private String comment;
    private String entcmtadd_time;
    private String entcmtid;
    /**
     * This is a nested object rather than a set of flat fields. It stays null until setUser is
     * called, unlike the instance that EnterpriseDetailsModel creates up front.
     */
    private PraiseModel user;
    private String user_id;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEntcmtadd_time() {
        return entcmtadd_time;
    }

    public void setEntcmtadd_time(String entcmtadd_time) {
        this.entcmtadd_time = entcmtadd_time;
    }

    public String getEntcmtid() {
        return entcmtid;
    }

    public void setEntcmtid(String entcmtid) {
        this.entcmtid = entcmtid;
    }

    public PraiseModel getUser() {
        return user;
    }

    public void setUser(PraiseModel user) {
        this.user = user;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
