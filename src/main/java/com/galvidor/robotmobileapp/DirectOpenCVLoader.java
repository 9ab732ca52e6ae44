/*
 * Loads the OpenCV native library in-process and checks that it works by creating and dumping
 * small matrices. It reports the outcome through return values and Android log entries. The loaded
 * flag is the only shared state: loadOpenCV sets it, getVersionString reads it, and setLoaded can
 * overwrite it.
 */
package com.galvidor.robotmobileapp;

import android.util.Log;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Objects;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

import org.jetbrains.annotations.NotNull;

/**
 * 直接在项目中加载 OpenCV
 */
@StabilityInferred(parameters = 0)
public final class DirectOpenCVLoader {
  public static final int $stable = 8;

  /**
   * Returns true at once when already loaded; otherwise it returns the verification result, or
   * false if loading throws.
   */
  public final boolean loadOpenCV() {
      if (this.loaded) {
         return true;
      } else {
         boolean verified;
         failure: {
            try {
               System.loadLibrary("opencv_java4");
               // Set before verification, so loaded records only that the native library loaded;
               // later calls return true without checking again, even if this call's check failed.
               this.loaded = true;
               verified = this.verifyOpenCV();
            } catch (UnsatisfiedLinkError error) {
               Log.e(this.tag, "❌ OpenCV 加载失败: " + error.getMessage());
               this.logLoadFailure(error);
               // Both catch paths leave loaded false and fall through to the return false after
               // the labeled block; an Error other than UnsatisfiedLinkError is not caught here.
               break failure;
            } catch (Exception e) {
               Log.e(this.tag, "❌ 未知错误: " + e.getMessage());
               break failure;
            }

            return verified;
         }

         return false;
      }
   }

   public final boolean verifyOpenCV() {
      try {
         Mat mat = new Mat(10, 10, CvType.CV_8UC1);
         if (mat.empty()) {
            Log.e(this.tag, "❌ 创建的 Mat 对象为空");
            return false;
         } else {
            // CvType.depth of CV_8UC1 is CV_8U, which as a type is again single-channel 8-bit, so
            // this makes a 5 by 5 matrix of ones.
            Mat ones = Mat.ones(5, 5, CvType.depth(CvType.CV_8UC1));
            if (ones.empty()) {
               Log.e(this.tag, "❌ Mat.ones 创建失败");
               return false;
            } else {
               // dump runs native formatting on both matrices; the text itself is discarded.
               Objects.toString(mat.dump());
               Objects.toString(ones.dump());
               mat.release();
               ones.release();
               return true;
            }
         }
      } catch (Exception e) {
         Log.e(this.tag, "❌ OpenCV 功能验证失败: " + e.getMessage());
         return false;
      }
   }

   @NotNull
   public final String getVersionString() {
      // Reads only the flag, so a version is reported whenever loaded is true, whether or not
      // verification passed.
      if (!this.isLoaded()) {
         return "OpenCV 未加载";
      } else {
         try {
            return "OpenCV " + Core.VERSION + " (" + Core.NATIVE_LIBRARY_NAME + ")";
         } catch (Exception e) {
            return "OpenCV 已加载，但无法获取版本信息";
         }
      }
   }

   public final void logLoadFailure(UnsatisfiedLinkError error) {
      Log.e(this.tag, "=== 详细错误分析 ===");
      Log.e(this.tag, "错误类型: " + error.getClass().getSimpleName());
      Log.e(this.tag, "错误信息: " + error.getMessage());
      Log.e(this.tag, "建议解决方案:");
      Log.e(this.tag, "1. 确保 AAR 中包含正确的 .so 文件");
      Log.e(this.tag, "2. 检查库名称是否正确 (opencv_java4)");
      Log.e(this.tag, "3. 验证设备架构匹配");
      Log.e(this.tag, "4. 尝试清理和重新构建项目");
   }

   public boolean loaded;

   public final boolean isOpenCVLoaded() {
      return this.loaded;
   }

   public final boolean isLoaded() {
      return this.loaded;
   }

   public final void setLoaded(boolean loaded) {
      this.loaded = loaded;
   }

   @NotNull
   public final String tag = "DirectOpenCVLoader";

   @NotNull
   public final String getTag() {
      return this.tag;
   }
}
