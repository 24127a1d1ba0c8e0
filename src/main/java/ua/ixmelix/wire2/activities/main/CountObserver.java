package ua.ixmelix.wire2.activities.main;

import androidx.lifecycle.Observer;

final class CountObserver<T>
        implements Observer<Integer> {
    CountObserver(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(Integer t) {
        // A null count is passed to the presenter as zero.
        MainPresenter.onNotUploadedCountChanged(presenter, t != null ? t : 0);
    }

    final MainPresenter presenter;
}
