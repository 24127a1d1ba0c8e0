package ua.ixmelix.wire2.core.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts String request and response bodies as plain text, through RequestBodyConverter and
 * ResponseBodyConverter. Any other type is left to the next factory (Gson).
 */
public final class ConverterFactory extends Converter.Factory {
    static final MediaType MEDIA_TYPE = MediaType.get("text/plain");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return new ResponseBodyConverter(this);
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == String.class) {
            return new RequestBodyConverter(this);
        }
        return null;
    }
}
