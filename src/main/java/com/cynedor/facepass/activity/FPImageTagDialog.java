/*
 * Dialog-sized activity for adding or editing an image tag of the member in vipId. bindTagData
 * picks the mode: when tagJson is set it parses it into tagData, fills the description and starts
 * loading the tag's remote image; otherwise the dialog stays in add mode. submit needs imagePath
 * to be set, then sends either an update keyed by the tag's id or an add for vipId. Both requests
 * carry the saved account username and password and a callback object. Images come from JKFile
 * pickers through callbacks, and any paths in tempFiles are deleted when the dialog finishes.
 */
package com.cynedor.facepass.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.json.JsonUtil;
import com.dalbeto.task.TaskRunner;
import com.cynedor.facepass.R;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPVipImageTagData1;
import com.cynedor.facepass.control.FPProgressImageView;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;
import java.util.List;

public class FPImageTagDialog
  extends FPBaseActivity
{
  ImageView captureView;
  ImageView pictureView;
  JKEditText descriptionInput;
  TextView titleView;
  TextView submitView;
  FPProgressImageView progressImageView;
  /**
   * Stays null until an image path is assigned; submit refuses to send while it is null.
   */
  String imagePath = null;
  List<String> tempFiles = new ArrayList<>();
  
  /**
   * A non-null value switches submit from adding a tag to updating one.
   */
  FPVipImageTagData1 tagData = null;
  String tagJson;
  String vipId;
  
  private void addTag(String description, String path)
  {
    showLoading("正在添加图片标签。。");
    ApiRequests.buildAddTagUpload(new AddImageTagCallback(this), AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(), vipId, description, path);
  }
  
  private void updateTag(String id, String description, String path)
  {
    showLoading("正在修改图片标签。。");
    ApiRequests.buildUpdateTagUpload(new ModifyImageTagCallback(this), AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(), id, description, path);
  }
  
  void showImage()
  {
    progressImageView.setImagePath(imagePath);
    progressImageView.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void finish()
  {
    for (String path : tempFiles) {
      JKFile.DeleteFile(path);
    }
    super.finish();
  }
  
  void bindTagData()
  {
    if (tagJson != null)
    {
      titleView.setText("编辑标签");
      progressImageView.setDefaultImageResource(R.mipmap.member_list_photo);
      // If parsing yields null, the title still reads edit, but submit falls back to adding.
      tagData = JsonUtil.fromJson(tagJson, FPVipImageTagData1.class);
      if (tagData != null)
      {
        descriptionInput.setText(tagData.imageTagDescribe);
        progressImageView.setVisibility(View.VISIBLE);
        progressImageView.setImageCallback(new ImageTagProgressCallback(this));
        progressImageView.setImageHttp(tagData.imageTagUrl);
        new TaskRunner().run(new ImageTagLoadCallback(this));
      }
    }
    else
    {
      titleView.setText("添加标签");
    }
  }
  
  void submit()
  {
    String description = descriptionInput.getInputText();
    if (imagePath == null) {
      ToastUtils2.showToast("请上传图片", 1);
    } else if (tagData != null) {
      updateTag(tagData.tagId, description, imagePath);
    } else {
      addTag(description, imagePath);
    }
  }
  
  void takePhoto()
  {
    // Same as choosePicture apart from the mode argument and the callback that receives the
    // result.
    JKFile.ChoicePicture(1, new ImageTagPictureCallback(this));
  }
  
  void choosePicture()
  {
    JKFile.ChoicePicture(0, new ImageCompressCallback(this));
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // A recreated instance is finished instead of restored; the window setup below still runs.
    if (savedInstanceState != null) {
      finish();
    }
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    // The width is the x of the point JKSystem returns for portrait orientation.
    layoutParams.width = JKSystem.GetScreenOrientation(Configuration.ORIENTATION_PORTRAIT).x;
    getWindow().setAttributes(layoutParams);
    setFinishOnTouchOutside(true);
  }
}
