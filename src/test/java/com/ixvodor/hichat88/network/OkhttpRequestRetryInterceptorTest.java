/*
 * Tests OkhttpRequestRetryInterceptor against an Interceptor.Chain built as a dynamic proxy, so no
 * network is used. The proxy answers request() with a fixed request and counts any other call as
 * one send. The first send returns a 500 response and every later send throws IOException. With a
 * retry limit of 2, intercept must end in IOException after exactly three sends.
 */
package com.ixvodor.hichat88.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkhttpRequestRetryInterceptorTest {

    /** A 500, then the network drops: with two retries allowed the request goes out three times, then fails. */
    @Test
    public void aServerErrorThenDroppedNetworkIsSentMaxRetryCountPlusOneTimes() {
        Request request = new Request.Builder().url(Constants.APP_HOST + "chat/api/mobile/index/initSession1").build();
        AtomicInteger sent = new AtomicInteger();
        Interceptor.Chain chain = (Interceptor.Chain) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Interceptor.Chain.class}, (proxy, method, args) -> {
                    if (method.getName().equals("request")) {
                        return request;
                    }
                    // Only the very first send gets the 500; every count after it throws.
                    if (sent.incrementAndGet() == 1) {
                        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(500).message("error")
                                .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                    }
                    throw new IOException("network down");
                });
        try {
            new OkhttpRequestRetryInterceptor(2).intercept(chain);
            fail();
        } catch (IOException expected) {
            // 3 is the first try plus two retries: send 1 gets the 500, sends 2 and 3 throw, and
            // the last failure is passed up.
            assertEquals(3, sent.get());
        }
    }
}
