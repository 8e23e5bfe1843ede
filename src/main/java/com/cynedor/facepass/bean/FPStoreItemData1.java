/*
 * One province with its list of cities, which starts empty, and an isCheck flag that starts false.
 */
package com.cynedor.facepass.bean;

import java.util.ArrayList;

public class FPStoreItemData1 {
	public String province;
	public ArrayList<FPCityData2> cities = new ArrayList<FPCityData2>();
	public boolean isCheck = false;
}
