package com.obdera.web.callback;

/**
 * The file-chooser callback under the name its app callers import; see client.JsPromptCallback.
 */
public abstract class JsPromptCallback extends com.obdera.web.client.JsPromptCallback {
}
