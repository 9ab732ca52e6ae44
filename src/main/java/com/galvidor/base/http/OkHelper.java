package com.galvidor.base.http;

import com.galvidor.utils.ServerAddress;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHelper
{
    private OkHelper()
    {
    }

    private static OkHttpClient httpClient;

    /**
     * Connect, read and write each get their own 15 000 ms limit. BASIC logging records only the request
     * line and response status through the network interceptor.
     */
    private OkHttpClient buildHttpClient()
    {
        // The base URL is looked up on every request, so a changed server address takes effect without a new client
        return new OkHttpClient().newBuilder()
                                      .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                                      .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                                      .writeTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                                      .addInterceptor(new DynamicBaseUrlInterceptor(() -> ServerAddress.INSTANCE.getBaseUrl()))
                                      .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                                      .build();
    }

    // Shared client, created on first use
    public synchronized static OkHttpClient httpClient()
    {
        // The synchronized method keeps two threads from each building and storing a client.
        if (httpClient == null)
        {
            // INSTANCE is set when the class loads, so it is never null here.
            httpClient = OkHelper.INSTANCE.buildHttpClient();
        }

        return httpClient;
    }

    public static final OkHelper INSTANCE = new OkHelper();
}
