/*
 * Base for request callbacks: subclasses must handle the failure and success strings, while cancel
 * and the default tips do nothing unless overridden.
 */
package com.dralador.sharetv.interfaces;

public abstract class IResponseable {

    public abstract void onFailed(String msg);

    public abstract void onSuccess(String result);

    public void onCancel() {
    }

    /**
     * 默认的相应提示
     */
    public void defaultResultTips(String msg) {
    }
}
