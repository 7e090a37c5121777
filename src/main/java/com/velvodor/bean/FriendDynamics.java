/*
 * A read-only record of one article in the followed-authors feed. It carries the article's own
 * fields together with its author's name and head image, so a row can be drawn from this object
 * alone.
 */
package com.velvodor.bean;

import java.io.Serializable;

/**
 * A new article of a followed author.
 */
public class FriendDynamics implements Serializable {
    private int Id;
    private String Title;
    private String ImageUrl;
    private String AuthorId;
    private String AuthorName;
    private String HeadImg;
    /**
     * Already formatted as display text; nothing here parses it.
     */
    private String PublishDateText;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getAuthorId() {
        return AuthorId;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public String getPublishDateText() {
        return PublishDateText;
    }
}
