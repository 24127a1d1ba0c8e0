/*
 * Describes the login session (code 101) and also serves as the coroutine scope and configuration
 * updater for its own callback. The constructor stores the Android service and the onLoginSuccess
 * function, creates a parentless Job and then a LoginSuccessHandler holding this object. That
 * handler later reads the fields through the static accessors, launches delayed work in this scope
 * and calls checkForUpdates. Coroutines started in this scope get the default dispatcher and this
 * one Job.
 */
package ua.ixmelix.wire2.core.network.events;

import android.app.Service;

import com.google.gson.JsonObject;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import ua.ixmelix.wire2.core.data.Configuration;
import ua.ixmelix.wire2.session.ConfigurationUpdater;

public final class WireLoginService extends WebSocketSession implements CoroutineScope, ConfigurationUpdater {
    private final int code = 101;
    private final Function0<Unit> onLoginSuccess;
    private final Service service;
    private final Job scope;
    private final Function1<JsonObject, Unit> handler;
    private final String message = "\"You are logged in!\"";

    public WireLoginService(Service service, Function0<Unit> doOnLoginSuccess) {
        super(false, 1, null);
        Intrinsics.checkParameterIsNotNull(service, "service");
        Intrinsics.checkParameterIsNotNull(doOnLoginSuccess, "doOnLoginSuccess");
        this.service = service;
        this.onLoginSuccess = doOnLoginSuccess;
        // A Job with no parent, so coroutines in this scope are not cancelled by any outer job.
        this.scope = JobKt.Job((Job) null);
        this.handler = new LoginSuccessHandler(this);
    }

    // Accessors used by the login callback
    public static final Function0 getOnLoginSuccess(WireLoginService wireLoginService) {
        return wireLoginService.onLoginSuccess;
    }

    public static final Service getService(WireLoginService wireLoginService) {
        return wireLoginService.service;
    }

    public void checkForUpdates(Function2<? super Configuration, ? super Integer, Unit> onUpdateAvailable) {
        Intrinsics.checkParameterIsNotNull(onUpdateAvailable, "onUpdateAvailable");
        // The work is delegated to ConfigurationUpdaterHelper with this object as the updater;
        // onUpdateAvailable receives the Configuration and an int version code to compare against.
        ConfigurationUpdater.ConfigurationUpdaterHelper.requestConfiguration(this, onUpdateAvailable);
    }

    @Override // ua.ixmelix.wire2.core.network.events.WebSocketSession
    public Function1<JsonObject, Unit> getCallback() {
        return this.handler;
    }

    @Override // ua.ixmelix.wire2.core.network.events.WebSocketSession
    public int getCloseCode() {
        return this.code;
    }

    @Override // ua.ixmelix.wire2.core.network.events.WebSocketSession
    public String getMessage() {
        return this.message;
    }

    @Override // kotlinx.coroutines.CoroutineScope
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getDefault().plus(this.scope);
    }
}
