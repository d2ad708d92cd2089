/*
 * Carries the body of a 400 answer, whose error_description holds the result code and the count of
 * failed attempts.
 */
package com.lanrevex.finance.model;

/**
 * A 400 failure; its description carries the result code (FAILED, USER_DISABLED, ...).
 */
public class ApiHttp400Error extends HttpError {
    private Description error_description;

    public Description getError_description() {
        return error_description;
    }

    public static class Description {
        private String result;
        /**
         * Stays 0 when the value is never set.
         */
        private int failedAttempts;

        public String getResult() {
            return result;
        }

        public int getFailedAttempts() {
            return failedAttempts;
        }
    }
}
