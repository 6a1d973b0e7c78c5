/*
 * Declares an empty class with no members or behavior.
 */
package com.pritaren.postgraduate.app.webbridge;

public class Placeholder {
}
