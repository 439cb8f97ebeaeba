/*
 * Requests Android runtime permissions through a headless, retained PermissionsFragment and
 * reports each answer as a Permission on an RxJava Observable. requestEach checks every name at
 * subscription: granted ones, or all of them below Android M, are answered at once, and the rest
 * each get a PublishSubject kept in the fragment's map and are asked for in one system request.
 * The fragment's onRequestPermissionsResult removes each subject, emits its result and completes
 * it. concat then hands the results on in the order the names were given.
 */
package com.lornelia.netbar.utils.permission.rxpermission;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.lornelia.netbar.utils.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

/**
 * 动态权限申请
 * A headless fragment asks for the permissions and emits one {@link Permission} per
 * requested name.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    /**
     * The fragment ignores results carrying any other request code.
     */
    private static final int REQUEST_CODE = 42;
    private final PermissionsFragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        mFragment = getFragment(activity.getSupportFragmentManager());
    }

    public RxPermissions(Fragment fragment) {
        mFragment = getFragment(fragment.getChildFragmentManager());
    }

    private static PermissionsFragment getFragment(FragmentManager manager) {
        // Looking the fragment up by tag means that every RxPermissions on the same manager shares
        // one fragment and one map of pending subjects; commitNow adds it at once, so getActivity
        // and requestPermissions work right after construction.
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public void setLogging(boolean logging) {
        mFragment.mLogging = logging;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        // defer runs the checks when someone subscribes, not when requestEach is called, so each
        // subscription sees the current grant state.
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Observable<Permission>> results = new ArrayList<>();
                List<String> toRequest = new ArrayList<>();
                for (String permission : permissions) {
                    // Below Android M permissions are granted at install time, so every name is
                    // reported as granted without asking.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(
                            mFragment.getActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                        results.add(Observable.just(new Permission(permission, true, false)));
                        continue;
                    }
                    // A name that is already waiting for an answer reuses its subject and is not
                    // asked for again; for example, two quick subscriptions for the camera both
                    // wait on one system dialog.
                    PublishSubject<Permission> subject = mFragment.mSubjects.get(permission);
                    if (subject == null) {
                        subject = PublishSubject.create();
                        mFragment.mSubjects.put(permission, subject);
                        toRequest.add(permission);
                    }
                    results.add(subject);
                }
                if (!toRequest.isEmpty()) {
                    mFragment.requestPermissions(toRequest.toArray(new String[0]), REQUEST_CODE);
                }
                // concat subscribes to the sources one after another, so results follow the order
                // of the requested names; each subject completes after its single result, so the
                // stream ends once all names are answered.
                return Observable.concat(results);
            }
        });
    }

    public static class PermissionsFragment extends Fragment {
        private final HashMap<String, PublishSubject<Permission>> mSubjects = new HashMap<>();
        private boolean mLogging;

        public PermissionsFragment() {
            // The retained instance survives configuration changes, so the pending subjects
            // outlive the activity being recreated.
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            for (int i = 0; i < permissions.length; i++) {
                // Removing the subject lets a later request ask the system again; names with no
                // pending subject are skipped.
                PublishSubject<Permission> subject = mSubjects.remove(permissions[i]);
                if (subject == null) continue;
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (mLogging) MLog.d(TAG, permissions[i] + " granted: " + granted);
                // The rationale flag is read after the user has answered: true means denied
                // without choosing "don't ask again".
                subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }
}
