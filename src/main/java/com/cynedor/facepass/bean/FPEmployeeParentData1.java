package com.cynedor.facepass.bean;

import java.util.ArrayList;

/**
 * A brand's employees: its brand managers, its area managers and one group per shop.
 */
public class FPEmployeeParentData1 {
	public FPBrandManagerParentData1 brandManager = new FPBrandManagerParentData1();
	public FPAreaManagerParentData1 areaManager = new FPAreaManagerParentData1();
	public ArrayList<FPStoreEmployeeParentData1> areaArrray = new ArrayList<FPStoreEmployeeParentData1>();
}
