/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.ixvodor.hichat88.bean;

public class JsonString {
}
