/*
 * Pairs one author's header data with a list of that author's articles, as two nested Serializable
 * holders. The outer object only links the two, and every field is read through getters alone, so
 * all values are fixed when the instance is built or deserialized.
 */
package com.velvodor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An author's page: the author, and a page of the author's articles.
 */
public class AuthorArticle implements Serializable {
    private AuthorBean Author;
    /**
     * Left null if nothing fills it. Java serialization of the outer object writes this list too,
     * which works only if the list object it holds is itself Serializable.
     */
    private List<ArticleBean> Article;

    public AuthorBean getAuthor() {
        return Author;
    }

    public List<ArticleBean> getArticle() {
        return Article;
    }

    public static class AuthorBean implements Serializable {
        private String AuthorName;
        private String HeadImg;
        private int ArticleCount;
        private boolean IsNoticeAuthor;

        public String getAuthorName() {
            return AuthorName;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public int getArticleCount() {
            return ArticleCount;
        }

        /**
         * The doubled "is" comes from the field being named IsNoticeAuthor, so renaming either one
         * changes the bean property this getter exposes.
         */
        public boolean isIsNoticeAuthor() {
            return IsNoticeAuthor;
        }
    }

    public static class ArticleBean implements Serializable {
        private int Id;
        private String Title;
        private String ImageUrl;
        private String AuthorId;
        /**
         * A head image kept per article, separate from AuthorBean.HeadImg, so the two values can
         * differ.
         */
        private String HeadImg;
        /**
         * Already formatted as display text; nothing here parses it as a date.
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

        public String getHeadImg() {
            return HeadImg;
        }

        public String getPublishDateText() {
            return PublishDateText;
        }
    }
}
