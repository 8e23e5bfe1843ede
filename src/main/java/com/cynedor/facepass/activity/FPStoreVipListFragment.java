/*
 * Shows a paged, searchable list of VIPs for the current area and opens a VIP's detail screen when
 * an item is picked. setupList connects the adapter, the paging listener and a delayed search
 * watcher once the views are bound, then starts a refresh. loadData works out the area code,
 * preferring the session's selected shop over the account's own code, and sends the list request
 * with the search text and page number. Method 0 restarts at page 1 and method 1 pages on. When no
 * request can be sent, the matching header or footer indicator is reset through setHeaderState or
 * setFooterState.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.cynedor.facepass.adapter.VipListAdapter2;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPStoreData;
import com.cynedor.facepass.bean.FPVipListData1;
import com.cynedor.facepass.control.DelayedTextWatcher;
import com.cynedor.facepass.control.FPPushListView;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;

import java.util.ArrayList;

public class FPStoreVipListFragment extends FPBaseReportFragment
{
    private FPStoreData storeData = null;
    FPPushListView vipListView;
    JKEditText searchEdit;

    /**
     * The page to request next; loadData sets it back to 1 whenever method is 0.
     */
    int pageIndex=1;
    VipListAdapter2 vipAdapter;
    /**
     * Backing list shared with vipAdapter; openVipDetail reads from it by position.
     */
    ArrayList<FPVipListData1> vipList = new ArrayList<FPVipListData1>();

    /**
     * Resolves the area code, builds the adapter and listeners, then starts the first refresh.
     * vipListView and searchEdit must already be bound.
     */
    public void setupList()
    {
        //set area
        if(AppSession.getInstance().getShopData()!=null)
        {
            this.areaCode = AppSession.getInstance().getShopData().areacode;
        }
        else
        {
            this.areaCode=AccountState.getInstance().getAreaCode();
        }

        vipAdapter= new VipListAdapter2(getActivity(),vipList);
        vipListView.setFooterMode(true,1);
        vipListView.setAdapter(vipAdapter);
        vipListView.setRefreshListener(new VipListPagingListener(this));
        // Search edits reach VipListRefreshListener through DelayedTextWatcher rather than calling
        // loadData directly.
        searchEdit.addTextChangedListener(new DelayedTextWatcher(new VipListRefreshListener(this)));
        vipListView.startRefresh();
    }
    @Override
    protected void loadData(int method)
    {
        // Nothing is requested without an account area code or a permission object. Method 0
        // resets the header indicator, method 1 the footer, and any other value leaves both alone.
        if (AccountState.getInstance().getAreaCode().equals("") || AccountState.getInstance().getPermission()==null) {
            if (vipListView != null) {
                if (method == 0)
                    vipListView.setHeaderState(false, true);
                else if (method == 1)
                    vipListView.setFooterState(false, true);
            }
            return;
        }
        if(AppSession.getInstance().getShopData()!=null)
        {
            this.areaCode = AppSession.getInstance().getShopData().areacode;
        }
        else
        {
            this.areaCode=AccountState.getInstance().getAreaCode();
        }
        // The resolved code is checked again because the selected shop's areacode can itself be
        // empty.
        if(this.areaCode.equals(""))
        {
            if (vipListView != null) {
                if (method == 0)
                    vipListView.setHeaderState(false, true);
                else if (method == 1)
                    vipListView.setFooterState(false, true);
            }
            return ;
        }
        // The request goes out only once searchEdit is bound. Its text is passed as both of the
        // last two arguments, and method is handed to VipListLoadCallback.
        if (searchEdit != null)
        {
            if(method == 0)
            {
                pageIndex=1;
            }
            ApiRequests.buildVipListRequest(new VipListLoadCallback(this, method),
                    AccountState.getInstance().getUsername(),
                    AccountState.getInstance().getPassword(), this.areaCode, pageIndex + "", searchEdit.getInputText(),
                    searchEdit.getInputText());
        }
    }
    /**
     * Behaves like a pull-down refresh: it resets to page 1 and loads in header mode.
     */
    void reload()
    {
        this.pageIndex=1;
        loadData(0);
    }
    private int selectedPosition=0;
    /**
     * Called from FPStoreVipListFragment_ for request code 4, which is the code openVipDetail
     * starts with.
     */
    void handleActivityResult(int result,Intent data){
        // The detail screen answers RESULT_OK when the VIP or its tags changed.
        if (result == android.app.Activity.RESULT_OK) {
            refresh();
        }
    }

    void openVipDetail(int index)
    {
            JKBaseActivity parentactivity = JKSystem
                    .GetCurrentActivity();
            Intent intent = new Intent(parentactivity,
                    FPModifyVipActivity_.class);
            // index is one above the vipList position, so list item 1 reads vipList.get(0).
            intent.putExtra("VipId",vipList.get(index-1).personCode);
            startParentActivityForResult(intent, 4);

        selectedPosition =index;
    }

    private String areaCode = "";

    @Override
    public void refresh() {
        // Scrolls to the top before refreshing; before the list is bound, the superclass handles
        // the refresh.
        if (vipListView != null) {
            vipListView.setSelection(0);
            vipListView.startRefresh();
        } else {
            super.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Returning null leaves inflation to FPStoreVipListFragment_, which inflates its own
        // layout whenever this returns null.
        return null;
    }
}
