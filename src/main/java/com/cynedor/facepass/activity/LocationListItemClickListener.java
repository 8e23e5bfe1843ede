/*
 * Passes the clicked row's position to the fragment's postSelectionEvent; the view and id supplied
 * by the list are not used.
 */
package com.cynedor.facepass.activity;

class LocationListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final FPLocationListItemFragment_ fragment;

    LocationListItemClickListener(FPLocationListItemFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, android.view.View v, int position, long id) {
        fragment.postSelectionEvent(position);
    }
}
