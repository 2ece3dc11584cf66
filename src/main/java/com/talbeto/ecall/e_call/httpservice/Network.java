/*
 * Builds three Retrofit service proxies and keeps each in a static field, so each one is created
 * only on the first call to its getter and reused after that. Each getter makes its own
 * OkHttpClient with body logging, a 10-second connect timeout and retry on connection failure.
 * Only the authenticated client adds token handling and longer read and write timeouts. The first
 * two proxies share the custom converter and take their host from the "ecall.server" system
 * property. The third uses plain Gson and a fixed host. All three share the RxJava2 call adapter,
 * so interface methods can return RxJava types.
 */
package com.talbeto.ecall.e_call.httpservice;

import com.talbeto.ecall.e_call.entity.App;
import com.talbeto.ecall.e_call.util.HttpsUtils;
import com.talbeto.ecall.e_call.util.OtisResponseConverterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Network {

    /**
     * Header prefix followed by a number of seconds; with CACHE_STALE_SHORT it reads
     * "Cache-Control: public, max-age=60".
     */
    public static final String CACHE_CONTROL_AGE = "Cache-Control: public, max-age=";
    public static final int CACHE_STALE_SHORT = 60;
    private static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Shared by the authenticated and unauthenticated Retrofit builders.
     */
    private static OtisResponseConverterFactory gsonConverterFactory = OtisResponseConverterFactory.create();
    /**
     * Shared by all three builders; it lets service methods return RxJava 2 types instead of Call.
     */
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();
    private static EcallAuthApi otisResourceApi;
    private static EcallNonAuthApi ecallNonAuthApi;
    private static EcallHsbcPayApi ecallHsbcApi;
    /**
     * Used only by getHsbcApi, whose responses skip the custom converter.
     */
    private static GsonConverterFactory hsbcConverterFactory = GsonConverterFactory.create();



    /**
     * Lazily builds the proxy whose requests go through token handling; the null check means
     * configuration changes here take effect only before the first call.
     */
    public static EcallAuthApi getEcallAuthApi(){
        if(otisResourceApi==null){
                HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(null, null,null);
                File httpCacheDirectory = new File(App.getCONTEXT().getCacheDir(), "HttpCache");
                // 100 * 1024 * 1024 is 104,857,600 bytes, stored in the app cache directory under
                // "HttpCache".
                Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024);

                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // BODY level logs the headers and full bodies of every request and response.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

                // Application interceptors run in the order added, so logging runs before
                // TokenAuthInterceptor; OkHttp calls the authenticator when a response comes back
                // with 401.
                OkHttpClient client = new OkHttpClient.Builder()
                                            .addInterceptor(loggingInterceptor)
                                            .connectTimeout(10, TimeUnit.SECONDS)
                                            .readTimeout(30, TimeUnit.SECONDS)
                                            .writeTimeout(30, TimeUnit.SECONDS)
                                            .addInterceptor(new TokenAuthInterceptor())
                                            .authenticator(new TokenAuthenticator())
                                            .retryOnConnectionFailure(true)
                                                 .sslSocketFactory(sslParams.sSLSocketFactory,sslParams.trustManager)
                                            .build();

                // The host is read from the "ecall.server" system property, falling back to the
                // built-in default when it is unset.
                Retrofit retrofit = new Retrofit.Builder()
                        .client(client)
                        .baseUrl(System.getProperty("ecall.server", "https://api.ecall.example"))
                        .addConverterFactory(gsonConverterFactory)
                        .addCallAdapterFactory(rxJavaCallAdapterFactory)
                        .build();


                otisResourceApi = retrofit.create(EcallAuthApi.class);
        }
        return otisResourceApi;
    }


    /**
     * No token interceptor or authenticator, and only the connect timeout is set, so read and
     * write use OkHttp's 10-second defaults.
     */
    public static EcallNonAuthApi getEcallNonAuthApi(){
        if(ecallNonAuthApi==null){

            HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(null,null,null);

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .sslSocketFactory(sslParams.sSLSocketFactory,sslParams.trustManager)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(System.getProperty("ecall.server", "https://api.ecall.example"))
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .build();

            ecallNonAuthApi = retrofit.create(EcallNonAuthApi.class);

        }
        return ecallNonAuthApi;
    }


    /**
     * Like the unauthenticated client, but it uses a plain Gson converter and a fixed host that
     * the system property cannot override.
     */
    public static EcallHsbcPayApi getHsbcApi(){
        if(ecallHsbcApi==null) {

            HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(null,null,null);

                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(loggingInterceptor)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .sslSocketFactory(sslParams.sSLSocketFactory,sslParams.trustManager)
                        .build();

                Retrofit retrofit = new Retrofit.Builder()
                        .client(client)
                        .baseUrl("https://devcluster.api.p2g.netd2.hsbc.com.hk")
                        .addConverterFactory(hsbcConverterFactory)
                        .addCallAdapterFactory(rxJavaCallAdapterFactory)
                        .build();

                ecallHsbcApi = retrofit.create(EcallHsbcPayApi.class);
        }

        return ecallHsbcApi;
    }
}
