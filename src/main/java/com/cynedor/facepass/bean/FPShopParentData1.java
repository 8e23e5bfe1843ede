/*
 * Wraps a list of FPShopData1 records; the list starts empty, not null.
 */
package com.cynedor.facepass.bean;

import java.util.ArrayList;

public class FPShopParentData1 {
	public ArrayList<FPShopData1> list = new ArrayList<FPShopData1>();
}
