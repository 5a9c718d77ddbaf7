/*
 * Holds a list of score records, each with an action string, an int score, an int scoreType and a
 * scoreTime string.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class ScoreRecordEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String scoreAction;
        private int score;
        /**
         * scoreType is a plain int, and nothing here ties it to the sign of score.
         */
        private int scoreType;
        private String scoreTime;

        public String getScoreAction() {
            return scoreAction;
        }

        public int getScore() {
            return score;
        }

        public int getScoreType() {
            return scoreType;
        }

        public String getScoreTime() {
            return scoreTime;
        }
    }
}
