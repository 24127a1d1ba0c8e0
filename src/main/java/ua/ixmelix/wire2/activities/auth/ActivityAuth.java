package ua.ixmelix.wire2.activities.auth;

import a.j.a.B;
import a.j.a.h;

import android.os.Bundle;

import androidx.appcompat.app.m;

import ua.ixmelix.wire2.plus.R;

/**
 * Hosts the login steps as fragments in fragmentContainer: auth, then password, then permissions.
 */
public final class ActivityAuth extends m {

    /**
     * Each step is placed in fragmentContainer in a transaction of its own.
     */
    private final void replaceFragment(h fragment) {
        B transaction = A().a();
        transaction.a(R.id.fragmentContainer, fragment);
        transaction.a();
    }

    public final void showPasswordFragment() {
        replaceFragment(new PasswordFragment());
    }

    public final void showPermissionsFragment() {
        replaceFragment(new PermissionsFragment());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        replaceFragment(new AuthFragment());
    }
}
