/*
 * Holds one reply under a top-level comment: the author, the text, the support count and three
 * viewer-relative flags. As in CommentList, only SupportCount and IsAgree can change after
 * creation, so a local like toggle updates just these two.
 */
package com.velvodor.bean;

import java.io.Serializable;

/**
 * A reply under a top-level comment.
 */
public class CommentReplyList implements Serializable {
    private String CommentId;
    private String UserName;
    private String HeadUrl;
    private String AuthorId;
    private String Content;
    private String PublishDateText;
    private int SupportCount;
    private boolean IsAgree;
    private boolean IsMine;
    /**
     * A separate flag from IsMine. This type has no reply count or reply list, so replies nest
     * only one level.
     */
    private boolean IsAuthor;

    public String getCommentId() {
        return CommentId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public String getAuthorId() {
        return AuthorId;
    }

    public String getContent() {
        return Content;
    }

    public String getPublishDateText() {
        return PublishDateText;
    }

    public int getSupportCount() {
        return SupportCount;
    }

    public void setSupportCount(int supportCount) {
        SupportCount = supportCount;
    }

    public boolean isIsAgree() {
        return IsAgree;
    }

    public void setIsAgree(boolean isAgree) {
        IsAgree = isAgree;
    }

    public boolean isIsMine() {
        return IsMine;
    }

    public boolean isIsAuthor() {
        return IsAuthor;
    }
}
