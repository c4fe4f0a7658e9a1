/*
 * Builds a multipart form body in one pass, in a fixed order: params as text parts, then json as
 * an application/json part, then the files. The finished body goes to PostRequest. Every file
 * shares the one mediaType.
 */
package com.tools.okhttp.builder;

import com.tools.okhttp.request.PostRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A multipart POST: each param, the json under "json", and each file under the name at its index.
 */
public class FileBuilder extends OkHttpRequestBuilder<FileBuilder> {
    private MediaType mediaType;
    private String json;
    /**
     * Runs parallel to files: the name at index i labels files.get(i), so it needs at least as
     * many entries as files.
     */
    private List<String> fileNames;
    private List<File> files;

    public FileBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public FileBuilder json(String json) {
        this.json = json;
        return this;
    }

    public FileBuilder fileNames(List<String> fileNames) {
        this.fileNames = fileNames;
        return this;
    }

    public FileBuilder files(List<File> files) {
        this.files = files;
        return this;
    }

    @Override
    public Request build() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (json != null) {
            // A null filename makes this a plain form field, not a file part.
            body.addFormDataPart("json", null, RequestBody.create(MediaType.parse("application/json"), json));
        }
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                // The part's filename is the file's own name: photo.jpg sent under the name avatar
                // keeps photo.jpg.
                body.addFormDataPart(fileNames.get(i), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        return new PostRequest(url, headers, params, tag).buildRequest(body.build());
    }
}
