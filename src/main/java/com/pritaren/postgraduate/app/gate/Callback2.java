package com.pritaren.postgraduate.app.gate;

/**
 * The callback that GateManager runs once the gate accepts; the name its callers use for GateCallback.
 */
public interface Callback2 extends GateCallback {
}
