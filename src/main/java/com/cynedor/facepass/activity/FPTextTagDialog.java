/*
 * Dialog-style activity that adds a text tag to a VIP or edits an existing one. showTagData picks
 * the mode: a TextTag JSON extra that parses into editingTag means edit mode and fills the field;
 * otherwise the dialog adds. submitTag rejects empty input with a toast. Otherwise it sends an
 * update for editingTag's tagId or an add for vipId, and shows a loading message while the request
 * runs.
 */
package com.cynedor.facepass.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPVipTextTagData1;
import com.cynedor.facepass.prefs.AccountState;

public class FPTextTagDialog extends FPBaseActivity
{
    String vipId;
    String textTag;
    TextView titleView;
    LinearLayout imageTagLayout;
    JKEditText tagEdit;
    TextView submitView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A restored instance is closed. finish() does not return early, so the window setup below
        // still runs.
        if(savedInstanceState != null)
        {
            this.finish();
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window width is set from JKSystem.GetScreenOrientation(ORIENTATION_PORTRAIT).x.
        params.width = JKSystem.GetScreenOrientation(Configuration.ORIENTATION_PORTRAIT).x;
        getWindow().setAttributes(params);
        // Touching outside the window closes the dialog.
        this.setFinishOnTouchOutside(true);
    }
    /**
     * Non-null only after textTag parses; submitTag uses it to choose between update and add.
     */
    private FPVipTextTagData1 editingTag = null;
    void showTagData()
    {
        imageTagLayout.setVisibility(View.GONE);
        if(textTag!=null)
        {
            titleView.setText("编辑标签");
            editingTag = JsonUtil.fromJson(textTag,FPVipTextTagData1.class);
            // If textTag does not parse, the title still shows the edit text, but submitTag goes
            // on to addTag.
            if(editingTag !=null)
            {
                tagEdit.setText(editingTag.textTag);
            }
        }
        else
        {
            titleView.setText("添加标签");
        }
    }
    void submitTag()
    {
        String tag = tagEdit.getInputText();
        // Empty input only shows the toast; no request is made.
        if(tag.equals(""))
        {
            ToastUtils2.showToast("请输入标签内容",1);
            return;
        }
        if(editingTag!=null)
        {
            updateTag(editingTag.tagId,tag);
        }
        else
        {
            addTag(tag);
        }

    }
    private void updateTag(String tagId,String tag)
    {
        showLoading("正在修改文字标签。。");
        ApiRequests.buildUpdateTagRequest(new TextTagEditCallback(this),
                AccountState.getInstance().getUsername(),
                AccountState.getInstance().getPassword(),tagId, tag);
    }
    private void addTag(String tag)
    {
        showLoading("正在添加文字标签。。");
        ApiRequests.buildAddTagRequest(new TextTagAddCallback(this),
                AccountState.getInstance().getUsername(),
                AccountState.getInstance().getPassword(),vipId, tag);
    }

}
