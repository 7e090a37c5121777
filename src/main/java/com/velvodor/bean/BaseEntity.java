/*
 * Abstract serializable base for entities, giving an integer id marked as the xUtils database id
 * column plus an optional group name and group id; it implements ImplActivityParameter, which puts
 * those constants in scope for subclasses.
 */
package com.velvodor.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;

public abstract class BaseEntity implements ImplActivityParameter, Serializable {
    private static final long serialVersionUID = 1L;

    @Column(name = "id", isId = true)
    private int id;

    private String GroupName;
    /**
     * GroupId is a boxed Integer and stays null until it is set; unboxing that null to int throws
     * NullPointerException.
     */
    private Integer GroupId;

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public Integer getGroupId() {
        return GroupId;
    }

    public void setGroupId(Integer group) {
        GroupId = group;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


}
