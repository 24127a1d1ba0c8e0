/*
 * Hosts the sign-in steps as fragments in one container, starting with AuthFragment in onCreate.
 * The fragments' click listeners call showPasswordFragment and then showPermissionsFragment, and
 * each step replaces the one before it.
 */
package ua.ixmelix.wire2.activities.auth;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ua.ixmelix.wire2.plus.R;

public final class ActivityAuth extends AppCompatActivity {

    private final void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment);
        // The transaction is not added to the back stack, so Back leaves the activity rather than
        // returning to an earlier step.
        transaction.commit();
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
