package com.oppo.mobad.api;

// Stand-in for the ad SDK's init parameters (an ad service: not served by any registry).

public class InitParams {

    public final boolean debug;

    private InitParams(Builder builder) {
        debug = builder.debug;
    }

    public static class Builder {
        private boolean debug = false;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}
