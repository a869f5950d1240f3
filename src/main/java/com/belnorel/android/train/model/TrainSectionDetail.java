/*
 * A TrainSection that is also Serializable, adding no fields or methods.
 */
package com.belnorel.android.train.model;

import java.io.Serializable;

public final class TrainSectionDetail extends TrainSection implements Serializable {
}
