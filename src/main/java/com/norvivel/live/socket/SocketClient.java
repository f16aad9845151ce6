/*
 * A singleton Socket.IO client connects with the user's token as a query parameter and routes
 * incoming events to listeners keyed by command name. initAndConnect must run before setMessage,
 * because it creates the socket, registers the handlers and connects. Response, message, gift-ask
 * and connect-error events all pass through handleCall. handleCall accepts only payloads with code
 * "200", finds the listener for the payload's command in conMap, and passes it the commandId and
 * data. addOnCallListener installs a one-shot listener that opens the call screen for an incoming
 * call.
 */
package com.norvivel.live.socket;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.norvivel.live.LiveApp;
import com.norvivel.live.activity.CallActivity;
import com.norvivel.live.base.ActivityCollector;
import com.norvivel.live.config.CallSC;
import com.norvivel.live.config.Const;
import com.norvivel.live.config.EvtType;
import com.norvivel.live.entity.OnCall;
import com.norvivel.live.http.interceptor.CustomDynamicInterceptor;
import com.norvivel.live.manager.ClientSessionIdManager;
import com.norvivel.live.manager.TokenManager;
import com.norvivel.live.util.L;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketClient {
    private static SocketClient sInstance;
    private Context mContext;
    private Socket mSocket;
    /**
     * Connect events are registered but nothing is done with them.
     */
    private Emitter.Listener mConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

        }
    };

    /**
     * Connect errors go through the same dispatch, so they reach a listener only if their payload
     * is a JSONObject with code "200" and a registered command.
     */
    private Emitter.Listener mConnectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            handleCall(args);
        }
    };

    private Emitter.Listener mEventListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            handleCall(args);
        }
    };

    /**
     * The synchronized wrapper lets puts from callers and gets from socket callbacks interleave
     * safely. The TreeMap rejects a null command key with a NullPointerException.
     */
    private Map<String, LongLiveListener> conMap = Collections.synchronizedMap(new TreeMap<String, SocketClient.LongLiveListener>());

    private SocketClient(Context context) {
        this.mContext = context;
    }

    public static SocketClient getInstance() {
        if (sInstance == null) {
            synchronized (SocketClient.class) {
                if (sInstance == null) {
                    // It is built with the application context, so the long-lived singleton does
                    // not hold on to an activity.
                    sInstance = new SocketClient(LiveApp.getContext());
                }
            }
        }
        return sInstance;
    }

    public Socket getSocket() {
        return mSocket;
    }

    /**
     * This method should be called first
     */
    public void initAndConnect() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CustomDynamicInterceptor()).build();

        IO.Options options = new IO.Options();
        // forceNew makes IO.socket build a fresh connection rather than reuse a cached manager for
        // the same URL.
        options.forceNew = true;
        // The token is read only at connect time, so a changed token takes effect only after a new
        // initAndConnect.
        options.query = "token=" + getUserToken();
        // One OkHttpClient serves both the websocket and the polling transports, so
        // CustomDynamicInterceptor applies to each.
        options.webSocketFactory = client;
        options.callFactory = client;
        try {
            mSocket = IO.socket(getSkIoUrl(), options);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Handlers are attached before connect so that events arriving right after the handshake
        // are not missed.
        registerEvent();
        mSocket.connect();
    }

    public void disconnect() {
        if (mSocket != null) {
            mSocket.disconnect();
        }
    }

    private void registerEvent() {
        putCommands();
        mSocket.on("connect", mConnectListener);
        mSocket.on("responseEvent", mEventListener);
        mSocket.on("messageEvent", mEventListener);
        mSocket.on("onGiftAsk", mEventListener);
        mSocket.on("connect_error", mConnectErrorListener);
    }

    /**
     * Distribute the call to the corresponding listener according
     * to the code and command
     *
     * @param args
     */
    private void handleCall(Object[] args) {
        // Payloads that are not JSONObject, such as plain strings, are ignored.
        if (args == null || !(args[0] instanceof JSONObject)) {
            return;
        }
        L.logT("handleCall: " + args[0].toString());

        JSONObject obj = (JSONObject) args[0];
        String code;
        try {
            // getString throws JSONException when "code" is missing; the catch below handles it
            // and nothing is dispatched.
            code = obj.getString("code");

            if (code == null) {
                return;
            } else if (!code.equals("200")) {

                return;
            }

            String command = obj.getString("command");
            // A command cleared through clearListener maps to null here and is dropped, the same
            // as a command that was never registered.
            LongLiveListener llListener = conMap.get(command);

            if (llListener == null) {

                return;
            }

            // A missing commandId or data field throws before the listener runs, so the listener
            // sees only complete messages.
            llListener.onReceive(command, obj.getString("commandId"),
                    obj.getJSONObject("data"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the user token.
     *
     * @return the token
     */
    private String getUserToken() {
        return TokenManager.getInstance().getToken(LiveApp.getContext());
    }

    private String getSkIoUrl() {
        return Const.IM_SERVICE_API;
    }

    public void setMessage(String toUserId, String contents) throws Exception {
        JSONObject data = new JSONObject();
        data.put("toUserId", toUserId);
        data.put("content", contents);
        data.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // Outgoing chat is emitted under "messageEvent", the same event name this client also
        // listens on.
        mSocket.emit("messageEvent", data);
    }

    public void addListener(String command, LongLiveListener listener) {
        conMap.put(command, listener);
    }

    public void clearListener(String command) {
        // It stores null instead of removing the key, and handleCall treats a null entry as no
        // listener.
        conMap.put(command, null);
    }

    public void addOnCallListener() {
        // The listener clears itself before doing anything else, so only the first ON_CALL after
        // each addOnCallListener opens CallActivity. If parsing or launching throws, the listener
        // is already gone.
        addListener(EvtType.ON_CALL, (command, commandId, data) -> {
            try {
                getInstance().clearListener(EvtType.ON_CALL);
                OnCall onCall = JSON.parseObject(data.toString(), OnCall.class);
                ClientSessionIdManager.getInstance().setClientSessionId(onCall.getClientSessionId());
                Intent intent = new Intent();
                intent.putExtra(CallSC.TYPE, CallSC.INCOMING);
                intent.putExtra(CallSC.ON_CALL, onCall);
                intent.setClass(ActivityCollector.getActivity(), CallActivity.class);
                // NEW_TASK is set because the activity is started from inside a socket callback.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityCollector.getActivity().startActivity(intent);
            } catch (Exception e) {
            }
        });
    }

    /**
     * Callback for a command received over the socket.
     */
    public interface LongLiveListener {

        public void onReceive(String command, String commandId, JSONObject result);

    }

    private void putCommands() {
    }
}
