package unnamed

import io.reactivex.observers.DisposableSingleObserver

/** Receives one menu load (onSuccess or onError); disposable, so a screen can drop it. */
abstract class MenuObserver<T> : DisposableSingleObserver<T>()
