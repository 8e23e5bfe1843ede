/*
 * Toggles which province group is expanded in the more-locations list and keeps the activity's
 * keyword in step. Collapsing the expanded group clears the keyword. Expanding another group sets
 * the keyword to its province and calls loadStores for cities without shops. It returns false, so
 * the list still expands or collapses on its own.
 */
package com.cynedor.facepass.activity;

class LocationMoreGroupClickListener implements android.widget.ExpandableListView.OnGroupClickListener {

    final FPLocationMoreActivity activity;

    LocationMoreGroupClickListener(FPLocationMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(android.widget.ExpandableListView parent, android.view.View v, int groupPosition, long id) {
        if (activity.adapter.getExpandedGroup() == groupPosition) {
            activity.adapter.setExpandedGroup(-1);
            activity.keyword = "";
        } else {
            activity.adapter.setExpandedGroup(groupPosition);
            // E.g. expanding group 2 stores groups.get(2).province as the keyword.
            activity.keyword = activity.groups.get(groupPosition).province;
            // shops of a city are loaded only while it has none yet
            for (int cityIdx = 0; cityIdx < activity.groups.get(groupPosition).cities.size(); cityIdx++) {
                if (activity.groups.get(groupPosition).cities.get(cityIdx).shops.size() == 0) {
                    // Sends one request per city that has no shops yet.
                    activity.loadStores(groupPosition, cityIdx);
                }
            }
        }
        return false;
    }
}
