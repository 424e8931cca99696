/*
 * Binds the activity_login layout to typed fields, one per child view: buttons, a checkbox, two
 * toggle buttons, two edit texts, text views, an image and two linear layouts. inflate creates the
 * view tree from the layout resource and passes its root to bind. bind looks each child up by id
 * in a fixed order and builds the binding only when all twelve lookups succeed. The root view is
 * cast to ConstraintLayout and kept as the binding's root, so the layout's top element must be of
 * that type.
 */
package com.britelin.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.ikev2.R;

/**
 * Instances come only from bind, since the constructor is private. Every public field is final and
 * non-null once the binding is constructed.
 */
public final class ActivityLoginBinding implements ViewBinding {
    public final Button LoginBtn;
    public final TextView appVersion;
    public final Button btnAqxy;
    public final CheckBox chkAqxk;
    public final ToggleButton clearUser;
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout2;
    public final ImageView loginLogo;
    public final EditText loginPasswd;
    public final EditText loginUser;
    /**
     * rootView is private and exposed through getRoot, the one method the ViewBinding interface
     * declares.
     */
    private final ConstraintLayout rootView;
    public final TextView textView;
    public final ToggleButton togglePwd;

    private ActivityLoginBinding(ConstraintLayout rootView, Button LoginBtn, TextView appVersion, Button btnAqxy, CheckBox chkAqxk, ToggleButton clearUser, LinearLayout linearLayout1, LinearLayout linearLayout2, ImageView loginLogo, EditText loginPasswd, EditText loginUser, TextView textView, ToggleButton togglePwd) {
        this.rootView = rootView;
        this.LoginBtn = LoginBtn;
        this.appVersion = appVersion;
        this.btnAqxy = btnAqxy;
        this.chkAqxk = chkAqxk;
        this.clearUser = clearUser;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.loginLogo = loginLogo;
        this.loginPasswd = loginPasswd;
        this.loginUser = loginUser;
        this.textView = textView;
        this.togglePwd = togglePwd;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Overload with no parent, so the returned tree is left detached.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching and makes it return the layout's own
        // root. The parent is still used to build the root's layout params. If attachToParent is
        // true and parent is null, the addView call throws.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException when a required child is absent. Throws ClassCastException if a
     * found view, or the root, has a different type than its field declares.
     */
    public static ActivityLoginBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so the exception after the nested
        // checks names the first missing view. For example, if Login_btn through login_passwd are
        // found and login_user is not, the message names login_user.
        int id = R.id.Login_btn;
        Button LoginBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.Login_btn);
        if (LoginBtn != null) {
            id = R.id.app_version;
            TextView appVersion = (TextView) ViewBindings.findChildViewById(rootView, R.id.app_version);
            if (appVersion != null) {
                id = R.id.btn_aqxy;
                Button btnAqxy = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_aqxy);
                if (btnAqxy != null) {
                    id = R.id.chk_aqxk;
                    CheckBox chkAqxk = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.chk_aqxk);
                    if (chkAqxk != null) {
                        id = R.id.clearUser;
                        ToggleButton clearUser = (ToggleButton) ViewBindings.findChildViewById(rootView, R.id.clearUser);
                        if (clearUser != null) {
                            id = R.id.linearLayout1;
                            LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout1);
                            if (linearLayout1 != null) {
                                id = R.id.linearLayout2;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout2);
                                if (linearLayout2 != null) {
                                    id = R.id.loginLogo;
                                    ImageView loginLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.loginLogo);
                                    if (loginLogo != null) {
                                        id = R.id.login_passwd;
                                        EditText loginPasswd = (EditText) ViewBindings.findChildViewById(rootView, R.id.login_passwd);
                                        if (loginPasswd != null) {
                                            id = R.id.login_user;
                                            EditText loginUser = (EditText) ViewBindings.findChildViewById(rootView, R.id.login_user);
                                            if (loginUser != null) {
                                                id = R.id.textView;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
                                                if (textView != null) {
                                                    id = R.id.togglePwd;
                                                    ToggleButton togglePwd = (ToggleButton) ViewBindings.findChildViewById(rootView, R.id.togglePwd);
                                                    if (togglePwd != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // non-null. The arguments follow the constructor's
                                                        // parameter order, so reordering either side
                                                        // requires reordering the other.
                                                        return new ActivityLoginBinding((ConstraintLayout) rootView, LoginBtn, appVersion, btnAqxy, chkAqxk, clearUser, linearLayout1, linearLayout2, loginLogo, loginPasswd, loginUser, textView, togglePwd);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
