package com.cynedor.facepass.bean;

/**
 * A device of a shop. type "1" is the camera kind, which has a thumbnail; state "0" means
 * abnormal. Every field starts empty, never null.
 */
public class FPDeviceData1 {
	public String equipmentno = "";
	public String nodename = "";
	public String gateway = "";
	public String areacode = "";
	public String areaname = "";
	public String address = "";
	public String imagePath = "";
	public String type = "";
	public String state = "";
}
