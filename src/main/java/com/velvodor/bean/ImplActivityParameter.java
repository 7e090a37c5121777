/*
 * Shared string keys and integer codes; fields in an interface are implicitly public static final,
 * and because BaseEntity implements it, subclasses can use the names unqualified.
 */
package com.velvodor.bean;

public interface ImplActivityParameter {
    String Caption = "Caption";
    String Bean = "Bean";
    String BrandName = "BrandName";
    String BrandId = "BrandId";
    String BrandLOGO = "BrandLOGO";
    String CarId = "CarId";
    String CarName = "CarName";
    String LineId = "LineId";
    String LineName = "LineName";
    String CONSIGNEE = "Consignee";
    String PhoneString="PhoneString";


    /**
     * These codes range from 2 to 13 with gaps, and no two are equal.
     */
    int CONTENTSET_CONTENT_NAME = 2;
    int CONTENTSET_CONTENT_ADDRESS = 3;
    int CONTENTSET_CONTENT_PROVINECE = 13;
    int CONTENTSET_CONTENT_QQ = 5;
    int CONTENTSET_CONTENT_WX = 7;
    int CONTENTSET_CONTENT_SHOPINGADDRESS = 6;
    int CONTENTSET_CONTENT_DESCRIBLE = 8;
    int CONTENTSET_CONTENT_COMMENTS = 9;
    int CONTENTSET_CONTENT_EMAIL = 4;
    int CONTENTSET_CONTENT_CITY = 12;
    String KEY_CONTENTSET_CONTENT = "KEY_CONTENTSET_CONTENT";

    int REQUESTCODE_DIAGNOSE_RESULT = 1;

    /**
     * Values 10 and 11 differ from each other and from REQUESTCODE_DIAGNOSE_RESULT.
     */
    int SELECT_CONSIGNEE_REQUSET = 10;
    int SELECT_CONSIGNEE_RESULT = 11;

}
