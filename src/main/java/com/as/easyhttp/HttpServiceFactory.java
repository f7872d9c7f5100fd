package com.as.easyhttp;

/** Entry point for a web API client with a request interceptor: client().registerInterceptor(..).createService(Api.class). */
public final class HttpServiceFactory {

    private HttpServiceFactory() { }

    public static EasyHttp client() { return EasyHttp.getInstance(); }
}
