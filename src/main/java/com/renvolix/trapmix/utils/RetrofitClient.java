package com.renvolix.trapmix.utils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared Retrofit for the video search. The base URL is Vari.BASE_URL unless the system
 * property "trapmix.base_url" names another server (a local stand-in).
 */
public class RetrofitClient {
    private static Retrofit instance;

    /**
     * Built on first call and then kept, so a later property change has no effect. Retrofit
     * requires the base URL to end with "/".
     */
    public static Retrofit getInstance() {
        if (instance == null) {
            instance = new Retrofit.Builder()
                    .baseUrl(System.getProperty("trapmix.base_url", Vari.BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return instance;
    }
}
