/*
 * Looks up resource ids by name and type in the host app's package. The SDK's layouts, views,
 * drawables and animations are reached through this lookup.
 */
package com.mk.sdk.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Finds the SDK's resources by name in the host app's package, so that the SDK does not depend
 * on the app's R class.
 */
public class MKResourceHelper {

    public enum ResourceType {
        LAYOUT,
        ID,
        DRAWABLE,
        ANIM
    }

    /** 0 when the package has no such resource */
    public static int getResourcesByIdentifier(Context context, ResourceType type, String name) {
        // The type name is lowercased with Locale.US, so ANIM becomes "anim" on every device.
        // Under a Turkish default locale, ID would instead lowercase to a dotless-i form.
        return context.getResources().getIdentifier(name, type.name().toLowerCase(Locale.US), context.getPackageName());
    }
}
