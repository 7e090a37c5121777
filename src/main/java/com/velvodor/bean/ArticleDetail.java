package com.velvodor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An article as its page shows it: the header, the reader's follow, collect and like, and the
 * body as blocks of text, image or ad.
 */
public class ArticleDetail implements Serializable {
    private String Title;
    private String AuthorName;
    private String WapUrl;
    /**
     * These flags are for the current reader: follow, collect and like.
     */
    private boolean IsNoticeAuthor;
    private boolean IsCollect;
    private boolean IsAgree;
    private List<DetailsBean> Details;

    public String getTitle() {
        return Title;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public String getWapUrl() {
        return WapUrl;
    }

    public boolean isIsNoticeAuthor() {
        return IsNoticeAuthor;
    }

    public boolean isIsCollect() {
        return IsCollect;
    }

    public boolean isIsAgree() {
        return IsAgree;
    }

    public List<DetailsBean> getDetails() {
        return Details;
    }

    /**
     * One block of the body: a text, an image, or an ad (an image with AdUrl and AdPositionCode).
     */
    public static class DetailsBean implements Serializable {
        /**
         * A block may set more than one field. The body shows text and image independently, and an
         * AdUrl makes the image tap open the ad.
         */
        private String Text;
        private String Img;
        private String AdUrl;
        private String AdPositionCode;

        public String getText() {
            return Text;
        }

        public String getImg() {
            return Img;
        }

        public String getAdUrl() {
            return AdUrl;
        }

        public String getAdPositionCode() {
            return AdPositionCode;
        }
    }
}
