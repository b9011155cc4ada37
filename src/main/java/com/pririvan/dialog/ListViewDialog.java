/*
 * A titled list dialog with two show variants that differ only in adapter and item type:
 * HSSearchGroupData rows use ListViewDialogAdapter and HSSearchItem rows use
 * ListViewDialogAdapter2. Both adapters are created once in init and swapped onto the ListView by
 * each show. A tapped row's position goes to the listener with false, and the dialog stays open.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.adapter.ListViewDialogAdapter;
import com.pririvan.adapter.ListViewDialogAdapter2;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.HSSearchGroupData;
import com.pririvan.model.HSSearchItem;

import java.util.List;

/**
 * 一般列表选择Dialog
 */
public class ListViewDialog extends Dialog {

    private ListView listView;
    private TextView tvTitle;
    private ListViewDialogAdapter adapter;
    private ListViewDialogAdapter2 adapter2;
    public ListViewDialog(Context context) {
        super(context, R.style.dialogStyle2);
        setContentView(R.layout.dialog_listview);
        init(context);
    }

    private void init(Context context){
        tvTitle=(TextView)findViewById(R.id.tv_title);
        listView=(ListView)findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the position in whichever adapter is currently set, so the caller maps
                // it back to the list it passed in that same show call.
                listener.retuenResult(position,false);
            }
        });
        adapter=new ListViewDialogAdapter(context);
        adapter2=new ListViewDialogAdapter2(context);
    }

    private ReadChenMsgListener listener;

    /**
     * Both variants take a List and generic types are erased, so the overloads are told apart by
     * parameter order: title first here, list first in the next one.
     */
    public void show(String title,List<HSSearchGroupData> item,ReadChenMsgListener msgListener) {
        listener=msgListener;
        listView.setAdapter(adapter);
        tvTitle.setText(title);
        adapter.setData(item);
        super.show();
    }

    public void show(List<HSSearchItem> item,String title,ReadChenMsgListener msgListener){
        listener=msgListener;
        listView.setAdapter(adapter2);
        tvTitle.setText(title);
        adapter2.setData(item);
        super.show();
    }
}
