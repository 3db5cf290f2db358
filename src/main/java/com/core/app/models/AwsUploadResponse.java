package com.core.app.models;

import com.google.gson.annotations.SerializedName;

/**
 * Where a ticket's file goes: the storage bucket's URL and the signed form fields the upload must
 * carry next to the file.
 */
public class AwsUploadResponse {

    @SerializedName("url")
    private String awsBucketURL;

    @SerializedName("fields")
    private Fields fields;

    public String getAwsBucketURL() {
        return awsBucketURL;
    }

    public Fields getFields() {
        return fields;
    }

    /** The signed form fields of the upload. */
    public static class Fields {
        @SerializedName("policy")
        private String policy;

        @SerializedName("AWSAccessKeyId")
        private String awsAccessKeyId;

        @SerializedName("key")
        private String awsKey;

        @SerializedName("signature")
        private String awsSignature;

        public String getPolicy() {
            return policy;
        }

        public String getAwsAccessKeyId() {
            return awsAccessKeyId;
        }

        public String getAwsKey() {
            return awsKey;
        }

        public String getAwsSignature() {
            return awsSignature;
        }
    }
}
