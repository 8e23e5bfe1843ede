package com.cynedor.facepass.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cynedor.facepass.R;

import java.util.ArrayList;

/**
 * Grid position 0 is the add header: it asks for the picture source (request 8). Any other
 * position opens the edit/delete options for image tag position - 1 (request 4).
 */
class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final FPModifyVipActivity activity;

    ImageItemClickListener(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<String> options = new ArrayList<>();
        Intent intent = new Intent(this.activity, FPSelectDialog_.class);
        if (position == 0) {
            // Select 0 takes a photo, 1 picks one from the gallery (see onImageSourceResult).
            options.add("拍照");
            options.add("选择照片");
            intent.putExtra("Data", options);
            this.activity.openActivityForResult(intent, 8, R.anim.scalebighalf_enter_200, R.anim.null_exit_200);
        } else {
            // Select 0 edits the tag and 1 deletes it (see onImageTagResult).
            options.add("编辑");
            options.add("删除");
            intent.putExtra("Data", options);
            intent.putExtra("Position", position - 1);
            this.activity.openActivityForResult(intent, 4, R.anim.scalebighalf_enter_200, R.anim.null_exit_200);
        }
    }
}
