/*
 * Contract for exposure data that supplies one content id as an int.
 */
package com.eltalix.analytics.model;

public interface IContentExposureData {
    int getContentId();
}
