/*
 * Base activity with three jobs: it restores the logged-in user when the activity is recreated,
 * forwards pause and resume to the push connection callback, and routes activity results to nested
 * fragments. onSaveInstanceState writes the user JSON under UserData while logged in, and onCreate
 * reads it back. onActivityResult takes a fragment index from the high bits of the request code.
 * It then hands the low bits to that fragment and, recursively, to the fragment's visible
 * children. Options item 1 opens a single-line input dialog.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.control.DialogUtils;
import com.dalbeto.jpush.ConnectionCallback;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.bean.FPUserData1;
import com.cynedor.facepass.prefs.AccountState;

import java.util.Iterator;
import java.util.List;

public abstract class FPBaseActivity
        extends JKBaseActivity {
    /**
     * Every level receives the same masked code. Children are visited depth first, and only when
     * they are non-null and user-visible.
     */
    private void dispatchResultToFragment(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Example: requestCode 0x00020005 reaches the fragment as 5.
        fragment.onActivityResult(0xffff & requestCode, resultCode, data);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        List<Fragment> childFragments = childFragmentManager.getFragments();
        if (childFragments != null) {
            Iterator<Fragment> iterator = childFragments.iterator();
            while (iterator.hasNext()) {
                Fragment childFragment = iterator.next();
                if ((childFragment != null) && (childFragment.getUserVisibleHint())) {
                    dispatchResultToFragment(childFragment, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The upper 16 bits carry the index (plus one) of the fragment that started the request
        int fragmentIndex = requestCode >> 16;
        if (fragmentIndex != 0) {
            // Example: 0x00020005 gives index 2, which becomes 1 here, so the second entry of
            // getFragments receives the result. An index at or past the list size, or a null
            // entry, delivers the result nowhere.
            fragmentIndex--;
            if ((fragmentManager.getFragments() != null) && (fragmentIndex >= 0)
                    && (fragmentIndex < fragmentManager.getFragments().size())) {
                Fragment fragment = (Fragment) fragmentManager.getFragments().get(fragmentIndex);
                if (fragment != null) {
                    dispatchResultToFragment(fragment, requestCode, resultCode, data);
                }
            }
        } else {
            // Requests started by the activity itself have zero in the high bits and take the
            // normal path.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String userJson = savedInstanceState.getString("UserData");
            // The user is rebuilt from saved JSON only when a saved user can be loaded. The
            // credentials are the saved ones loadSavedUser has just read, not from the bundle.
            if ((userJson != null) && (AccountState.getInstance().loadSavedUser())) {
                FPUserData1 userData = JsonUtil.fromJson(userJson, FPUserData1.class);
                AccountState.getInstance().setUser(AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(), userData);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the options menu is empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                break;
            case 1:
                EditText input = new EditText(this);
                input.setSingleLine();
                // The dialog listener receives the EditText so it can read the typed value.
                DialogUtils.createInputDialog(this, "消息平台调试", input, "确定", new ConfigReflectDialogClickListener(this, input));
                break;
            case 2:
                throw new NullPointerException();
        }
        // Returns false after item 1 as well, so the selection is not reported as consumed.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are both forwarded to the push service, which counts the time each
        // screen is in use.
        ConnectionCallback.getInstance().onActivityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConnectionCallback.getInstance().onActivityResumed(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved while logged out, so onCreate then finds no UserData and skips the
        // restore.
        if (AccountState.getInstance().isLoggedIn()) {
            outState.putString("UserData", AccountState.getInstance().getUserJson());
        }
    }
}
