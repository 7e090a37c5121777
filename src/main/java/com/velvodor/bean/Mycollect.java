/*
 * Holds one collected article with its author and the viewer's follow state. IsNoticeAuthor and
 * Select are the only fields that can change after creation: the first follows a follow toggle,
 * and the second marks the row for deletion.
 */
package com.velvodor.bean;

import java.io.Serializable;

/**
 * A collected article; Select marks it in delete mode.
 */
public class Mycollect implements Serializable {
    private int Id;
    /**
     * Kept separate from Id; nothing here relates the two, so one cannot stand in for the other.
     */
    private int ArticleId;
    private String Title;
    private String ImageUrl;
    private String AuthorId;
    private String AuthorName;
    private String HeadImg;
    private boolean IsNoticeAuthor;
    private boolean Select;

    public int getId() {
        return Id;
    }

    public int getArticleId() {
        return ArticleId;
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

    public void setIsNoticeAuthor(boolean isNoticeAuthor) {
        IsNoticeAuthor = isNoticeAuthor;
    }

    public boolean isSelect() {
        return Select;
    }

    /**
     * False for each new instance, so a freshly built list starts with nothing selected.
     */
    public void setSelect(boolean select) {
        Select = select;
    }
}
