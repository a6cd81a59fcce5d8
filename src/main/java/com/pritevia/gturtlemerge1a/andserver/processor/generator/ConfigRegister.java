package com.pritevia.gturtlemerge1a.andserver.processor.generator;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.ConfigDelegate;
import config.ServerConfig;

import converter.Converter;

import multipart.MultipartConfig;

import register.OnRegister;
import register.Registry;

public final class ConfigRegister implements OnRegister {
    private Map<String, ServerConfig> mMap = new HashMap<>();

    public ConfigRegister() {
        mMap.put("default", new ads.AppConfig());
    }

    @Override
    public void onRegister(Context context, String scheme, Registry registry) {
        // Unknown schemes fall back to the "default" config. If neither is present, nothing is
        // registered and the multipart setting is left untouched.
        ServerConfig optimizer = mMap.get(scheme);
        if (optimizer == null) {
            optimizer = mMap.get("default");
        }

        if (optimizer != null) {
            ConfigDelegate configDelegate = ConfigDelegate.newInstance();
            optimizer.onConfig(context, configDelegate);

            List<Converter> converters = configDelegate.getConverters();
            // A null or empty converter list adds nothing. Converters are added in the delegate's
            // order.
            if (converters != null && !converters.isEmpty()) {
                for (Converter converter : converters) {
                    registry.addConverter(converter);
                }
            }

            MultipartConfig multipart = configDelegate.getMultipart();
            // This is passed on as the delegate returns it, without a null check.
            registry.setMultipart(multipart);
        }
    }
}
