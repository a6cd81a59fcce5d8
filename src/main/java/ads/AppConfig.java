package ads;

import android.content.Context;

import com.yanzhenjie.andserver.framework.config.Multipart;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.AssetsWebsite;

import java.io.File;

/**
 * The config of the app's local web server: it serves the pages in assets/web and keeps uploads in
 * the cache dir.
 */
public class AppConfig implements WebConfig {
    @Override
    public void onConfig(Context context, Delegate delegate) {
        delegate.addWebsite(new AssetsWebsite(context, "/web"));
        // Each uploaded file may be up to 5 MB and all files together 20 MB. A part over 10 KB is
        // written to cache/upload instead of being held in memory.
        delegate.setMultipart(Multipart.newBuilder()
                .allFileMaxSize(20 * 1024 * 1024)
                .fileMaxSize(5 * 1024 * 1024)
                .maxInMemorySize(10 * 1024)
                .uploadTempDir(new File(context.getCacheDir(), "upload"))
                .build());
    }
}
