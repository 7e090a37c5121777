/*
 * Serializable data holder for one article: an integer read count, article id and category id,
 * plus text fields for titles, author, source, category names, image and page addresses, content
 * in several forms, and dates kept as strings. Each field has a plain getter and setter, and
 * toString joins most of them into one line.
 */
package com.velvodor.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
public class Article implements Serializable {

    /**
     * The read count has accessors but is left out of toString.
     */
    private int ReadCount;
    private int ArticleId;
    private String ParentCateName;
    private String CategoryName;
    private String FocusImageUrl;
    private String SourceFrom;
    private String Author;
    private String Title;
    private String MainTitle;
    /**
     * CreateDate and CreateDateText are both plain strings; nothing here parses or formats them,
     * so whatever text a setter receives is returned unchanged.
     */
    private String CreateDate;
    /**
     * Imgs is held as one string rather than as a collection.
     */
    private String Imgs;
    private String CreateDateText;
    /**
     * Content, TextContent and BreifContent are independent fields; setting one does not update
     * the others.
     */
    private String Content;
    private String TextContent;
    private String BreifContent;
    private String HtmlUrl;
    /**
     * Because these field names begin with Get, their accessors are getGetYiXingArticleUrl and
     * getGetYiJuArticleUrl; renaming a field here should keep the accessor names in step.
     */
    private String GetYiXingArticleUrl;
    private String GetYiJuArticleUrl;
    private int CategoryId;

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public int getArticleId() {
        return ArticleId;
    }

    public void setArticleId(int ArticleId) {
        this.ArticleId = ArticleId;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public String getBreifContent() {
        return BreifContent;
    }

    public void setBreifContent(String BreifContent) {
        this.BreifContent = BreifContent;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int CategoryId) {
        this.CategoryId = CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getCreateDateText() {
        return CreateDateText;
    }

    public void setCreateDateText(String CreateDateText) {
        this.CreateDateText = CreateDateText;
    }

    public String getFocusImageUrl() {
        return FocusImageUrl;
    }

    public void setFocusImageUrl(String FocusImageUrl) {
        this.FocusImageUrl = FocusImageUrl;
    }

    public String getImgs() {
        return Imgs;
    }

    public void setImgs(String Imgs) {
        this.Imgs = Imgs;
    }

    public String getMainTitle() {
        return MainTitle;
    }

    public void setMainTitle(String MainTitle) {
        this.MainTitle = MainTitle;
    }

    public String getParentCateName() {
        return ParentCateName;
    }

    public void setParentCateName(String ParentCateName) {
        this.ParentCateName = ParentCateName;
    }

    public String getSourceFrom() {
        return SourceFrom;
    }

    public void setSourceFrom(String SourceFrom) {
        this.SourceFrom = SourceFrom;
    }

    public String getTextContent() {
        return TextContent;
    }

    public void setTextContent(String TextContent) {
        this.TextContent = TextContent;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getGetYiJuArticleUrl() {
        return GetYiJuArticleUrl;
    }

    public void setGetYiJuArticleUrl(String GetYiJuArticleUrl) {
        this.GetYiJuArticleUrl = GetYiJuArticleUrl;
    }

    public String getGetYiXingArticleUrl() {
        return GetYiXingArticleUrl;
    }

    public void setGetYiXingArticleUrl(String GetYiXingArticleUrl) {
        this.GetYiXingArticleUrl = GetYiXingArticleUrl;
    }

    public String getHtmlUrl() {
        return HtmlUrl;
    }

    public void setHtmlUrl(String HtmlUrl) {
        this.HtmlUrl = HtmlUrl;
    }

    @Override
    public String toString() {
        // Builds a single-line summary with string values in single quotes; a null field prints as
        // null, and Content and TextContent appear in full, so the result can be very long. For
        // example, with only ArticleId 7 and Title News set, it starts Article{ArticleId=7,
        // ParentCateName='null' and later contains Title='News'.
        return "Article{" +
                "ArticleId=" + ArticleId +
                ", ParentCateName='" + ParentCateName + '\'' +
                ", CategoryName='" + CategoryName + '\'' +
                ", FocusImageUrl='" + FocusImageUrl + '\'' +
                ", SourceFrom='" + SourceFrom + '\'' +
                ", Author='" + Author + '\'' +
                ", Title='" + Title + '\'' +
                ", MainTitle='" + MainTitle + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", Imgs='" + Imgs + '\'' +
                ", CreateDateText='" + CreateDateText + '\'' +
                ", Content='" + Content + '\'' +
                ", TextContent='" + TextContent + '\'' +
                ", BreifContent='" + BreifContent + '\'' +
                ", HtmlUrl='" + HtmlUrl + '\'' +
                ", GetYiXingArticleUrl='" + GetYiXingArticleUrl + '\'' +
                ", GetYiJuArticleUrl='" + GetYiJuArticleUrl + '\'' +
                ", CategoryId=" + CategoryId +
                '}';
    }
}
