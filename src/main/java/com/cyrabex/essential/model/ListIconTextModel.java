package com.cyrabex.essential.model;

/**
 * One row of an icon list: the uri opened on click.
 */
public class ListIconTextModel {

    private final String clickUri;

    public ListIconTextModel(String clickUri) {
        this.clickUri = clickUri;
    }

    public String getClickUri() {
        return clickUri;
    }
}
