// Stand-in for Fresco's image pipeline configuration: holds the context and the OkHttp client.
package com.facebook.imagepipeline.core;

import android.content.Context;

import okhttp3.OkHttpClient;

public class ImagePipelineConfig {
    private final Context context;
    private final OkHttpClient client;

    private ImagePipelineConfig(Builder builder) {
        this.context = builder.context;
        this.client = builder.client;
    }

    /**
     * Unlike Fresco's builder, this stub offers no settings; build only keeps the context and
     * client.
     */
    public static class Builder {
        private final Context context;
        private final OkHttpClient client;

        public Builder(Context context, OkHttpClient client) {
            this.context = context.getApplicationContext();
            this.client = client;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
