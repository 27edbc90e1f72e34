// Stand-in for Pandora (tech.linjiang.pandora), an on-device debug tool.
// A plain stand-in: its network inspector is an OkHttp interceptor; here that interceptor passes
// every request on unchanged and records nothing.
package tech.linjiang.pandora;

import okhttp3.Interceptor;

public class Pandora {

    private static final Pandora INSTANCE = new Pandora();

    private final Interceptor interceptor = chain -> chain.proceed(chain.request());

    public static Pandora get() {
        return INSTANCE;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }
}
