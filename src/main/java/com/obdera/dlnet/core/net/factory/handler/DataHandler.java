package com.obdera.dlnet.core.net.factory.handler;

import java.util.List;

/** Works on the parsed results (stores them, filters them) before the callback gets them. */
public interface DataHandler<S> {
    List<S> handle(List<S> data);
}
