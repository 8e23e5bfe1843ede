/*
 * Takes an image path, scales the picture with the 144 by 176 bounds, and writes it into the
 * activity's cache directory. It then records that copy on the activity and redraws the head
 * image; a null path does nothing.
 */
package com.cynedor.facepass.activity;

import android.graphics.Bitmap;

import com.dalbeto.algorithm.JKPicture;
import com.dalbeto.algorithm.PictureCallback;

class AddVipPictureCallback implements PictureCallback {
   final FPAddVipActivity activity;

   AddVipPictureCallback(FPAddVipActivity activity) {
      this.activity = activity;
   }

   public void onResult(String path) {
      if(path != null) {
         Bitmap bitmap = JKPicture.Ratio(path, 144.0F, 176.0F);
         String[] parts = path.split("/");
         // Only the last path segment is kept, so "/sdcard/DCIM/a.jpg" becomes "<cacheDir>/a.jpg".
         // Two sources with the same file name map to the same cache path.
         String cachePath = this.activity.getCacheDir().getAbsolutePath() + "/" + parts[parts.length - 1];
         JKPicture.CompressBmpToFile(bitmap, cachePath);
         this.activity.imagePath = cachePath;
         // The cache copy is also added to the activity's tempFiles list.
         this.activity.tempFiles.add(cachePath);
         this.activity.refreshHeadImage();
      }

   }
}
