/*
 * Registers web configuration with an AndServer Register for a given scheme. onRegister picks the
 * WebConfig mapped to that scheme, falling back to the default entry, and lets it fill a fresh
 * Delegate. It then copies the delegate's websites and multipart settings into the registry. The
 * map holds only the default ads.AppConfig, so every scheme gets that config.
 */
package com.pritevia.gturtlemerge1a.andserver.processor.generator;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.Multipart;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.Website;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

public final class ConfigRegister implements OnRegister {
    /**
     * Keyed by scheme name and filled once in the constructor.
     */
    private Map<String, WebConfig> mMap = new HashMap<>();

    public ConfigRegister() {
        mMap.put("default", new ads.AppConfig());
    }

    @Override
    public void onRegister(Context context, String scheme, Register registry) {
        // An unknown scheme falls back to default; for example, any name other than default maps
        // to the same AppConfig.
        WebConfig webConfig = mMap.get(scheme);
        if (webConfig == null) {
            webConfig = mMap.get("default");
        }

        if (webConfig != null) {
            Delegate configDelegate = Delegate.newInstance();
            // onConfig must fill the delegate before its websites or multipart setting are read.
            webConfig.onConfig(context, configDelegate);

            List<Website> websites = configDelegate.getWebsites();
            // A null or empty website list adds nothing. Websites are added in the delegate's
            // order.
            if (websites != null && !websites.isEmpty()) {
                for (Website website : websites) {
                    registry.addAdapter(website);
                }
            }

            Multipart multipart = configDelegate.getMultipart();
            // The delegate's multipart value is passed on even when it is null.
            registry.setMultipart(multipart);
        }
    }
}
