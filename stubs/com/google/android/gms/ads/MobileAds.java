// Stand-in for the Google Mobile Ads MobileAds entry point: there is no ad server here;
// initialize reports, on the main looper, the one adapter present (this SDK stand-in) as ready.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Ad SDK set-up: request configuration and initialisation. */
public class MobileAds {
    private static volatile RequestConfiguration requestConfiguration =
            new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    /**
     * Initialises the SDK; may be called from any thread. The listener hears later, on the main
     * looper, one status per adapter present: only this SDK's own, which is ready at once as it
     * has no server to contact.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        final Map<String, AdapterStatus> statusMap = new LinkedHashMap<>();
        statusMap.put(MobileAds.class.getName(), new Status(AdapterStatus.State.READY,
                "Ready: the stand-in SDK has no ad server to contact"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete(new InitializationStatus() {
                        @Override
                        public Map<String, AdapterStatus> getAdapterStatusMap() {
                            return Collections.unmodifiableMap(statusMap);
                        }
                    });
                }
            }
        });
    }

    private static final class Status implements AdapterStatus {
        private final State state;
        private final String description;

        Status(State state, String description) {
            this.state = state;
            this.description = description;
        }

        @Override
        public State getInitializationState() {
            return state;
        }

        @Override
        public String getDescription() {
            return description;
        }
    }
}
