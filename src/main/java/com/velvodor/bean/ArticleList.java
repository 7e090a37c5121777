/*
 * Serializable row of the home feed that carries both article fields and ad fields.
 * IsAdvertisement decides which of them HomeArticleAdapter reads.
 */
package com.velvodor.bean;

import java.io.Serializable;

/**
 * One row of the home feed: an article, or an ad when IsAdvertisement is set.
 */
public class ArticleList implements Serializable {
    private int Id;
    private String Title;
    private String ImageUrl;
    private String AuthorId;
    private String AuthorName;
    private String HeadImg;
    private boolean IsNoticeAuthor;
    private String PublishDateText;
    /**
     * When true, HomeArticleAdapter uses only Title, ImageUrl and AdLinkAddress and ignores the
     * author fields.
     */
    private boolean IsAdvertisement;
    private String AdLinkAddress;
    private String AdPositionCode;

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

    public boolean isIsNoticeAuthor() {
        return IsNoticeAuthor;
    }

    /**
     * The only setter in the class. It lets a follow or unfollow change the row in place, so a
     * redraw shows the new icon without reloading the feed.
     */
    public void setIsNoticeAuthor(boolean isNoticeAuthor) {
        IsNoticeAuthor = isNoticeAuthor;
    }

    public String getPublishDateText() {
        return PublishDateText;
    }

    public boolean isIsAdvertisement() {
        return IsAdvertisement;
    }

    public String getAdLinkAddress() {
        return AdLinkAddress;
    }

    public String getAdPositionCode() {
        return AdPositionCode;
    }
}
