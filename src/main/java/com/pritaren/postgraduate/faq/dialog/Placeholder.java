/*
 * Declares an empty public class with no fields or methods.
 */
package com.pritaren.postgraduate.faq.dialog;

public class Placeholder {
}
