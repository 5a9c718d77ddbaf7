/*
 * One gift row with an int id, name, image and two int figures, score and exchange. It has no
 * setters, so all five fields are read-only.
 */
package com.valdafen.wm.entity;

public class Gift {

    private int id;
    private String name;
    private String img;
    private int score;
    private int exchange;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getScore() {
        return score;
    }

    public int getExchange() {
        return exchange;
    }
}
