/*
 * Uploads a recorded call file as a multipart request and reports the outcome through three
 * caller-supplied functions. The default uploadFile forwards to FileUploaderHelpers.uploadFile.
 * That method builds one file part and five text parts, enqueues the call on the shared server
 * API, and lets UploadCallback choose which function runs. The other helpers forward to the
 * UserSession accessors unchanged, so a session value read or written through FileUploader uses
 * the same DataManager key as through UserSession.
 */
package ua.ixmelix.wire2.session;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

import ua.ixmelix.wire2.IxmelixWireApplication;
import ua.ixmelix.wire2.core.managers.FileManager;
import ua.ixmelix.wire2.core.network.IxmelixAccount;

/**
 * Позволяет загрузить файл
 *
 */

public interface FileUploader extends UserSession {
    /**
     * Companion exposes the single FileUploaderDefaults instance, which has no members of its own.
     */
    FileUploaderDefaults Companion = FileUploaderDefaults.INSTANCE;

    default void uploadFile(@NotNull String fileName, @NotNull String email, @NotNull String sessionMask,
                    @NotNull String wireCallId,
                    Function1<? super String, Unit> doOnUnknownFail,
                    Function1<? super String, Unit> doOnFail,
                    Function2<? super String, ? super String, Unit> doOnSuccess) {
        FileUploaderHelpers.uploadFile(this, fileName, email, sessionMask, wireCallId, doOnUnknownFail, doOnFail, doOnSuccess);
    }

    /**
     * Static forms of the interface methods. Every method here except uploadFile only delegates to
     * UserSession.UserSessionAccessors.
     */
    final class FileUploaderHelpers {
        public static String getLogoutReason(@NotNull FileUploader $this) {
            return UserSession.UserSessionAccessors.getLogoutReason($this);
        }

        public static void setIsNewUser(@NotNull FileUploader $this, Boolean it) {
            UserSession.UserSessionAccessors.setIsNewUser($this, it);
        }

        public static void setLastWifiConnection(@NotNull FileUploader $this, Long it) {
            UserSession.UserSessionAccessors.setLastWifiConnection($this, it);
        }

        public static void setLogoutReason(@NotNull FileUploader $this, String value) {
            UserSession.UserSessionAccessors.setLogoutReason($this, value);
        }

        public static void uploadFile(
                @NotNull final FileUploader fileUploader,
                @NotNull String fileName,
                @NotNull final String email,
                @NotNull String sessionMask, @NotNull String wireCallId,
                @NotNull Function1<? super String, Unit> doOnUnknownFail,
                @NotNull Function1<? super String, Unit> doOnFail,
                @NotNull Function2<? super String, ? super String, Unit> doOnSuccess
        ) {
            // These null checks throw before any file or network work starts, so a null argument
            // never produces a partly built request.
            Intrinsics.checkParameterIsNotNull(fileName, "fileName");
            Intrinsics.checkParameterIsNotNull(email, "email");
            Intrinsics.checkParameterIsNotNull(sessionMask, "sessionMask");
            Intrinsics.checkParameterIsNotNull(wireCallId, "wireCallId");
            Intrinsics.checkParameterIsNotNull(doOnUnknownFail, "doOnUnknownFail");
            Intrinsics.checkParameterIsNotNull(doOnFail, "doOnFail");
            Intrinsics.checkParameterIsNotNull(doOnSuccess, "doOnSuccess");
            // One shared function turns each string into a text/plain body for the multipart text
            // fields below.
            Function1 toRequestBody = TextToRequestBody.INSTANCE;
            // FileManager resolves the name to a path. The filename sent in the part is
            // file.getName(), the last segment of that resolved path.
            File file = new File(FileManager.INSTANCE.pathOf(fileName));
            MediaType mediaType = MediaType.parse("multipart/form-data");
            // OkHttp reads the file only when the request body is written, so the file must still
            // exist when the queued call actually runs, not just at this point.
            RequestBody fileRequestBody = RequestBody.create(mediaType, file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("callFile", file.getName(), fileRequestBody);
            // Подпись загрузки: хэш id звонка вместе с солью
            String authId = FileManager.INSTANCE.hashString(wireCallId + "UPLOAD_AUTH_SALT_PLACEHOLDER");
            Log.i("UploadFileModel", "wireCallId: " + wireCallId + "  | fileName: " + fileName);
            // Email and wireCallId are sent twice: once as plain arguments of uploadAudioRecord
            // and again as text parts. The text parts are positional in the order email,
            // sessionMask, wireCallId, signature, checksum, and must line up with the API method's
            // parameters. The checksum is computed here, while the call is being built.
            Call call = IxmelixWireApplication.Companion.getServerApi().uploadAudioRecord(
                    email,
                    wireCallId,
                    (RequestBody) toRequestBody.invoke(email),
                    (RequestBody) toRequestBody.invoke(sessionMask),
                    (RequestBody) toRequestBody.invoke(wireCallId),
                    (RequestBody) toRequestBody.invoke(authId),
                    (RequestBody) toRequestBody.invoke(FileManager.INSTANCE.getFileCheckSum(fileName)),
                    body
            );
            Intrinsics.checkExpressionValueIsNotNull(body, "body");
            // UploadCallback takes the functions in the order unknown-fail, success, fail, which
            // differs from this method's parameter order. Swapping them would send outcomes to the
            // wrong handler.
            call.enqueue(new UploadCallback(doOnUnknownFail, doOnSuccess, doOnFail));
        }

        public static void setCurrentUserInfo(@NotNull FileUploader $this, IxmelixAccount currentUser) {
            UserSession.UserSessionAccessors.setCurrentUserInfo($this, currentUser);
        }

        public static IxmelixAccount getCurrentUser2(@NotNull FileUploader $this) {
            return UserSession.UserSessionAccessors.getCurrentUser2($this);
        }

        public static void setFirebaseToken(@NotNull FileUploader $this, String value) {
            UserSession.UserSessionAccessors.setFirebaseToken($this, value);
        }

        public static String getFirebaseTokenValue(@NotNull FileUploader $this) {
            return UserSession.UserSessionAccessors.getFirebaseTokenValue($this);
        }

        public static void setLastLogoutReason(@NotNull FileUploader $this, String reason) {
            UserSession.UserSessionAccessors.setLastLogoutReason($this, reason);
        }

        public static String getStoredLogoutReason(@NotNull FileUploader $this) {
            return UserSession.UserSessionAccessors.getStoredLogoutReason($this);
        }

        public static Long getLastWifiConnection(@NotNull FileUploader $this) {
            return UserSession.UserSessionAccessors.getLastWifiConnection($this);
        }

        public static Boolean isNewUser(@NotNull FileUploader $this) {
            return UserSession.UserSessionAccessors.isNewUser($this);
        }

        public static String buildAuthJson(@NotNull FileUploader $this) {
            return UserSession.UserSessionAccessors.buildAuthJson($this);
        }
    }

    /**
     * Holds no state. INSTANCE is its only object and is created when the class loads.
     */
    final class FileUploaderDefaults {
        private FileUploaderDefaults() {
        }

        final static FileUploaderDefaults INSTANCE = new FileUploaderDefaults();
    }
}
