/*
 * Exposes WorkManager's restricted AbstractFuture as a settable ListenableFuture. The private
 * constructor forces creation through create() or Companion.create(). The set, setFuture and
 * setException overrides only widen access to public and delegate to the base class.
 */
package ua.ixmelix.wire2.services.work;

import android.annotation.SuppressLint;

import androidx.work.impl.utils.futures.AbstractFuture;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Silences the lint error raised by extending the library-restricted AbstractFuture.
 */
@SuppressLint("RestrictedApi")
public final class SettableFuture<V> extends AbstractFuture<V> {

  public static final Companion Companion = new Companion();

  private SettableFuture() {
    super();
  }

  @Override
  public boolean set(V value) {
    return super.set(value);
  }

  @Override
  public boolean setFuture(ListenableFuture<? extends V> future) {
    return super.setFuture(future);
  }

  @Override
  public boolean setException(Throwable throwable) {
    return super.setException(throwable);
  }

  public static <V> SettableFuture<V> create() {
    return new SettableFuture<V>();
  }

  public static final class Companion {

    private Companion() {
    }

    public final <V> SettableFuture<V> create() {
      return new SettableFuture<V>();
    }

  }

}
