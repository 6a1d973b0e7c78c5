package com.obdera.dlnet.sign.base.endpoint;

import com.obdera.dlnet.url.factory.base.UrlEnum;

// Kept as a type of its own, not only a name for com.obdera.dlnet.url.factory.base.UrlEnum: an overload
// beside its target's in src/main/java/com/obdera/dlnet/sign/base/endpoint/BaseUrlBuilder.java.
/** A request kind of a module's api, built by its {@link BaseUrlBuilder}. */
public interface RequestEndpoint extends UrlEnum {
}
