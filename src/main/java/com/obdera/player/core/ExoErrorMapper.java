/*
 * Turns ExoPlayer failures into the integer codes passed to PlayerListener.onError. It also merges
 * a player code and an exo code into one final code.
 */
package com.obdera.player.core;

import android.content.Context;

import com.obdera.log.Logger;
import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * exo error 转换
 */
public class ExoErrorMapper {

   // 将 ExoPlaybackException 的类型转换为播放器错误码，未知时为 1
   public static int getErrorCode(Context mContext, ExoPlaybackException error) {
      // Starts at 1. No case below assigns a code for TYPE_UNEXPECTED, so it also yields 1, just
      // as a null error does.
      int errorCode = 1;
      if (error == null) {
         return errorCode;
      }
      // SOURCE gives -1004, RENDERER -1008, REMOTE 100 and OUT_OF_MEMORY 2000. Every case except
      // REMOTE logs its cause's message when a cause is present.
      switch (error.type) {
         case ExoPlaybackException.TYPE_SOURCE:
            errorCode = -1004;
            if (error.getSourceException() != null) {
               Logger.d("DL_Player",
                       "EXO TYPE_SOURCE" + error.getSourceException().getMessage());
            }
            break;
         case ExoPlaybackException.TYPE_RENDERER:
            errorCode = -1008;
            if (error.getRendererException() != null) {
               Logger.d("DL_Player",
                       "EXO TYPE_RENDERER" + error.getRendererException().getMessage());
            }
            break;
         case ExoPlaybackException.TYPE_UNEXPECTED:
            if (error.getUnexpectedException() != null) {
               Logger.d("DL_Player",
                       "EXO TYPE_UNEXPECTED" + error.getUnexpectedException().getMessage());
            }
            break;
         case ExoPlaybackException.TYPE_REMOTE:
            errorCode = 100;
            break;
         case ExoPlaybackException.TYPE_OUT_OF_MEMORY:
            errorCode = 2000;
            if (error.getOutOfMemoryError() != null) {
               Logger.d("DL_Player",
                       "EXO TYPE_OUT_OF_MEMORY" + error.getOutOfMemoryError().getMessage());
            }
            break;
         default:
            break;
      }

      return errorCode;
   }

   /**
    * A player code of 100 always wins. Otherwise the exo code passes through only if it is -1004,
    * -1007, -1010 or -110, and anything else becomes 1. Examples: (100, -1004) gives 100, (5,
    * -1010) gives -1010, and (5, -1008) gives 1, so a renderer code from getErrorCode collapses to
    * 1 here.
    */
   public static int mapErrorCode(Context mContext, int dlPlayerErrorCode, int exoErrorCode) {
      int mappedErrorCode = 1;
      if (dlPlayerErrorCode == 100) {
         mappedErrorCode = 100;
      } else if (exoErrorCode == -1004) {
         mappedErrorCode = -1004;
      } else if (exoErrorCode == -1007) {
         mappedErrorCode = -1007;
      } else if (exoErrorCode == -1010) {
         mappedErrorCode = -1010;
      } else if (exoErrorCode == -110) {
         mappedErrorCode = -110;
      }

      return mappedErrorCode;
   }

   /**
    * Gives the same result as mapErrorCode for every pair of inputs, written with a nested else
    * instead.
    */
   public static int mapErrorCodeFallback(Context mContext, int dlPlayerErrorCode,
        int exoErrorCode) {
      int mappedErrorCode;
      if (dlPlayerErrorCode == 100) {
         mappedErrorCode = 100;
      } else {
         if (exoErrorCode == -1004) {
            mappedErrorCode = -1004;
         } else if (exoErrorCode == -1007) {
            mappedErrorCode = -1007;
         } else if (exoErrorCode == -1010) {
            mappedErrorCode = -1010;
         } else if (exoErrorCode == -110) {
            mappedErrorCode = -110;
         } else {
            mappedErrorCode = 1;
         }
      }

      return mappedErrorCode;
   }
}
