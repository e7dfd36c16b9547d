/*
 * Sends xUtils POST requests built by getParams: form fields from a map, and optionally JSON
 * content or multipart files. Every URL passes through getParams, so the server.host override and
 * the skipping of null values apply to each call.
 */
package com.evlatro.fun.zhongrenhua.utils.Xutils;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 网络请求。系统属性 server.host 设置后，所有请求改发到该主机（端口、路径不变）
 */
public class RequestSever {

    public static <T> void post(String url, Map<String, Object> map, MyStringCallback<T> callback) {
        x.http().post(getParams(url, map), callback);
    }

    /**
     * 支付服务器，参数以 JSON 发送
     */
    public static <T> void postPay(String url, Map<String, Object> map, MyStringCallback<T> callback) {
        RequestParams params = getParams(url, map);
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    public static <T> void postFile(String url, Map<String, Object> map, MyStringCallback<T> callback, List<String> files) {
        RequestParams params = getParams(url, map);
        params.setMultipart(true);
        for (int i = 0; i < files.size(); i++) {
            // Files get the part names file0, file1 and so on, in list order.
            params.addBodyParameter("file" + i, new File(files.get(i)));
        }
        x.http().post(params, callback);
    }

    private static RequestParams getParams(String url, Map<String, Object> map) {
        String host = System.getProperty("server.host");
        if (host != null) {
            // Only the first match is replaced: the text between the first '//' and the next '/'
            // or ':' is swapped for the host, so the port and the path survive.
            url = url.replaceFirst("//[^/:]+", "//" + host);
        }
        RequestParams params = new RequestParams(url);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Null values are skipped and the others become strings, so an Integer 113 is sent as
            // 113.
            if (entry.getValue() != null) {
                params.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }
}
