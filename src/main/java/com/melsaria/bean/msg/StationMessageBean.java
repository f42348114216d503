/*
 * Holds one message record as mutable strings plus a nested UserInfoBean; every accessor stores or
 * returns its value unchanged. Because UserInfoBean is an inner class, each instance is tied to
 * the StationMessageBean that created it, though setUser_info can attach it to a different one.
 */
package com.melsaria.bean.msg;

public class StationMessageBean {
    /**
     * from_id and to_id are plain strings here; nothing checks them against the id inside
     * user_info.
     */
    private String id;
    private String add_time;
    private String from_id;
    private String message;
    /**
     * Stays null until setUser_info runs, so callers must check it before reading the nested
     * fields.
     */
    private StationMessageBean.UserInfoBean user_info;
    /**
     * This is_hr is separate from UserInfoBean's is_hr; setting one does not change the other.
     */
    private String is_hr;
    private String to_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public StationMessageBean.UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(StationMessageBean.UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public String getIs_hr() {
        return is_hr;
    }

    public void setIs_hr(String is_hr) {
        this.is_hr = is_hr;
    }

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    /**
     * The sender shown beside a message; created with stationBean.new UserInfoBean().
     */
    public class UserInfoBean {
        private String id;
        private String face;
        private String real_name;
        private String is_hr;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getIs_hr() {
            return is_hr;
        }

        public void setIs_hr(String is_hr) {
            this.is_hr = is_hr;
        }
    }
}
