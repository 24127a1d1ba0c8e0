package ua.ixmelix.wire2.activities.main;

import androidx.lifecycle.Observer;

final class ConnectionObserver<T> implements Observer<Integer> {

    final MainActivity activity;

    ConnectionObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Integer num) {
        // Null values from the LiveData are ignored; others update the connection icon.
        if (num != null) {
            MainActivity.applyConnectionType(this.activity, num.intValue());
        }
    }
}
