/*
 * Brand-level wrapper of FPStoreItemData groups; every field, the list included, starts null.
 */
package com.cynedor.facepass.bean;

import java.util.ArrayList;

public class FPStoreParentData {
    public String userId;
    public String brandId;
    public String brandName;
    public ArrayList<FPStoreItemData> list;
}
