/*
 * Holds two small UI helpers. One shows a short toast. The other plays the SDK's slide animation
 * for the screen change just requested, with the animations looked up by name through
 * MKResourceHelper.
 */
package com.mk.sdk.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.mk.sdk.utils.MKResourceHelper;

public class MKUIUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** the next screen slides in from the right as this one slides out to the left */
    public static void pushViewAnim(Activity activity) {
        // Must be called right after startActivity or finish. An animation name missing from the
        // package gives id 0, which means no animation for that side.
        activity.overridePendingTransition(
                MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ANIM, "mk_slide_right_in"),
                MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ANIM, "mk_slide_left_out"));
    }
}
