/*
 * Shared constants for passing data between Activities: String keys for Intent extras, and int
 * codes for requests and results. Both the sending and the receiving side use these names, so they
 * stay in step.
 */
package com.velvodor.library;

/**
 * 跨Activity传值的一些参数
 */
public interface ImplActivityParameter {

    /**  类别代号*/
    public final static String BrandId = "BrandId";
    /**
     * Each of these keys has a value equal to its constant name, so senders and receivers only
     * need to agree on the constant.
     */
    public final static String BrandName = "BrandName";
    public  final static String BrandLOGO = "BrandLOGO";
    public final static String LineId = "LineId";
    public final static String LineName = "LineName";
    public final static String CarId = "CarId";
    public final static String CarName = "CarName";


    /**
     * CONSIGNEE's value differs in case from its name, so the literal "Consignee" must be used if
     * the key is written out by hand.
     */
    public final static String PhoneString = "PhoneString";
    public final static String CONSIGNEE = "Consignee";
    public final static String Caption = "Caption";

    public final static String KEY_CONTENTSET_CONTENT = "KEY_CONTENTSET_CONTENT";


    /** Intent意图Bean传值*/
    public final static String Bean = "Bean";

    /**  请求代号*/
    public final static int REQUESTCODE_DIAGNOSE_RESULT = 1;
    /**
     * 10 and 11 form a request and result pair for choosing a consignee.
     */
    public final static int SELECT_CONSIGNEE_REQUSET = 10;
    public final static int SELECT_CONSIGNEE_RESULT = 11;


    /**
     * The CONTENTSET codes skip 10 and 11, which the consignee codes already use, so every int
     * code here is distinct.
     */
    public final static int CONTENTSET_CONTENT_NAME = 2;
    public final static int CONTENTSET_CONTENT_ADDRESS = 3;
    public final static int CONTENTSET_CONTENT_EMAIL = 4;
    public final static int CONTENTSET_CONTENT_QQ = 5;
    public final static int CONTENTSET_CONTENT_SHOPINGADDRESS = 6;
    public final static int CONTENTSET_CONTENT_WX = 7;
    public final static int CONTENTSET_CONTENT_DESCRIBLE = 8;
    public final static int CONTENTSET_CONTENT_COMMENTS = 9;
    public final static int CONTENTSET_CONTENT_CITY = 12;
    public final static int CONTENTSET_CONTENT_PROVINECE = 13;
}
