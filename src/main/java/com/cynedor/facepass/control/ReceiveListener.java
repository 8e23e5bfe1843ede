/*
 * Callbacks for a push detail card's receive button and for the outcome of its reception request.
 */
package com.cynedor.facepass.control;

public interface ReceiveListener
{
	void onReceive(String notiId, String userId);
	
	void onSuccess();
	
	void onFailure();
}
