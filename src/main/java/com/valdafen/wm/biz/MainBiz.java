/*
 * Holds only a lazily created singleton with no request methods; getInstance uses double-checked
 * locking on a volatile field.
 */
package com.valdafen.wm.biz;

public class MainBiz {

    private volatile static MainBiz instance;

    private MainBiz() {
    }

    public static MainBiz getInstance() {
        if (instance == null) {
            synchronized (MainBiz.class) {
                if (instance == null) {
                    instance = new MainBiz();
                }
            }
        }

        return instance;
    }
}
