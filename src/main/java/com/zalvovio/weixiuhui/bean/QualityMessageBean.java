/*
 * A Serializable pair of a success flag and a message text.
 */
package com.zalvovio.weixiuhui.bean;

import java.io.Serializable;

/**
 * Answer to a warranty submission.
 */
public class QualityMessageBean implements Serializable {

    private boolean result;
    private String message;

    /**
     * isResult follows the bean rule for boolean getters.
     */
    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
