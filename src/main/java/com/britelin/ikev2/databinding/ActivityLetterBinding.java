/*
 * Binds the activity_letter layout to typed fields. inflate builds the view tree and passes its
 * root to bind, which looks up the button and the web view by id. bind returns a binding holding
 * them, or throws naming the first id it could not find.
 */
package com.britelin.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.ikev2.R;

public final class ActivityLetterBinding implements ViewBinding {
    public final Button button2;
    private final ConstraintLayout rootView;
    public final WebView webview1;

    private ActivityLetterBinding(ConstraintLayout rootView, Button button2, WebView webview1) {
        this.rootView = rootView;
        this.button2 = button2;
        this.webview1 = webview1;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLetterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLetterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself. Attaching is then done
        // by hand, so passing attachToParent as true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_letter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLetterBinding bind(View rootView) {
        // id is reassigned before each lookup. So if button2 is found but webview1 is not, the
        // message names webview1.
        int id = R.id.button2;
        Button button2 = (Button) ViewBindings.findChildViewById(rootView, R.id.button2);
        if (button2 != null) {
            id = R.id.webview1;
            WebView webview1 = (WebView) ViewBindings.findChildViewById(rootView, R.id.webview1);
            if (webview1 != null) {
                return new ActivityLetterBinding((ConstraintLayout) rootView, button2, webview1);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
