/*
 * Declares a request type that adds nothing to the device-info request it extends.
 */
package com.belnorel.android.ad.request;

import com.belnorel.android.service.request.DeviceInfoRequest;

public final class EmptyPointsRequest extends DeviceInfoRequest {
}
