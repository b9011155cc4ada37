/*
 * Shows one page of an emoji grid and edits an EditText supplied by the host. Tapping an emoji
 * appends its rendered text, and tapping the delete cell removes the emoji token or the single
 * character before the cursor. The cell names arrive through the argument bundle built by
 * newInstance and are read in onCreateView. Each name other than delete_expression must be a
 * public static field on SmileUtils, and that field's String value is the text that gets appended.
 */
package com.pririvan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.pririvan.R;
import com.pririvan.adapter.ExpressionAdapter;
import com.pririvan.util.SmileUtils;
import com.pririvan.widgets.ExpandGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Expression1Fragment extends Fragment{
    /**
     * Replaced in onCreateView by the list from the arguments before the grid is built, so this
     * initial empty list is never displayed.
     */
    private ArrayList<String> resList = new ArrayList<String>();
    private EditText pasteEditTv;

    private ExpandGridView gv;

    /**
     * The list goes into the arguments bundle under reslist, so it is still there if the system
     * recreates the fragment.
     */
    public static final Expression1Fragment newInstance(ArrayList<String> resList){
        Expression1Fragment fragment = new Expression1Fragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("reslist", resList);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCurrentEditText(EditText editTv){
        // A null argument is ignored, so an earlier target stays in place.
        if(editTv != null){
            pasteEditTv = editTv;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_expression1_fragment,null);

        // This requires creation through newInstance; otherwise getArguments returns null and this
        // line fails.
        resList = getArguments().getStringArrayList("reslist");

        gv = (ExpandGridView) view.findViewById(R.id.gridview);
        setGridView();
        return view;
    }

    private void setGridView(){
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(getActivity(), 1, resList);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing until setCurrentEditText has supplied a target.
                if(pasteEditTv != null){
                    String filename = (String) expressionAdapter.getItem(position);
                    try {
                        if (!"delete_expression".equals(filename)) { // 不是删除键，显示表情
                            // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                            Class clz = Class.forName("com.pririvan.util.SmileUtils");
                            // getField finds only public fields. A name with no matching field
                            // throws, the outer catch absorbs it, and the tap has no effect.
                            Field field = clz.getField(filename);
                            // field.get(null) reads the static field's text, and getSmiledText
                            // renders it with its emoji image. append always adds at the end of
                            // the text, not at the cursor.
                            pasteEditTv.append(SmileUtils.getSmiledText(getActivity(), (String) field.get(null)));
                        } else { // 删除文字或者表情
                            if (!TextUtils.isEmpty(pasteEditTv.getText())) {

                                int selectionStart = pasteEditTv.getSelectionStart();// 获取光标的位置
                                // With the cursor at position 0 there is nothing before it to
                                // delete.
                                if (selectionStart > 0) {
                                    String body = pasteEditTv.getText().toString();
                                    String tempStr = body.substring(0, selectionStart);
                                    // Example: with text ab[xy] and the cursor at 6, i is 2 and
                                    // the slice [xy] is checked. If SmileUtils has that key,
                                    // positions 2 to 6 are deleted together; otherwise only the
                                    // character at 5 is deleted.
                                    int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                    if (i != -1) {
                                        CharSequence cs = tempStr.substring(i, selectionStart);
                                        if (SmileUtils.containsKey(cs.toString()))
                                            pasteEditTv.getEditableText().delete(i, selectionStart);
                                        else
                                            pasteEditTv.getEditableText().delete(selectionStart - 1, selectionStart);
                                    } else {
                                        // With no [ before the cursor, only the single preceding
                                        // character is removed.
                                        pasteEditTv.getEditableText().delete(selectionStart - 1, selectionStart);
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

}
