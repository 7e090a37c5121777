/*
 * Holds one of the user's own comments or replies together with the article it sits under, so a
 * row can show the text and lead back to that article. Select is the only field with a setter and
 * is local state for multi-select deletion; every other field is fixed once the object is built.
 */
package com.velvodor.bean;

import java.io.Serializable;

/**
 * A comment of the user, or a reply to one; Select marks it in delete mode. FirstCommentId is the top-level comment it belongs to.
 */
public class MyCommentsList implements Serializable {
    private String CommentId;
    private String FirstCommentId;
    private String UserId;
    private String UserName;
    private String HeadUrl;
    private String Content;
    private String CreateDateText;
    private boolean IsAgree;
    private int SupportCount;
    /**
     * An int, unlike the string ids of the comment and the user above.
     */
    private int ArticleId;
    private String ArticleTitle;
    private String ImageUrl;
    private String AuthorId;
    /**
     * False for each new instance, so a freshly built list starts with nothing selected.
     */
    private boolean Select;

    public String getCommentId() {
        return CommentId;
    }

    public String getFirstCommentId() {
        return FirstCommentId;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateDateText() {
        return CreateDateText;
    }

    public boolean isIsAgree() {
        return IsAgree;
    }

    public int getSupportCount() {
        return SupportCount;
    }

    public int getArticleId() {
        return ArticleId;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getAuthorId() {
        return AuthorId;
    }

    public boolean isSelect() {
        return Select;
    }

    public void setSelect(boolean select) {
        Select = select;
    }
}
