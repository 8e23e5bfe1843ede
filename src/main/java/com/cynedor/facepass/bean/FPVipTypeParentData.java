/*
 * Pairs a userId with its FPVipTypeData list; both start null.
 */
package com.cynedor.facepass.bean;

import java.util.ArrayList;

public class FPVipTypeParentData {
    public String userId;
    public ArrayList<FPVipTypeData> list;
}
