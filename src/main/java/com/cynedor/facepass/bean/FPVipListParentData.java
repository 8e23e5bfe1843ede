/*
 * Wraps a list of FPVipListData rows; the list starts null.
 */
package com.cynedor.facepass.bean;

import java.util.ArrayList;

public class FPVipListParentData {
    public ArrayList<FPVipListData> list;
}
