package com.mk.sdk.utils;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the host app's package, so that the SDK does not depend
 * on the app's R class.
 */
public class MKResourceHelper {

    public enum ResourceType {
        LAYOUT("layout"),
        ID("id"),
        DRAWABLE("drawable"),
        ANIM("anim");

        private String typeName;

        ResourceType(String typeName) {
            this.typeName = typeName;
        }
    }

    /** 0 when the package has no such resource */
    public static int getResourcesByIdentifier(Context context, ResourceType type, String name) {
        return context.getResources().getIdentifier(name, type.typeName, context.getPackageName());
    }
}
