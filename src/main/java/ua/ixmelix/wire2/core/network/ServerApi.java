/*
 * Declares the app's Retrofit HTTP endpoints. They cover account login, loading a per-flavor
 * configuration, uploading call recordings (as a Call or as a coroutine Deferred) and checking
 * which call ids the server knows. The relative paths carry only a query, so they resolve against
 * the client's base URL. Plain-string results depend on the string converters.
 */
package ua.ixmelix.wire2.core.network;

import java.util.List;

import kotlinx.coroutines.Deferred;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ua.ixmelix.wire2.core.data.Configuration;
import ua.ixmelix.wire2.core.data.FileUploadResponse;

public interface ServerApi {
    public static final Holder Companion = Holder.INSTANCE;

    /**
     * Sends the email and password as form fields and returns the raw response text for the caller
     * to parse.
     */
    @POST("?module=ajax&action=getAccountData&mbav=1")
    @FormUrlEncoded
    Call<String> getAccountData(@Field("logining[email]") String email, @Field("logining[password]") String password);

    /**
     * The absolute URL overrides the base URL. {flavor} is filled from the argument, so each build
     * flavor reads its own JSON file.
     */
    @GET("https://www.company.example/files/wire-plus-public/configuration_{flavor}.json")
    @Headers({"Content-Type: application/json; charset=UTF-8"})
    Call<Configuration> loadConfiguration(@Path("flavor") String flavor);

    /**
     * Sends email and wireCallID both in the query and as multipart parts, together with the
     * session mask, auth id, an MD5 of the file and the file part itself.
     */
    @POST("?module=ajax&action=wireUploadCallFile&mbav=1")
    @Multipart
    Call<FileUploadResponse> uploadAudioRecord(@Query("email") String email, @Query("wireCallID") String wireCallId, @Part("logining[email]") RequestBody emailPart, @Part("logining[sessionMask]") RequestBody sessionMaskPart, @Part("wireCallID") RequestBody wireCallIdPart, @Part("authID") RequestBody authIdPart, @Part("callFileMd5") RequestBody callFileMd5Part, @Part MultipartBody.Part filePart);

    /**
     * The coroutine variant has no query parameters and no MD5 part, and returns a Deferred that
     * the caller awaits.
     */
    @POST("?module=ajax&action=wireUploadCallFile")
    @Multipart
    Deferred<FileUploadResponse> uploadAudioRecordCoroutine(@Part("logining[email]") RequestBody emailPart, @Part("logining[sessionMask]") RequestBody sessionMaskPart, @Part("wireCallID") RequestBody wireCallIdPart, @Part("authID") RequestBody authIdPart, @Part MultipartBody.Part filePart);

    @POST("?module=ajax&action=wireCheckListOfWireCallIDs&mbav=1")
    @FormUrlEncoded
    Call<String> wireCheckListOfWireCallIDs(@Field("listOfWireCallIDs[]") List<String> wireCallIds, @Field("logining[email]") String email, @Field("logining[sessionMask]") String sessionMask);

    /**
     * Companion holder with no members, exposed as the single Companion constant.
     */
    public static final class Holder {
        static final Holder INSTANCE = new Holder();

        private Holder() {
        }
    }
}
