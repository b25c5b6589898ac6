package com.eldanex.modules.core.event;

import android.os.IInterface;

/**
 * The result bus of the app's requests: callback interfaces are registered by class, listeners
 * implementing them are added to the dispatcher, and requests report their results by code.
 */
public final class LoginStateManager {

    private static LoginStateManager instance;

    private final CallbackDispatcher dispatcher = new CallbackDispatcher();

    public static synchronized LoginStateManager getInstance() {
        if (instance == null) {
            instance = new LoginStateManager();
        }
        return instance;
    }

    /** Starts from an empty bus: no callback types and no listeners. */
    public void init() {
        dispatcher.clear();
    }

    public void registerCallback(Class<? extends IInterface> type) {
        dispatcher.registerType(type);
    }

    public CallbackDispatcher getDispatcher() {
        return dispatcher;
    }

    public CallbackDispatcher getEventBus() {
        return dispatcher;
    }

    public CallbackDispatcher getCallbacks() {
        return dispatcher;
    }

    public CallbackDispatcher getCallbackManager() {
        return dispatcher;
    }

    public CallbackDispatcher getConnection() {
        return dispatcher;
    }

    public CallbackDispatcher getListenerManager() {
        return dispatcher;
    }

    public CallbackDispatcher getApi() {
        return dispatcher;
    }

    public CallbackDispatcher getLoginInfo() {
        return dispatcher;
    }
}
