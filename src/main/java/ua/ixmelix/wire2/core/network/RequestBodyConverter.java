/*
 * Retrofit converter that wraps a String request value into an OkHttp body tagged with the
 * factory's shared media type.
 */
package ua.ixmelix.wire2.core.network;

import okhttp3.RequestBody;

import retrofit2.Converter;

class RequestBodyConverter implements Converter<String, RequestBody> {
    final ConverterFactory factory;

    RequestBodyConverter(ConverterFactory converterFactory) {
        this.factory = converterFactory;
    }

    @Override // retrofit2.Converter
    public RequestBody convert(String value) {
        // Uses the same MEDIA_TYPE for every string, whatever the endpoint.
        return RequestBody.create(ConverterFactory.MEDIA_TYPE, value);
    }
}
