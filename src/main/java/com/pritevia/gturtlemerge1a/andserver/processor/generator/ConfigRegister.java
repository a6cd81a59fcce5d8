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
    private Map<String, WebConfig> mMap = new HashMap<>();

    public ConfigRegister() {
        mMap.put("default", new ads.AppConfig());
    }

    @Override
    public void onRegister(Context context, String scheme, Register registry) {
        // Unknown schemes fall back to the "default" config. If neither is present, nothing is
        // registered and the multipart setting is left untouched.
        WebConfig optimizer = mMap.get(scheme);
        if (optimizer == null) {
            optimizer = mMap.get("default");
        }

        if (optimizer != null) {
            Delegate configDelegate = Delegate.newInstance();
            optimizer.onConfig(context, configDelegate);

            List<Website> converters = configDelegate.getWebsites();
            // A null or empty converter list adds nothing. Converters are added in the delegate's
            // order.
            if (converters != null && !converters.isEmpty()) {
                for (Website converter : converters) {
                    registry.addAdapter(converter);
                }
            }

            Multipart multipart = configDelegate.getMultipart();
            // This is passed on as the delegate returns it, without a null check.
            registry.setMultipart(multipart);
        }
    }
}
