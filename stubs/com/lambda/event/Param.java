/*
 * Stand-in for the event-statistics SDK (com.lambda.event), which can't be had here: its settings.
 */
package com.lambda.event;

public class Param {
    final String baseUrl;
    final String secretKey;
    final UserInfo userInfo;
    final String channel;

    private Param(Builder builder) {
        baseUrl = builder.baseUrl;
        secretKey = builder.secretKey;
        userInfo = builder.userInfo;
        channel = builder.channel;
    }

    public static class Builder {
        private String baseUrl;
        private String secretKey;
        private UserInfo userInfo;
        private String channel;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Param build() {
            return new Param(this);
        }
    }
}
