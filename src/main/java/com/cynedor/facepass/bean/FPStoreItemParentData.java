/*
 * Store list tagged with a brandId and userId; the list and both ids start null.
 */
package com.cynedor.facepass.bean;

import java.util.ArrayList;

public class FPStoreItemParentData {
    public String brandId;
    public String userId;
    public ArrayList<FPStoreData> list;
}
