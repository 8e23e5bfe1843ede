package com.cynedor.facepass.bean;

import java.util.ArrayList;

/**
 * Wrapper for devices; the list starts empty, never null.
 */
public class FPDeviceParentData1 {
	public ArrayList<FPDeviceData1> list = new ArrayList<FPDeviceData1>();
}
