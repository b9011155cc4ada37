/*
 * Keeps the Context passed to the constructor and defines no other behavior.
 */
package com.pririvan.view.item;

import android.content.Context;

public class PicItemView {

    private Context context;

    public PicItemView(Context context){
        this.context = context;

    }

}
