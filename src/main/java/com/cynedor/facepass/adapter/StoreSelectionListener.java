/*
 * Receives the province and city indices for a city tap, plus the shop index for a shop tap.
 */
package com.cynedor.facepass.adapter;

public interface StoreSelectionListener {
	void onCitySelected(int groupPosition, int childPosition);
	void onShopSelected(int groupPosition,int childPosition,int shopPosition);
}
