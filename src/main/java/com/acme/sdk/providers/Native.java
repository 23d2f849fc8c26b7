/*
 * Fetches native ads from the ad SDK and serves them to the game one at a time as JSON strings,
 * then reports clicks and impressions through the tracker. refresh loads a batch asynchronously
 * and appends each JSON object to ads, together with its registration in adRegs, so one index
 * addresses both lists. get hands out entries in order by advancing currentPosition, and click and
 * itVisible receive that index back. The list methods synchronize on the class because the load
 * callback writes the lists from another thread.
 */
package com.acme.sdk.providers;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.AdSize;
import com.inappertising.ads.ad.models.Ad;
import com.inappertising.ads.tracking.ModernTracker;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Native {
    /**
     * Kept index-aligned with adRegs; entries are only appended, so each refresh adds to what is
     * already there.
     */
    private static ArrayList<JSONObject> ads = new ArrayList<>();
    private static ArrayList<Ad> adRegs = new ArrayList<>();

    public static int currentPosition;
    public static int state;//0 init OK, -1 not inited

    static {
        currentPosition=0;
        state=-1;
    }

    /**
     * The request is skipped while a load is in flight. Either callback clears the flag, so a
     * failed load allows a retry.
     */
    public static void refresh() {
        if (!refreshInProgress)
        {
            refreshInProgress = true;
            SDKManager.loadNativeAds(UnityPlayer.currentActivity, new SDKManager.NativeListener() {
                @Override
                public void onCompleted(String jsonString, Ad reg) {
                    Log.d("SdkNative", "onOptionLoaded");
                    Log.d("SdkNative", jsonString);
                    try {
                        JSONArray jsonArray = new JSONArray(jsonString);

                        // The game's thread reads the lists while this callback appends to them.
                        synchronized (Native.class) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ads.add((JSONObject) jsonArray.get(i));

                                // Every object from one response shares the same registration; a
                                // three-item array adds reg three times.
                                adRegs.add(reg);
                            }
                        }
                        state=0;// INITED
                    } catch (Throwable t) {
                        Log.d("SdkNative", "error");
                        t.printStackTrace();
                        state = -1;//ERROR NOT INITED
                    }
                    refreshInProgress = false;
                    // The exception is caught at once, so this block only prints a stack trace and
                    // leaves state unchanged.
                    try {
                        throw new Exception("NO TRACK PIXELS SHIT!");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    Log.d("SdkNative", "onOptionLoadFailed");
                    Log.d("SdkNative", throwable.toString());
                    state = -1;//ERROR NOT INITED
                    refreshInProgress = false;
                }
            }, AdSize.DEFAULT);
        }
    }

    public static synchronized int total()
    {
        return ads==null
                ? 0
                :ads.size();
    }

    public static boolean isInitialized()
    {
        return state==0;//INITED
    }

    public static synchronized String get()
    {
        // Returns the next unserved ad and advances the cursor. Once all are served, or before any
        // load, it returns an empty string. With 2 ads, the calls yield ad 0, ad 1, then "".
        return ads!=null && ads.size()>currentPosition
                ? ads.get(currentPosition++).toString()
                : "";
    }

    public static int current()
    {
        return currentPosition;
    }

    /**
     * The tracker click is sent first and the ad's url is opened afterwards. Each step has its own
     * try, so a failure in one does not stop the other.
     */
    public static synchronized void click(int index)
    {
        Log.d("SdkNative", "Clicked " + index);
        try
        {
            forceSendClick(
                    adRegs.get(index),
                    AdParametersBuilder.createTypicalBuilder(
                        UnityPlayer.currentActivity,
                        "nr_game").build(),
                    "native");
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        try {
            Intent browserIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(ads.get(index).getString("url")));
            // NEW_TASK is needed because the activity is started from the application context
            // rather than an activity.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UnityPlayer.currentActivity.getApplicationContext().startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void itVisible(int index)
    {
        try {
            JSONArray jsa = ads.get(index).getJSONArray("beacons");
            List<String> list = new ArrayList<>();
            for(int i = 0, l = jsa.length(); i < l; i++){
                list.add(jsa.getString(i));
            }
            // The beacon URLs are collected, but this throw always sends control to the catch, so
            // the impression is reported through the tracker instead.
            throw new Exception("NO TRACK PIXELS SHIT!");
        } catch (Throwable t) {
            t.printStackTrace();
            try
            {
                forceSendImpression(adRegs.get(index),
                        AdParametersBuilder.createTypicalBuilder(
                            UnityPlayer.currentActivity,
                            "nr_game").build(),
                        "native");
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }
    private static boolean refreshInProgress = false;

    /**
     * Builds the tracking map from the ad parameters plus the registration fields. It sends a
     * click event, then prepares an install event from the same map.
     */
    public static void forceSendClick(Ad reg, AdParameters adParameters, String requestType) {
        Map<String, String> params = adParameters.toMap();
        addRegParams(params, reg, requestType);
        ModernTracker.sendEvent(UnityPlayer.currentActivity, ModernTracker.TrackEvent.CLICK, params);
        ModernTracker.prepareInstallEvent(UnityPlayer.currentActivity, params);
    }

    public static void addRegParams(Map<String, String> params, Ad reg, String requestType) {
        if (reg != null && params != null) {
            params.put("network", reg.getName());
            params.put("request_type", requestType);
            // Keys are numbered from 1 in the order getKeys returns them, so keys [a,b] give
            // reg1=a and reg2=b. With a null reg or map, nothing is added.
            int counter = 1;
            for (String key : reg.getKeys()) {
                params.put("reg" + counter++, key);
            }
        }
    }

    /**
     * Uses the same map as a click but sends only an impression event.
     */
    public static void forceSendImpression(Ad reg, AdParameters adParameters, String requestType) {
        Map<String, String> params = adParameters.toMap();
        addRegParams(params, reg, requestType);
        ModernTracker.sendEvent(UnityPlayer.currentActivity, ModernTracker.TrackEvent.IMPRESSION, params);
    }
}
