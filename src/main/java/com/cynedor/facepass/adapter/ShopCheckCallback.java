/*
 * Reports a shop being checked or unchecked, identified by three nested indexes.
 */
package com.cynedor.facepass.adapter;

public interface ShopCheckCallback {
	public void onShopChecked(int parentIndex, int childIndex,
			int subChlidIndex);

	public void onShopUnchecked(int parentIndex, int childIndex,
			int subChlidIndex);
}
