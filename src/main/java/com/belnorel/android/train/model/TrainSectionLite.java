/*
 * A TrainSection subtype with no added fields or methods.
 */
package com.belnorel.android.train.model;

public final class TrainSectionLite extends TrainSection {
}
