/* Stand-in for xUtils 3's RequestParams: a URL and its body parameters (text or files). */
package org.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final String uri;
    final Map<String, Object> bodyParams = new LinkedHashMap<>();
    boolean asJsonContent;
    boolean multipart;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /** A String value is sent as text, a java.io.File as a file part of a multipart body. */
    public void addBodyParameter(String name, Object value) {
        bodyParams.put(name, value);
    }

    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }
}
