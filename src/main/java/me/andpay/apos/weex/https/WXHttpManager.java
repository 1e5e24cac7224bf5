package me.andpay.apos.weex.https;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads Weex bundles off the main thread and reports each task on the main thread: a 2xx
 * answer is a success with the body in task.response, anything else an error.
 */
public class WXHttpManager {

    private static final WXHttpManager instance = new WXHttpManager();

    private final OkHttpClient client = new OkHttpClient();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static WXHttpManager getInstance() {
        return instance;
    }

    public void sendRequest(final WXHttpTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    Response response = client.newCall(new Request.Builder().url(task.url).build()).execute();
                    WXHttpResponse httpResponse = new WXHttpResponse();
                    httpResponse.code = response.code();
                    httpResponse.data = response.body().bytes();
                    task.response = httpResponse;
                    success = response.isSuccessful();
                } catch (Exception e) {
                    success = false;
                }
                final boolean ok = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (task.requestListener == null) {
                            return;
                        }
                        if (ok) {
                            task.requestListener.onSuccess(task);
                        } else {
                            task.requestListener.onError(task);
                        }
                    }
                });
            }
        });
    }
}
