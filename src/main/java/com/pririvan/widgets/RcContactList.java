/*
 * Hosts a full-size ListView whose contacts are kept in BY_LETTER order. init attaches the adapter
 * and sorts it, and refresh replaces its contents.
 */
package com.pririvan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pririvan.chat.adapter.RcContactAdapter;
import com.pririvan.model.User;

import java.util.Comparator;
import java.util.List;

/**
 * Contact list sorted by initial letter ("#" last), then by name.
 */
public class RcContactList extends RelativeLayout {
    private ListView listView;
    private RcContactAdapter adapter;

    private static final Comparator<User> BY_LETTER = new Comparator<User>() {
        @Override
        public int compare(User l, User r) {
            // Equal letters fall back to getHeader. Otherwise "#" goes after every other letter (A
            // sorts before #), and other letters compare as strings.
            String a = l.getInitialLetter(), b = r.getInitialLetter();
            if (a.equals(b)) {
                return l.getHeader().compareTo(r.getHeader());
            }
            if ("#".equals(a)) return 1;
            if ("#".equals(b)) return -1;
            return a.compareTo(b);
        }
    };

    public RcContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(List<User> contactList, RcContactAdapter adapter) {
        this.adapter = adapter;
        adapter.sort(BY_LETTER);
        listView.setAdapter(adapter);
    }

    public void refresh(List<User> contactList) {
        // Needs init first, since the adapter field is only set there.
        adapter.clear();
        adapter.addAll(contactList);
        // Sorts again after adding, since the new items arrive in list order.
        adapter.sort(BY_LETTER);
    }

    public ListView getListView() {
        return listView;
    }
}
