/*
 * Single callback a host registers on ImUtilManger to have its UI refreshed.
 */
package com.tencent.qcloud.tim.lib.api;

 public   interface ImCallBack{
      void updateUI();
}
