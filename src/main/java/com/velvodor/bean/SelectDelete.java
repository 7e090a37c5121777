package com.velvodor.bean;

/**
 * A collection chosen for deletion, by its id.
 */
public class SelectDelete {
    /**
     * Final, so a SelectDelete names one collection for its whole life.
     */
    private final String collectid;

    public SelectDelete(String collectid) {
        this.collectid = collectid;
    }

    public String getCollectid() {
        return collectid;
    }
}
