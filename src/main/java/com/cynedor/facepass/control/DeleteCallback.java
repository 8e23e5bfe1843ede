/*
 * Callback run after a progress image view's picture has been cleared by its delete button.
 */
package com.cynedor.facepass.control;

public interface DeleteCallback
{
	void onDeleted();
}
