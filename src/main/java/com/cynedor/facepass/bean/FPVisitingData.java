/*
 * Holds a single visiting string, which stays null until assigned.
 */
package com.cynedor.facepass.bean;

public class FPVisitingData {
    public String visiting;
}
