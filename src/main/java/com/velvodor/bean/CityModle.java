/*
 * A read-only pair of a region's numeric id and its display name; with no setters, both stay as
 * built.
 */
package com.velvodor.bean;

import java.io.Serializable;

/**
 * A region: province, city or area.
 */
public class CityModle implements Serializable {
    private int RegionId;
    private String RegionName;

    public int getRegionId() {
        return RegionId;
    }

    public String getRegionName() {
        return RegionName;
    }
}
