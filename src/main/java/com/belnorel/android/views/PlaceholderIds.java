/*
 * Declares no members; being final, it cannot be extended either.
 */
package com.belnorel.android.views;

public final class PlaceholderIds
{
}
