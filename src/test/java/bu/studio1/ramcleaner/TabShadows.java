/*
 * Groups five Robolectric shadows as static nested types. Four declare no methods, so every call
 * on the class they shadow runs the real framework code. Only the sandbox shadow replaces a
 * method, and it replaces a single static check.
 */
package bu.studio1.ramcleaner;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost, TabSpec, TabActivity and ActivityGroup shadows never create the tab
 * activities. These empty ones let the real Android code run; the sandbox one answers the check
 * that needs a system context.
 */
public class TabShadows {

    /**
     * Extending ShadowViewGroup keeps the ViewGroup shadow's handling for the parts TabHost
     * inherits, while TabHost's own methods stay real.
     */
    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(TabActivity.class)
    public static class Tabs extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class Group extends ShadowActivity {
    }

    /**
     * isInAndroidSdk = false marks the shadowed class as hidden from the public SDK, so
     * Robolectric's annotation processing generates no shadowOf accessor for it.
     */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class Sandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Every context and intent gets false here, so no activity launch is ever treated as
            // an SDK sandbox activity, whatever the intent holds.
            return false;
        }
    }
}
