package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.lzy.okgo.OkGo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class DataRequestUtil {
    /**
     * The context this instance serves: it supplies the default headers, is passed to
     * Util.loginOut, and tags GET, POST and PUT calls so cancel(Context) can stop them.
     */
    private Context mContext;

    //连接超时设置成30秒
    public static final int DEFAULT_TIMEOUT_MS = 30000;
    /**
     * Caches one instance per Context for getInstance. An entry, and the context it keys, stays
     * here until cancel(Context) removes it.
     */
    private static HashMap<Context, DataRequestUtil> mDataRequestUtilMap = new HashMap<>();

    public DataRequestUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Static synchronized, so it locks DataRequestUtil.class, the same lock cancel(Context) takes
     * when it removes entries. Repeated calls with the same Context return the same instance. The
     * public constructor bypasses this cache.
     */
    public static synchronized DataRequestUtil getInstance(Context context) {
        DataRequestUtil dataRequestUtil = mDataRequestUtilMap.get(context);
        if (dataRequestUtil == null) {
            dataRequestUtil = new DataRequestUtil(context);
            mDataRequestUtilMap.put(context, dataRequestUtil);
        }
        return dataRequestUtil;
    }

    /**
     * Sends a plain GET straight on the underlying OkHttp client with default headers. The call
     * has no tag, no timeout override and no token check. Both callbacks run on OkHttp's
     * background thread, not the main thread.
     */
    public void requestForNavi(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        // Both guards send the same error. An empty URL, or one such as "api/list" with no scheme,
        // never reaches the network.
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }
        //转换URL中的中文字符
        String trueUrl = ConvertUtils.convertChinese(url);
        // Headers.of turns the header map into OkHttp Headers. The URL used is the converted one,
        // not the caller's raw string.
        Request request = new Request.Builder().url(trueUrl).headers(Headers.of(Util.getRequestHeader(mContext))).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (successResponseListener != null) {
                    // string() reads the whole body and closes it, so the listener gets the full
                    // text.
                    successResponseListener.successResponse(response.body().string());
                } else {
                    // With no listener the body is never read, so the response is closed here to
                    // release its connection.
                    response.close();
                }
            }
        });

    }

    /**
     * Uses DEFAULT_TIMEOUT_MS and the default headers.
     */
    public void request(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        request(url, DEFAULT_TIMEOUT_MS, successResponseListener, errorResponseListener);
    }

    public void request(String url, final int connTimeOut, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        request(url, connTimeOut, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener);
    }

    /**
     * The full GET. A null request_map falls back to the default headers. A connTimeOut of 0
     * becomes 30000 ms. Only the connect timeout is set here, so the read timeout stays at the
     * client's setting, unlike POST and PUT, which set both.
     */
    public void request(String url, int connTimeOut, Map<String, String> request_map, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        if (request_map == null) {
            request_map = Util.getRequestHeader(mContext);
        }
        final String trueUrl = ConvertUtils.convertChinese(url);
        // Tagged with mContext, so cancel(mContext) aborts this call.
        OkHttpUtils.get()
                .tag(mContext)
                .url(trueUrl)
                .headers(request_map)
                .build()
                .connTimeOut(connTimeOut == 0 ? DEFAULT_TIMEOUT_MS : connTimeOut)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (errorResponseListener != null) {
                            // Appending "" makes a null exception message reach the listener as
                            // the text "null" rather than a null reference.
                            errorResponseListener.errorResponse(e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A failed token check logs out but does not stop delivery; the success
                        // listener below still gets the same response.
                        if (!ValidateHelper.tokenValidate(response)) {
                            Util.loginOut(mContext);
                        }
                        if (successResponseListener != null) {
                            successResponseListener.successResponse(response);
                        }
                    }
                });
    }

    /**
     * Chains through the five-argument overload into postWithProgress with a null progress
     * listener.
     */
    public void post(String url, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> paramsHashMap) {
        post(url, DEFAULT_TIMEOUT_MS, successResponseListener, errorResponseListener, paramsHashMap);
    }

    public void post(String url, int connTimeOut, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> paramsHashMap) {
        postWithProgress(url, connTimeOut, successResponseListener, errorResponseListener, null, paramsHashMap);
    }

    /**
     * Lets the caller pass its own header map; xxpost uses this to send other headers.
     */
    public void post(String url, int connTimeOut, Map<String, String> request_map, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> paramsHashMap) {
        postWithProgress(url, connTimeOut, request_map, successResponseListener, errorResponseListener, null, paramsHashMap);
    }

    public void postWithProgress(String url, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> paramsHashMap) {
        postWithProgress(url, DEFAULT_TIMEOUT_MS, successResponseListener, errorResponseListener, progressResponseListener, paramsHashMap);
    }

    public void postWithProgress(String url, int connTimeOut, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> paramsHashMap) {
        postWithProgress(url, connTimeOut, Util.getRequestHeader(mContext), successResponseListener, errorResponseListener, progressResponseListener, paramsHashMap);
    }

    /**
     * The full POST. It builds a form request from paramsHashMap, applies one timeout value to
     * both connect and read, and reports upload progress as a percentage.
     */
    public void postWithProgress(String url, int connTimeOut, Map<String, String> request_map, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener, HashMap<String, Object> paramsHashMap) {
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        if (request_map == null) {
            request_map = Util.getRequestHeader(mContext);
        }

        final String trueURL = ConvertUtils.convertChinese(url);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().tag(mContext);
        // Dispatch by value type: a File becomes a file part named by file.getName(), a String is
        // sent as is, and an Integer is sent via String.valueOf. Values of any other type, such as
        // Long or Boolean, match no branch and are left out of the request.
        if (paramsHashMap != null) {
            for (Map.Entry<String, Object> entry : paramsHashMap.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    postFormBuilder.addFile(entry.getKey(), file.getName(), file);
                } else if (entry.getValue() instanceof String) {
                    postFormBuilder.addParams(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Integer) {
                    postFormBuilder.addParams(entry.getKey(), String.valueOf(entry.getValue()));
                } else if (entry.getValue() instanceof ArrayList) {
                    ArrayList<?> list = ((ArrayList<?>) entry.getValue());
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) instanceof File) {
                                File file = (File) list.get(i);
                                postFormBuilder.addFile(entry.getKey() + "[" + i + "]", file.getName(), file);
                            } else {
                                // A list element that is not a File must be a String; any other
                                // element type throws ClassCastException here, before the request
                                // is sent.
                                postFormBuilder.addParams(entry.getKey() + "[" + i + "]", (String) list.get(i));
                            }
                        }
                    }
                }
            }
        }
        // The body parts are added before url, headers and build, so all of them are in the
        // request.
        postFormBuilder
                .url(trueURL)
                .headers(request_map)
                .build()
                .connTimeOut(connTimeOut == 0 ? DEFAULT_TIMEOUT_MS : connTimeOut)
                .readTimeOut(connTimeOut == 0 ? DEFAULT_TIMEOUT_MS : connTimeOut)
                .execute(new StringCallback() {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        if (progressResponseListener != null) {
                            // progress is the uploaded fraction from 0 to 1. It is scaled and
                            // truncated, so 0.456 is reported as 45.
                            progressResponseListener.progressResponse((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (errorResponseListener != null) {
                            errorResponseListener.errorResponse(e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!ValidateHelper.tokenValidate(response)) {
                            Util.loginOut(mContext);
                        }
                        if (successResponseListener != null) {
                            successResponseListener.successResponse(response);
                        }
                    }
                });
    }

    /**
     * Receives the response body as text. In delete, the text may first have been altered by
     * replaceSpecial.
     */
    public interface SuccessResponseListener {
        void successResponse(String responseString);
    }

    public interface ErrorResponseListener {
        void errorResponse(String errorString);
    }

    public interface StartResponseListener {
        void startResponse();
    }


    /**
     * Saves the body to the file fileName inside destFileDir via FileCallBack, and hands the saved
     * File to the listener. There is no tag, so cancel(Context) does not stop it. There is also no
     * timeout override and no token check. Progress is given as a percentage, as in
     * postWithProgress.
     */
    public void downLoad(String url, String destFileDir, final String fileName, final FileResponseListener successResponseListener, final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener) {
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }
        String trueUrl = ConvertUtils.convertChinese(url);
        OkHttpUtils.get()
                .url(trueUrl)
                .headers(Util.getRequestHeader(mContext))
                .build()
                .execute(new FileCallBack(destFileDir, fileName)
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (errorResponseListener != null) {
                            errorResponseListener.errorResponse(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if (successResponseListener != null) {
                            successResponseListener.successResponse(response);
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        if (progressResponseListener != null) {
                            progressResponseListener.progressResponse((int) (progress * 100));
                        }
                    }
                });
    }


    /**
     * Same download, but progressResponse gets bytes received instead of a percentage. For
     * example, progress 0.25 of a total of 8000 bytes reports 2000. Each progress tick also passes
     * the total size to totalFileResponseListener.
     */
    public void downLoad(String url, String destFileDir, final String fileName, final FileResponseListener successResponseListener, final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener, final TotalFileResponseListener totalFileResponseListener) {
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }
        String trueUrl = ConvertUtils.convertChinese(url);
        OkHttpUtils.get()
                .url(trueUrl)
                .headers(Util.getRequestHeader(mContext))
                .build()
                .execute(new FileCallBack(destFileDir, fileName)
                {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (errorResponseListener != null) {
                            errorResponseListener.errorResponse(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if (successResponseListener != null) {
                            successResponseListener.successResponse(response);
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        if (progressResponseListener != null) {
                            progressResponseListener.progressResponse((int) (progress * total));
                        }
                        if (totalFileResponseListener != null) {
                            totalFileResponseListener.totalFileResponse(total);
                        }
                    }
                });
    }

    /**
     * DELETE with no URL check, no headers, no tag and no timeout. After the token check, a body
     * whose "code" is 300 gets no success callback at all. Any other body is passed through
     * replaceSpecial before delivery.
     */
    public void delete(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        String trueURL = ConvertUtils.convertChinese(url);
        OkHttpUtils.delete().url(trueURL).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(e.getMessage() + "");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (!ValidateHelper.tokenValidate(response)) {
                    Util.loginOut(mContext);
                }
                // needLogin returns false for bodies that are empty or not JSON, so those still
                // reach the listener.
                boolean login = needLogin(response);
                if (!login) {
                    response = replaceSpecial(response);
                    if (successResponseListener != null) {
                        successResponseListener.successResponse(response);
                    }
                }
            }
        });
    }

    /**
     * Parses res as a JSON object and reads its "code" via JsonUtil.parseJsonBykey and
     * ConvertUtils.toInt. It returns true only when that value is 300. Any parse or conversion
     * exception is swallowed and gives false.
     */
    private static boolean needLogin(String res) {
        boolean needLogin = false;
        if (!TextUtils.isEmpty(res)) {
            try {
                JSONObject jsonObject = new JSONObject(res);
                int login_code = ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "code"));
                if (login_code == 300) {
                    needLogin = true;
                }
            } catch (Exception e) {
                //可能不是json格式，因而抛异常
            }
        }
        return needLogin;
    }

    /**
     * Replaces every "[]" and "{}" anywhere in the text, including inside string values, with the
     * literal null. For example, {"data":[],"ext":{}} becomes {"data":null,"ext":null}, and a body
     * of just "{}" becomes "null".
     */
    private static String replaceSpecial(String str) {
        str = str.replace("[]", "null");
        str = str.replace("{}", "null");
        return str;
    }

    public interface FileResponseListener {
        void successResponse(File response);
    }

    /**
     * Receives an int whose meaning depends on the caller: a percentage from postWithProgress,
     * putWithProgress and the first downLoad, but a byte count from the second downLoad.
     */
    public interface ProgressResponseListener {
        void progressResponse(int progress);
    }

    /**
     * Receives the total size reported with each progress tick, so it can be called many times per
     * download.
     */
    public interface TotalFileResponseListener {
        void totalFileResponse(long total);
    }


    public void put(String url, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> paramsHashMap) {
        put(url, DEFAULT_TIMEOUT_MS, successResponseListener, errorResponseListener, paramsHashMap);
    }

    /**
     * Chains into putWithProgress with a null progress listener.
     */
    public void put(String url, int connTimeOut, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, HashMap<String, Object> paramsHashMap) {
        putWithProgress(url, connTimeOut, successResponseListener, errorResponseListener, null, paramsHashMap);
    }

    public void putWithProgress(String url, SuccessResponseListener successResponseListener, ErrorResponseListener errorResponseListener, ProgressResponseListener progressResponseListener, HashMap<String, Object> paramsHashMap) {
        putWithProgress(url, DEFAULT_TIMEOUT_MS, successResponseListener, errorResponseListener, progressResponseListener, paramsHashMap);
    }

    /**
     * The full PUT. It has no header parameter, so it always sends the default headers. The body
     * is a hand-built OkHttp multipart body, not a form builder. Type dispatch and list expansion
     * match postWithProgress, and non-String list elements throw ClassCastException the same way.
     */
    public void putWithProgress(String url, int connTimeOut, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener, final ProgressResponseListener progressResponseListener, HashMap<String, Object> paramsHashMap) {
        if (TextUtils.isEmpty(url)) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (errorResponseListener != null) {
                errorResponseListener.errorResponse(BaseApplication.getInstance().getString(R.string.interface_traffic_error));
            }
            return;
        }

        final String trueURL = ConvertUtils.convertChinese(url);
        OtherRequestBuilder otherRequestBuilder = OkHttpUtils.put().tag(mContext);
        // MIXED gives the body the content type multipart/mixed, not multipart/form-data, even
        // though each part is added as a form-data part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.MIXED);
        if (paramsHashMap != null && paramsHashMap.size() > 0) {
            for (Map.Entry<String, Object> entry : paramsHashMap.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();

                    //MediaType.parse() 里面是上传的文件类型
                    RequestBody body = RequestBody.create(MediaType.parse("image/png; charset=utf-8"), file);
                    //参数分别为， 请求key ，文件名称 ， RequestBody
                    builder.addFormDataPart(entry.getKey(), file.getName(), body);
                } else if (entry.getValue() instanceof String) {
                    builder.addFormDataPart(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Integer) {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                } else if (entry.getValue() instanceof ArrayList) {
                    ArrayList<?> list = ((ArrayList<?>) entry.getValue());
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) instanceof File) {
                                File file = (File) list.get(i);
                                RequestBody body = RequestBody.create(MediaType.parse("image/png; charset=utf-8"), file);
                                builder.addFormDataPart(entry.getKey() + "[" + i + "]", file.getName(), body);
                            } else {
                                builder.addFormDataPart(entry.getKey() + "[" + i + "]", (String) list.get(i));
                            }
                        }
                    }
                }
            }
        }
        // MultipartBody.Builder.build() throws IllegalStateException when no part was added. A
        // null or empty map, or one holding only skipped value types, therefore fails here, inside
        // this call, before any request is sent.
        otherRequestBuilder.requestBody(builder.build());
        otherRequestBuilder.url(trueURL)
                .headers(Util.getRequestHeader(mContext))
                .build()
                .connTimeOut(connTimeOut == 0 ? DEFAULT_TIMEOUT_MS : connTimeOut)
                .readTimeOut(connTimeOut == 0 ? DEFAULT_TIMEOUT_MS : connTimeOut)
                .execute(new StringCallback() {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        if (progressResponseListener != null) {
                            // Same fraction-to-percent scaling as postWithProgress, e.g. 0.999
                            // becomes 99.
                            progressResponseListener.progressResponse((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (errorResponseListener != null) {
                            errorResponseListener.errorResponse(e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!ValidateHelper.tokenValidate(response)) {
                            Util.loginOut(mContext);
                        }
                        if (successResponseListener != null) {
                            successResponseListener.successResponse(response);
                        }
                    }
                });
    }

    /**
     * A GET through request that uses Util.getXXRequestHeaders instead of the context's headers.
     * Each body passes through ValidateHelper.getXXValidData before the caller sees it. The token
     * check and logout in request still run first, and errors pass through unchanged.
     */
    public void xxrequest(final String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener) {
        request(url, DEFAULT_TIMEOUT_MS, Util.getXXRequestHeaders(), new SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, response));
                }
            }
        }, new ErrorResponseListener() {
            @Override
            public void errorResponse(String errorString) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(errorString);
                }
            }
        });
    }

    /**
     * The POST version of xxrequest. It goes through post with the same header source and response
     * filter, with no progress listener. paramsHashMap follows postWithProgress's value-type
     * rules.
     */
    public void xxpost(String url, final SuccessResponseListener successResponseListener, final ErrorResponseListener errorResponseListener, HashMap<String, Object> paramsHashMap) {
        post(url, DEFAULT_TIMEOUT_MS, Util.getXXRequestHeaders(), new SuccessResponseListener() {
            @Override
            public void successResponse(String responseString) {
                if (successResponseListener != null) {
                    successResponseListener.successResponse(ValidateHelper.getXXValidData(mContext, responseString));
                }
            }
        }, new ErrorResponseListener() {
            @Override
            public void errorResponse(String errorString) {
                if (errorResponseListener != null) {
                    errorResponseListener.errorResponse(errorString);
                }
            }
        }, paramsHashMap);
    }

    /**
     * Aborts every OkHttpUtils call tagged with the given context, which covers the request,
     * postWithProgress and putWithProgress families only. It then evicts that context's cached
     * instance under the class lock, so the next getInstance for it builds a new one. Any instance
     * can cancel any context. A null context does nothing.
     */
    public void cancel(Context context){
        if (context!=null) {
            OkHttpUtils.getInstance().cancelTag(context);
            synchronized (DataRequestUtil.class) {
                mDataRequestUtilMap.remove(context);
            }
        }
    }

    /**
     * Cancels calls registered with OkGo under this tag. Requests built in this class go through
     * OkHttpUtils or OkHttp, so cancel(Context) is what stops them.
     */
    public void cancel(String tag){
        OkGo.getInstance().cancelTag(tag);
    }
}
