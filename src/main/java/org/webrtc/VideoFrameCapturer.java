/*
 * Saves a single incoming video frame as a JPEG file on request. requestCaptureFrame stores a
 * target path and an observer in two fields. checkCaptureFrame, which is handed each frame, acts
 * only while a path is stored. For a YUV frame it converts the I420 planes to an NV21 YuvImage,
 * compresses that at quality 100 into the file, and notifies the observer. Its finally block then
 * clears both fields, so each request is used at most once.
 */
package org.webrtc;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class VideoFrameCapturer{
    static final String TAG = "VideoFrameCapturer";
    /**
     * Pending output path; null means no capture is requested.
     */
    private String captureJpgPath;
    private FrameCaptureObserver captureObserver;


    /**
     * Callback that receives the path of the JPEG that was just written.
     */
    public interface FrameCaptureObserver{
        public void onFrameCaptured(String path);
    }

    /**
     * 将I420 转成 NV21
     * @param i420Frame
     * @return ycbcr 编码数据
     */
    private YuvImage I420ToNV21(VideoRenderer.I420Frame i420Frame){
        YuvImage yuvImage = null;
        if(i420Frame.yuvPlanes.length == 3) {
          ByteBuffer buffers[] = i420Frame.yuvPlanes;
          // Duplicates have their own positions, so the relative reads below leave the frame's
          // buffers untouched.
          ByteBuffer i420ByteBuffer_y = buffers[0].duplicate();
          ByteBuffer i420ByteBuffer_u = buffers[1].duplicate();
          ByteBuffer i420ByteBuffer_v = buffers[2].duplicate();
          Log.e(TAG, "converting I420ToNV21: strides:" + Arrays.toString(i420Frame.yuvStrides));

          //计算 位图传输数据时，需要的尺寸
          int width = i420Frame.width;
          int height = i420Frame.height;
          // Defaults assume tightly packed planes; they are replaced when the frame supplies real
          // strides.
          int u_stride = i420Frame.width/2;
          int v_stride = i420Frame.width/2;
          int y_stride = i420Frame.width;
          if(i420Frame.yuvStrides != null){
            u_stride = i420Frame.yuvStrides[1];
            v_stride = i420Frame.yuvStrides[2];
            y_stride = i420Frame.yuvStrides[0];
          }

          int y_buffer_capacity = i420ByteBuffer_y.remaining();
          int u_buffer_capacity = i420ByteBuffer_u.remaining();

          // Holds the full luma plane plus half as many interleaved chroma bytes, e.g. 640x480
          // gives 307200 + 153600 = 460800 bytes.
          byte[] nv21 = new byte[width * height + width * height/2 ];
          // Scratch space that only serves to read past row padding.
          byte[] u = new byte[width];
          int pos = 0;

          // Only equal U and V strides are converted; otherwise the image is built from the
          // zero-filled array.
          if(u_stride == v_stride ) {
            for(int i = 0; i < height; i++){
              i420ByteBuffer_y.get(nv21, pos , width);
              pos += width;
              // Skips a row's padding so the next read starts on the next row, e.g. width 636 with
              // stride 640 skips 4 bytes.
              if(y_stride > width){
                i420ByteBuffer_y.get(u, 0, y_stride - width);
              }
            }

              for(int i = 0; i < height/2; i++){
                  for(int j = 0 ; j < width/2 ; j++){
                      // NV21 stores each chroma pair as V then U.
                      nv21[pos++] = i420ByteBuffer_v.get();
                      nv21[pos++] = i420ByteBuffer_u.get();
                  }
                  if(u_stride > width/2){
                      // Both chroma planes share one stride here, so one check covers both skips.
                      i420ByteBuffer_u.get(u, 0, u_stride - width/2);
                      i420ByteBuffer_v.get(u, 0, v_stride - width/2);
                  }
              }
          } else {
            Log.e(TAG, "I420 with different strides_u=" + u_stride + ", strides_v=" + v_stride + " not supported!");
          }

          //得到图像数据
          yuvImage = new YuvImage(nv21, ImageFormat.NV21, i420Frame.width, i420Frame.height,null);
          return yuvImage;
        } else {
          // 其余平面直接拼接
          ByteArrayOutputStream stream = new ByteArrayOutputStream();
          // Writes each plane's backing array from index 0, for as many bytes as remain.
          for (int i = 0; i < i420Frame.yuvPlanes.length; i++) {
            ByteBuffer buffer = i420Frame.yuvPlanes[i].duplicate();
            stream.write(buffer.array(), 0, buffer.remaining());
          }
          yuvImage = new YuvImage(stream.toByteArray(), ImageFormat.NV21, i420Frame.width, i420Frame.height,i420Frame.yuvStrides);
        }
        return yuvImage;
    }

    /**
     * 检查是否有视频帧保存请求
     * @param i420Frame
     */
    void checkCaptureFrame(VideoRenderer.I420Frame i420Frame){
        // Does nothing until requestCaptureFrame has set a path.
        if(captureJpgPath != null){
            try {
                //保存视频帧
                if(i420Frame.yuvFrame){
                    FileOutputStream out = new FileOutputStream(captureJpgPath);
                    try {
                        I420ToNV21(i420Frame)
                                .compressToJpeg(new Rect(0, 0,
                                            i420Frame.width, i420Frame.height),
                                            100 ,
                                            out);
                    } finally {
                        try {
                            // Closing here runs even if compression throws.
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // The observer is told only after the file has been closed.
                    if(captureObserver != null){
                        //回调通知
                        captureObserver.onFrameCaptured(captureJpgPath);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                captureJpgPath = null;
                captureObserver = null;
            }
        }
    }

    /**
     * 请求保存视频帧至本地
     * @param path 保存路径
     * @param observer 监听器
     */
    public void requestCaptureFrame(String path , FrameCaptureObserver observer){
        // A later call made before the next frame replaces this path and observer.
        this.captureJpgPath = path;
        this.captureObserver = observer;
    }
}
