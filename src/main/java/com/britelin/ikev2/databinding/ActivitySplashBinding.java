/*
 * Binds the activity_splash layout to typed fields for two text views and an image. inflate builds
 * the tree and hands its root to bind, which looks the three views up by id in declaration order.
 * bind returns a binding only if all three are found.
 */
package com.britelin.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.ikev2.R;

public final class ActivitySplashBinding implements ViewBinding {
    public final TextView appVersion;
    public final ImageView ivLogo;
    public final TextView launchSlogan;
    private final ConstraintLayout rootView;

    private ActivitySplashBinding(ConstraintLayout rootView, TextView appVersion, ImageView ivLogo, TextView launchSlogan) {
        this.rootView = rootView;
        this.appVersion = appVersion;
        this.ivLogo = ivLogo;
        this.launchSlogan = launchSlogan;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout's own root comes back. When attachToParent is true
        // the root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashBinding bind(View rootView) {
        // id tracks the lookup in progress, so if app_version and ivLogo are found but
        // launch_slogan is not, the exception names launch_slogan. The root must also be a
        // ConstraintLayout, or the final cast throws.
        int id = R.id.app_version;
        TextView appVersion = (TextView) ViewBindings.findChildViewById(rootView, R.id.app_version);
        if (appVersion != null) {
            id = R.id.ivLogo;
            ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivLogo);
            if (ivLogo != null) {
                id = R.id.launch_slogan;
                TextView launchSlogan = (TextView) ViewBindings.findChildViewById(rootView, R.id.launch_slogan);
                if (launchSlogan != null) {
                    return new ActivitySplashBinding((ConstraintLayout) rootView, appVersion, ivLogo, launchSlogan);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
