/*
 * Pairs a userId with its FPVipData list; both start null.
 */
package com.cynedor.facepass.bean;

import java.util.ArrayList;

public class FPVipParentData {
    public String userId;
    public ArrayList<FPVipData> list;
}
