/*
 * Builds, sends and decodes every call to the MK server; MKPayManager uses the same
 * package-private request. request encodes the shared device and game fields plus the call's own
 * pairs as a form body. It posts the body on a new thread, then posts the raw text back to the
 * main looper, where answer turns it into managerFail or requestSuccess. Answer is the base for
 * callbacks that forward failures to the caller, while logAnswer only logs. MKSDK.getCurrentUser()
 * must not be null when any request is made, register and login included, because its token is
 * read while the body is built.
 */
package com.mk.sdk.manager.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mk.sdk.MKSDK;
import com.mk.sdk.common.MKMacro;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.output.MKRole;
import com.mk.sdk.models.biz.output.MKUser;
import com.mk.sdk.models.respone.MKInitResponeModel;
import com.mk.sdk.models.respone.MKUsersRespone;
import com.mk.sdk.utils.biz.MKBizUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The account calls of the MK server. A request is a form POST to MKAPI_URL naming its method;
 * the answer is JSON {code, message, data}, code 0 meaning success.
 */
public class MKUsersManager {

    /**
     * Posts on a background thread and hands the answer to the main thread. keyValues are pairs
     * of parameter names and values; the game's ids and the user's token go with every request.
     */
    static void request(final String method, final MKCallback.IMKRequestCallback callback, String... keyValues) {
        MKSDK sdk = MKSDK.getInstance();
        final StringBuilder body = new StringBuilder();
        try {
            // The call's own pairs follow these shared ones, e.g. login sends
            // method=...&token=...&username=a&password=b.
            String[] common = {"method", method, "gameId", "" + sdk.getGameId(), "subGameId", "" + sdk.getSubGameId(),
                    "spkgId", sdk.getSpkgId(), "apiKey", sdk.getApiKey(), "imei", sdk.getImei(), "mac", sdk.getMac(),
                    "sdkVersion", MKMacro.MKSDKVERSION, "token", sdk.getCurrentUser().getToken()};
            // Both arrays are walked two at a time, so keyValues must have an even length; an odd
            // count throws ArrayIndexOutOfBoundsException on its last name.
            for (String[] pairs : new String[][]{common, keyValues}) {
                for (int i = 0; i < pairs.length; i += 2) {
                    // An & goes before every pair except the first. Only values are URL-encoded,
                    // and a null value is sent as an empty one; "a b", for example, is sent as
                    // a+b.
                    body.append(body.length() > 0 ? "&" : "").append(pairs[i]).append('=')
                            .append(URLEncoder.encode(pairs[i + 1] == null ? "" : pairs[i + 1], "UTF-8"));
                }
            }
        } catch (IOException e) {
            callback.managerFail(MKMacro.MKAPI_JSONExceptionMessage);
            return;
        }
        // Created on the caller's thread but bound to the main looper, so callbacks run on the
        // main thread whichever thread called request.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                try {
                    // Any IOException leaves the answer null, which answer() reports as
                    // MKAPI_NETERRORMESSAGE. That includes an HTTP error status, for which
                    // getInputStream throws.
                    answer = post(body.toString());
                } catch (IOException e) {
                    MKBizUtils.mkManagerLogE(method + " failed: " + e);
                }
                final String finalAnswer = answer;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer(finalAnswer, callback);
                    }
                });
            }
        }).start();
    }

    private static String post(String body) throws IOException {
        // Each call opens its own connection, and the finally block disconnects it even when the
        // post fails.
        HttpURLConnection connection = (HttpURLConnection) new URL(MKMacro.serverUrl(MKMacro.MKAPI_URL)).openConnection();
        try {
            // Ten seconds to connect and ten between reads; a timeout surfaces as an IOException
            // and so as a network failure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read stops returning bytes. The body is decoded as UTF-8 only once all
            // bytes are in, so a character split across two buffers is still decoded whole.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Runs on the main thread. A null answer means the post failed; otherwise the text must be a
     * JSON object with an int code.
     */
    private static void answer(String answer, MKCallback.IMKRequestCallback callback) {
        if (answer == null) {
            callback.managerFail(MKMacro.MKAPI_NETERRORMESSAGE);
            return;
        }
        try {
            JSONObject json = new JSONObject(answer);
            if (json.getInt("code") != 0) {
                // Any nonzero code is a failure. It carries the server's message, or the data
                // error text when there is no message.
                callback.managerFail(json.optString("message", MKMacro.MKAPI_JSONExceptionMessage));
                return;
            }
            // A JSONException thrown by requestSuccess itself, e.g. for a missing data field, also
            // lands in the catch below.
            callback.requestSuccess(json);
        } catch (JSONException | JsonParseException e) {
            callback.managerFail(MKMacro.MKAPI_JSONExceptionMessage);
        }
    }

    /** an answer whose failure goes on to the caller's callback */
    abstract static class Answer implements MKCallback.IMKRequestCallback {

        /**
         * The caller's callback. Only its managerFail is used here; requestSuccess is left to each
         * subclass.
         */
        private MKCallback.IMKManagerCallback callback;

        Answer(MKCallback.IMKManagerCallback callback) {
            this.callback = callback;
        }

        @Override
        public void managerFail(String errorString) {
            callback.managerFail(errorString);
        }
    }

    /** the answer's data as a model */
    static <T> T data(JSONObject answer, Class<T> type) throws JSONException {
        // Re-serialises the data object and lets Gson map it onto the type. Fields absent from
        // data keep their initialisers, such as MKUser's empty strings.
        return new Gson().fromJson(answer.getJSONObject("data").toString(), type);
    }

    public static void init(final MKCallback.IMKInitCallback callback) {
        // init, install and getUserCenterInfo send only the shared pairs.
        request(MKMacro.MK_INIT_METHOD, new Answer(callback) {
            @Override
            public void requestSuccess(JSONObject answer) throws JSONException {
                callback.initSuccess(data(answer, MKInitResponeModel.class));
            }
        });
    }

    public static void install(final MKCallback.IMKInstallCallback callback) {
        request(MKMacro.MK_INSTALL_METHOD, new Answer(callback) {
            @Override
            public void requestSuccess(JSONObject answer) {
                // The data is ignored here: a code of 0 alone means success.
                callback.installSuccess();
            }
        });
    }

    /** a new account whose name and password the server picks, logged in at once */
    public static void register(MKCallback.IMKLoginCallback callback) {
        // Sends only the shared pairs and handles the answer like a login, so its data object must
        // map onto MKUser.
        request(MKMacro.MK_REGISTER_METHOD, loginAnswer(callback));
    }

    public static void login(String username, String password, MKCallback.IMKLoginCallback callback) {
        request(MKMacro.MK_LOGIN_METHOD, loginAnswer(callback), "username", username, "password", password);
    }

    private static MKCallback.IMKRequestCallback loginAnswer(final MKCallback.IMKLoginCallback callback) {
        // Shared by register and login, so both hand loginSuccess an MKUser decoded from data.
        return new Answer(callback) {
            @Override
            public void requestSuccess(JSONObject answer) throws JSONException {
                callback.loginSuccess(data(answer, MKUser.class));
            }
        };
    }

    public static void saveRole(MKRole role) {
        // The outcome is only logged; nothing reaches the game.
        request(MKMacro.MK_REPORTROLE_METHOD, logAnswer(MKMacro.MK_REPORTROLE_METHOD), "role", new Gson().toJson(role));
    }

    /** the role is sent once the game has reported one */
    public static void sendHeart(MKRole role) {
        // With no role, the role value is sent empty, as role= in the body.
        request(MKMacro.MK_SENDHEARTBEAT_METHOD, logAnswer(MKMacro.MK_SENDHEARTBEAT_METHOD), "role", role == null ? "" : new Gson().toJson(role));
    }

    private static MKCallback.IMKRequestCallback logAnswer(final String method) {
        // Both outcomes go to the error log, success included.
        return new MKCallback.IMKRequestCallback() {
            @Override
            public void requestSuccess(JSONObject answer) {
                MKBizUtils.mkManagerLogE(method + " ok");
            }

            @Override
            public void managerFail(String errorString) {
                MKBizUtils.mkManagerLogE(method + " failed: " + errorString);
            }
        };
    }

    public static void getUserCenterInfo(final MKCallback.IMKGetUserCenterInfoCallback callback) {
        request(MKMacro.MK_GETUSERINFO_METHOD, new Answer(callback) {
            @Override
            public void requestSuccess(JSONObject answer) throws JSONException {
                callback.getUserCenterInfoSuccess(data(answer, MKUsersRespone.class));
            }
        });
    }

    public static void updatePassword(String oldPassword, String newPassword, MKCallback.IMKSuccessCallback callback) {
        request(MKMacro.MK_UPDATEPASSWORD_METHOD, successAnswer(callback), "oldPassword", oldPassword, "newPassword", newPassword);
    }

    /** the server sends a code of this type to the phone */
    public static void getVerifyCode(String phone, int codeType, MKCallback.IMKSuccessCallback callback) {
        // The code type is sent as decimal text, e.g. 2 as "2".
        request(MKMacro.MK_GETVERIFYCODE_METHOD, successAnswer(callback), "phone", phone, "codeType", "" + codeType);
    }

    /** binds the phone to the current user when the code is the one sent */
    public static void bindPhoneVerifyCode(String phone, String code, MKCallback.IMKSuccessCallback callback) {
        request(MKMacro.MK_BINDPHONEVERIFY_METHOD, successAnswer(callback), "phone", phone, "code", code);
    }

    private static MKCallback.IMKRequestCallback successAnswer(final MKCallback.IMKSuccessCallback callback) {
        // Shared by updatePassword, getVerifyCode and bindPhoneVerifyCode, which only need to know
        // that the code was 0.
        return new Answer(callback) {
            @Override
            public void requestSuccess(JSONObject answer) {
                callback.success();
            }
        };
    }
}
