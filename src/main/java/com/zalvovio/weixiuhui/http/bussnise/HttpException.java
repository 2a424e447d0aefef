/*
 * An unchecked exception whose text carries a response code and a message in the form CODE_TAG,
 * code, MSG_TAG, message. Both getters cut their part out of that text. For "responseCode: 404
 * erroMsg:not found", the code comes from characters 14 to 17, giving "404", and the message
 * starts at 17 + 9 = 26, giving "not found".
 */
package com.zalvovio.weixiuhui.http.bussnise;

public class HttpException extends RuntimeException {
    public static final String CODE_TAG = "responseCode: ";
    public static final String MSG_TAG = " erroMsg:";
    private String result;
    public HttpException(String result){
        super(result);
        this.result = result;
    }

    /**
     * 取出 CODE_TAG 与 MSG_TAG 之间的响应码
     */
    public String getResponseCode(){
        // A null result gives the fallback code "20001".
        if(result==null){
            return "20001";
        }
        // Assumes result starts with CODE_TAG and contains MSG_TAG. If MSG_TAG is absent, indexOf
        // returns -1 and substring throws StringIndexOutOfBoundsException.
        return  result.substring(CODE_TAG.length(),result.indexOf(MSG_TAG));
    }

    /**
     * 取出 MSG_TAG 之后的错误信息
     */
    public String getResponseMessage(){
        if(result==null) {
            return "";
        }
        // Returns the text from just past the first MSG_TAG to the end, so the message may be
        // empty.
        return  result.substring(result.indexOf(MSG_TAG)+MSG_TAG.length(),result.length());
    }
}
