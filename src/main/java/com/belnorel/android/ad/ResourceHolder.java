/*
 * Declares an empty final class with no fields or methods.
 */
package com.belnorel.android.ad;

public final class ResourceHolder {
}
