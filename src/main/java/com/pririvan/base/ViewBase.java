/*
 * Base for RelativeLayout screens tied to a BaseActivity; the constructor keeps it as controller
 * and then calls the overridable setup hook, which runs before any subclass field initializers.
 */
package com.pririvan.base;

import android.widget.RelativeLayout;

import com.pririvan.activity.BaseActivity;

public class ViewBase extends RelativeLayout {

    public BaseActivity controller ;


    public ViewBase(BaseActivity context){
        super(context);
        controller = context ;
        setup();
    }

    public void setup(){

    }
}
