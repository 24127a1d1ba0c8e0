package ua.ixmelix.wire2.activities.main;

import androidx.lifecycle.Observer;

final class ProgressObserver<T>
        implements Observer<Integer> {
    ProgressObserver(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(Integer t) {
        // A null count is passed to the presenter as zero.
        MainPresenter.onNotSynchronizedCountChanged(presenter, t != null ? t : 0);
    }

    final MainPresenter presenter;
}
