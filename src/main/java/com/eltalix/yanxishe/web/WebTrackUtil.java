/*
 * Collects load timing and outcome for WebView URLs and logs them. Records are keyed by the exact
 * URL string. startTrack or recordPreTime creates one, setDnsInfo and setResultCodeFor update it,
 * and finishTrack fills in result and end time, logs it through report and removes it. Calls for a
 * URL that has no record, or that does not start with "http", do nothing.
 */
package com.eltalix.yanxishe.web;

import android.net.Uri;
import android.text.TextUtils;

import app.analytics3.EventTracker;

import com.eltalix.debug.klog.EltaLixLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class WebTrackUtil extends EventTracker {
    /**
     * Keyed by the full URL, so the same page with a different query or fragment is tracked
     * separately.
     */
    Map<String, TrackRecord> records = new HashMap<>();

    private final String tag = "WebTrackUtil";

    public void clearRecords() {
        records.clear();
    }

    /**
     * Inner class so report can use the outer tag.
     */
    class TrackRecord {
        long startTime;
        long endTime;
        long preTime;
        String host;
        String ip;
        String path;
        boolean result;
        CharSequence resultDesc;
        int resultCode;
        boolean useDns;

        /**
         * Sentinel meaning no result code has been set yet.
         */
        final int defaultCode = -952700;

        TrackRecord() {
            resultCode = defaultCode;
            ip = "";
        }

        public int getResultCode() {
            return resultCode;
        }

        public void parseUrl(String url) {
            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (uri != null) {
                setHost(uri.getHost());
                setPath(uri.getPath());
            }
        }

        public void report() {
            // Duration is endTime minus startTime, or minus preTime when startTrack never ran:
            // preTime 1000, startTime 0 and endTime 1600 log 600.
            EltaLixLog.logVerboseFormat(tag, "host:" + host, "useDNS:" + useDns, "ip:" + ip, "path:" + path, "result:" + result, "resultCode:" + resultCode, "resultDesc:" + resultDesc, "startTime:" + startTime, "preTime:"+preTime, "endTime:" + endTime, "coastDuation" + ((0 == startTime) ? endTime - preTime : endTime - startTime));
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPreTime(long preTime) {
            this.preTime = preTime;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public void setResultDesc(CharSequence desc) {
            this.resultDesc = desc;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setResultCode(int code) {
            this.resultCode = code;
        }

        public void setUseDns(boolean useDns) {
            this.useDns = useDns;
        }
    }

    boolean isHttpUrl(String url) {
        // Prefix check, so "https" URLs pass too.
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }

    /**
     * On success an earlier code is kept: if setResultCodeFor stored 404, a later success with 200
     * still reports 404, and only the sentinel is replaced. On failure the given code always wins.
     */
    void finishTrack(boolean result, String url, int resultCode, CharSequence errorDesc) {
        if (!isHttpUrl(url)) {
            return;
        }
        TrackRecord record = records.get(url);
        if (record == null) {
            return;
        }

        if (result) {
            Objects.requireNonNull(record);
            int resultCode1 = record.getResultCode();
            if (resultCode1 == record.defaultCode) {
                record.setResultCode(resultCode);
            }
        } else {
            record.setResultCode(resultCode);
        }

        record.setResultDesc(errorDesc);
        record.setResult(result);
        record.setEndTime(System.currentTimeMillis());
        record.report();
        EltaLixLog.logVerboseFormat(tag, "\n\n------------------------end----------------------------------------\n\n" + url + "\n\n----------------------------------------------------------------------\n\n");
        // With the record removed, a second finish for the same URL is ignored.
        records.remove(url);

    }

    public void setDnsInfo(boolean useDns, String ip, String url) {
        if (!isHttpUrl(url)) {
            return;
        }

        TrackRecord record = records.get(url);
        if (record == null) {
            return;
        }
        record.setUseDns(useDns);
        // A null IP is stored as an empty string, matching the constructor default.
        if (ip == null) {
            ip = "";
        }
        record.setIp(ip);

    }

    /**
     * Creates the record if missing so a time taken before startTrack has somewhere to go; an
     * existing record keeps its other fields.
     */
    void recordPreTime(String url) {
        if (!isHttpUrl(url)) {
            return;
        }

        TrackRecord record = records.get(url);
        if (record == null) {
            record = new TrackRecord();
            record.parseUrl(url);
            records.put(url, record);
        }

        record.setPreTime(System.currentTimeMillis());
    }


    void setResultCodeFor(String url, int resultCode) {
        if (!isHttpUrl(url)) {
            return;
        }

        TrackRecord record = records.get(url);
        if (record == null) {
            return;
        }

        record.setResultCode(resultCode);
    }

    /**
     * Always replaces any record for the URL, so a preTime or DNS info set earlier is discarded.
     */
    void startTrack(String url) {
        if (!isHttpUrl(url)) {
            return;
        }

        EltaLixLog.logVerboseFormat(tag, "\n\n------------------------start----------------------------------------\n\n" + url + "\n\n----------------------------------------------------------------------\n\n");
        TrackRecord record = new TrackRecord();
        record.parseUrl(url);
        record.setStartTime(System.currentTimeMillis());
        records.put(url, record);
    }

}
