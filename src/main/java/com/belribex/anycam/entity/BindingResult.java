/*
 * The constructor builds the nested BindingData from its four strings, and those cannot change
 * afterwards. The request's code and msg are set later through setters, and only the binding data
 * can be read back.
 */
package com.belribex.anycam.entity;

/**
 * The answer to an account binding: code and msg of the request, and the binding's own state.
 */
public class BindingResult {
    private String code;
    private String msg;
    /**
     * Final and always built in the constructor, so getData never returns null.
     */
    private final BindingData data;

    public BindingResult(String isBind, String binded, String retcode, String msg) {
        data = new BindingData(isBind, binded, retcode, msg);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BindingData getData() {
        return data;
    }

    public static class BindingData {
        private final String isBind;
        private final String binded;
        private final String retcode;
        /**
         * Separate from the outer msg: the constructor's msg lands here, never in the request's
         * msg.
         */
        private final String msg;

        BindingData(String isBind, String binded, String retcode, String msg) {
            this.isBind = isBind;
            this.binded = binded;
            this.retcode = retcode;
            this.msg = msg;
        }

        public String getIsBind() {
            return isBind;
        }
    }
}
