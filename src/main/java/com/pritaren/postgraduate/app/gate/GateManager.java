/*
 * Keeps one pending action and the gate guarding it in a shared singleton. Set both, then call
 * proceed: it shows login until the gate accepts, then runs the callback once and clears both.
 */
package com.pritaren.postgraduate.app.gate;

public class GateManager {

    private GateCallback callback;
    private Gate gate;

    private static class InstanceHolder {
        private static GateManager instance = new GateManager();
    }

    public static GateManager getInstance() {
        return InstanceHolder.instance;
    }

    public GateManager setCallback(GateCallback callback) {
        this.callback = callback;
        return this;
    }

    public GateManager setGate(Gate gate) {
        this.gate = gate;
        return this;
    }

    /**
     * 校验未通过时交给 gate 处理，通过后执行回调并清空状态
     */
    public void proceed() {
        // With either unset, including after a completed run, proceed does nothing.
        if (this.callback != null && this.gate != null) {
            if (!gate.isAccepted()) {
                gate.showLogin();
            } else {
                callback.onComplete();
                callback = null;
                gate = null;
            }
        }
    }
}
