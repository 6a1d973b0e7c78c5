/*
 * Deprecated listener interface that adds nothing to NetResponseListener.
 */
package com.obdera.framework.data.provider.request;

@Deprecated
public interface ResponseListener extends com.obdera.dlnet.core.data.provider.request.NetResponseListener {

}
