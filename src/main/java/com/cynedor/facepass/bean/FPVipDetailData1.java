/*
 * Detail record for one person: contact and identity fields, area and location, type, and a list
 * of FPVipHeadListData items. Every String defaults to empty; only the list starts null, so check
 * it before use.
 */
package com.cynedor.facepass.bean;

import java.util.ArrayList;

public class FPVipDetailData1 {
	public String phone = "";
	public String manager = "";
	public String personCode = "";
	public String count = "";
	public ArrayList<FPVipHeadListData> list;
	public String areaname = "";
	public String areacode = "";
	public String province = "";
	public String city = "";
	public String customerNo = "";
	public String personTypeName = "";
	public String personName = "";
	public String personTypeId = "";
	public String cardNo = "";
	public String homeAddress = "";
	public String communication = "";
}
