/*
 * Groups the stores of one province and city; the ids and names default to empty and the shops
 * list starts empty.
 */
package com.cynedor.facepass.bean;

import java.util.ArrayList;

public class FPStoreItemData {
    public String provinceId = "";
    public String province = "";
    public String cityId = "";
    public String city = "";
    public ArrayList<FPStoreData> shops = new ArrayList<FPStoreData>();
}
