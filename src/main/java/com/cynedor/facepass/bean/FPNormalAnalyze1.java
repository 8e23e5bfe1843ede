package com.cynedor.facepass.bean;

import java.util.Map;

/**
 * The envelope of every answer: success is 1 on success, message the text to show otherwise, and
 * data the payload object (null when the answer carries none). The parsers write data back to JSON
 * and read it again as the bean they need.
 */
public class FPNormalAnalyze1 {
	public int success;
	public String message;
	public Map<String, Object> data;
}
