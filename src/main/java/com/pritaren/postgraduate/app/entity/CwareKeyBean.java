/*
 * Response holder whose payload, typed through BaseBean's parameter, is a Cwarekey carrying a code
 * and a cwareKey string, with plain getters and setters.
 */
package com.pritaren.postgraduate.app.entity;

public class CwareKeyBean extends BaseBean<CwareKeyBean.Cwarekey> {

    public static class Cwarekey{
         private String code;
         private String cwareKey;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCwareKey() {
            return cwareKey;
        }

        public void setCwareKey(String cwareKey) {
            this.cwareKey = cwareKey;
        }
    }
}
