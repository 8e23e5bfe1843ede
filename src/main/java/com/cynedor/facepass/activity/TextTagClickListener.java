package com.cynedor.facepass.activity;

import android.content.Intent;

import co.lujun.androidtagview.TagView;

import com.cynedor.facepass.R;

import java.util.ArrayList;

/**
 * The last chip is the "+" placeholder: it opens the text-tag dialog to add a tag (request 1).
 * A real tag opens the edit/delete options (request 3) with its chip position.
 */
class TextTagClickListener implements TagView.OnTagClickListener {
    final FPModifyVipActivity activity;

    TextTagClickListener(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(int position, String text) {
        if (position == this.activity.tagContainer.getTags().size() - 1) {
            Intent intent = new Intent(this.activity, FPTextTagDialog_.class);
            intent.putExtra("VipId", this.activity.vipId);
            this.activity.openActivityForResult(intent, 1, R.anim.scalebighalf_enter_200, R.anim.null_exit_200);
        } else {
            // Select 0 edits the tag and 1 deletes it (see onTagResult).
            ArrayList<String> options = new ArrayList<>();
            options.add("编辑");
            options.add("删除");
            Intent intent = new Intent(this.activity, FPSelectDialog_.class);
            intent.putExtra("Data", options);
            intent.putExtra("Position", position);
            this.activity.openActivityForResult(intent, 3, R.anim.scalebighalf_enter_200, R.anim.null_exit_200);
        }
    }

    @Override
    public void onTagLongClick(int position, String text) {
        // A long press has no action of its own.
    }
}
