/*
 * Holds one instant notification's id, title, description, important flag, color and
 * colorPosition. Being Serializable lets NotificationUtils pass a whole instance as an Intent
 * extra to EditActivity. Values are set only through the full constructor, as no setters exist.
 */
package com.elmeno.instantnotification.model;

import java.io.Serializable;

/**
 * This class holds the data related to a single instant notification
 */
public class InstantNotificationModel implements Serializable {
    private int id;
    private String title;
    private String description;
    private boolean important;
    private int color;
    private int colorPosition;


    /**
     * Leaves every field at its default: id 0, null title and description, important false, color
     * and colorPosition 0.
     */
    public InstantNotificationModel() {
    }

    public InstantNotificationModel(int id, String title, String description, boolean important, int color, int colorPosition) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.important = important;
        this.color = color;
        this.colorPosition = colorPosition;
    }

    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isImportant() {
        return this.important;
    }

    public int getColor() {
        return this.color;
    }

    public int getColorPosition() {
        return this.colorPosition;
    }
}
