package com.cynedor.facepass.bean;

/**
 * The newest version on offer: vi is its version code, url the package to download ("" for none)
 * and type how the update is offered. Every field starts empty, never null.
 */
public class FPCheckUpdateData1 {
	public String versionName = "";
	public String url = "";
	public String description = "";
	public String vi = "";
	public String type = "";
}
