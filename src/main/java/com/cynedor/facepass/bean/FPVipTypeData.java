/*
 * Pairs a vipType code with its vipTypeName; both start null.
 */
package com.cynedor.facepass.bean;

public class FPVipTypeData {
    public String vipType;
    public String vipTypeName;
}
