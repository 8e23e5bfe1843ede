/*
 * User account record. memberName, userId, mobile, password and memberType start null, while
 * permission, brand fields, alias and image default to empty.
 */
package com.cynedor.facepass.bean;

public class FPUserData {
    public String memberName;
    public String userId;
    public String mobile;
    public String password;
    public String memberType;
    public String permission = "";
    public String brandName = "";
    public String brandId = "";
    public String alias = "";
    public String image = "";
}
