/*
 * Retrofit converter that turns a whole OkHttp response body into one String.
 */
package ua.ixmelix.wire2.core.network;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class ResponseBodyConverter implements Converter<ResponseBody, String> {
    final ConverterFactory factory;

    ResponseBodyConverter(ConverterFactory converterFactory) {
        this.factory = converterFactory;
    }

    @Override // retrofit2.Converter
    public String convert(ResponseBody responseBody) throws IOException {
        // Reads the full body into memory and closes it. It throws IOException if reading fails.
        return responseBody.string();
    }
}
