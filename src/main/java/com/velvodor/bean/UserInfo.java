/*
 * Holds the user's profile (name, head image, signature, gender, birthday, region ids and names,
 * and third-party bindings) and is also an xUtils table. Of this class's own fields, only Phone
 * and Password carry @Column, so only these two are written to the UserInfo table, and the rest
 * live only in memory. Setters exist only for the password and for the values a profile edit
 * changes: name, head image, gender, birthday and the three region ids.
 */
package com.velvodor.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The user as GetClientInfo returns it; the saved login (phone and password) is kept in the
 * database as one row of this table.
 */
@Table(name = "UserInfo")
public class UserInfo extends BaseEntity {
    /**
     * The column names repeat the field names. Changing a name value points at a different column
     * from the one earlier saved rows use.
     */
    @Column(name = "Phone")
    private String Phone;
    /**
     * The server answers the password's MD5; a saved login keeps the password typed.
     */
    @Column(name = "Password")
    private String Password;
    private String UserName;
    private String HeadUrl;
    private String Signature;
    /**
     * "1" man, "2" woman.
     */
    private String Gender;
    /**
     * yyyy-MM-dd; a value starting with 0 means none was given.
     */
    private String Birthday;
    /**
     * The setters change only the ids. After an edit, ProvinceName, CityName and AreaName still
     * hold their earlier text.
     */
    private int ProvinceId;
    private int CityId;
    private int AreaId;
    private String ProvinceName;
    private String CityName;
    private String AreaName;
    /**
     * These flags and QqName, WechatName and WeiboName have no setters; they keep the values the
     * object was built with.
     */
    private boolean IsSetPwd;
    private boolean IsBindQQ;
    private boolean IsBindWechat;
    private boolean IsBindWeiBo;
    private String QqName;
    private String WechatName;
    private String WeiboName;

    public String getPhone() {
        return Phone;
    }

    public String getPassword() {
        return Password;
    }

    /**
     * Stores the string as given, with no hashing here, so the caller decides whether it holds the
     * typed password or the server's value.
     */
    public void setPassword(String password) {
        Password = password;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String headUrl) {
        HeadUrl = headUrl;
    }

    public String getSignature() {
        return Signature;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getBirthday() {
        return Birthday;
    }

    /**
     * Takes any string; no check against the yyyy-MM-dd form is made.
     */
    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public int getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(int provinceId) {
        ProvinceId = provinceId;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public int getAreaId() {
        return AreaId;
    }

    public void setAreaId(int areaId) {
        AreaId = areaId;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public boolean isIsSetPwd() {
        return IsSetPwd;
    }

    public boolean isIsBindQQ() {
        return IsBindQQ;
    }

    public boolean isIsBindWechat() {
        return IsBindWechat;
    }

    public boolean isIsBindWeiBo() {
        return IsBindWeiBo;
    }

    public String getQqName() {
        return QqName;
    }

    public String getWechatName() {
        return WechatName;
    }

    public String getWeiboName() {
        return WeiboName;
    }
}
