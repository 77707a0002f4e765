package com.cyrabex.essential.model;

/**
 * One row of an icon list: its text, its icon and the uri opened on click.
 */
public class ListIconTextModel {

    private final String title;
    private final int iconRes;
    private final String clickUri;

    public ListIconTextModel(String title, int iconRes, String clickUri) {
        this.title = title;
        this.iconRes = iconRes;
        this.clickUri = clickUri;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getClickUri() {
        return clickUri;
    }
}
