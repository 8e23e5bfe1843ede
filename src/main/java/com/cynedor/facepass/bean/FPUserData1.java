/*
 * User fields nickname, phoneNo, password, imagePath and partnerCode; all start null.
 */
package com.cynedor.facepass.bean;

public class FPUserData1 {
	public String nickname;
	public String phoneNo;
	public String password;
	public String imagePath;
	public String partnerCode;

}
