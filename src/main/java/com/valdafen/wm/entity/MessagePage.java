/*
 * Holds a list of message entries, each a flat set of read-only values: two longs, id and ywid,
 * and strings for the title, content, classs, classsName, the other party's name and avatar, and
 * the time.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class MessagePage {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private String title;
        private String content;
        /**
         * classs and classsName are separate strings, and nothing here ties one to the other.
         */
        private String classs;
        private String classsName;
        private String othersName;
        private String othersAvatar;
        /**
         * time is kept as a String, so any parsing or formatting is left to whoever reads this
         * object.
         */
        private String time;
        private long ywid;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getClasss() {
            return classs;
        }

        public String getClasssName() {
            return classsName;
        }

        public String getOthersName() {
            return othersName;
        }

        public String getOthersAvatar() {
            return othersAvatar;
        }

        public String getTime() {
            return time;
        }

        public long getYwid() {
            return ywid;
        }
    }
}
