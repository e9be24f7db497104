package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * The result of one backend request: onSuccess with the answer, or onError with the failure
 * (an {@link ApiException} when the server answered with an error status). ApiClient's request
 * methods take it, and as a SingleObserver it can also be subscribed to an ApiService Single.
 * ResponseCallback and ResultCallback are the same callback under the names other files use.
 */
public interface ApiCallback<T> extends SingleObserver<T> {

    @Override
    void onSuccess(T result);

    @Override
    default void onError(Throwable error) {
    }

    @Override
    default void onSubscribe(Disposable disposable) {
    }
}
