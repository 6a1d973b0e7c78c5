package com.pritaren.postgraduate.app.webbridge;

/**
 * The string event under the name some screens post it; subscribers take it as a StringHolder.
 */
public class EventMessage extends StringHolder {
}
