/*
 * Mutable pair of flags, all-selected and visible, each false until its setter runs; the class
 * adds no logic beyond its accessors.
 */
package com.velvodor.bean;

public class DeleteModle {

    private boolean allselect;
    private boolean isVisible;

    public boolean isAllselect() {
        return allselect;
    }

    public void setAllselect(boolean allselect) {
        this.allselect = allselect;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
