/*
 * The base class for the SDK's screens, which look up layouts and views by resource name through
 * MKResourceHelper. loginCallback shows a loading view and returns the callback that ends a login.
 * On success it stores the user, saves the credentials, shows the float view, tells the SDK's
 * login callback and closes the screen. On failure it shows a toast, tells that callback and
 * leaves the screen open.
 */
package com.mk.sdk.ui.activity;

import android.app.Activity;
import android.view.View;

import com.mk.sdk.MKSDK;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.output.MKUser;
import com.mk.sdk.ui.views.MKLoadingView;
import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.MKSharedPreferencesUtils;
import com.mk.sdk.utils.ui.MKUIUtils;

/**
 * What the SDK's screens share: layouts and views found by name, and the outcome of a login.
 */
public class MKBaseActivity extends Activity {

    protected void setContentLayout(String name) {
        setContentView(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.LAYOUT, name));
    }

    protected <T extends View> T findViewByName(String name) {
        // The caller chooses the view type, e.g. a Button; a wrong type throws ClassCastException
        // where the result is assigned.
        return findViewById(MKResourceHelper.getResourcesByIdentifier(this, MKResourceHelper.ResourceType.ID, name));
    }

    /**
     * The one place for a login's outcome, with the loading view shown until the answer. An
     * answer that comes after the screen was closed is dropped.
     */
    protected MKCallback.IMKLoginCallback loginCallback(final MKLoadingView loadingView) {
        // Shown at once, before any request starts, so this should be called just before the
        // callback is handed to a manager.
        loadingView.show();
        return new MKCallback.IMKLoginCallback() {
            @Override
            public void loginSuccess(MKUser user) {
                // Hidden first, so the loading view goes away even when the answer is then
                // dropped.
                loadingView.hide();
                if (isFinishing()) {
                    return;
                }
                MKSDK sdk = MKSDK.getInstance();
                // Set before anything else, so that later requests carry this user's token.
                sdk.setCurrentUser(user);
                // Saved under fixed keys, so these key names must match wherever they are read.
                // The password is stored exactly as the server returned it.
                MKSharedPreferencesUtils.setParam(MKBaseActivity.this, "isFirstLogin", false);
                MKSharedPreferencesUtils.setParam(MKBaseActivity.this, "isAutoLogin", true);
                MKSharedPreferencesUtils.setParam(MKBaseActivity.this, "username", user.getUsername());
                MKSharedPreferencesUtils.setParam(MKBaseActivity.this, "password", user.getPassword());
                sdk.getFloatView().showFloatView();
                // The SDK's login callback may be null; in that case the login is only recorded
                // here.
                if (sdk.getSdkLoginCallback() != null) {
                    sdk.getSdkLoginCallback().loginSuccess(user);
                }
                // The screen closes only on success; after a failure it stays open for another
                // try.
                finish();
            }

            @Override
            public void managerFail(String errorString) {
                loadingView.hide();
                if (isFinishing()) {
                    return;
                }
                // Shows the server's message, or the network or data error text.
                MKUIUtils.showToast(MKBaseActivity.this, errorString);
                if (MKSDK.getInstance().getSdkLoginCallback() != null) {
                    MKSDK.getInstance().getSdkLoginCallback().loginFail(errorString);
                }
            }
        };
    }
}
