/*
 * Declares an empty class with no fields or methods.
 */
package com.veltano.sms.util;

public class Parameter {
}
