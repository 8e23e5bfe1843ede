/*
 * Keeps a selectable list of strings for one province index, shows it through a StringListAdapter,
 * and posts a Size event over the default EventBus carrying that province index and a picked
 * position. setProvinceData should run before initData, because initData builds the adapter from
 * whatever items list is current. The selection getters cope with a missing adapter, but
 * setSelectedPosition needs initData to have run.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cynedor.facepass.adapter.StringListAdapter;
import com.cynedor.facepass.size.Size;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FPLocationListItemFragment extends Fragment {
    ListView listView;
    private StringListAdapter adapter;
    private int provinceIndex = 0;
    private List<String> items = new ArrayList<>();

    public int getSelectedPosition() {
        // -1 means nothing is selected; it is also returned before initData has built the adapter.
        return adapter == null ? -1 : adapter.getSelectedPosition();
    }

    public void setSelectedPosition(int selectedPosition) {
        adapter.setSelectedPosition(selectedPosition);
    }

    public void setProvinceData(int provinceIndex, List<String> items) {
        this.provinceIndex = provinceIndex;
        // The list is stored as given, not copied, and initData later hands this same reference to
        // the adapter.
        this.items = items;
    }

    public void clearSelection() {
        if (adapter != null) {
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

    void postSelectionEvent(int position) {
        EventBus.getDefault().post(new Size(provinceIndex, position));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null so that the subclass below detects the missing view and inflates its own
        // layout.
        return null;
    }

    public String getSelectedText() {
        // At position -1 a fixed placeholder string is returned instead of indexing items; any
        // other position must still be a valid index into items.
        return getSelectedPosition() == -1 ? "\u8bf7\u9009\u62e9" : items.get(getSelectedPosition());
    }

    public void initData() {
        Log.i("TAG", "InitData");
        // Needs listView already bound and the fragment attached to an activity; each call
        // replaces the previous adapter.
        adapter = new StringListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
