/* Stand-in for xUtils 3's callback types: only what the app's callbacks implement. */
package org.xutils.common;

public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onFinished();
    }
}
