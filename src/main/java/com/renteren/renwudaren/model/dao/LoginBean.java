/*
 * Holds the login reply: the fields BaseBean declares plus a data object carrying the user id and
 * the access token, refresh token and jti strings. With no setters, only a reflective JSON parser
 * fills these fields. If the reply omits a key, the id stays 0 and the strings stay null.
 */
package com.renteren.renwudaren.model.dao;

public class LoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id : 0
         * access_token :
         * refresh_token :
         * jti :
         */

        private int id;
        private String access_token;
        private String refresh_token;
        private String jti;

        public int getId() {
            return id;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public String getJti() {
            return jti;
        }
    }
}
