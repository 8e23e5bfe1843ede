package com.dalbeto.bean;

/**
 * Crop settings for a chosen picture: the crop frame's aspect ratio and the output size in
 * pixels.
 */
public class JKCutPictureData {
    public int aspectX;
    public int aspectY;
    public int outputX;
    public int outputY;
}
