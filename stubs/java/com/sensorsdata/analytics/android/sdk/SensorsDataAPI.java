/*
 * Each track call records one event in call order, built from the super properties with the call's
 * own properties written over them. Unlike the real SDK, no preset device properties or login id
 * are added to the event, and the auto-track and log switches are never acted on.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Sensors Analytics SDK (an outside analytics service): events, the logged-in id
 * and the super properties are kept in memory; nothing is sent.
 */
public class SensorsDataAPI {

    public enum DebugMode {
        DEBUG_OFF, DEBUG_ONLY, DEBUG_AND_TRACK
    }

    /** One tracked event: its name and its properties merged with the super properties. */
    public static class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private static SensorsDataAPI instance;

    private boolean mSDKConfigInit;
    private SAConfigOptions options;
    private DebugMode debugMode = DebugMode.DEBUG_OFF;
    private String loginId;
    private JSONObject superProperties = new JSONObject();
    private final List<Event> events = new ArrayList<>();

    public static synchronized SensorsDataAPI getInstance(Context context, DebugMode debugMode, SAConfigOptions options) {
        SensorsDataAPI api = sharedInstance();
        api.debugMode = debugMode;
        api.options = options;
        return api;
    }

    public static synchronized void startWithConfigOptions(Context context, SAConfigOptions options) {
        SensorsDataAPI api = sharedInstance();
        api.options = options;
        api.applySAConfigOptions();
    }

    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) {
            instance = new SensorsDataAPI();
        }
        return instance;
    }

    public void applySAConfigOptions() {
        mSDKConfigInit = options != null;
    }

    public synchronized void track(String eventName) {
        track(eventName, null);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        try {
            copy(superProperties, merged);
            if (properties != null) {
                copy(properties, merged);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        events.add(new Event(eventName, merged));
    }

    /** The events tracked so far, oldest first. */
    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    /**
     * Records an event on every call, whereas the real SDK records the installation event only on
     * the first call.
     */
    public void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    public synchronized void logout() {
        loginId = null;
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            copy(properties, superProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void clearSuperProperties() {
        superProperties = new JSONObject();
    }

    private static void copy(JSONObject from, JSONObject to) throws Exception {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
