package com.jalnoren.dl;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Requests whose reply is read as plain text. Each names its whole URL; Retrofit still wants a
 * base one.
 */
public class BaseManager {

    public interface StringService {
        /**
         * 秒针统计: a GET of an ad's exposure or click URL
         */
        @GET
        Call<String> getMiaozhenAnalytics(@Url String url);
    }

    private static StringService stringInstance;

    /**
     * synchronized, so concurrent first calls build only one service.
     */
    public static synchronized StringService getStringInstance() {
        if (stringInstance == null) {
            // @Url gives each request its full address, so this base URL is never the one
            // requested. The scalars converter returns the body as a plain String.
            stringInstance = new Retrofit.Builder()
                    .baseUrl("http://localhost/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(StringService.class);
        }
        return stringInstance;
    }
}
