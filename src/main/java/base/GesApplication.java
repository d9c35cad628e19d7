/*
 * Holds the application instance and its context in static fields, set in onCreate before image
 * loading is set up. Both context getters return the same object, which is null until onCreate
 * runs. The preference helper is built lazily on its first request.
 */
package base;

import android.app.Application;
import android.content.Context;

import util.ImageLoaderUtils;
import util.ShPrdfence;

public class GesApplication extends Application {
    private static GesApplication mInstance = null;
    private        ShPrdfence     mPreference;
    private static Context        context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        mInstance = this;
        ImageLoaderUtils.initImageLoader(context);
    }

    public static Context getAppContext() {
        return context;
    }

    public static GesApplication getmInstance() {
        return mInstance;
    }


    /**
     * Built on first use with the application context, and the same instance is returned after
     * that.
     */
    public ShPrdfence getmPreference() {
        if (mPreference == null) {
            mPreference = new ShPrdfence(getAppContext());
        }
        return mPreference;
    }
}
