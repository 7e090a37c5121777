/*
 * A read-only record of one followed author: the id, the display name and the head image, all
 * fixed once built.
 */
package com.velvodor.bean;

import java.io.Serializable;

/**
 * A followed author.
 */
public class FollowAurhorsList implements Serializable {
    private String AuthorId;
    private String AuthorName;
    private String HeadImg;

    public String getAuthorId() {
        return AuthorId;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public String getHeadImg() {
        return HeadImg;
    }
}
