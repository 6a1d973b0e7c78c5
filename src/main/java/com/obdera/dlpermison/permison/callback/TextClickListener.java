package com.obdera.dlpermison.permison.callback;

/**
 * A link in a dialog's text was tapped; url is the link's target.
 */
public interface TextClickListener {
    void onTextClick(String url);
}
