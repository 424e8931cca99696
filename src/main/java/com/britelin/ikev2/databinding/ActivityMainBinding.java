/*
 * Binds the activity_main layout to typed fields for twenty child views: five buttons, two
 * switches, an edit text, eight text views, an image, a linear layout, a nested constraint layout
 * and a drawer layout. inflate builds the view tree from the layout resource and passes its root
 * to bind. bind looks each child up by id in a fixed order and returns a binding only if all
 * twenty lookups succeed; otherwise it throws naming the first missing id. The root itself is cast
 * to ConstraintLayout and returned by getRoot, so the drawer layout is found inside that root
 * rather than being it.
 */
package com.britelin.ikev2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britelin.ikev2.R;

/**
 * The constructor is private, so instances come only from bind, after every field has been checked
 * to be non-null.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * The declared type is ConstraintLayout and bind casts to it. The element with id
     * RelativeLayout1 must therefore be a ConstraintLayout or a subclass, or binding fails with
     * ClassCastException.
     */
    public final ConstraintLayout RelativeLayout1;
    public final TextView appVersion;
    public final Switch autoClose;
    public final Switch autoConn;
    public final Button buttonConn;
    public final Button buttonExit;
    public final Button buttonSelectArea;
    public final Button buttonSwitchIp;
    public final TextView connlog;
    public final EditText editTextNumber;
    public final ImageView imageView2;
    public final LinearLayout linearLayout;
    /**
     * A DrawerLayout found by id inside the root, not the root itself; getRoot returns the root
     * instead.
     */
    public final DrawerLayout pageMaindrawer;
    private final ConstraintLayout rootView;
    public final TextView textView;
    public final TextView textView2;
    public final TextView textViewAreaname;
    public final TextView textviewConns;
    public final TextView textviewEndtime;
    /**
     * Typed as Button, and bind casts the textview_ip view to Button, so that layout element must
     * be a Button or a subclass.
     */
    public final Button textviewIp;
    public final TextView textviewUser;

    /**
     * Parameters are stored unchanged. bind passes them in the same order as declared here, so
     * reordering either side requires reordering the other.
     */
    private ActivityMainBinding(ConstraintLayout rootView, ConstraintLayout RelativeLayout1, TextView appVersion, Switch autoClose, Switch autoConn, Button buttonConn, Button buttonExit, Button buttonSelectArea, Button buttonSwitchIp, TextView connlog, EditText editTextNumber, ImageView imageView2, LinearLayout linearLayout, DrawerLayout pageMaindrawer, TextView textView, TextView textView2, TextView textViewAreaname, TextView textviewConns, TextView textviewEndtime, Button textviewIp, TextView textviewUser) {
        this.rootView = rootView;
        this.RelativeLayout1 = RelativeLayout1;
        this.appVersion = appVersion;
        this.autoClose = autoClose;
        this.autoConn = autoConn;
        this.buttonConn = buttonConn;
        this.buttonExit = buttonExit;
        this.buttonSelectArea = buttonSelectArea;
        this.buttonSwitchIp = buttonSwitchIp;
        this.connlog = connlog;
        this.editTextNumber = editTextNumber;
        this.imageView2 = imageView2;
        this.linearLayout = linearLayout;
        this.pageMaindrawer = pageMaindrawer;
        this.textView = textView;
        this.textView2 = textView2;
        this.textViewAreaname = textViewAreaname;
        this.textviewConns = textviewConns;
        this.textviewEndtime = textviewEndtime;
        this.textviewIp = textviewIp;
        this.textviewUser = textviewUser;
    }

    /**
     * Returns the view passed to bind, which is the ConstraintLayout at the top of the inflated
     * tree, not pageMaindrawer.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Overload with no parent, so the returned tree is left detached.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root, which
        // bind needs. The parent still supplies the root's layout params. Attaching is done by
        // hand below, and passing attachToParent as true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind is called on the root whether or not it was attached, so the binding is the same in
        // both cases.
        return bind(root);
    }

    /**
     * Each lookup runs only after the previous one succeeded, in the same order as the fields. A
     * missing view throws NullPointerException, and a view of the wrong type throws
     * ClassCastException at its cast.
     */
    public static ActivityMainBinding bind(View rootView) {
        // id is overwritten before each lookup, so when a check fails it still holds the id that
        // failed. For example, if button_conn is missing, the later views are never searched and
        // the message names button_conn.
        int id = R.id.RelativeLayout1;
        // findChildViewById searches the root's descendants and returns null when no view has the
        // id, which is what each null check tests.
        ConstraintLayout RelativeLayout1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.RelativeLayout1);
        if (RelativeLayout1 != null) {
            id = R.id.app_version;
            TextView appVersion = (TextView) ViewBindings.findChildViewById(rootView, R.id.app_version);
            if (appVersion != null) {
                id = R.id.autoClose;
                Switch autoClose = (Switch) ViewBindings.findChildViewById(rootView, R.id.autoClose);
                if (autoClose != null) {
                    id = R.id.autoConn;
                    Switch autoConn = (Switch) ViewBindings.findChildViewById(rootView, R.id.autoConn);
                    if (autoConn != null) {
                        id = R.id.button_conn;
                        Button buttonConn = (Button) ViewBindings.findChildViewById(rootView, R.id.button_conn);
                        if (buttonConn != null) {
                            id = R.id.button_exit;
                            Button buttonExit = (Button) ViewBindings.findChildViewById(rootView, R.id.button_exit);
                            if (buttonExit != null) {
                                id = R.id.button_select_area;
                                Button buttonSelectArea = (Button) ViewBindings.findChildViewById(rootView, R.id.button_select_area);
                                if (buttonSelectArea != null) {
                                    id = R.id.button_switch_ip;
                                    Button buttonSwitchIp = (Button) ViewBindings.findChildViewById(rootView, R.id.button_switch_ip);
                                    if (buttonSwitchIp != null) {
                                        id = R.id.connlog;
                                        TextView connlog = (TextView) ViewBindings.findChildViewById(rootView, R.id.connlog);
                                        if (connlog != null) {
                                            id = R.id.editTextNumber;
                                            EditText editTextNumber = (EditText) ViewBindings.findChildViewById(rootView, R.id.editTextNumber);
                                            if (editTextNumber != null) {
                                                id = R.id.imageView2;
                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView2);
                                                if (imageView2 != null) {
                                                    id = R.id.linearLayout;
                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout);
                                                    if (linearLayout != null) {
                                                        id = R.id.pageMaindrawer;
                                                        DrawerLayout pageMaindrawer = (DrawerLayout) ViewBindings.findChildViewById(rootView, R.id.pageMaindrawer);
                                                        if (pageMaindrawer != null) {
                                                            id = R.id.textView;
                                                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
                                                            if (textView != null) {
                                                                id = R.id.textView2;
                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView2);
                                                                if (textView2 != null) {
                                                                    id = R.id.textView_areaname;
                                                                    TextView textViewAreaname = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_areaname);
                                                                    if (textViewAreaname != null) {
                                                                        id = R.id.textview_conns;
                                                                        TextView textviewConns = (TextView) ViewBindings.findChildViewById(rootView, R.id.textview_conns);
                                                                        if (textviewConns != null) {
                                                                            id = R.id.textview_endtime;
                                                                            TextView textviewEndtime = (TextView) ViewBindings.findChildViewById(rootView, R.id.textview_endtime);
                                                                            if (textviewEndtime != null) {
                                                                                id = R.id.textview_ip;
                                                                                Button textviewIp = (Button) ViewBindings.findChildViewById(rootView, R.id.textview_ip);
                                                                                if (textviewIp != null) {
                                                                                    id = R.id.textview_user;
                                                                                    TextView textviewUser = (TextView) ViewBindings.findChildViewById(rootView, R.id.textview_user);
                                                                                    if (textviewUser != null) {
                                                                                        // Reached only when all twenty views are non-null.
                                                                                        // The root is cast to ConstraintLayout here, after
                                                                                        // the child lookups, so a root of another type fails
                                                                                        // only once every child was found.
                                                                                        return new ActivityMainBinding((ConstraintLayout) rootView, RelativeLayout1, appVersion, autoClose, autoConn, buttonConn, buttonExit, buttonSelectArea, buttonSwitchIp, connlog, editTextNumber, imageView2, linearLayout, pageMaindrawer, textView, textView2, textViewAreaname, textviewConns, textviewEndtime, textviewIp, textviewUser);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message uses the resource name for id, so a failure on the last lookup alone reports
        // textview_user.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
