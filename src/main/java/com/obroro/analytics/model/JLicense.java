/*
 * Declares an empty class with no fields or methods.
 */
package com.obroro.analytics.model;

public class JLicense {
}
