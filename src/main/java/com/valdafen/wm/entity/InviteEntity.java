/*
 * Holds a list of Serializable invite records, each with an id, a name, an avatar, a msg and two
 * int counters. Every field except msg has a setter, so a record can be built or edited in code as
 * well as filled from outside.
 */
package com.valdafen.wm.entity;

import java.io.Serializable;
import java.util.List;

public class InviteEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Declares no serialVersionUID, so the JVM derives one, and any change to the fields stops
     * older serialized records from being read.
     */
    public static class DataBean implements Serializable {

        private long id;
        private String name;
        private String user_avatar;
        private String msg;
        private int userFav;
        private int favCount;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getMsg() {
            return msg;
        }

        public int getUserFav() {
            return userFav;
        }

        public void setUserFav(int userFav) {
            this.userFav = userFav;
        }

        public int getFavCount() {
            return favCount;
        }

        public void setFavCount(int favCount) {
            this.favCount = favCount;
        }
    }
}
