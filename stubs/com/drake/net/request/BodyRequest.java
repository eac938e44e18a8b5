// Stand-in for drake Net (com.drake.net), not served here: a request with a body (form, multipart or JSON).
package com.drake.net.request;

import com.drake.net.body.ProgressRequestBody;
import com.drake.net.interfaces.ProgressListener;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BodyRequest extends BaseRequest {
    private static final MediaType JSON = MediaType.get("application/json;charset=utf-8");

    private final FormBody.Builder formBody = new FormBody.Builder();
    private final MultipartBody.Builder partBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private final List<String[]> fields = new ArrayList<>();
    private boolean hasFile = false;
    private RequestBody body;
    private final List<ProgressListener> uploadListeners = new ArrayList<>();

    public BodyRequest() {
        setMethod(Method.POST);
    }

    public void param(String name, String value) {
        if (value == null) return;
        fields.add(new String[]{name, value});
    }

    public void param(String name, Number value) {
        if (value != null) param(name, value.toString());
    }

    public void param(String name, Boolean value) {
        if (value != null) param(name, value.toString());
    }

    /** 文件作为 multipart 的一部分上传, 文件名取本地文件名 */
    public void param(String name, File file) {
        if (file == null) return;
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        partBody.addFormDataPart(name, file.getName(), RequestBody.create(file, mediaType));
        hasFile = true;
    }

    /** 以 JSON 文本作为整个请求体 */
    public void json(String json) {
        body = RequestBody.create(json, JSON);
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }

    public void addUploadListener(ProgressListener listener) {
        uploadListeners.add(listener);
    }

    @Override
    protected RequestBody requestBody() {
        if (getMethod() == Method.GET || getMethod() == Method.HEAD) return null;
        RequestBody result;
        if (body != null) {
            result = body;
        } else if (hasFile) {
            for (String[] f : fields) partBody.addFormDataPart(f[0], f[1]);
            result = partBody.build();
        } else {
            for (String[] f : fields) formBody.add(f[0], f[1]);
            result = formBody.build();
        }
        return uploadListeners.isEmpty() ? result : new ProgressRequestBody(result, uploadListeners);
    }
}
