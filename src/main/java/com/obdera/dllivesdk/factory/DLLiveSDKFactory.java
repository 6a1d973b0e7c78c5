/*
 * Builds the live SDK implementation for the chosen vendor type, returning a new instance on each
 * call.
 */
package com.obdera.dllivesdk.factory;

import com.obdera.dllivesdk.contants.DLLiveSDKType;
import com.obdera.dllivesdk.factory.product.DLLiveSDKProduct;
import com.obdera.dllivesdk.factory.product.cc.DLCCLiveProduct;
import com.obdera.dllivesdk.factory.product.tx.DLTXLiveProduct;

public class DLLiveSDKFactory {
  public DLLiveSDKProduct getLiveSDKProduct(DLLiveSDKType type) {
    DLLiveSDKProduct product = null;
    // Switching on a null type throws NullPointerException; a type with no case here would leave
    // product as null.
    switch (type) {
      case CC_SDK_TYPE:
        /** cc的直播SDK产品 */
        product = new DLCCLiveProduct();
        break;
      case TX_SDK_TYPE:
        /** 腾讯的直播SDK产品 */
        product = new DLTXLiveProduct();
        break;
    }
    return product;
  }
}
