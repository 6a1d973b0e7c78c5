/*
 * Builds the replay SDK implementation for the chosen vendor type, creating a fresh instance on
 * every call.
 */
package com.obdera.dllivesdk.factory;

import com.obdera.dllivesdk.contants.DLLiveSDKType;
import com.obdera.dllivesdk.factory.product.DLReplaySDKProduct;
import com.obdera.dllivesdk.factory.product.cc.DLCCReplayProduct;
import com.obdera.dllivesdk.factory.product.tx.DLTXReplayProduct;

public class DLReplaySDKFactory {
  public DLReplaySDKProduct getReplaySDKProduct(DLLiveSDKType type) {
    DLReplaySDKProduct product = null;
    // A null type throws NullPointerException at the switch; any type without a matching case
    // returns null instead of throwing.
    switch (type) {
      case CC_SDK_TYPE:
        /** cc的直播回放SDK */
        product = new DLCCReplayProduct();
        break;
      case TX_SDK_TYPE:
        /** 腾讯的直播回放SDK */
        product = new DLTXReplayProduct();
        break;
    }
    return product;
  }
}
