package com.cynedor.facepass.bean;

/**
 * A request to join a brand. status: "0" pending, "1" passed, "2" refused.
 */
public class FPApprovalItemData1 {
	public String idNo = "";
	public String applicant = "";
	public String nickname = "";
	public String imagePath = "";
	public String applyTime = "";
	public String remark = "";
	public String status = "";
}
