package ua.ixmelix.wire2.activities.login;

import android.util.Log;

import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.ixmelix.wire2.core.network.IxmelixAccount;
import ua.ixmelix.wire2.util.AppExtensionsKt;

/**
 * Turns the account reply into exactly one call: onSuccess, onFailure or onNotEnoughTariff.
 */
public final class AccountDataCallback implements Callback<String> {

  final LoginModel model;
  final Function1 onFailure;
  final Function0 onNotEnoughTariff;
  final Function1 onSuccess;

  /**
   * A transport failure with no reply is always reported as the timeout message.
   */
  @Override
  public void onFailure(Call<String> call, Throwable t) {
    Log.d("Http request", "onFailure: " + t.getLocalizedMessage() + " | " + t.getMessage() + " | " + t.fillInStackTrace() + " | " + call+ "}");
    this.onFailure.invoke(this.model.getTimeoutError());
  }

  @Override
  public void onResponse(Call<String> call, Response<String> response) {
    // The body carries account and session data, so only its presence is logged.
    StringBuilder stringBuilder = new StringBuilder().append("onResponse: ");
    String body = response != null? response.body(): null;
    Log.d("Http request", stringBuilder.append(body == null).toString());

    String bodyString;
    // A null response or null body becomes "". For non-2xx replies Retrofit leaves body() null, so
    // they end in the generic-error branch.
    if (response == null || (bodyString = response.body()) == null) {
      bodyString = "";
    }

    // The tariff replies are JSON string literals, so they are matched with their surrounding
    // quotes.
    if (!Intrinsics.areEqual((Object) bodyString, (Object) "\"You have not enough tariff plan!\"") && !Intrinsics.areEqual((Object) bodyString, (Object) "\"Inappropriate tariff plan\"")) {
      // A non-empty body without HTML tags is the account JSON
      if (bodyString.length() > 0 && !Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>").matcher(bodyString).find()) {
        System.out.println("case3");
        JsonObject json = AppExtensionsKt.toJsonObject(bodyString);
        String id = AppExtensionsKt.getStringData(json, "id");
        String email = AppExtensionsKt.getStringData(json, "email");
        String sessionMask = AppExtensionsKt.getStringData(json, "sessionMask");
        String wireHost = AppExtensionsKt.getStringData(json, "wireHost");
        String wireIsEnabled = AppExtensionsKt.getStringData(json, "wireIsEnabled");
        // Debug mode is true only for "true" in any letter case. null and any other text give
        // false.
        boolean wireDebugMode = Boolean.parseBoolean(AppExtensionsKt.getStringData(json, "wireDebugMode"));
        IxmelixAccount account = new IxmelixAccount(id, email, sessionMask, wireHost, wireIsEnabled, wireDebugMode);
        this.onSuccess.invoke(account);
      } else {
        Function1 callback;
        String reason;
        // A non-empty body with an HTML tag, or a status of "failed", means wrong credentials. An
        // empty body gets the generic error.
        if (bodyString.length() > 0 && (Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>").matcher(bodyString).find()
            || Intrinsics.areEqual((Object) AppExtensionsKt.getStringData(AppExtensionsKt.toJsonObject(bodyString), "status"), (Object) "failed"))) {
          callback = this.onFailure;
          reason = this.model.getWrongCredentialsError();
        } else {
          callback = this.onFailure;
          reason = this.model.getGenericError();
        }
        callback.invoke(reason);
      }
    } else {
      this.onNotEnoughTariff.invoke();
    }
  }

  AccountDataCallback(LoginModel model, Function1 onFailure, Function0 onNotEnoughTariff, Function1 onSuccess) {
          super();
          this.model = model;
          this.onFailure = onFailure;
          this.onNotEnoughTariff = onNotEnoughTariff;
          this.onSuccess = onSuccess;
  }
  }
