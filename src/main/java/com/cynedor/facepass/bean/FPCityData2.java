package com.cynedor.facepass.bean;

import java.util.ArrayList;

/**
 * A city of a province with its shops; also the multi-choice result of the store picker.
 */
public class FPCityData2 {
	public String city = "";
	public ArrayList<FPShopData1> shops = new ArrayList<FPShopData1>();
	public boolean isCheck = false;
}
