package com.cynedor.facepass.bean;

import java.util.ArrayList;

/**
 * Wrapper for join requests; the list starts empty, never null.
 */
public class FPApprovalParentData1 {
	public ArrayList<FPApprovalItemData1> list = new ArrayList<FPApprovalItemData1>();
}
