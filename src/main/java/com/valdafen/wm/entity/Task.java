/*
 * Holds one task, as listed by TaskEntity: code, type, name and desc strings, an int score and an
 * int isDone, all read-only once filled.
 */
package com.valdafen.wm.entity;

public class Task {

    private String code;
    private String type;
    private String name;
    private String desc;
    private int score;
    private int isDone;

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getScore() {
        return score;
    }

    public int getIsDone() {
        return isDone;
    }
}
