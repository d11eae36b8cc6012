/*
 * Keeps the running Application in a static field once it is created, so code without a context
 * can reach one.
 */
package app.common.base.core;

import android.app.Application;
import android.content.Context;

/**
 * The application; its context is what the helpers, listeners and screens use when they have none
 * of their own.
 */
public class App extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
