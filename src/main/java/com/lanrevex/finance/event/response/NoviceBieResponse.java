/*
 * Wraps a DataBean that holds one boolean flag on top of ApiResponse; toString prints the nested
 * bean through its own toString.
 */
package com.lanrevex.finance.event.response;

import com.lanrevex.finance.event.ApiResponse;

public class NoviceBieResponse extends ApiResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // If data is null the output reads data=null rather than throwing.
        return "NoviceBieResponse{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * Defaults to false, so an unset bean reads as false.
         */
        private boolean isNewbie;

        /**
         * By JavaBeans naming, isIsNewbie and setIsNewbie describe a property called isNewbie.
         */
        public boolean isIsNewbie() {
            return isNewbie;
        }

        public void setIsNewbie(boolean isNewbie) {
            this.isNewbie = isNewbie;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "isNewbie=" + isNewbie +
                    '}';
        }
    }
}
