// Stands in for the Tencent TRTC SDK's call statistics (com.tencent.trtc.TRTCStatistics) that
// TRTCCloudListener.onStatistics hands over; this stand-in measures nothing and never reports it.
package com.tencent.trtc;

public class TRTCStatistics {
}
